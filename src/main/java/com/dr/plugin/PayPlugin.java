package com.dr.plugin;

import android.app.Activity;
import android.content.Context;

import app.pay.order.SettingsBundle;

/**
 * A pay plugin: a channel that can take an order once it has been launched, and reports the order's result.
 */
public abstract class PayPlugin extends com.dr.payment.PaySource {
    private boolean ready;
    private Callback callback;

    /** Gets the result of each order the plugin handles. */
    public interface Callback {
        void onResult(SettingsBundle result);
    }

    public abstract int getType();

    public abstract int getPriority();

    public abstract String getPluginName();

    public abstract boolean tryLaunch(Context context);

    public abstract void showForActivity(Activity activity, SettingsBundle bundle);

    public boolean isReady() {
        return ready;
    }

    public boolean isActivated(Context context) {
        return context != null;
    }

    public void markActivated() {
        ready = true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void notifyPayResult(SettingsBundle result) {
        result.applySource(this);
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public int getPageIndex() {
        return getType();
    }

    @Override
    public int getSourceIndex() {
        return getPriority();
    }
}
