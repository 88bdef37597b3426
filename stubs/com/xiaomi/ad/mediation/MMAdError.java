package com.xiaomi.ad.mediation;

/**
 * Stand-in for the MiMo ad mediation SDK (an ad network, not rebuilt here): it loads and shows from what it is
 * given and reports through the listeners that it is handed.
 */
public class MMAdError {
    public static final int NO_PLACEMENT = -100;
    public final int errorCode;
    public final String externalErrorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
        this.errorMessage = errorMessage;
    }

    /** The error of a load whose placement id is empty, or null when the id is given. */
    public static MMAdError check(String placementId) {
        return placementId == null || placementId.isEmpty()
                ? new MMAdError(NO_PLACEMENT, "no placement id") : null;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
