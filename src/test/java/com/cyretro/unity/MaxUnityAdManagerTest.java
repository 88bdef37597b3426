/*
 * Robolectric test of a rewarded ad shown through MaxUnityAdManager after dchsus starts with ad
 * settings taken from system properties. Ad callbacks can arrive off the main thread, so the test
 * idles the looper and then polls UnityPlayer.sent under its lock. It waits until three JSON
 * messages, for start, reward and close, have arrived.
 */
package com.cyretro.unity;

import android.os.Looper;

import com.briletro.dchsus;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaxUnityAdManagerTest {

    @Test
    public void aRewardedAdShownThroughTheBridgeTellsUnityItsStartRewardAndClose() throws InterruptedException {
        // Both properties are set before dchsus is built, so they are in place during its setup.
        System.setProperty("ad.app.id", "app1");
        System.setProperty("ad.reward", "video,v1");
        ActivityController<dchsus> controller = Robolectric.buildActivity(dchsus.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared after startup so that messages sent during startup are not counted.
        UnityPlayer.sent.clear();

        new MaxUnityAdManager().showRewardedAd("reward", "home");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int bridgeMessages = 0;
        // Up to 40 rounds of 50 ms; each round recounts from zero the messages whose third field
        // starts with "{".
        for (int wait = 0; wait < 40 && bridgeMessages < 3; wait++) {
            Thread.sleep(50);
            bridgeMessages = 0;
            // Locks sent while counting, since messages can be added from other threads during the
            // wait.
            synchronized (UnityPlayer.sent) {
                for (String[] message : UnityPlayer.sent) {
                    bridgeMessages += message[2].startsWith("{") ? 1 : 0;
                }
            }
        }
        assertEquals(3, bridgeMessages);
        controller.pause().stop().destroy();
    }
}
