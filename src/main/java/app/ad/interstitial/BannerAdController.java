/*
 * Loads and shows mediation-SDK banner ads, one per request id, keeping each banner object and its
 * container view in sparse arrays keyed by that id. loadBanner builds a FrameLayout placed from
 * the request's x, y, width and height values and attaches it to the host. It then configures and
 * loads an MMAdBanner, and on success showAd displays the first returned ad and forwards click,
 * dismiss, render-fail and show events to the request. loadBannerDelayed runs the same load after
 * the delay field. destroyBanners, queueSlot and removeSlot tear down banners and views, and a
 * shown ad clears the pending map.
 */
package app.ad.interstitial;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import app.sdk.core.ActivityTracker;
import app.sdk.bus.handler.message.AdConfigReader;
import app.quaveno.DebugLog;
import app.sdk.bus.handler.message.AdConfigReaders;
import app.quaveno.MainThreadHandler;
import app.sdk.bus.handler.view.BannerSize;
import app.sdk.bus.handler.view.ViewRecycler;
import ads.nativead.embedded.AdHost;
import app.sdk.nativead.embedded.BannerRequest;

// 小米 Banner 广告控制器
public class BannerAdController {

    // 保存每个广告槽位对应的 Banner 对象
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    // 保存每个广告槽位对应的容器视图
    public SparseArray<FrameLayout> layouts = new SparseArray<>();
    // 等待显示的广告槽位
    public SparseArray<BannerRequest> pendingSlots = new SparseArray<>();
    // 延迟加载时间
    public int delay = 0;
    // 从配置读取的参数，用于计算 Banner 宽度
    public int count;

    // 加载 Banner 广告
    public void loadBanner(final BannerRequest slot, final AdHost host) {
        // Without an activity the request is reported as failed and nothing is created or stored.
        Activity currentActivity = host.getActivity();
        if (currentActivity == null) {
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 66));
            slot.reportFailure(StringDecoder2.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 207), "", "");
            return;
        }
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 34));
        MMAdConfig config = new MMAdConfig();
        FrameLayout container = new FrameLayout(currentActivity);
        // the place and size that the game gave, else the whole width at the bottom
        int width = slot.getIntValue("width", -1);
        int height = slot.getIntValue("height", -1);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so without a positive width the container
        // spans the parent and wraps its content vertically. Gravity depends only on whether a key
        // is present: a y key pins to the top, otherwise the bottom; an x key pins left, otherwise
        // it centers horizontally, so x=0 still selects LEFT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width > 0 ? width : -1, -2);
        params.gravity = (slot.values.containsKey("y") ? Gravity.TOP : Gravity.BOTTOM)
                | (slot.values.containsKey("x") ? Gravity.LEFT : Gravity.CENTER);
        // Absent x or y keys give a zero margin, so the gravity alone places the view.
        params.leftMargin = slot.getIntValue("x", 0);
        params.topMargin = slot.getIntValue("y", 0);
        container.setLayoutParams(params);
        host.attachView(container, StringDecoder2.decode(new byte[]{}, 216));
        // 配置 Banner 参数
        config.supportDeeplink = true;
        config.imageWidth = 640;
        config.imageHeight = 100;
        // Must run before viewWidth is computed, because the default width is derived from count,
        // which this call refreshes and clamps to the configured limit.
        refreshCount();
        config.viewWidth = width > 0 ? width : BannerSize.calc(currentActivity, count);
        // The default height keeps a 360:54 ratio with integer truncation, for example a width of
        // 720 gives 720*54/360 = 108.
        config.viewHeight = height > 0 ? height : config.viewWidth * 54 / 360;
        config.setBannerContainer(container);
        config.setBannerActivity(currentActivity);
        MMAdBanner bannerAd = new MMAdBanner(currentActivity, slot.getPlacementId());
        bannerAd.onCreate();
        bannerAd.load(config, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError adError) {
                String message = StringDecoder.decode(new byte[]{}, 255) + adError.errorCode + StringDecoder.decode(new byte[]{}, 244) + adError.externalErrorCode + StringDecoder2.decode(new byte[]{}, 45) + adError.errorMessage;
                DebugLog.debug(StringDecoder2.decode(new byte[]{}, 209), message);
                // The SDK error code is passed as a string, and the external code and message are
                // joined into the last argument.
                slot.reportFailure(StringDecoder.decode(new byte[]{}, 55), "", "" + adError.errorCode, StringDecoder.decode(new byte[]{}, 17) + adError.externalErrorCode + StringDecoder.decode(new byte[]{}, 121) + adError.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> mmBannerAds) {
                // The ad is shown only if the request reaches the LOADED state after markLoaded;
                // in any other state the request is reported as failed instead.
                slot.markLoaded();
                if (slot.getState() == BannerRequest.LOADED) {
                    // A null or empty list counts as a failure, and when several ads arrive only
                    // the first is shown.
                    if (mmBannerAds != null && mmBannerAds.size() > 0) {
                        DebugLog.debug(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 116));
                        showAd(slot, mmBannerAds.get(0));
                    } else {
                        DebugLog.debug(StringDecoder.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 234));
                        slot.reportFailure(StringDecoder2.decode(new byte[]{}, 138), StringDecoder2.decode(new byte[]{}, 25), "", "");
                    }
                    return;
                }
                slot.reportFailure(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 244), "", "");
            }
        });
        // Both entries are stored right after load is called, not in the callback, and a later
        // load with the same id replaces them.
        banners.put(slot.getId(), bannerAd);
        layouts.put(slot.getId(), container);
    }

    // 延迟加载 Banner
    public void loadBannerDelayed(final BannerRequest slot, final AdHost host) {
        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 7));
        // loadBanner runs with the same request and host after the delay field's value, which
        // stays 0 unless a caller sets it.
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(slot, host);
            }
        }, delay);
    }

    // 移除所有 Banner 及其容器视图
    public void destroyBanners() {
        // 从后往前遍历，删除元素不会影响尚未访问的下标
        for (int index = banners.size() - 1; index >= 0; index--) {
            int id = banners.keyAt(index);
            // Each banner gets onDestroy before its entry is removed. Its container is recycled
            // only if one exists under the same id, and containers with no matching banner are
            // left in place.
            banners.valueAt(index).onDestroy();
            banners.remove(id);
            FrameLayout layout = layouts.get(id);
            if (layout != null) {
                ViewRecycler.recycle(layout);
                layouts.remove(id);
            }
        }
    }

    // 加入等待的广告槽位
    public void queueSlot(BannerRequest slot) {
        destroyBanners();
        if (slot != null) {
            MMAdBanner banner = banners.get(slot.getId());
            if (banner != null) {
                banners.remove(slot.getId());
            }
            // The request is stored under its own id, replacing any earlier one, and marked
            // dismissed.
            pendingSlots.put(slot.getId(), slot);
            slot.markDismissed();
        }
    }

    // 移除广告槽位
    public void removeSlot(BannerRequest slot) {
        // Entries are dropped without calling onDestroy on the banner. Any exception, such as one
        // from a null request, is swallowed, so this call never throws.
        try {
            int id = slot.getId();
            banners.remove(id);
            FrameLayout layout = layouts.get(id);
            if (layout != null) {
                ViewRecycler.recycle(layout);
                layouts.remove(id);
            }
            pendingSlots.remove(id);
        } catch (Exception e) {
        }
    }

    // 释放广告槽位
    public void dispose(BannerRequest slot) {
        // Only the request itself is released; the banner, view and pending maps are left as they
        // are.
        slot.release();
    }

    // 显示 Banner 广告
    public final void showAd(final BannerRequest slot, MMBannerAd bannerAd) {
        bannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                DebugLog.debug(StringDecoder2.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 6));
                slot.markClicked();
            }

            @Override
            public void onAdDismissed() {
                DebugLog.debug(StringDecoder2.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 30));
                slot.markDismissed();
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 56));
                // A render failure is reported first and then the request is marked dismissed, so
                // both events reach it.
                slot.reportFailure(StringDecoder2.decode(new byte[]{}, 106), "", "" + errorCode, errorMessage);
                slot.markDismissed();
            }

            @Override
            public void onAdShow() {
                // Each pending entry with the shown id is passed to queueSlot, which destroys
                // every banner and re-puts that entry under the same key, so the loop's size does
                // not change. The map is then cleared, so no pending request survives a show.
                slot.markShown();
                for (int index = 0; index < pendingSlots.size(); index++) {
                    int id = pendingSlots.keyAt(index);
                    BannerRequest pending = pendingSlots.get(id);
                    if (pending.getId() == slot.getId()) {
                        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 99) + id);
                        queueSlot(pending);
                    }
                }
                pendingSlots.clear();
                // finishShow runs last, after the pending requests have been handled.
                slot.finishShow();
            }
        });
    }

    // 从配置刷新计数，不超过上限
    public boolean refreshCount(String... args) {
        // The reader is taken from the application of the currently tracked activity. count is
        // capped at limit, for example count 5 with limit 3 becomes 3, and the method always
        // returns true.
        AdConfigReader reader = AdConfigReaders.getAdConfigReader(ActivityTracker.getCurrent().getApplication());
        count = reader.getCount();
        int limit = reader.getLimit();
        if (count > limit) {
            count = limit;
        }
        return true;
    }
}
