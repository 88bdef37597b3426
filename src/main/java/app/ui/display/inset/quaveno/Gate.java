package app.ui.display.inset.quaveno;

import app.sdk.core.Reporter;

/**
 * The seconds that the game has run.
 */
public class Gate {
    private static final Gate instance = new Gate();

    public static Gate getInstance() {
        return instance;
    }

    public int getCount() {
        return (int) ((System.currentTimeMillis() - Reporter.getStartTime()) / 1000);
    }
}
