// Stand-in for the control server behind BaseConstant.URL_REQUEST: serves stubs/sample/config.json on loopback.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import vn.talvelor.base.util.BaseConstant;

/**
 * Answers BaseConfig's request {@code GET <config.url>?code=<BaseConstant.codeApp>} with the JSON
 * of stubs/sample/config.json (path relative to the project directory), 404 for another code:
 * <pre>
 * {"ironsource": false,
 *  "more_apps": [{"title": "...", "icon": "icon URL, may be empty", "packagename": "..."}]}
 * </pre>
 */
public class ConfigServer {
    private static final String PATH = "/control-new.php";
    private static final String DATA = "stubs/sample/config.json";
    private static HttpServer server;

    /**
     * Starts the server on a free loopback port, points the system property config.url at it and
     * returns the base URL (http://127.0.0.1:port).
     */
    public static synchronized String start() throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, ConfigServer::answer);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("config.url", base + PATH);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty("config.url");
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        boolean ok = "GET".equals(exchange.getRequestMethod())
                && ("code=" + BaseConstant.codeApp).equals(query);
        byte[] body = ok ? Files.readAllBytes(Paths.get(DATA)) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
