/*
 * Turns each pay call into a "pay" event with its values, sent with the context init stored.
 */
package com.umeng.analytics.game;

import android.content.Context;

import java.util.HashMap;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for Umeng's game analytics (no served jar holds it): payments go to the common SDK as events.
 */
public class UMGameAgent {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void pay(double money, double coin, int source) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("money", money);
        values.put("coin", coin);
        values.put("source", source);
        MobclickAgent.onEventObject(appContext, "pay", values);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("money", money);
        values.put("item", item);
        values.put("number", number);
        values.put("price", price);
        values.put("source", source);
        MobclickAgent.onEventObject(appContext, "pay", values);
    }
}
