/*
 * Bridges a stats-plugin host to Umeng analytics. canHandle initializes UmengAnalytics and accepts
 * the host, and the two payment callbacks forward directly to UMGameAgent.pay. onRecord turns a
 * named event with string parameters into a Umeng event: it picks an id suffix from the event
 * name, copies the parameters (converting some values to integers) and appends device identifiers
 * from DeviceInfo. It then converts the map through UmengAnalytics.buildEventParams and reports it
 * with MobclickAgent.onEventObject. No state is kept between calls.
 */
package com.torvifen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Iterator;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import app.quaveno.DebugLog;
import analytics.sdk.host.BaseStatsPlugin;
import app.analytics.umeng.UmengAnalytics;

public class UmengAnalyticsAdapter extends BaseStatsPlugin {
    private static final String emptyValue=null;

    /**
     * Initializes UmengAnalytics with the given context on every call and always returns true, so
     * this plugin accepts any context.
     */
    @Override
    public boolean canHandle(Context context) {
        DebugLog.debug(StringDecoder.decode(new byte[] {
        }, 75),StringDecoder2.decode(new byte[] {
                        }, 71));
        UmengAnalytics.init(context);
        return true;
    }

    @Override
    public void onSend(Context context, String name, String value) {

    }

    @Override
    public void onInit(Context context, String value) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityStart(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    /**
     * Passes its three arguments unchanged, in order, to the three-argument UMGameAgent.pay
     * overload.
     */
    @Override
    public void onLocation(double money, double coin,
                           int source) {
        UMGameAgent.pay(money, coin, source);
    }

    /**
     * Forwards all five arguments in order to the five-argument UMGameAgent.pay overload.
     */
    @Override
    public void onEvent(double money, String item, int number,
                        double price, int source) {
        UMGameAgent.pay(money, item, number, price,
                source);
    }

    /**
     * eventName and params must be non-null, because eventName.equals and params.keySet are called
     * on them directly and would throw NullPointerException.
     */
    @Override
    public void onRecord(Context context, String eventName,
                         HashMap<String, String> params) {

        DebugLog.debug(StringDecoder2.decode(new byte[] {
                }, 58),StringDecoder.decode(new byte[] {
                }, 89)+eventName);
        HashMap<String, Object> eventParams = new HashMap();
        // known event names are mapped to a suffix used in the reported event id
        String eventSuffix;
        // An event name that matches none of the branches leaves the suffix empty, which later
        // sends the event under its raw name.
        if (eventName.equals(StringDecoder2.decode(new byte[] {}, 170)))
            eventSuffix = StringDecoder2.decode(new byte[] {
                    }, 78);
        else if (eventName.equals(StringDecoder2.decode(new byte[] {}, 81)))
            eventSuffix = StringDecoder2.decode(new byte[] {
                    }, 41);
        else if (eventName.equals(StringDecoder.decode(new byte[] {}, 149)))
            eventSuffix = StringDecoder2.decode(new byte[] {
                    }, 116);
        else if (eventName.equals(StringDecoder2.decode(new byte[] {}, 133)))
            eventSuffix = StringDecoder.decode(new byte[] {
                    }, 229);
        else if (eventName.equals(StringDecoder2.decode(new byte[] {}, 216)))
            eventSuffix = StringDecoder.decode(new byte[] {
                    }, 169);
        else if (eventName.equals(StringDecoder2.decode(new byte[] {}, 170)))
            eventSuffix = StringDecoder.decode(new byte[] {
                    }, 41);
        else
            eventSuffix = "";
        Iterator<String> keyIterator = params.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            // This one key is left out of the copied parameters entirely.
            if (StringDecoder2.decode(new byte[] {}, 84).equals(key))
                continue;
            String value = params.get(key);
            // numeric values of matching keys are reported as integers where possible
            if ((key.contains(StringDecoder2.decode(new byte[] {
                    }, 197))) && (!TextUtils.isEmpty(value))) {
                // Integer.valueOf throws NumberFormatException for text that is not an int, so
                // "42" is stored as Integer 42, while "4.5" or "9999999999" falls to the catch and
                // stays the original string.
                try {
                    eventParams.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    eventParams.put(key, value);
                }
                continue;
            }
            eventParams.put(key, value);
        }
        // These device fields are put after the copy loop, so they overwrite any same-named keys
        // taken from params.
        eventParams.put(StringDecoder.decode(new byte[] {}, 244),
                DeviceInfo.getAppToken());
        eventParams.put(StringDecoder.decode(new byte[] {}, 118),
                DeviceInfo.getSecureId());
        eventParams.put(StringDecoder2.decode(new byte[] {}, 137),
                DeviceInfo.getDeviceHash());
        // The device identifier and the stored preference are added only when non-empty, while the
        // three fields above are always added, even when empty.
        if (!TextUtils.isEmpty(DeviceInfo.getDeviceIdentifier()))
            eventParams.put(StringDecoder2.decode(new byte[] {}, 75),
                    DeviceInfo.getDeviceIdentifier());
        if(!TextUtils.isEmpty(DeviceInfo.readStoredPreference()))
            eventParams.put(StringDecoder.decode(new byte[] {}, 190),DeviceInfo.readStoredPreference());
        DebugLog.debug(StringDecoder2.decode(new byte[] {}, 227),StringDecoder.decode(new byte[] {}, 166)+eventName+StringDecoder2.decode(new byte[] {}, 243)+eventSuffix+StringDecoder.decode(new byte[] {}, 87)+eventParams.toString());
        HashMap umengParams = UmengAnalytics
                .buildEventParams(eventParams);
        // With a suffix, the Umeng event id is built by concatenating a fixed prefix, a value
        // looked up in params, separators and the suffix. String concatenation turns a missing
        // params value into the text "null".
        if (eventSuffix.length() > 0) {
            // For three particular event names an extra event is sent before the main one, using
            // the same umengParams.
            if ((eventName.equals(StringDecoder.decode(new byte[] {}, 172))) || (eventName.equals(StringDecoder.decode(new byte[] {}, 48))) || (eventName.equals(StringDecoder.decode(new byte[] {}, 223)))) {
                MobclickAgent.onEventObject(
                        context,
                        StringDecoder.decode(new byte[] {
                           }, 47)
                                + params.get(StringDecoder2.decode(new byte[] {
                        }, 66)) + StringDecoder2.decode(new byte[] {
                        }, 0)
                                + eventSuffix, umengParams);
            }

            String label = params.get(StringDecoder2.decode(new byte[] {}, 204));
            // When the suffix contains a certain substring, the label taken from params is
            // replaced by a fixed string.
            if(eventSuffix.contains(StringDecoder2.decode(new byte[] {
                    }, 151)))
                label=StringDecoder2.decode(new byte[] {
                        }, 242);

            MobclickAgent.onEventObject(
                    context,
                    StringDecoder.decode(new byte[] {
                            }, 121)
                            + params.get(StringDecoder.decode(new byte[] {
                    }, 71))
                            + StringDecoder2.decode(new byte[] {
                    }, 203) + label
                            + StringDecoder2.decode(new byte[] {
                    }, 165) + eventSuffix, umengParams);
        } else {
            // Without a suffix, the incoming event name itself becomes the Umeng event id.
            MobclickAgent.onEventObject(context, eventName, umengParams);
        }
    }
}
