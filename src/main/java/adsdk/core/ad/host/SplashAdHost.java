package adsdk.core.ad.host;

import android.view.View;

import app.quaveno.DebugLog;

/**
 * The host of a splash ad: the splash request of a game position, told what the ad does.
 */
public class SplashAdHost extends app.sdk.nativead.embedded.LoadRequest {
    /** What a splash ad did when it had no host. */
    public enum HostState {
        FAILED, CLICKED, SHOWN, EXPOSED, CLOSED
    }

    public SplashAdHost(String position, String placementId) {
        super(position, "splash", placementId);
    }

    public static void reportError(String tag, HostState state, String adUnitId) {
        DebugLog.debug(tag, "splash " + adUnitId + " " + state + " with no host");
    }

    public String getAdUnitId() {
        return getPlacementId();
    }

    public void onLoadFailed(String where, String what, String code, String message) {
        reportFailure(where, what, code, message);
    }

    public void onClick() {
        markClicked();
    }

    public void onDismiss() {
        markDismissed();
    }

    public void onShowAd() {
        markShown();
    }

    public void onShowFinished() {
        finishShow();
    }

    public void onFinish() {
        reset();
    }

    /** The host's own view; this host shows the splash over the game's window and has none. */
    public View getContainer() {
        return null;
    }
}
