package celb.work;

import app.sdk.game.GameHub;

/**
 * Stand-in for the game library's ad position manager (not rebuilt here): it shows the app's ad positions.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    public String shown = "";

    public static AdManager instance() {
        return instance;
    }

    public AdPositon get(String name) {
        return new AdPositon(name);
    }

    public void showPosAds(String position, String info) {
        shown = position;
        GameHub.getInstance().openAd(position);
    }
}
