/*
 * Tests how the game activity reads configuration values and runs its word filter. A lookup takes
 * a remote value over a local JSON value and falls back to a system property; it gives an empty
 * string when none of them is set. The word filter loads its list from the game server and keeps
 * the earlier list when a later answer is refused.
 */
package app.sdk.game;

import android.os.Looper;

import com.briletro.dchsus;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.config.store.ConfigStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HubConfigTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity; close
     * destroys it and clears the property set below.
     */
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

        // x is 1 remotely and 2 locally, and the remote value wins, returned as the string "1".
        assertEquals("1", activity.getConfigValue("x"));
        assertEquals("on", activity.getCustomSwitch("y"));
        assertEquals("here", activity.getConfigValue("x.setting"));
        assertEquals("", activity.getConfigValue("none"));
    }

    @Test
    public void wordFilterMasksTheServersWordsAndARefusalKeepsThem() throws Exception {
        String[] answers = {"{\"code\":0,\"words\":\"bad,ugly\"}", "{\"code\":7,\"words\":\"day\"}"};
        AtomicInteger served = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // answers is indexed by how many requests have been served, so the first request gets
            // the word list and the second a refusal with code 7.
            byte[] body = answers[served.get()].getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.incrementAndGet();
        });
        server.start();
        activity.setGameSystemUrl("http://127.0.0.1:" + server.getAddress().getPort(), "app1");
        for (int asked = 1; asked <= answers.length; asked++) {
            activity.wordFilterUpdate();
            // The counter rises only after the reply is written, so waiting for it ensures the
            // request was answered; the extra sleeps and idling give the answer time to take
            // effect before the filter is checked.
            for (int i = 0; i < 100 && served.get() < asked; i++) {
                Thread.sleep(20);
            }
            for (int i = 0; i < 10; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Each listed word becomes asterisks of its own length, "bad" to *** and "ugly" to
            // ****. After the refusal "day" stays unmasked, so the first list still applies.
            assertEquals("a *** and **** day", activity.wordFilter("a bad and ugly day"));
        }
        server.stop(0);
    }
}
