package app.sdk.ads.nativead;

/**
 * Remembers the key of the splash ad that the platform opened last.
 */
public class LastSplashKey {
    private static final LastSplashKey instance = new LastSplashKey();
    public String splashKey = "";

    public static LastSplashKey getInstance() {
        return instance;
    }

    public String getSplashKey() {
        return splashKey;
    }
}
