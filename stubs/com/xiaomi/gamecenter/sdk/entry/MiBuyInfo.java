package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the game-center SDK's order: the game's order id, the product and the amount in cents.
 */
public class MiBuyInfo {
    private String cpOrderId;
    private String productCode;
    private int amount;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
