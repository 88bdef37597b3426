package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;

/**
 * Stand-in for the game-center SDK's play-time report answer, read from a parcel.
 */
public class ReportResult {
    final int code;
    final String message;

    public ReportResult(Parcel in) {
        code = in.readInt();
        message = in.readString();
    }

    @Override
    public String toString() {
        return "ReportResult{" + code + ", " + message + "}";
    }
}
