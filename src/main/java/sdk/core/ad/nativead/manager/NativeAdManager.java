/*
 * Turns native ad requests into ad views and keeps three pieces of shared state: ad data keyed by
 * request id, live views keyed by request id, and one separate splash view. dispatchNativeAd looks
 * up the data for a request and picks a view class from the request's open type and show type. It
 * then posts show to the main thread after 200 ms. show registers the view, sets its listener and
 * installs a close handler that clears the registries. The embedded and splash paths call show
 * directly, and the close methods find the registered view and call its close.
 */
package sdk.core.ad.nativead.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huepos.AdActivity;

import java.util.List;

import app.quaveno.MainThreadHandler;
import app.quaveno.DebugLog;
import app.sdk.core.ActivityTracker;
import sdk.core.ad.request.AdRequest;
import ads.nativead.embedded.AdHost;
import ads.nativead.embedded.AppProvider;
import sdk.core.ad.nativead.NativeAdCallback;
import sdk.core.ad.nativead.NativeAdData;
import sdk.core.ad.nativead.view.NativeAdView;
import sdk.core.ad.nativead.view.OnCloseListener;
import sdk.core.ad.nativead.style.DualAdView;
import adsdk.core.ads.render.template.DualBannerView;
import app.ui.banner.overlay.dual.AdLayoutView;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.TextDecoder;

/**
 * <p> 原生广告 管理器</p>
 */
public class NativeAdManager {

    public String TAG = StringDecoder.decode(new byte[]{}, 144);

    /**
     * Ad data keyed by request id; putNativeData ignores negative ids and keeps the first entry
     * stored for an id.
     */
    private SparseArray<NativeAdData> nativeDataArray = new SparseArray<>();
    /**
     * Views keyed by request id; only non-negative ids are stored, so a view whose request id is
     * -1 is never kept here.
     */
    private SparseArray<NativeAdView> nativeViewArray = new SparseArray<>();
    /**
     * Splash view, held apart from the registry; showNatSplash closes any previous one before
     * replacing it.
     */
    private AdLayoutView nativeSplashView;

    /**
     * 根据展示类型和位置创建广告view
     *
     * @param context
     * @param request
     * @param callback
     */
    private NativeAdView getMsgViewByOpentype(Context context, AdRequest request,
                                              NativeAdCallback callback) {
        // Stays null when no branch matches, and also in the last branch, which starts an activity
        // instead of building a view.
        NativeAdView baseNativeAd = null;
        String opentype = request.getShowType();
        int adPosition = request.getPosition();
        if (opentype.equals(StringDecoder.decode(new byte[]{}, 161))) {
            baseNativeAd = new AdLayoutView(context, callback);
        } else if (opentype.equals(TextDecoder.decode(new byte[]{}, 156))) {
            // Position 27 gets a DualAdView only when the param holds a non-empty id with exactly
            // two sub-requests. With a non-null list of fewer than two it gets a single layout.
            // With a null list, more than two entries, or an empty id and two entries, the result
            // stays null.
            if (adPosition == 27) {
                String alsAdid = request.getParam(StringDecoder.decode(new byte[]{}, 160));
                List<AdRequest> alsAdvList = AppProvider.getInstance().getSubRequests(alsAdid);
                if (!TextUtils.isEmpty(alsAdid) && alsAdvList != null && alsAdvList.size() == 2) {  //2个子广告
                    baseNativeAd = new DualAdView(context, alsAdid);
                } else if (alsAdvList != null && alsAdvList.size() < 2) {
                    baseNativeAd = new AdLayoutView(context, callback);
                }
            } else {
                // Positions 16 to 18 and the default case all build the same AdLayoutView.
                switch (adPosition) {
                    case 16:
                    case 17:
                    case 18:
                        baseNativeAd = new AdLayoutView(context, callback);
                        break;

                    default:
                        baseNativeAd = new AdLayoutView(context, callback);
                }
            }
        } else if (opentype.equals(StringDecoder.decode(new byte[]{}, 37))) {
            baseNativeAd = new AdLayoutView(context, callback);
        } else if (opentype.equals(StringDecoder.decode(new byte[]{}, 10))) {
            // Position 5 gets a single layout; any other position, whether in 6..8 or not, gets a
            // DualBannerView.
            if (adPosition == 5) {
                baseNativeAd = new AdLayoutView(context, callback);
            } else {
                if (adPosition > 5 && adPosition < 9) {
                    baseNativeAd = new DualBannerView(context, callback);
                } else {
                    baseNativeAd = new DualBannerView(context, callback);
                }
            }
        } else if (opentype.equals(StringDecoder.decode(new byte[]{}, 116))) {
            baseNativeAd = new AdLayoutView(context, callback);
        } else if (opentype.equals(StringDecoder.decode(new byte[]{}, 199))) {
            // Starts AdActivity with the request id as an extra. NEW_TASK is needed because
            // dispatchNativeAd passes the Application context, not an Activity. This branch still
            // returns null.
            Intent intent = new Intent(context, AdActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 29), request.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return baseNativeAd;
    }

    /**
     * 显示view
     *
     * @param msgView
     * @param host
     */
    private void show(AdRequest bean, AdHost host, NativeAdView msgView) {
        // The close handler treats id -1 as the splash view and only drops the field. Any other id
        // is removed from both the view and data registries.
        msgView.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                if (bean.getId() == -1) { //开屏广告
                    nativeSplashView = null;
                } else {
                    removeBaseNativeView(bean.getId());
                    removeNativeData(bean.getId());
                }
            }
        });
        // The view is registered before its listener is set. putBaseNativeView silently skips
        // negative ids.
        putBaseNativeView(bean.getId(), msgView);
        // An explicit host takes priority; otherwise the listener that AppProvider holds for this
        // request is used.
        if (host != null) {
            msgView.setAdListener(host);
        } else {
            msgView.setAdListener(AppProvider.getInstance().getListener(bean));
        }
    }


    /**
     * 分发广告
     *
     * @param bean
     * @param host
     */
    public boolean dispatchNativeAd(AdRequest bean, AdHost host) {
        DebugLog.debug(TAG, TextDecoder.decode(new byte[]{}, 196) + bean.getId());

        NativeAdData nativeData =
                AppProvider.getInstance().getNativeData(bean);

        Application context = ActivityTracker.getInstance().getApplication();
        String opentype = bean.getOpenType();
        // This cast runs before the null check below; casting a null reference is allowed, and a
        // null result returns false right after.
        NativeAdCallback callback = (NativeAdCallback) nativeData;

        String adid = bean.getAdId();

        NativeAdView msgView;

        if (nativeData == null) {
            DebugLog.debug(TAG, TextDecoder.decode(new byte[]{}, 52));
            return false;
        }
        // Only three open types are accepted. Any other type reports a failure with the ad id,
        // drops the stored data for this id and returns false.
        if (opentype.equals(StringDecoder.decode(new byte[]{}, 177))) {
            if (bean.getShowType().equals(TextDecoder.decode(new byte[]{}, 205))) {
                msgView = getMsgViewByOpentype(context, bean, callback);
            } else {
                // For the first open type with a different show type, one param is copied under
                // another key. A single layout is built, and a second param is then set to a fixed
                // value.
                bean.putParam(TextDecoder.decode(new byte[]{}, 101), bean.getParam(TextDecoder.decode(new byte[]{}, 253)));
                msgView = new AdLayoutView(context, callback);
                bean.putParam(TextDecoder.decode(new byte[]{}, 193), TextDecoder.decode(new byte[]{}, 66));
            }
        } else if (opentype.equals(StringDecoder.decode(new byte[]{}, 86))) {
            msgView = getMsgViewByOpentype(context, bean, callback);
            // With this show type, a null view counts as success and skips the failure report. For
            // example, position 27 with a null sub-request list returns true.
            if (msgView == null && TextDecoder.decode(new byte[]{}, 156).equals(bean.getShowType())) {
                return true;
            }
        } else if (opentype.equals(TextDecoder.decode(new byte[]{}, 127))) {
            msgView = new AdLayoutView(context, callback);
        } else {
            bean.reportFailure(TextDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 80) + adid);
            DebugLog.debug(TAG, TextDecoder.decode(new byte[]{}, 5) + adid);
            removeNativeData(bean.getId());
            return false;
        }

        // Any other null view, including the activity-launch branch, is reported as a failure and
        // its data removed.
        if (msgView == null) {
            bean.reportFailure(TextDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 85));
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, 21));
            removeNativeData(bean.getId());
            return false;
        }

        final NativeAdView nativeView = msgView;
        // show runs on the main thread 200 ms later, so this returns true before the view is
        // registered. closeNativeAdById or eventCallBack called within that window find no view.
        MainThreadHandler.postDelayed(() -> show(bean, host, nativeView), 200L);

        return true;
    }

    /**
     * 以嵌套的形式展示广告.
     * true 已展示, false 出现异常
     *
     * @param nativeAdData
     * @param listener
     * @return
     */
    public boolean openEmbeddedAd(NativeAdData nativeAdData, AdHost listener) {
        try {
            // This runs on the caller's thread, unlike dispatchNativeAd. Any Throwable, including
            // a failed cast of the data, is caught and turned into false.
            NativeAdView baseAdView = new AdLayoutView(ActivityTracker.getInstance().getApplication(), (NativeAdCallback) nativeAdData);
            show(nativeAdData.getRequest(), listener, baseAdView);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 关闭嵌套广告, 始终返回 false
     *
     * @param request
     * @return
     */
    public boolean closeEmbeddedAd(AdRequest request) {
        // Acts only while AppProvider still holds a request with this id: it merges the incoming
        // request into the stored one, then closes the registered view if there is one.
        AdRequest tagRequest = AppProvider.getInstance().getRequest(request.getId());
        if (tagRequest != null) {
            tagRequest.update(request);
            NativeAdView adView = nativeViewArray.get(request.getId());
            if (adView != null) {
                adView.close();
            }
        }
        return false;
    }

    public void eventCallBack(int id, int acode, Object mse) {
        NativeAdView msgView = nativeViewArray.get(id);
        // Only action code 1 (click) is handled; other codes, and ids with no registered view, do
        // nothing.
        switch (acode) {
            case 1: //点击
                if (msgView != null) {
                    msgView.onClick();
                }
                break;
        }
    }

    /**
     * 保存view
     *
     * @param adid
     * @param msgView
     */
    public void putBaseNativeView(int adid, NativeAdView msgView) {
        if (adid >= 0) {
            nativeViewArray.put(adid, msgView);
        }
    }

    /**
     * 获取view
     *
     * @param adid
     * @return
     */
    public NativeAdView getBaseNativeViewById(int adid) {
        if (adid >= 0) {
            return nativeViewArray.get(adid);
        }
        return null;
    }

    /**
     * 移除已关闭adview
     *
     * @param adid
     */
    public void removeBaseNativeView(int adid) {
        if (adid >= 0) {
            nativeViewArray.remove(adid);
        }
    }

    /**
     * 保存展示的广告数据
     *
     * @param adid
     * @param nativeAdData
     */
    public void putNativeData(int adid, Object nativeAdData) {
        // The first data stored for an id wins; later puts for the same id are ignored until
        // removeNativeData clears it.
        if (adid >= 0 && nativeDataArray.get(adid) == null) {
            nativeDataArray.put(adid, (NativeAdData) nativeAdData);
        }
    }

    /**
     * 获取展示的广告数据
     *
     * @param adid
     * @return
     */
    public Object getNativeDataById(int adid) {
        if (adid >= 0) {
            return nativeDataArray.get(adid);
        }
        return null;
    }

    /**
     * 移除已展示的广告数据
     *
     * @param adid
     */
    public void removeNativeData(int adid) {
        DebugLog.debug(TAG, TextDecoder.decode(new byte[]{}, 101));
        // Unlike the other accessors, this has no negative-id check; an id with no data is only
        // logged.
        if (nativeDataArray.get(adid) != null) {
            DebugLog.debug(TAG, TextDecoder.decode(new byte[]{}, 131) + adid + StringDecoder.decode(new byte[]{}, 103) + nativeDataArray.size());
            nativeDataArray.remove(adid);
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, 7) + nativeDataArray.size());
        } else {
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, 160) + adid);
        }
    }

    public void showNatSplash(NativeAdData data) {
        // Only one splash view exists at a time, so the previous one is closed before the field is
        // overwritten.
        if (nativeSplashView != null) {
            nativeSplashView.close();
        }
        AdRequest request = data.getRequest();
        nativeSplashView = new AdLayoutView(ActivityTracker.getInstance().getApplication(), (NativeAdCallback) data);
        AdHost listener = AppProvider.getInstance().getListener(request);
        // show is called directly rather than posted. If the request id is -1, the view is not
        // registered, and its close handler only clears nativeSplashView.
        show(request, listener, nativeSplashView);
    }

    /**
     * 关闭操作
     * @param id
     */
    public void closeNativeAdById(int id) {
        NativeAdView adview = getBaseNativeViewById(id);
        if (adview != null) {
            adview.close();
        }
    }

    public void closeNativeAD(String slotId) {
        try {
            // Scans stored data, not views, in ascending id order. Only the first id whose slot
            // matches and that has a live view is closed, then the method returns. Exceptions,
            // such as from data with a null request, are logged and swallowed.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdRequest request = nativeDataArray.valueAt(i).getRequest();
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 72), TextDecoder.decode(new byte[]{}, 65) + request.getSlotId());
                if (TextUtils.equals(request.getSlotId(), slotId)) {
                    if (nativeViewArray.get(request.getId()) != null) {
                        DebugLog.debug(TextDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 218) + request.getId());
                        closeNativeAdById(request.getId());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 162), e);
        }
    }

    private NativeAdView getMsgViewByOpentype(Context context, List<AdRequest> list,
                                              List<NativeAdCallback> listeners) {
        // For a list of requests, the loop returns null early on the first show-type mismatch, and
        // a full pass also returns null, so the result is null for any input.
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getShowType()
                    .equals(StringDecoder.decode(new byte[]{}, 32))) {
                return null;
            }
        }
        return null;
    }
}
