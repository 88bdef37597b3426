package app.timing;

/**
 * When the config store last started its work.
 */
public class TimeKeeper {
    private static final TimeKeeper instance = new TimeKeeper();
    public long timestamp = System.currentTimeMillis();

    public static TimeKeeper getInstance() {
        return instance;
    }
}
