/*
 * Packs an order's pay type, amount, channel, product name and order code as strings into one
 * "pay_channel" event, and sends it through StatsAgent with ActivityTracker's context.
 */
package com.report;

import java.util.HashMap;

import com.talmetec.stats.StatsAgent;

import app.sdk.core.ActivityTracker;

/**
 * Reports which pay channel an order could use.
 */
public class StatsReporter {
    public static void reportPayChannel(Integer payType, Integer amount, int channel, String productName,
                                        String orderCode) {
        HashMap<String, String> values = new HashMap<>();
        // String.valueOf turns a null Integer into the text "null" instead of failing.
        values.put("pay_type", String.valueOf(payType));
        values.put("amount", String.valueOf(amount));
        values.put("channel", String.valueOf(channel));
        values.put("product", productName);
        values.put("order", orderCode);
        StatsAgent.getInstance().event(ActivityTracker.getInstance().getContext(), "pay_channel", values);
    }
}
