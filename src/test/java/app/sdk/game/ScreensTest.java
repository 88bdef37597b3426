/*
 * Robolectric tests for the screens dchsus opens: the web page activity rbnced, the exit dialog,
 * the real-name notice and the channel lookup. Each page test triggers an open call on dchsus and
 * idles the main looper so the posted start runs. It then builds the started activity from the
 * captured intent and checks its WebView, result code or links. Page addresses come from system
 * properties that tests set before opening and clear afterwards; a setting left unset exercises
 * the toast-and-close path.
 */
package app.sdk.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.briletro.dchsus;
import com.quaravia.ExitDialogActivity;
import com.unity3d.player.UnityPlayer;
import com.yh.xxct.mi.R;
import com.zendavo.rbnced;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.xiaomi.gamecenter.channel.st.ChannelFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private ActivityController<dchsus> controller;
    private dchsus activity;

    @Before
    public void boot() {
        controller = Robolectric.buildActivity(dchsus.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void openUrlShowsTheWebPageOnTheAddress() {
        activity.openUrl("http://127.0.0.1/notice");
        // openUrl starts the page through a posted task, so the looper has to idle before the
        // started intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(rbnced.class.getName(), started.intent.getComponent().getClassName());
        // The page is built from the exact intent dchsus started, so it sees the same extras
        // dchsus put there.
        rbnced page = Robolectric.buildActivity(rbnced.class, started.intent).setup().get();
        WebView web = page.findViewById(R.id.u04);
        assertEquals("http://127.0.0.1/notice", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theExitDialogsExitButtonEndsTheGame() {
        activity.openExitGame();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ExitDialogActivity dialog = Robolectric.buildActivity(ExitDialogActivity.class, started.intent).setup().get();
        // Clicking this button finishes the dialog with RESULT_OK, but dchsus only finishes once
        // that result is delivered to it.
        dialog.findViewById(R.id.ys3).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        // Before receiveResult the game is still running, which shows that the exit follows the
        // result and not the click.
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAuthNoticeClosesOnlyByConfirming() {
        activity.openAuth();
        Intent started = shadowOf(activity).getNextStartedActivity();
        Activity notice = Robolectric.buildActivity(com.lorvavik.AuthDialogActivity.class, started).setup().get();
        // Back is ignored, and the notice stays open until the confirm button is pressed.
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        notice.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void aChannelThatCannotBeReadLeavesTheConfiguredOne() throws Exception {
        // An empty temp file cannot be read as a channel file, so readChannelInfo throws and the
        // catch block checks the fallback.
        File apk = File.createTempFile("game", ".apk");
        try {
            ChannelFile.readChannelInfo(apk);
            fail();
        } catch (Exception expected) {
            // The channel dchsus reports is empty exactly when the configured app id is empty.
            assertEquals(activity.gameManager.getAppid().isEmpty(), activity.getChannel().isEmpty());
        }
        apk.delete();
    }

    /**
     * Idles the looper so the posted start runs, then builds rbnced from the latest intent dchsus
     * started for a result.
     */
    private rbnced openedPage() {
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(rbnced.class, shadowOf(activity).getNextStartedActivityForResult().intent)
                .setup().get();
    }

    @Test
    public void pagesBuildTheirAddressFromTheirSettingAndTheirArguments() {
        System.setProperty("survey_url", "http://127.0.0.1/survey?id=");
        activity.openSurveyH5("s123");
        assertEquals("http://127.0.0.1/survey?id=s123", shadowOf((WebView) openedPage().findViewById(R.id.u04)).getLastLoadedUrl());
        // openNewIntegralActivity loads the address it is given unchanged.
        activity.openNewIntegralActivity("http://127.0.0.1/points/new");
        assertEquals("http://127.0.0.1/points/new", shadowOf((WebView) openedPage().findViewById(R.id.u04)).getLastLoadedUrl());
        System.clearProperty("survey_url");
    }

    @Test
    public void theDialogPagePostsItsDataInsteadOfLoading() {
        // The property is cleared only after openedPage, once the page has been set up with it.
        System.setProperty("dialog_web_url", "http://127.0.0.1/dialog/");
        activity.openDialogWeb("{\"a\":1}", "p1");
        rbnced page = openedPage();
        System.clearProperty("dialog_web_url");
        assertFalse(page.isFinishing());
        // The JSON travels in the POST_DATA extra, and a null last-loaded URL shows that nothing
        // went through loadUrl.
        assertEquals("{\"a\":1}", page.getIntent().getStringExtra(rbnced.POST_DATA));
        assertEquals(null, shadowOf((WebView) page.findViewById(R.id.u04)).getLastLoadedUrl());
    }

    @Test
    public void aPagesRewardReachesUnityAsTheIntegralAnswer() {
        UnityPlayer.sent.clear();
        activity.openIntegralActivity();
        rbnced page = openedPage();
        // giveReward sets "5" as the page's result and back finishes the page. Passing that result
        // code and intent to dchsus then sends "5" to Unity.
        page.new JsBridge().giveReward("5");
        page.onBackPressed();
        shadowOf(activity).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("5", UnityPlayer.sent.get(0)[2]);
    }

    @Test
    public void theFreeGetButtonEndsThePageWithTheIntegralResult() {
        activity.openIntegralActivity();
        rbnced page = openedPage();
        // The freeget button finishes the page with result code 2.
        page.findViewById(R.id.freeget).performClick();
        assertEquals(2, shadowOf(page).getResultCode());
    }

    @Test
    public void aPageWhoseSettingIsUnsetShowsItsToastAndCloses() {
        // The count is relative, so only the toast shown by this page is counted.
        int toasts = ShadowToast.shownToastCount();
        // survey_url is not set here, so the page has no address, shows one toast and finishes.
        activity.openSurveyH5("s123");
        rbnced page = openedPage();
        assertTrue(page.isFinishing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void aPageKeepsLinksToItsOwnSiteAndOpensOtherSitesOutsideIt() {
        activity.openUrl("http://127.0.0.1/notice");
        rbnced page = openedPage();
        WebView web = page.findViewById(R.id.u04);
        // false means the WebView loads a same-host link itself. true means the page took the link
        // and started an outside activity with the address as its data.
        assertFalse(page.new PageClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/notice/2"));
        assertTrue(page.new PageClient().shouldOverrideUrlLoading(web, "http://example.com/"));
        assertEquals(Uri.parse("http://example.com/"), shadowOf(page).getNextStartedActivity().getData());
    }

    /**
     * A dynamic proxy of WebResourceRequest whose every method returns the given boolean, so
     * isForMainFrame answers mainFrame.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    @Test
    public void onlyAFailedPageShowsTheErrorAndADownloadPromptBackedOutOfAsksAgain() {
        activity.openUrl("http://127.0.0.1/notice");
        rbnced page = openedPage();
        WebView web = page.findViewById(R.id.u04);
        // An error on a sub-resource leaves errorLayout hidden, and only a main-frame error shows
        // it.
        page.new PageClient().onReceivedError(web, request(false), null);
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        page.new PageClient().onReceivedError(web, request(true), null);
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());

        rbnced.DownloadHandler downloads = page.new DownloadHandler();
        downloads.promptDownload("http://127.0.0.1/game.apk");
        // Cancelling the prompt and idling lets the handler take the cancel, after which a second
        // prompt for the same address shows a dialog again.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        downloads.promptDownload("http://127.0.0.1/game.apk");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
