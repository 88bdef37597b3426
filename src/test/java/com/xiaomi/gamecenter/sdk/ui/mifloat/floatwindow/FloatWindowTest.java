package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.os.Looper;
import android.view.View;

import com.briletro.dchsus;

import app.sdk.base.common.widget.ViewHolder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @Test
    public void theBallShowsAfterSignInHidesAtTheEdgeAndAClickBringsItBackThenItsMenu() {
        ActivityController<dchsus> game = Robolectric.buildActivity(dchsus.class).setup();
        game.get().login(0);
        shadowOf(Looper.getMainLooper()).idle();
        MiFloatView ball = MiFloatManager.mFloatView;
        assertNotNull(ball.getParent());
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertSame(ball, ViewHolder.floatView);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);
        assertEquals(-ball.getViewWidth() / 2f, ball.getX(), 0.1);

        ball.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        assertEquals(0f, ball.getX(), 0.1);
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MiFloatManager.getMenuView(MiFloatManager.getInstance()).getParent());
        game.destroy();
    }
}
