package com.xiaomi.onetrack;

import com.briletro.dchsus;
import com.xiaomi.onetrack.cache2.EventStore;
import com.xiaomi.onetrack.crypto.AesUtil;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {

    /** The store's database name is one of the hidden strings, so storing stops at the database path. */
    @Test
    public void aTrackedEventReachesTheStoreWhoseHiddenNameStopsIt() {
        org.robolectric.android.controller.ActivityController<dchsus> game =
                Robolectric.buildActivity(dchsus.class).setup();
        OneTrack.track("level_up", Collections.<String, Object>singletonMap("level", 3));
        try {
            EventStore.getInstance().count();
            fail("the store opened a database without a name");
        } catch (StringIndexOutOfBoundsException expected) {
            // the code's own path where the blanked name stops the step
        }
        game.destroy();
    }

    /** The cipher's name is hidden too, so every decryption fails and must answer no text. */
    @Test
    public void aFailedDecryptionGivesNoText() {
        assertNull(AesUtil.decryptBase64("AAAA", "0123456789abcdef"));
        assertNull(AesUtil.decryptHex("", "0123456789abcdef"));
    }
}
