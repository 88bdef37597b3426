/*
 * Contract for registering ad request tags and resetting the registry's state.
 */
package ads.manager.tip;

import app.core.sdk.ads.base.listeners.AdRequestTag;

public interface AdRequestTagRegistry {
    void reset();

    void register(AdRequestTag adRequestTag);
}
