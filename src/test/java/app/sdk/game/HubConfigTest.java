package app.sdk.game;

import com.briletro.dchsus;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.config.store.ConfigStore;
import app.quaveno.PrefsStore;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HubConfigTest {
    private final ActivityController<dchsus> controller = Robolectric.buildActivity(dchsus.class).setup();
    private final dchsus activity = controller.get();

    @After
    public void close() {
        controller.destroy();
        System.clearProperty("x.setting");
    }

    @Test
    public void configValuesComeFromRemoteThenLocalThenSettings() {
        HashMap<String, Object> remote = new HashMap<>();
        remote.put("x", 1);
        ConfigStore.getInstance().saveRemote(remote);
        ConfigStore.getInstance().saveLocalJson("{\"x\":2,\"y\":\"on\"}");
        System.setProperty("x.setting", "here");

        assertEquals("1", activity.getConfigValue("x"));
        assertEquals("on", activity.getCustomSwitch("y"));
        assertEquals("here", activity.getConfigValue("x.setting"));
        assertEquals("", activity.getConfigValue("none"));
    }

    @Test
    public void wordFilterMasksTheStoredWords() {
        PrefsStore.putString(GameHub.WORD_FILTER_KEY, "bad,ugly");
        assertEquals("a *** and **** day", activity.wordFilter("a bad and ugly day"));
    }
}
