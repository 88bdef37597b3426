/*
 * Checks HttpClientManager against a local HttpServer that answers every request with its method,
 * URI and body length. The shared singleton is used for a form request, a raw byte post and a
 * queued call that answers through a callback, and then once more after the server is gone.
 */
package app.http;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL,
        // so runs never clash over a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] in = exchange.getRequestBody().readAllBytes();
            // The echo has the form "METHOD URI bodyLength", so "POST /q 3" shows that the three
            // bytes arrived, and a trailing 0 means no body was sent.
            byte[] out = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + in.length).getBytes();
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/q";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void requestsGoThroughTheRenamedClient() throws Exception {
        HttpClientManager client = HttpClientManager.getInstance();
        HttpResponse get = client.post(base, Collections.singletonMap("a", "1"));
        assertEquals(200, get.getStatusCode());
        assertEquals("GET /qa1 0", get.getMessage());

        HttpResponse bytes = client.postBytes(base, new byte[]{1, 2, 3});
        assertEquals("POST /q 3", new String(bytes.getBody()));

        final HttpResponse[] queued = new HttpResponse[1];
        final CountDownLatch done = new CountDownLatch(1);
        // The callback runs on another thread, so the answer comes back through a one-slot array
        // and the latch; the await allows five seconds before the test fails.
        client.enqueue(base, null, response -> {
            queued[0] = response;
            done.countDown();
        }, "tag");
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("GET /q 0", queued[0].getMessage());
    }

    @Test
    public void anUnreachableServerGivesAnEmptyAnswer() {
        // Stopping the server first makes the port refuse connections; the client is expected to
        // report status 0 rather than throw.
        server.stop(0);
        HttpResponse response = HttpClientManager.getInstance().post(base, null);
        assertEquals(0, response.getStatusCode());
    }
}
