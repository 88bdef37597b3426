/*
 * One shared reporter that logs each native ad error under the tag it is given.
 */
package ad.sdk.nativead.embedded;

import app.quaveno.DebugLog;

/**
 * The native feed layer's error reporter.
 */
public class FeedErrorReporter {
    private static final FeedErrorReporter reporter = new FeedErrorReporter();

    public static FeedErrorReporter getReporter() {
        return reporter;
    }

    /**
     * Only writes a debug log line.
     */
    public void report(Object errorTag) {
        DebugLog.debug("AdFacade", "native ad error at " + errorTag);
    }
}
