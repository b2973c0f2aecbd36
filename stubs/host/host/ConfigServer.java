// Stand-in for the control server behind BaseConstant.URL_REQUEST: serves stubs/sample/config.json
// and the images beside it on loopback.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import vn.talvelor.base.util.BaseConstant;

/**
 * Answers BaseConfig's request {@code GET <config.url>?code=<BaseConstant.codeApp>} with the JSON
 * of stubs/sample/config.json (path relative to the project directory), 404 for another code:
 * <pre>
 * {"ironsource": false,
 *  "more_apps": [{"title": "...", "icon": "icon URL, may be empty", "packagename": "..."}]}
 * </pre>
 * ${server} in it stands for the server's base URL; {@code GET /sample/<name>.png} answers a PNG of
 * stubs/sample.
 */
public class ConfigServer {
    private static final String PATH = "/control-new.php";
    private static final String DIR = "stubs/sample";
    private static final String DATA = DIR + "/config.json";
    private static HttpServer server;
    private static String base;

    /**
     * Starts the server on a free loopback port, points the system property config.url at it and
     * returns the base URL (http://127.0.0.1:port).
     */
    public static synchronized String start() throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, ConfigServer::answer);
        server.createContext("/sample/", ConfigServer::image);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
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
        byte[] body = ok ? new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)
                .replace("${server}", base).getBytes(StandardCharsets.UTF_8) : new byte[0];
        send(exchange, "application/json; charset=utf-8", ok, body);
    }

    private static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/sample/".length());
        Path file = Paths.get(DIR, name);
        boolean ok = name.matches("[\\w-]+\\.png") && Files.isRegularFile(file);
        send(exchange, "image/png", ok, ok ? Files.readAllBytes(file) : new byte[0]);
    }

    private static void send(HttpExchange exchange, String type, boolean ok, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
