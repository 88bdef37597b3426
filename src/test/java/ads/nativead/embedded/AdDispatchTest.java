/*
 * Robolectric tests that drive the game activity dchsus through its ad entry points and count the
 * messages recorded in UnityPlayer.sent as its answers to Unity. Each test starts from system
 * properties that map positions to an ad type and id (ad.bottom is "banner,b1"), an emptied
 * message list and a freshly set-up activity. After each test, every position is closed and the
 * activity goes through pause, stop and destroy. Most checks open a position, run the main looper,
 * then compare isAdReady, banner heights or how much sent grew.
 */
package ads.nativead.embedded;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import ad.interstitial.sdk.AdSdkStarter;
import adsdk.core.ads.render.template.DualBannerView;
import app.ui.banner.overlay.dual.AdLayoutView;
import app.cache.image.ImageCache;
import ad.sdk.nativead.listener.NativeFeedAd;
import com.yh.xxct.mi.R;
import com.briletro.dchsus;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdDispatchTest {
    private ActivityController<dchsus> controller;
    private dchsus activity;

    @Before
    public void boot() {
        System.setProperty("ad.bottom", "banner,b1");
        System.setProperty("ad.top", "banner,t1");
        System.setProperty("ad.pause", "interstitial,i1");
        System.setProperty("ad.reward", "video,v1");
        System.setProperty("ad.start", "splash,s1");
        System.setProperty("ad.msg", "template,t1");
        System.setProperty("ad.feed", "feed,f1");
        System.setProperty("ad.native", "native,n1");
        // ad.app.id is set to the same app id that the starter test passes to AdSdkStarter.
        System.setProperty("ad.app.id", "app1");
        // sent is static, so it is cleared here to keep one test's messages out of the next test's
        // counts.
        UnityPlayer.sent.clear();
        controller = Robolectric.buildActivity(dchsus.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        activity.closeAd("bottom");
        activity.closeAd("top");
        activity.closeAd("pause");
        activity.closeAd("msg");
        activity.closeAd("feed");
        activity.closeMSGAD("native");
        controller.pause().stop().destroy();
    }

    /**
     * Returns how many messages one openAd call plus one second of main-looper time added; a
     * position that opens is expected to add exactly 1.
     */
    private int opened(String position) {
        int before = UnityPlayer.sent.size();
        activity.openAd(position);
        // Advancing the clock by a second also lets delayed posts on the main thread run, not only
        // those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return UnityPlayer.sent.size() - before;
    }

    @Test
    public void aBannerShowsAtTheBottomAndClosesAgain() {
        assertEquals(1, opened("bottom"));
        assertTrue(activity.isAdReady("bottom"));
        assertTrue(activity.getBannerHeight("bottom") > 0);
        // The last argument is the height that getBannerHeight reports afterwards: 50 here, and 40
        // for top below.
        activity.openAd("bottom", 0, 500, 320, 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, activity.getBannerHeight("bottom"));
        activity.openAd("top", 0, 0, 320, 40);
        shadowOf(Looper.getMainLooper()).idle();
        // Losing window focus makes both banners not ready; regaining it brings them back with
        // their heights kept.
        activity.onWindowFocusChanged(false);
        assertFalse(activity.isAdReady("bottom") || activity.isAdReady("top"));
        activity.onWindowFocusChanged(true);
        assertEquals(50, activity.getBannerHeight("bottom"));
        assertEquals(40, activity.getBannerHeight("top"));
        activity.closeAd("bottom");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isAdReady("bottom"));
        // A closed banner reports height 0.
        assertEquals(0, activity.getBannerHeight("bottom"));
    }

    @Test
    public void anInterstitialShowsAndItsCloseAnswersUnity() {
        assertEquals(1, opened("pause"));
        assertTrue(activity.isAdReady("pause"));
        int before = UnityPlayer.sent.size();
        activity.closeAd("pause");
        activity.closeAd("msg");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isAdReady("pause"));
        // Closing the interstitial must send at least one more message to Unity.
        assertTrue(UnityPlayer.sent.size() > before);
    }

    @Test
    public void aRewardVideoLoadsAheadAndPlaysToItsEnd() {
        // The reward video is not ready right after setup; idling the looper completes its early
        // load, and playing it to the end sends more than one message.
        assertFalse(activity.isAdReady("reward"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isAdReady("reward"));
        assertTrue(opened("reward") > 1);
    }

    @Test
    public void aPositionOpensFromTheLevelItsSettingNames() {
        // With level 5 set, bottom opens from level 5 but not at 4, and an unknown position does
        // not open at all. The property is cleared so later tests do not see it.
        System.setProperty("ad.bottom.level", "5");
        assertFalse(activity.isAdBeOpenInLevel("bottom", 4));
        assertTrue(activity.isAdBeOpenInLevel("bottom", 5));
        assertFalse(activity.isAdBeOpenInLevel("nowhere", 5));
        System.clearProperty("ad.bottom.level");
    }

    @Test
    public void aSplashShowsAndDismissesItselfAfterItsTime() {
        assertEquals(1, opened("start"));
        assertTrue(activity.isAdReady("start"));
        // The splash container must hold the view with id lx6.
        assertTrue(AdDispatcher.getInstance().splash.container.findViewById(R.id.lx6) != null);
        int before = UnityPlayer.sent.size();
        // Three seconds of looper time must be enough for the splash to dismiss itself and send
        // Unity at least one message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.isAdReady("start"));
        assertTrue(UnityPlayer.sent.size() > before);
    }

    @Test
    public void aTemplateShowsInItsPlaceAndItsClickAnswersUnity() {
        assertEquals(1, opened("msg"));
        assertTrue(activity.isAdReady("msg"));
        // Takes the container stored under the first key of the templates' container map; its
        // first child is the template view that gets clicked.
        ViewGroup container = (ViewGroup) AdDispatcher.getInstance().templates.containers.get(
                AdDispatcher.getInstance().templates.containers.keyAt(0));
        int before = UnityPlayer.sent.size();
        container.getChildAt(0).performClick();
        // A click must add exactly one message.
        assertEquals(before + 1, UnityPlayer.sent.size());
        activity.closeAd("msg");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isAdReady("msg"));
    }

    @Test
    public void aFeedAdRendersItsTitleAndItsClickAnswersUnity() {
        assertEquals(1, opened("feed"));
        assertTrue(activity.isAdReady("feed"));
        // The feed layout's first child is the rendered ad, and that ad's second child shows a
        // title equal to the id f1 in this setup.
        ViewGroup ad = (ViewGroup) AppProvider.getInstance().getLayout("feed").getChildAt(0);
        assertEquals("f1", ((TextView) ad.getChildAt(1)).getText().toString());
        int before = UnityPlayer.sent.size();
        ad.performClick();
        assertEquals(before + 1, UnityPlayer.sent.size());
        activity.closeAd("feed");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isAdReady("feed"));
    }

    /** The view's label colour is a hidden string, so drawing the ad's title stops and the show fails. */
    @Test
    public void aNativeAdReachesItsStyleViewWhoseHiddenColourStopsIt() {
        // Opens the native position with argument "1". After a second, the view for its first
        // sub-request must be an AdLayoutView, and the third field of the last message must equal
        // the given string.
        activity.showMsgAD("native", "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sdk.core.ad.request.AdRequest request = AppProvider.getInstance().getSubRequests("n1").get(0);
        assertTrue(NativeAdManager.getInstance().proxy.getBaseNativeViewById(request.getId()) instanceof AdLayoutView);
        assertEquals("native|native|1|3|native", UnityPlayer.sent.get(UnityPlayer.sent.size() - 1)[2]);
        // getNativeData for the request id returns JSON that starts with the title n1.
        assertTrue(activity.getNativeData(String.valueOf(request.getId())).startsWith("{\"title\":\"n1\""));
        activity.closeMSGAD("native");
        // Calling the proxy's event callback with code 1 for that id after the close must clear
        // its data and leave n1 with no sub-requests.
        NativeAdManager.getInstance().proxy.eventCallBack(request.getId(), 1, null);
        assertNull(NativeAdManager.getInstance().getData(request.getId()));
        assertTrue(AppProvider.getInstance().getSubRequests("n1").isEmpty());
    }

    /** With no ad type the template banner builds its frames itself: its content holds the frame it binds by id. */
    @Test
    public void aProgrammaticDualBannerHoldsItsContentAndBindsItsRatioFrame() {
        ad.sdk.nativead.embedded.LoadRequest request = new ad.sdk.nativead.embedded.LoadRequest("dual", "", "d1");
        DualBannerView view = new DualBannerView(activity, new NativeFeedAd(activity.getApplication(), request));
        // The first entry of views must be contentLayout itself, and the frame with id lkk must be
        // ratioLayout.
        assertTrue(view.views.get(0) == view.contentLayout && view.contentLayout != null);
        assertTrue(view.findViewById(R.id.lkk) == view.ratioLayout);
    }

    @Test
    public void anUnknownPositionAndAFailedLoadAreNotReady() {
        // An unknown position, and a banner with an empty id, each send at least one message but
        // never become ready.
        assertTrue(opened("nowhere") > 0);
        assertFalse(activity.isAdReady("nowhere"));
        System.setProperty("ad.noid", "banner,");
        assertTrue(opened("noid") > 0);
        assertFalse(activity.isAdReady("noid"));
        // With noid now a video with an empty id, asking isAdReady sends nothing even after
        // idling, while opening it still sends a message.
        System.setProperty("ad.noid", "video,");
        int before = UnityPlayer.sent.size();
        assertFalse(activity.isAdReady("noid"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, UnityPlayer.sent.size());
        assertTrue(opened("noid") > 0);
        System.clearProperty("ad.noid");
    }

    @Test
    public void aFailedSdkStartCanBeRetriedAndAStartWithoutCallbackEnds() {
        final int[] answers = new int[1];
        AdSdkStarter.Callback counter = new AdSdkStarter.Callback() {
            public void onSuccess() {
                answers[0]++;
            }
        };
        // Starting with an empty id and then with app1 must run the callback both times, so a
        // failed start does not block a retry.
        AdSdkStarter.getInstance().init("", counter);
        AdSdkStarter.getInstance().init("app1", counter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, answers[0]);
        assertTrue(AdSdkStarter.getInstance().isInitialized());
        // A separate starter given a null callback must still end up initialized.
        AdSdkStarter unanswered = new AdSdkStarter();
        unanswered.init("app1", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unanswered.isInitialized());
    }

    @Test
    public void aCachedImageThatIsGoneFailsOnTheMainThread() {
        final Thread[] failedOn = new Thread[1];
        // Puts a memory-cache entry whose file path does not exist, so loading it from disk must
        // fail.
        ImageCache.sharedInstance().memoryCache.put("http://127.0.0.1/gone.png", "/nonexistent/gone.png");
        ImageCache.sharedInstance().loadFromDisk("http://127.0.0.1/gone.png", new ImageCache.Callback() {
            public void onBitmapLoaded(String url, Bitmap bitmap) {
            }

            public void onLoadFailed(String url, String message) {
                failedOn[0] = Thread.currentThread();
            }
        });
        // Idles the main looper on each pass, for up to five seconds of wall time, so that a
        // failure posted there can run; the loop stops as soon as the callback has fired.
        for (long end = System.currentTimeMillis() + 5000; failedOn[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure callback must have run on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), failedOn[0]);
    }
}
