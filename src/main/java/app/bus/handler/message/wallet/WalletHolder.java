package app.bus.handler.message.wallet;

import app.bus.handler.message.wallet.store.SpendStore;

/**
 * Holds the player's spending store.
 */
public class WalletHolder {
    public static SpendStore spendStore = new SpendStore();
}
