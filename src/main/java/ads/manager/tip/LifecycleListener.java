/*
 * Inherits all lifecycle callbacks under its own type name, declaring no methods.
 */
package ads.manager.tip;

public interface LifecycleListener extends LifecycleCallbacks {
}
