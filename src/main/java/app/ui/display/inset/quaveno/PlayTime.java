/*
 * Gives the whole seconds that have passed since the reporter's start time, computed afresh on
 * each call.
 */
package app.ui.display.inset.quaveno;

import app.sdk.core.Reporter;

/**
 * The seconds that the game has run.
 */
public class PlayTime {
    private static final PlayTime instance = new PlayTime();

    public static PlayTime getInstance() {
        return instance;
    }

    public int getCount() {
        // Integer division drops the fraction: a start 61,999 ms ago gives 61.
        return (int) ((System.currentTimeMillis() - Reporter.getStartTime()) / 1000);
    }
}
