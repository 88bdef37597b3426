package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;

/**
 * Stand-in for the MiMo ad mediation SDK (an ad network, not rebuilt here): it loads and shows from what it is
 * given and reports through the listeners that it is handed.
 */
public class MMBannerAd {
    private final MMAdConfig config;

    /** Told what happens while the banner is on screen. */
    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    /** Puts a plain banner of the configured size into the banner container. */
    public void show(final AdBannerActionListener listener) {
        if (config.container == null) {
            listener.onAdRenderFail(-1, "no container");
            return;
        }
        View banner = new View(config.container.getContext());
        banner.setBackgroundColor(0xFF3949AB);
        banner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        config.container.addView(banner, new FrameLayout.LayoutParams(config.viewWidth, config.viewHeight));
        listener.onAdShow();
    }
}
