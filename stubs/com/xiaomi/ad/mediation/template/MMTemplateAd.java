package com.xiaomi.ad.mediation.template;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the MiMo ad mediation SDK (an ad network, not rebuilt here): it loads and shows from what it is
 * given and reports through the listeners that it is handed.
 */
public class MMTemplateAd {
    private final MMAdConfig config;

    /** Told what happens while the template ad is on screen. */
    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onError(MMAdError error);
    }

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    /** Puts a plain ad with a close corner into the template container. */
    public void showAd(final TemplateAdInteractionListener listener) {
        if (config.container == null) {
            listener.onAdRenderFailed();
            return;
        }
        View ad = new View(config.container.getContext());
        ad.setBackgroundColor(0xFF5E35B1);
        ad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        View close = new View(config.container.getContext());
        close.setBackgroundColor(0xFF9E9E9E);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAdDismissed();
            }
        });
        config.container.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        config.container.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        if (config.container != null) {
            config.container.removeAllViews();
        }
    }
}
