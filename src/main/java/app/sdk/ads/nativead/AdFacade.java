package app.sdk.ads.nativead;

/**
 * Remembers the key of the splash ad that the platform opened last.
 */
public class AdFacade {
    private static final AdFacade instance = new AdFacade();
    public String splashKey = "";

    public static AdFacade getInstance() {
        return instance;
    }

    public String getSplashKey() {
        return splashKey;
    }
}
