/*
 * Tests the activity's calls to a game server and the answers they send back to Unity. A local
 * GameServer handles the normal cases, a second HttpServer replies with a refusal code, and a
 * stopped server makes the request fail. answer() waits for the next Unity message and removes it,
 * so each call is checked against its own reply, in call order.
 */
package app.sdk.game;

import android.os.Looper;

import app.quaveno.PrefsStore;

import com.briletro.dchsus;
import com.unity3d.player.UnityPlayer;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameServerFeaturesTest {
    private GameServer server;
    private ActivityController<dchsus> controller;
    private dchsus activity;

    @Before
    public void boot() throws Exception {
        // Port 0 leaves the choice of port to the system; url() gives the address the activity is
        // pointed at.
        server = new GameServer(0);
        UnityPlayer.sent.clear();
        controller = Robolectric.buildActivity(dchsus.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private String answer() throws InterruptedException {
        // Replies reach Unity through the main looper, so the wait sleeps and idles it up to 100
        // times 20 ms; if nothing has arrived by then, remove(0) throws and the test fails.
        for (int i = 0; i < 100 && UnityPlayer.sent.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return UnityPlayer.sent.remove(0)[2];
    }

    @Test
    public void eachGroupSendsItsArgumentsAndAnswersUnity() throws Exception {
        activity.setGameSystemUrl(server.url(), "app1");
        activity.netCashGetUserInfo("open1", "tok");
        String cash = answer();
        // A success reply starts with 0, then the method name, then JSON holding the openId
        // argument and the appid given to setGameSystemUrl.
        assertTrue(cash, cash.startsWith("0netCashGetUserInfo{"));
        assertTrue(cash, cash.contains("\"openId\":\"open1\"") && cash.contains("\"appid\":\"app1\""));

        activity.pvpLogin("o", "n", "h");
        assertTrue(answer().contains("\"action\":\"pvp_login\""));
        activity.getHbGroupMsg(1, "p");
        assertTrue(answer().contains("\"pid\":\"p\""));
        activity.useCDKey("X1");
        assertTrue(answer().startsWith("0{"));
        activity.getDhmInfo("D3");
        assertTrue(answer().startsWith("0{"));
        activity.pvpReceiveAward("uu1");
        assertTrue(answer().contains("\"uuid\":\"uu1\""));
        activity.pullLaunchAppList("c1");
        // For this call the success reply is the bare 0.
        assertEquals("0", answer());
        activity.requestXyxConfig("{\"a\":1}");
        // requestXyxConfig keeps the given string locally and sends no Unity message, so the
        // string is read back directly.
        assertEquals("{\"a\":1}", activity.getXyxConfigString());
    }

    @Test
    public void aRefusalIsAFailureAnsweredInTheSlotsUnityTakes() throws Exception {
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            // The refusal comes as HTTP 200 with a nonzero code in the body, so the failure has to
            // be read from the body, not from the status.
            byte[] refusal = "{\"code\":7,\"msg\":\"refused\"}".getBytes();
            exchange.sendResponseHeaders(200, refusal.length);
            exchange.getResponseBody().write(refusal);
            exchange.close();
        });
        refusing.start();
        activity.setGameSystemUrl("http://127.0.0.1:" + refusing.getAddress().getPort(), "app1");
        activity.inviteShare();
        // A failure reply starts with -1 followed by the method name.
        assertTrue(answer().startsWith("-1inviteShare"));
        activity.cashMoney(7, "k", "r", 1f, 2);
        assertTrue(answer().endsWith("7-1"));
        activity.initGameConfig(1);
        activity.getBlackConfig("3");
        assertEquals("false", answer());
        // The stored survey state is expected to stay 2 after the refused request.
        PrefsStore.putInt("survey_state", 2);
        activity.getSurveyWinConfig();
        assertTrue(answer().startsWith("-1"));
        assertEquals(2, activity.getSurveyResState());
        refusing.stop(0);
    }

    @Test
    public void anUnreachableServerGivesTheFailureAnswer() throws Exception {
        activity.setGameSystemUrl(server.url(), "app1");
        // Stopping the server after its URL is set makes the request fail to connect, which must
        // give the -1 answer with nothing after the method name.
        server.stop();
        activity.inviteShare();
        assertEquals("-1inviteShare", answer());
    }
}
