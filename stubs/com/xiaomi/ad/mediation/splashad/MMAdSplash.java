package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the MiMo ad mediation SDK (an ad network, not rebuilt here): it loads and shows from what it is
 * given and reports through the listeners that it is handed.
 */
public class MMAdSplash {
    /** How long a splash ad stays before it dismisses itself. */
    public static final int SHOW_MILLIS = 3000;
    private final String placementId;

    /** Told what happens to the splash ad. */
    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }

    public MMAdSplash(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    /** Shows a plain splash in the splash container, which a click skips, and dismisses it after its time. */
    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdError error = MMAdError.check(placementId);
        if (error == null && config.container == null) {
            error = new MMAdError(-1, "no container");
        }
        if (error != null) {
            listener.onError(error);
            return;
        }
        final FrameLayout container = (FrameLayout) config.container;
        final boolean[] done = new boolean[1];
        View splash = new View(config.container.getContext());
        splash.setBackgroundColor(0xFF00897B);
        splash.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!done[0]) {
                    done[0] = true;
                    listener.onAdClicked();
                    listener.onAdSkip();
                }
            }
        });
        config.container.addView(splash, new FrameLayout.LayoutParams(-1, -1));
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if (!done[0] && container.getParent() != null) {
                    done[0] = true;
                    listener.onAdDismissed();
                }
            }
        }, SHOW_MILLIS);
    }
}
