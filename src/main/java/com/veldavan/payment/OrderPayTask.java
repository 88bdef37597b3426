/*
 * Offers a payment plugin that lets the user pick between two other registered payment plugins,
 * looked up by type 10 and type 11, or hands the order straight to whichever one is ready.
 * showForActivity builds a TipDialog through buildPaymentDialog. The two prompt methods then wire
 * its confirm button to type 10 and its cancel button to type 11, and each returns true only when
 * its plugin is ready. With both ready the dialog is shown, with one ready the order is delegated
 * to that plugin, and with none the order fails with status -2. When PayManager holds temporary
 * order info, showing the dialog and each button click also send a StatsAgent event built from
 * that info.
 */
package com.veldavan.payment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.talmetec.stats.StatsAgent;
import com.device.AppInfo;
import com.dr.plugin.PayPlugin;
import com.report.StatsReporter;

import java.util.HashMap;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import app.quaveno.DebugLog;
import app.sdk.core.base.util.JsonUtil;
import app.sdk.core.ActivityTracker;
import app.pay.order.GameSdkManager;
import app.pay.order.TipDialog;
import app.pay.order.PayManager;
import app.pay.order.SettingsBundle;

/**
 * Reports type 13 and priority 2 to the plugin framework. The channels it offers are found by the
 * separate types 10 and 11, so changing DEFAULT_TYPE does not change which channels appear.
 */
public class OrderPayTask extends PayPlugin {
    public static final int DEFAULT_PRIORITY = 2;
    public static final int DEFAULT_TYPE = 13;
    public static final String DEFAULT_NULL_TEXT = null;

    @Override
    public int getType() {
        return DEFAULT_TYPE;
    }

    @Override
    public int getPriority() {
        return DEFAULT_PRIORITY;
    }

    @Override
    public String getPluginName() {
         return StringDecoder.decode(new byte[]{}, 85);
    }

    @Override
    public boolean tryLaunch(Context ctx) {
        // Returns true at once when isReady already holds, so repeat calls do not register the
        // plugin with GameSdkManager again.
        if (isReady()) {
            return true;
        }
        // Registration with GameSdkManager happens before markActivated. A false from isActivated
        // leaves the plugin unregistered and makes tryLaunch return false.
        if (isActivated(ctx)) {
            GameSdkManager.getInstance().registerPlugin(this);
            markActivated();
            return true;
        }
        return false;
    }

    @Override
    public void showForActivity(Activity activity, final SettingsBundle settingsBundle) {
        // Without readiness the order fails at once with status -2, and no dialog is built.
        if (!isReady()) {
            settingsBundle.setStatus(-2);
            notifyPayResult(settingsBundle);
            return;
        }
        // The dialog is built first because both prompt methods attach their button listeners and
        // dismiss callbacks to it. Both prompt methods are always called, secondary before
        // primary, because each result is stored before the combined test.
        TipDialog dialog = buildPaymentDialog(settingsBundle);
        boolean hasSecondary = showSecondaryPaymentPrompt(dialog, settingsBundle);
        boolean hasPrimary = showPrimaryPaymentPrompt(dialog, settingsBundle);
        // With both channels ready, the user chooses through the dialog buttons. The callbacks set
        // by the prompt methods only dismiss the dialog when a channel reports a result.
        if (hasSecondary && hasPrimary) {
            dialog.show();
            // The display event is sent only when PayManager holds non-empty temporary order info;
            // otherwise the dialog is shown with no event.
            HashMap<String, String> orderInfo = PayManager.getInstance().getOrderTempInfo();
            if (orderInfo != null && !orderInfo.isEmpty()) {
                // AppInfo's token and secure id go in first, then five order fields are copied by
                // key from orderInfo. A key absent from orderInfo puts a null value into the event
                // map.
                HashMap<String, Object> eventMave = new HashMap<>();
                String payToken = AppInfo.getAppToken();
                eventMave.put(StringDecoder.decode(new byte[]{}, 25), payToken);
                String secureId = AppInfo.getSecureId();
                eventMave.put(StringDecoder2.decode(new byte[]{}, 109), secureId);
                Object paramType = orderInfo.get(StringDecoder.decode(new byte[]{}, 113));
                eventMave.put(StringDecoder2.decode(new byte[]{}, 79), paramType);
                Object paramName = orderInfo.get(StringDecoder2.decode(new byte[]{}, 174));
                eventMave.put(StringDecoder2.decode(new byte[]{}, 248), paramName);
                Object paramValue = orderInfo.get(StringDecoder2.decode(new byte[]{}, 108));
                eventMave.put(StringDecoder.decode(new byte[]{}, 193), paramValue);
                Object extraData = orderInfo.get(StringDecoder.decode(new byte[]{}, 135));
                eventMave.put(StringDecoder.decode(new byte[]{}, 154), extraData);
                Object statusData = orderInfo.get(StringDecoder.decode(new byte[]{}, 115));
                eventMave.put(StringDecoder2.decode(new byte[]{}, 137), statusData);
                // A JSON string in the order info is merged last, so its keys override same-named
                // keys set above. A parse failure is only logged, and the event is still sent with
                // the fields gathered so far.
                String jsonStr = orderInfo.get(StringDecoder2.decode(new byte[]{}, 94));
                if (jsonStr != null && jsonStr.length() > 0) {
                    try {
                        eventMave.putAll(JsonUtil.parse(jsonStr));
                    } catch (Exception e) {
                        String logMessage = StringDecoder2.decode(new byte[]{}, 251) + e.toString();
                        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 172), logMessage);
                    }
                }
                // Passes a copy of the map and uses ActivityTracker's context rather than the
                // activity argument.
                StatsAgent.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 177), new HashMap(eventMave));
                return;
            }
            return;
        }
        // Only one of the two payment channels is available, or none
        if (hasSecondary || hasPrimary) {
            // The channel type defaults to 10 and becomes 11 only when the secondary is the ready
            // one. For example, hasSecondary false and hasPrimary true keep i at 10, while
            // hasSecondary true and hasPrimary false set it to 11.
            int i = 10;
            if (hasSecondary) {
                i = 11;
            }
            // The chosen channel type is reported together with the order's pay type, amount,
            // product name and order code before delegating.
            StatsReporter.reportPayChannel(settingsBundle.getPayType(), settingsBundle.getAmount(), i, settingsBundle.getProductName(), settingsBundle.getOrderCode());
            // the one channel takes the order, and its result is this plugin's
            PayPlugin channel = GameSdkManager.getInstance().findPluginByType(i);
            // This callback forwards the channel's result unchanged to this plugin's
            // notifyPayResult. It is set after the prompt method already called setCallback with a
            // dismiss-only callback on the same plugin object.
            channel.setCallback(new Callback() {
                @Override
                public void onResult(SettingsBundle result) {
                    notifyPayResult(result);
                }
            });
            // The caller's settingsBundle is passed here. The bundles with layout id 2 and a page
            // index, built inside the prompt methods, are not used on this path.
            channel.showForActivity(activity, settingsBundle);
        } else {
            // Neither channel is ready, so the order fails with the same status -2 as the
            // not-ready case.
            settingsBundle.setStatus(-2);
            notifyPayResult(settingsBundle);
        }
    }

    /**
     * Returns null when the dialog has no window, before any close control is wired; otherwise it
     * returns the dialog with its scale set. The dialog is made non-cancelable, so the flow ends
     * through the close control or a channel callback dismissing it.
     */
    public final TipDialog buildPaymentDialog(final SettingsBundle settingsBundle) {
        final TipDialog dialog = new TipDialog(ActivityTracker.getInstance().getContext(), settingsBundle.getAmount(), settingsBundle.getPrefix());
        dialog.setCancelable(false);
        dialog.setTitle(StringDecoder2.decode(new byte[]{}, 117));
        if (dialog.getWindow() == null) {
            return null;
        }
        // The close control is looked up by resource name through getIdentifier, scoped to the
        // app's package name. When no ImageButton is found, the ImageView lookup below is tried
        // instead.
        ImageButton closeButton = (ImageButton) dialog.getWindow().findViewById(ActivityTracker.getInstance().getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 154), AppInfo.getPackageName()));
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing sends an event shaped like the display event, but it copies one more
                    // order field, codeData, from the order info.
                    HashMap<String, String> orderInfo = PayManager.getInstance().getOrderTempInfo();
                    if (orderInfo != null && !orderInfo.isEmpty()) {
                        HashMap<String, Object> eventMave = new HashMap<>();
                        String payToken = AppInfo.getAppToken();
                        eventMave.put(StringDecoder2.decode(new byte[]{}, 103), payToken);
                        String secureId = AppInfo.getSecureId();
                        eventMave.put(StringDecoder2.decode(new byte[]{}, 122), secureId);
                        Object paramType = orderInfo.get(StringDecoder2.decode(new byte[]{}, 36));
                        eventMave.put(StringDecoder.decode(new byte[]{}, 35), paramType);
                        Object paramName = orderInfo.get(StringDecoder2.decode(new byte[]{}, 112));
                        eventMave.put(StringDecoder.decode(new byte[]{}, 60), paramName);
                        Object paramValue = orderInfo.get(StringDecoder2.decode(new byte[]{}, 174));
                        eventMave.put(StringDecoder.decode(new byte[]{}, 125), paramValue);
                        Object extraData = orderInfo.get(StringDecoder2.decode(new byte[]{}, 29));
                        eventMave.put(StringDecoder.decode(new byte[]{}, 57), extraData);
                        Object statusData = orderInfo.get(StringDecoder.decode(new byte[]{}, 195));
                        eventMave.put(StringDecoder.decode(new byte[]{}, 171), statusData);
                        Object codeData = orderInfo.get(StringDecoder.decode(new byte[]{}, 48));
                        eventMave.put(StringDecoder.decode(new byte[]{}, 168), codeData);
                        String jsonStr = orderInfo.get(StringDecoder.decode(new byte[]{}, 41));
                        if (jsonStr != null && jsonStr.length() > 0) {
                            try {
                                eventMave.putAll(JsonUtil.parse(jsonStr));
                            } catch (Exception e) {
                                String logMessage = StringDecoder.decode(new byte[]{}, 238) + e.toString();
                                DebugLog.debug(StringDecoder2.decode(new byte[]{}, 124), logMessage);
                            }
                        }
                        StatsAgent.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 90), new HashMap(eventMave));
                    }
                    // Status 2 is set and reported before the dialog is dismissed, whether or not
                    // an event was sent.
                    settingsBundle.setStatus(2);
                    OrderPayTask.this.notifyPayResult(settingsBundle);
                    dialog.dismiss();
                }
            });
        } else {
            // Fall back to an ImageView close control when the layout has no ImageButton
            Window window = dialog.getWindow();
            Resources resources = ActivityTracker.getInstance().getContext().getResources();
            String packageName = AppInfo.getPackageName();
            ImageView closeView = (ImageView) window.findViewById(resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 232), packageName));
            // A debug line is logged each time this branch runs, before it is known whether the
            // ImageView exists.
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 92));
            // If neither close control exists, the dialog gets no close handler from this method.
            // Because it is non-cancelable, it then stays open until a channel callback dismisses
            // it.
            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirrors the ImageButton handler: it sends an event with six order fields
                        // when order info exists, then sets status 2, calls notifyPayResult and
                        // dismisses the dialog, in that order.
                        DebugLog.debug(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 108));
                        HashMap<String, String> orderInfo = PayManager.getInstance().getOrderTempInfo();
                        if (orderInfo != null && !orderInfo.isEmpty()) {
                            HashMap<String, Object> eventMave = new HashMap<>();
                            String payToken = AppInfo.getAppToken();
                            eventMave.put(StringDecoder2.decode(new byte[]{}, 226), payToken);
                            String secureId = AppInfo.getSecureId();
                            eventMave.put(StringDecoder.decode(new byte[]{}, 123), secureId);
                            Object paramType = orderInfo.get(StringDecoder2.decode(new byte[]{}, 225));
                            eventMave.put(StringDecoder.decode(new byte[]{}, 37), paramType);
                            Object paramName = orderInfo.get(StringDecoder2.decode(new byte[]{}, 61));
                            eventMave.put(StringDecoder.decode(new byte[]{}, 155), paramName);
                            Object paramValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 235));
                            eventMave.put(StringDecoder.decode(new byte[]{}, 110), paramValue);
                            Object extraData = orderInfo.get(StringDecoder2.decode(new byte[]{}, 246));
                            eventMave.put(StringDecoder2.decode(new byte[]{}, 152), extraData);
                            Object statusData = orderInfo.get(StringDecoder2.decode(new byte[]{}, 213));
                            eventMave.put(StringDecoder.decode(new byte[]{}, 48), statusData);
                            Object codeData = orderInfo.get(StringDecoder.decode(new byte[]{}, 203));
                            eventMave.put(StringDecoder2.decode(new byte[]{}, 61), codeData);
                            String jsonStr = orderInfo.get(StringDecoder2.decode(new byte[]{}, 227));
                            if (jsonStr != null && jsonStr.length() > 0) {
                                try {
                                    eventMave.putAll(JsonUtil.parse(jsonStr));
                                } catch (Exception e) {
                                    String logMessage = StringDecoder2.decode(new byte[]{}, 202) + e.toString();
                                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, 177), logMessage);
                                }
                            }
                            StatsAgent.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 137), new HashMap(eventMave));
                        }
                        settingsBundle.setStatus(2);
                        OrderPayTask.this.notifyPayResult(settingsBundle);
                        dialog.dismiss();
                    }
                });
            }
        }
        // Scale is applied on every path that reaches here, after the close wiring.
        dialog.setScale(settingsBundle.getScale());
        return dialog;
    }

    /**
     * Wires the dialog's confirm button to the type 10 plugin and returns true only when that
     * plugin exists and is ready. On false, this method attaches neither a confirm listener nor a
     * callback.
     */
    public final boolean showPrimaryPaymentPrompt(final TipDialog dialog, final SettingsBundle settingsBundle) {
        PayPlugin paymentPlugin = GameSdkManager.getInstance().findPluginByType(10);
        if (paymentPlugin != null && paymentPlugin.isReady()) {
            // A result from the type 10 plugin only dismisses the dialog; this callback does not
            // call this plugin's notifyPayResult.
            paymentPlugin.setCallback(new Callback() {
                @Override
                public void onResult(SettingsBundle result) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // A new SettingsBundle is built from toMap of the caller's bundle, so layout id 2 and
            // page index 10 are set on a separate object. The page index carries the channel type
            // into the order map below.
            HashMap<String, String> resp = SettingsBundle.toMap(settingsBundle);
            final SettingsBundle bundle = new SettingsBundle(resp);
            bundle.setLayoutId(2);
            bundle.setPageIndex(10);
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values come from the new bundle, except the prefix, which is read from the
                    // caller's settingsBundle.
                    HashMap<String, Object> payment = new HashMap<>();
                    Integer payType = bundle.getPayType();
                    payment.put(StringDecoder2.decode(new byte[]{}, 236), payType);
                    Integer price = bundle.getAmount();
                    payment.put(StringDecoder.decode(new byte[]{}, 191), price);
                    String productName = settingsBundle.getPrefix();
                    payment.put(StringDecoder.decode(new byte[]{}, 73), productName);
                    Integer quantity = bundle.getPageIndex();
                    payment.put(StringDecoder2.decode(new byte[]{}, 59), quantity);
                    String orderId = bundle.getProductName();
                    payment.put(StringDecoder2.decode(new byte[]{}, 169), orderId);
                    String paymentMethod = bundle.getOrderCode();
                    payment.put(StringDecoder.decode(new byte[]{}, 119), paymentMethod);
                    // Extras are copied in last, so an extra whose key equals one of the six keys
                    // above overrides that value.
                    HashMap<String, String> extra = bundle.getExtras();
                    if (extra != null && !extra.isEmpty()) {
                        for (String key : extra.keySet()) {
                            Object value = extra.get(key);
                            payment.put(key, value);
                        }
                    }
                    // The order info is read only after orderPay has been called, so any update
                    // orderPay makes to it is included in the event.
                    PayManager.getInstance().orderPay(payment);
                    HashMap<String, String> orderInfo = PayManager.getInstance().getOrderTempInfo();
                    if (orderInfo != null && !orderInfo.isEmpty()) {
                        HashMap<String, Object> eventMave = new HashMap<>();
                        String payToken = AppInfo.getAppToken();
                        eventMave.put(StringDecoder.decode(new byte[]{}, 93), payToken);
                        String secureId = AppInfo.getSecureId();
                        eventMave.put(StringDecoder2.decode(new byte[]{}, 1), secureId);
                        Object paramType = orderInfo.get(StringDecoder.decode(new byte[]{}, 91));
                        eventMave.put(StringDecoder2.decode(new byte[]{}, 239), paramType);
                        Object paramName = orderInfo.get(StringDecoder.decode(new byte[]{}, 233));
                        eventMave.put(StringDecoder2.decode(new byte[]{}, 219), paramName);
                        Object paramValue = orderInfo.get(StringDecoder.decode(new byte[]{}, 171));
                        eventMave.put(StringDecoder.decode(new byte[]{}, 160), paramValue);
                        Object extraData = orderInfo.get(StringDecoder2.decode(new byte[]{}, 88));
                        eventMave.put(StringDecoder.decode(new byte[]{}, 194), extraData);
                        Object statusData = orderInfo.get(StringDecoder.decode(new byte[]{}, 39));
                        eventMave.put(StringDecoder.decode(new byte[]{}, 181), statusData);
                        // Unlike the close handlers, which copy codeData from the order info, this
                        // handler fixes that field to the channel type as text, here "10".
                        String codeData = String.valueOf(10);
                        eventMave.put(StringDecoder.decode(new byte[]{}, 38), codeData);
                        String jsonStr = orderInfo.get(StringDecoder.decode(new byte[]{}, 100));
                        if (jsonStr != null && jsonStr.length() > 0) {
                            try {
                                eventMave.putAll(JsonUtil.parse(jsonStr));
                            } catch (Exception e) {
                                String logMessage = StringDecoder.decode(new byte[]{}, 207) + e.toString();
                                DebugLog.debug(StringDecoder2.decode(new byte[]{}, 4), logMessage);
                            }
                        }
                        StatsAgent.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 123), new HashMap(eventMave));
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Mirrors showPrimaryPaymentPrompt for the type 11 plugin, wired to the dialog's cancel button
     * instead of confirm. showForActivity calls this method first.
     */
    public final boolean showSecondaryPaymentPrompt(final TipDialog dialog, final SettingsBundle settingsBundle) {
        PayPlugin paymentPlugin = GameSdkManager.getInstance().findPluginByType(11);
        if (paymentPlugin != null && paymentPlugin.isReady()) {
            paymentPlugin.setCallback(new Callback() {
                @Override
                public void onResult(SettingsBundle result) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            HashMap<String, String> resp = SettingsBundle.toMap(settingsBundle);
            final SettingsBundle bundle = new SettingsBundle(resp);
            bundle.setLayoutId(2);
            // Page index 11 marks this order as the type 11 channel, in the same slot where the
            // primary prompt puts 10.
            bundle.setPageIndex(11);
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> payments = new HashMap<>();
                    // The getters are read in the same order as in the primary prompt: pay type,
                    // amount, prefix, page index, product name and order code. Only the local
                    // variable names differ.
                    Integer price = bundle.getPayType();
                    payments.put(StringDecoder2.decode(new byte[]{}, 225), price);
                    Integer itemName = bundle.getAmount();
                    payments.put(StringDecoder.decode(new byte[]{}, 21), itemName);
                    String caption = settingsBundle.getPrefix();
                    payments.put(StringDecoder2.decode(new byte[]{}, 200), caption);
                    Integer index = bundle.getPageIndex();
                    payments.put(StringDecoder.decode(new byte[]{}, 230), index);
                    String itemCode = bundle.getProductName();
                    payments.put(StringDecoder2.decode(new byte[]{}, 248), itemCode);
                    String productId = bundle.getOrderCode();
                    payments.put(StringDecoder.decode(new byte[]{}, 87), productId);
                    // As in the primary prompt, extras are merged last and may override those six
                    // entries.
                    HashMap<String, String> info = bundle.getExtras();
                    if (info != null && !info.isEmpty()) {
                        for (String key : info.keySet()) {
                            Object value = info.get(key);
                            payments.put(key, value);
                        }
                    }
                    // The cancel button places an order through the type 11 channel rather than
                    // ending the flow. Ending the flow with status 2 is left to the close control.
                    PayManager.getInstance().orderPay(payments);
                    HashMap<String, String> orderInfo = PayManager.getInstance().getOrderTempInfo();
                    if (orderInfo != null && !orderInfo.isEmpty()) {
                        HashMap<String, Object> eventMave = new HashMap<>();
                        String payToken = AppInfo.getAppToken();
                        eventMave.put(StringDecoder2.decode(new byte[]{}, 29), payToken);
                        String secureId = AppInfo.getSecureId();
                        eventMave.put(StringDecoder.decode(new byte[]{}, 134), secureId);
                        Object paramType = orderInfo.get(StringDecoder.decode(new byte[]{}, 209));
                        eventMave.put(StringDecoder.decode(new byte[]{}, 82), paramType);
                        Object paramName = orderInfo.get(StringDecoder.decode(new byte[]{}, 126));
                        eventMave.put(StringDecoder.decode(new byte[]{}, 122), paramName);
                        Object paramValue = orderInfo.get(StringDecoder2.decode(new byte[]{}, 220));
                        eventMave.put(StringDecoder2.decode(new byte[]{}, 12), paramValue);
                        Object extraData = orderInfo.get(StringDecoder.decode(new byte[]{}, 222));
                        eventMave.put(StringDecoder2.decode(new byte[]{}, 58), extraData);
                        Object statusData = orderInfo.get(StringDecoder2.decode(new byte[]{}, 191));
                        eventMave.put(StringDecoder2.decode(new byte[]{}, 232), statusData);
                        // Here the code field is fixed to "11", matching the page index set on
                        // this bundle.
                        String codeData = String.valueOf(11);
                        eventMave.put(StringDecoder.decode(new byte[]{}, 119), codeData);
                        String jsonStr = orderInfo.get(StringDecoder2.decode(new byte[]{}, 166));
                        if (jsonStr != null && jsonStr.length() > 0) {
                            try {
                                eventMave.putAll(JsonUtil.parse(jsonStr));
                            } catch (Exception e) {
                                String logMessage = StringDecoder.decode(new byte[]{}, 195) + e.toString();
                                DebugLog.debug(StringDecoder.decode(new byte[]{}, 167), logMessage);
                            }
                        }
                        StatsAgent.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 240), new HashMap(eventMave));
                    }
                }
            });
            return true;
        }
        return false;
    }
}
