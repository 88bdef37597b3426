package app.bus.handler.message.wallet.store;

import app.quaveno.PrefsStore;

/**
 * The month's spending of the player, kept across runs.
 */
public class SpendStore {
    private static final String KEY = "spend_total";

    public int getTotal() {
        return PrefsStore.getInt(KEY, 0);
    }

    public void add(int amount) {
        PrefsStore.putInt(KEY, getTotal() + amount);
    }
}
