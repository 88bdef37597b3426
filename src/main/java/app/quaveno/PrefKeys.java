package app.quaveno;

/**
 * The prefix of the fallback meta-data keys.
 */
public class PrefKeys {
    public static final String PREFIX = "";
}
