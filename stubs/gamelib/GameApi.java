package gamelib;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ad.interstitial.sdk.AdSdkStarter;
import app.core.deeplink.AdEvent;
import app.sdk.game.GameHub;
import celb.work.AdManager;
import gamelib.api.IRewardCall;

/**
 * Stand-in for the game library's ad API (not rebuilt here): it hands its shows to the app's ad positions and
 * tells a reward call the result that the position's ad gives.
 */
public class GameApi {

    public static void postShowInter(String position, String info) {
        GameHub.getInstance().openAd(position);
    }

    public static boolean isVideoReady() {
        return AdSdkStarter.getInstance().isInitialized();
    }

    public static void postShowVideo(IRewardCall call, String position) {
        EventBus.getDefault().register(new RewardWaiter(call, position));
        GameHub.getInstance().openAd(position);
    }

    public static void hiddenBanner() {
        GameHub.getInstance().closeAd(AdManager.instance().shown);
    }

    /** Waits for the result of the reward video at a position. */
    public static class RewardWaiter {
        private final IRewardCall call;
        private final String position;

        RewardWaiter(IRewardCall call, String position) {
            this.call = call;
            this.position = position;
        }

        @Subscribe
        public void onResult(AdEvent item) {
            if (item.getCount() == 3 && position.equals(item.getKey())) {
                EventBus.getDefault().unregister(this);
                call.onReward(item.getLevel() == 0, item.toString());
            }
        }
    }
}
