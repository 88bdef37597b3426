package com.xiaomi.ad.mediation;

/**
 * Stand-in for the MiMo ad mediation SDK (an ad network, not rebuilt here): it loads and shows from what it is
 * given and reports through the listeners that it is handed.
 */
public class MMAdError {
    public static final int NO_PLACEMENT = -100;
    public static final int NOT_STARTED = -101;
    public final int errorCode;
    public final String externalErrorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
        this.errorMessage = errorMessage;
    }

    /** The error of a load before the SDK has started or whose placement id is empty; null when it may load. */
    public static MMAdError check(String placementId) {
        if (!com.xiaomi.ad.mediation.mimonew.MiMoNewSdk.started) {
            return new MMAdError(NOT_STARTED, "the SDK has not started");
        }
        return placementId == null || placementId.isEmpty()
                ? new MMAdError(NO_PLACEMENT, "no placement id") : null;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
