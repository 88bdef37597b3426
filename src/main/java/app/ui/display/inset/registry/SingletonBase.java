/*
 * Keeps one lazily created instance per SingletonBase subclass in a static map keyed by class. On
 * a miss, getInstance creates the instance reflectively and stores it for later calls.
 */
package app.ui.display.inset.registry;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonBase {

    /**
     * 获取本类静态实例.
     * 
     * @param tClass
     *            <E> 继承SingletonBase的子类.
     * @return 对应的实例
     */
    @SuppressWarnings("unchecked")
    public static synchronized <E extends SingletonBase> SingletonBase getInstance(
        Class<E> tClass)
    {
        // The method is synchronized on the class, so two callers cannot both miss and create
        // separate instances. Writes made directly to the public map skip this lock.
        if (InstanceMap.getInstances().containsKey(tClass))
        {
            return (SingletonBase) InstanceMap.getInstances().get(tClass);
        }
        else
        {
            E instance = null;
            try
            {
                // Needs an accessible no-argument constructor. On failure the stack trace is
                // printed, null is returned and nothing is cached, so the next call tries again.
                instance = tClass.newInstance();
                InstanceMap.getInstances().put(tClass, instance);
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (InstantiationException e)
            {
                e.printStackTrace();
            }
            return instance;
        }
    }

    /**
     * 单例的实例管理类.
     */
    public static final class InstanceMap {
        public static Map<Class<? extends SingletonBase>, SingletonBase> instances = new HashMap<Class<? extends SingletonBase>, SingletonBase>();
        
        public static Map getInstances() {
            return instances;
        }
    }
}
