package celb.work;

import android.app.Activity;

/**
 * Stand-in for the game library's player activity (not rebuilt here): the engine's host sets the running one.
 */
public class SKUPlayerAcitvity {
    public static Activity sInstance;
}
