package app.splash.defaults;

/**
 * The built-in notice text and rating mode of the splash footer, used when the config names none.
 */
public class DefaultValues {
    private static final DefaultValues instance = new DefaultValues();

    public static DefaultValues get() {
        return instance;
    }

    public String getDefaultText() {
        return "";
    }

    public int getDefaultMode() {
        return 1;
    }
}
