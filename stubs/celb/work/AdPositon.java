package celb.work;

import ads.nativead.embedded.AdDispatcher;

/**
 * Stand-in for the game library's ad position (not rebuilt here): it can show when the app sets an ad for it.
 */
public class AdPositon {
    private final String name;

    AdPositon(String name) {
        this.name = name;
    }

    public boolean canShow() {
        return AdDispatcher.getInstance().getPosition(name) != null;
    }
}
