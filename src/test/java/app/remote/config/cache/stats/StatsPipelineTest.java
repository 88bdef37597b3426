/*
 * Runs the stats pipeline end to end against a local HttpServer whose /stats handler records every
 * request body in a blocking queue. It answers with a status and after a delay that each test can
 * set. The stats.url system property points the pipeline at that server. In the first two tests,
 * pausing the activity is what sends the events. The other two drive StatsQueue directly to check
 * that a batch still in flight is not posted twice and that a refused batch stays pending.
 */
package app.remote.config.cache.stats;

import com.briletro.dchsus;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.remote.config.cache.report.StatsQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatsPipelineTest {
    private final LinkedBlockingQueue<String> batches = new LinkedBlockingQueue<>();
    private HttpServer server;
    /**
     * The handler thread reads these at each request, so a test sets them before it queues events;
     * status 500 refuses a batch and delay holds a request open.
     */
    private int status = 200;
    private long delay;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/stats", exchange -> {
            batches.add(new String(exchange.getRequestBody().readAllBytes()));
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("stats.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/stats");
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("stats.url");
    }

    @Test
    public void levelEventsReachTheStatsServerWhenTheGamePauses() throws Exception {
        ActivityController<dchsus> controller = Robolectric.buildActivity(dchsus.class).setup();
        controller.get().startLevel("3");
        controller.pause();

        String batch = batches.poll(5, TimeUnit.SECONDS);
        assertNotNull(batch);
        JSONArray events = new JSONArray(batch);
        assertTrue(batch, events.length() >= 1);
        // The batch arrives before the client has handled the reply, so the pending count is
        // polled for up to a second instead of checked at once.
        for (int i = 0; i < 50 && StatsQueue.getInstance().pendingCount() > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, StatsQueue.getInstance().pendingCount());
        controller.stop().destroy();
    }

    @Test
    public void exposuresAndTheScreenTimeSummaryGoOutWhenTheGamePauses() throws Exception {
        ActivityController<dchsus> controller = Robolectric.buildActivity(dchsus.class).setup();
        controller.get().exposure("pos1", "resp1");
        // The short sleep lets some screen time pass before the pause, which is when the summary
        // with its duration goes out.
        Thread.sleep(20);
        controller.pause();
        StringBuilder sent = new StringBuilder();
        // Batches may arrive separately, so they are joined until "duration" appears or five
        // seconds pass without a new batch.
        for (String batch; !sent.toString().contains("duration") && (batch = batches.poll(5, TimeUnit.SECONDS)) != null; ) {
            sent.append(batch);
        }
        assertTrue(sent.toString(), sent.toString().contains("pos1") && sent.toString().contains("resp1"));
        assertTrue(sent.toString(), sent.toString().contains("summary") && sent.toString().contains("duration"));
        controller.stop().destroy();
    }

    @Test
    public void aBatchInFlightIsNotSentAgain() throws Exception {
        // With each reply held for 500 ms, the later flushes run while an earlier batch is still
        // being posted.
        delay = 500;
        for (int i = 0; i < 5; i++) {
            StatsQueue.getInstance().queueEvent("inflight", "{}");
            StatsQueue.getInstance().flush();
        }
        int received = 0;
        for (String batch; (batch = batches.poll(2, TimeUnit.SECONDS)) != null; ) {
            // Splitting with limit -1 keeps trailing empty parts, so the part count minus one
            // gives the number of occurrences: a body holding the word twice splits into three
            // parts and counts 2. A total of exactly 5 means no event was lost or sent twice.
            received += batch.split("inflight", -1).length - 1;
        }
        assertEquals(5, received);
    }

    @Test
    public void aRefusedBatchStaysQueued() throws Exception {
        status = 500;
        StatsQueue.getInstance().queueEvent("kept", "{}");
        StatsQueue.getInstance().flush();
        assertNotNull(batches.poll(5, TimeUnit.SECONDS));
        Thread.sleep(200);
        // The queue is a shared singleton, so the test requires at least one pending event rather
        // than exactly one.
        assertTrue(StatsQueue.getInstance().pendingCount() >= 1);
    }
}
