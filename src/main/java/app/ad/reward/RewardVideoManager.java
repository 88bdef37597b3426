/*
 * Loads one rewarded video per VideoRequest and keeps it in adCache under the slot's id until it
 * is shown. Load and show are separate steps, and showAd reports an error when nothing is cached
 * for the slot. While showing, the interaction callbacks mark the slot and set the shared rewarded
 * flag. Closing calls releaseAd, which finishes the slot if a reward was earned and reports an
 * error if not, then destroys the slot and drops its cache entry. rewarded is a single field for
 * all slots and is reset at the start of each show.
 */
package app.ad.reward;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import app.sdk.ads.slot.VideoRequest;
import app.sdk.ads.slot.RewardVideoListener;
import app.sdk.core.ActivityTracker;
import app.splash.config.AppConfig;
import app.quaveno.DebugLog;

public class RewardVideoManager {

    /**
     * Reset by showAd, set by video-complete or reward callbacks, read by releaseAd; one value
     * shared by all slots.
     */
    public boolean rewarded;

    /**
     * Prefix joined to every debug message of this manager.
     */
    public String logTag = StringDecoder2.decode(new byte[]{}, 43);

    /**
     * Keyed by slot id; destroyAd stores null under the key, while releaseAd removes the key.
     */
    public HashMap<Integer, MMRewardVideoAd> adCache = new HashMap<>();

    public void loadAd(final VideoRequest slot) {
        // Loading uses the top activity, while showAd uses the current activity.
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity == null) {
            String a = logTag + StringDecoder.decode(new byte[]{}, 86);
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 253), a);
            slot.reportError(StringDecoder2.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 21), "", "");
            return;
        }
        // Built from the activity's Application and the slot's unit id.
        MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), slot.getUnitId());
        String a = logTag + StringDecoder.decode(new byte[]{}, 235);
        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 244), a);

        MMAdConfig adConfig = new MMAdConfig();
        // Portrait defaults with a reward count of 5; the orientation branch below sets the final
        // sizes.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = StringDecoder.decode(new byte[]{}, 203);
        adConfig.userId = StringDecoder.decode(new byte[]{}, 160);
        // an orientation value of 0 means landscape
        boolean isHorizontal = AppConfig.getInstance().getOrientation() == 0;
        // Landscape swaps the defaults: image and view become 1920 wide by 1080 high; portrait
        // keeps 1080 by 1920.
        if (isHorizontal) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;

            adConfig.viewHeight = 1080;
            adConfig.viewWidth = 1920;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;

            adConfig.viewHeight = 1920;
            adConfig.viewWidth = 1080;
        }
        adConfig.setRewardVideoActivity(activity);
        mmAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
                String a = logTag + StringDecoder2.decode(new byte[]{}, 23);
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 171), a);
                // A put replaces any ad already cached under this slot id.
                adCache.put(slot.getId(), rewardVideoAd);
                // The slot is marked loaded before its load is finished.
                slot.markLoaded();
                slot.finishLoad();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                String a = logTag + StringDecoder.decode(new byte[]{}, 217) + error.errorCode + StringDecoder.decode(new byte[]{}, 8) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 229) + error.errorMessage;
                DebugLog.debug(StringDecoder2.decode(new byte[]{}, 243), a);
                // The numeric code goes in as text, and the external code with the message goes in
                // as detail.
                slot.reportLoadError(StringDecoder.decode(new byte[]{}, 7), "", error.errorCode + "", StringDecoder.decode(new byte[]{}, 17) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 243) + error.errorMessage);
            }
        });
    }

    /**
     * Leaves a null entry so a later showAd for this slot reports an error, and any exception is
     * swallowed.
     */
    public void destroyAd(final VideoRequest slot) {
        try {
            int slotId = slot.getId();
            MMRewardVideoAd rewardVideoAd = adCache.get(slotId);
            if (rewardVideoAd != null) {
                adCache.put(slotId, null);
                rewardVideoAd.destroy();
            }
        } catch (Exception e) {

        }
    }

    public void showAd(VideoRequest slot, RewardVideoListener interactionListener) {
        // Looked up before the activity check; a null result is handled after it.
        MMRewardVideoAd rewardVideoAd = adCache.get(slot.getId());
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null) {
            String a = logTag + StringDecoder2.decode(new byte[]{}, 135);
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 139), a);
            slot.reportError(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 249), "", "");
            return;
        }
        if (rewardVideoAd != null) {
            // Cleared before the listener is set, so a reward from an earlier show cannot carry
            // over.
            rewarded = false;
            rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    String a = logTag + StringDecoder2.decode(new byte[]{}, 160);
                    DebugLog.debug(StringDecoder.decode(new byte[]{}, 227), a);
                    slot.markShown();
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    String a = logTag + StringDecoder.decode(new byte[]{}, 153);
                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, 68), a);
                    // Finishing the video counts as earning the reward, as does onAdReward.
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    // A skip leaves rewarded as it is, so a skipped video ends unrewarded unless a
                    // reward was already signalled.
                    String a = logTag + StringDecoder2.decode(new byte[]{}, 230);
                    DebugLog.debug(StringDecoder.decode(new byte[]{}, 95), a);
                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    String a = logTag + StringDecoder.decode(new byte[]{}, 59);
                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, 247), a);
                    // Closing is the only callback that releases the slot.
                    releaseAd(slot);
                }

                @Override
                public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                    String a = logTag + StringDecoder.decode(new byte[]{}, 134) + error.errorCode + StringDecoder.decode(new byte[]{}, 240) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 101) + error.errorMessage;
                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, 255), a);
                    // The error is reported, but the slot stays cached until a close or a destroy.
                    slot.reportError(StringDecoder2.decode(new byte[]{}, 0), "", error.errorCode + "", StringDecoder2.decode(new byte[]{}, 104) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 178) + error.errorMessage);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd ad) {
                    String a = logTag + StringDecoder2.decode(new byte[]{}, 87);
                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, 84), a);
                    slot.markClicked();
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    String a = logTag + StringDecoder2.decode(new byte[]{}, 181);
                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, 90), a);
                    rewarded = true;
                }
            });

            // Shown on the current activity, with the listener above already attached.
            rewardVideoAd.showAd(activity);
        } else {
            String a = logTag + StringDecoder2.decode(new byte[]{}, 120);
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 252), a);
            // No cached ad for this slot id, which happens when no load succeeded or destroyAd
            // ran.
            slot.reportError(StringDecoder.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 62), "", "");
        }
    }

    public void releaseAd(VideoRequest slot) {
        // A null slot is ignored and the cache is left untouched.
        if (slot != null) {
            if (rewarded) {
                slot.finish();
            } else {
                slot.reportError(StringDecoder2.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 45), "", "");
            }
            String a = logTag + StringDecoder.decode(new byte[]{}, 125) + rewarded;
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 11), a);
            // The slot is destroyed before its cache entry is removed.
            slot.destroy();
            // Removing through the iterator avoids a ConcurrentModificationException from changing
            // the map during the loop.
            if (adCache != null && adCache.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = adCache.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> entry = iterator.next();
                    int id = entry.getKey();
                    if (id == slot.getId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Returns true whatever the arguments are.
     */
    public boolean isAvailable(String... args) {
        return true;
    }
}
