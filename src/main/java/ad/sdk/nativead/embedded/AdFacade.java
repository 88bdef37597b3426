package ad.sdk.nativead.embedded;

import app.quaveno.DebugLog;

/**
 * The native feed layer's error reporter.
 */
public class AdFacade {
    private static final AdFacade reporter = new AdFacade();

    public static AdFacade getReporter() {
        return reporter;
    }

    public void report(Object errorTag) {
        DebugLog.debug("AdFacade", "native ad error at " + errorTag);
    }
}
