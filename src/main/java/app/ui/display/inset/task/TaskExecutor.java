/*
 * Runs BaseTask work on one of three executor pools held by a shared instance. postDelayed wraps a
 * Runnable in a BaseTask that sleeps on a pool thread before running it, and execute is
 * postDelayed with no delay. post sends each task to the cached pool, and dispatch maps a pool
 * constant to its pool.
 */
package app.ui.display.inset.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.DecoderHelper.SecondaryStringDecoder;
import app.DecoderHelper.StringDecoder;
import app.quaveno.DebugLog;

public class TaskExecutor
{
    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    /** 类静态对象 **/
    public static final class ExecutorHolder
    {
        /**
         * The JVM creates this once, thread-safely, when ExecutorHolder is first loaded. The
         * public constructor still allows further instances, each with its own three pools.
         */
        public static final TaskExecutor instance = new TaskExecutor();
        
        public static TaskExecutor getInstance()
        {
            return instance;
        }
    }

    public static TaskExecutor getInstance()
    {
        return ExecutorHolder.getInstance();
    }

    public TaskExecutor()
    {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }
    
    public static final int SINGLE = 1;

    public static final int CACHED = 2;

    public static final int FIXED = 3;

    /**
     * A null runnable is ignored. The delay is spent sleeping inside a cached-pool thread, so each
     * pending delay holds one thread. If the sleep is interrupted, the stack trace is printed and
     * the runnable still runs early.
     */
    public void postDelayed(final Runnable runnable, final long delay)
    {
        if (runnable != null)
        {
            BaseTask task = new BaseTask()
            {
                @Override
                public void runTask()
                {
                    try
                    {
                        Thread.sleep(delay);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    
                    DebugLog.debug(
                        StringDecoder.decode(new byte[]{100}, 16),
                        SecondaryStringDecoder.decode(new byte[]{}, 6) + getPriority());
                    runnable.run();
                }
            };
            // Priority is the current time in whole seconds, so 5,999 ms becomes 5. It is logged
            // but never used to choose a pool, and intValue truncates once the seconds pass
            // Integer.MAX_VALUE.
            Long priority = System.currentTimeMillis() / 1000;
            task.setPriority(priority.intValue());
            post(task);
        }
    }
    
    /**
     * 提交线程任务.
     * 
     * @param task
     *            要执行任务
     */
    public void post(BaseTask task)
    {
        dispatch(task, CACHED);
    }

    public void execute(Runnable runnable)
    {
        postDelayed(runnable, 0);
    }

    /**
     * 分发任务.
     * 
     * @param task
     *            要执行任务
     * @param type
     *            线程类型
     */
    public void dispatch(BaseTask task, int type)
    {
        ExecutorService executorService;
        switch (type)
        {
            case SINGLE:
                executorService = singlePool;
                break;
            case FIXED:
                executorService = fixedPool;
                break;
            case CACHED:
                executorService = cachedPool;
                break;
            // An unknown type drops the task silently, without running it or notifying its
            // listener.
            default:
                return;
        }
        executorService.execute(task);
    }
    
}
