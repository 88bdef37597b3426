package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's server (not rebuilt here): a local HTTP server that answers each request to
 * /ACTION with the request's own values, and the action and code 0 where the request has none of its own.
 */
public class GameServer {
    private final HttpServer server;

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] answer;
            int status = 200;
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes()));
                String path = exchange.getRequestURI().getPath();
                answer = request.putOpt("code", request.opt("code") == null ? 0 : null)
                        .putOpt("action", request.opt("action") == null ? path.substring(path.lastIndexOf('/') + 1) : null)
                        .toString().getBytes();
            } catch (JSONException e) {
                status = 400;
                answer = ("{\"code\":400,\"msg\":\"" + e.getMessage().replace("\"", "'") + "\"}").getBytes();
            }
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
