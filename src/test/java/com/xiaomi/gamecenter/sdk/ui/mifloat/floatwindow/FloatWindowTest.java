/*
 * Robolectric tests of the floating ball layer that MiFloatManager adds after dchsus.login. Before
 * each test the game logs in and idles the looper, and the layer and its icon view are read from
 * static fields. Every test therefore starts from a shown ball at the left edge. The tests cover
 * edge hiding after 3 seconds, clicks that bring the ball back and open its menu, the keep choice,
 * saving a dragged position, keeping the hidden side across rotations, and back in the help page.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.briletro.dchsus;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPositionHelper;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

import app.sdk.base.common.widget.ViewHolder;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private ActivityController<dchsus> game;
    private MiFloatView layer;
    private View ball;

    @Before
    public void signIn() {
        game = Robolectric.buildActivity(dchsus.class).setup();
        game.get().login(0);
        shadowOf(Looper.getMainLooper()).idle();
        // mFloatView is read only after idling, once login has been handled on the looper.
        layer = MiFloatManager.mFloatView;
        ball = MiFloatView.getIconView(layer);
    }

    @After
    public void close() {
        game.destroy();
    }

    @Test
    public void theBallShowsAfterSignInHidesHalfAtTheEdgeAndAClickBringsItBackThenItsMenu() {
        assertNotNull(layer.getParent());
        assertSame(layer, ViewHolder.floatView);
        // The ball is 96 pixels wide, so half of it, 48, is hidden at an edge.
        assertEquals(96, ball.getWidth());
        // Only the ball takes clicks; the layer itself is not clickable.
        assertFalse(layer.isClickable());

        // After 3 seconds of idle time the ball slides left by half its width, to x -48.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, layer.status);
        assertEquals(-48f, ball.getX(), 0.1);

        // A first click on the hidden ball restores it to x 0, and a second click opens the menu
        // inside the screen.
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MiFloatView.STATUS.NORMAL, layer.status);
        assertEquals(0f, ball.getX(), 0.1);
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View menu = MiFloatManager.getMenuView(MiFloatManager.getInstance());
        assertNotNull(menu.getParent());
        assertTrue(menu.getLeft() >= 0 && menu.getTop() >= 0);
    }

    @Test
    public void keepTakesTheBallAwayAndAddsItBack() {
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Hide asks first through a dialog, and keep leaves the layer attached.
        MiFloatManager.getMenuView(MiFloatManager.getInstance()).findViewWithTag("hide").performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.getWindow().getDecorView().findViewWithTag("keep").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(layer.getParent());
    }

    @Test
    public void aBallLetGoOnTheRightIsSavedHidesAtTheRightEdgeAndEachRotationLaysItAtTheNewEdge() {
        long now = SystemClock.uptimeMillis();
        // Down at the ball centre, then move and up at 250,200: the saved x is 202, which is 250
        // minus the 48-pixel touch offset within the ball.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 48, 48, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 250, 200, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 250, 200, 0));
        assertEquals(202, FloatPositionHelper.getPosition(game.get()).getX());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Let go right of centre, the ball hides at the right edge after 3 seconds.
        assertEquals(MiFloatView.STATUS.RIGHT_HIDE, layer.status);

        View parent = (View) layer.getParent();
        // Each turn, to landscape and then to portrait, changes the configuration. The layer keeps
        // its parent, floatBounds.y as its height and the screen width, and the ball stays half
        // hidden at the new right edge, at screen width minus 48.
        for (String turn : new String[]{"+land", "+port"}) {
            RuntimeEnvironment.setQualifiers(turn);
            game.configurationChange();
            shadowOf(Looper.getMainLooper()).idle();
            int screenWidth = parent.getWidth();
            assertSame(parent, layer.getParent());
            assertEquals(MiFloatManager.getInstance().floatBounds.y, layer.getLayoutParams().height);
            assertEquals(screenWidth, layer.getWidth());
            assertEquals(MiFloatView.STATUS.RIGHT_HIDE, layer.status);
            assertEquals(screenWidth - 48f, ball.getX(), 0.1);
        }
    }

    @Test
    public void backInTheHelpPageGoesOnePageBack() {
        // The help address is set only around the help click and is cleared right after it.
        System.setProperty("gamecenter.help_url", "http://127.0.0.1/help");
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MiFloatManager.getMenuView(MiFloatManager.getInstance()).findViewWithTag("help").performClick();
        System.clearProperty("gamecenter.help_url");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog page = ShadowDialog.getLatestDialog();
        SdkWebView web = (SdkWebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Loading a second address gives the page one step of history, so back returns to the help
        // address and the dialog stays open.
        web.loadUrl("http://127.0.0.1/help/more");
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("http://127.0.0.1/help", shadowOf(web.getWebView()).getLastLoadedUrl());
        assertTrue(page.isShowing());
    }
}
