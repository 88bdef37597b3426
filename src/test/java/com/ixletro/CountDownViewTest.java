/*
 * Robolectric test that a CountDownView of 5000 ms length, started with 1000 ms left, fires
 * onStart once and onFinish once within 1100 ms of main-looper time.
 */
package com.ixletro;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownViewTest {

    @Test
    public void aCountDownFromTheRemainingTimeEndsWhenThatTimeIsUp() {
        CountDownView view = new CountDownView(RuntimeEnvironment.getApplication());
        // Slot 0 counts onStart and slot 1 counts onFinish; the array lets the anonymous listener
        // update them.
        final int[] events = new int[2];
        view.setCountDownTimerListener(new CountDownView.CountDownListener() {
            public void onStart() {
                events[0]++;
            }

            public void onFinish() {
                events[1]++;
            }
        });
        view.setTimeLength(5000);
        view.startCountDown(1000);
        // 1100 ms covers the 1000 ms remaining, so finish is due, whereas the full 5000 ms length
        // would not fit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, events[0]);
        assertEquals(1, events[1]);
    }
}
