package com.xiaomi.ad.mediation;

/**
 * Stand-in for the MiMo ad mediation SDK (an ad network, not rebuilt here): it loads and shows from what it is
 * given and reports through the listeners that it is handed.
 */
public class MMAdImage {
    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
