// Stand-in for the app's remote API server (not available here): the core, an HTTP server on 127.0.0.1:8765 (the JDK's) routing each GET to an area handler; every /images/... URL gets a placeholder PNG.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Routes are path patterns whose "{}" segments are captured, e.g. "/api/series/{}/teams"; the
 * pattern with the most fixed segments wins. A handler answers JSON (a JsonElement or a String),
 * or null for "no such record" (404, empty body).
 */
public final class ApiServer {
    public static final int PORT = 8765;
    public static final String HOST = "http://127.0.0.1:" + PORT;

    public interface Handler {
        Object answer(Request request) throws Exception;
    }

    /** The path's captured segments and the query's parameters. */
    public static final class Request {
        public final String path;
        public final List<String> args = new ArrayList<>();
        public final Map<String, String> query = new HashMap<>();

        Request(String path, String rawQuery) {
            this.path = path;
            if (rawQuery == null) return;
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public String arg(int i) {
            return args.get(i);
        }

        public String param(String name, String fallback) {
            return query.getOrDefault(name, fallback);
        }
    }

    private static final List<Object[]> routes = new ArrayList<>();
    private static boolean started;

    private ApiServer() {
    }

    public static void route(String pattern, Handler handler) {
        routes.add(new Object[]{pattern.split("/"), handler});
        routes.sort(Comparator.comparingInt(r -> -fixed((String[]) r[0])));
    }

    private static int fixed(String[] parts) {
        int n = 0;
        for (String p : parts) if (!p.equals("{}")) n++;
        return n;
    }

    /**
     * Starts the server once (per class loader), on a daemon thread so that it never keeps the JVM alive. A
     * port already bound (a server started from another class loader) is left to answer.
     */
    public static synchronized void start() {
        if (started) return;
        started = true;
        ShellApi.routes();
        FeedApi.routes();
        LiveApi.routes();
        SeriesApi.routes();
        PlayerApi.routes();
        Thread starter = new Thread(() -> {
            try {
                // Threads inherit the daemon flag, so the server's dispatcher is a daemon too.
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                s.createContext("/", ApiServer::serve);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "api-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            } catch (BindException e) {
                System.out.println("[api server] port " + PORT + " is in use; that server answers");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }, "api-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        String type = "application/json";
        try {
            Object answer = path.startsWith("/images/") ? Codec.png(path) : dispatch(new Request(path, exchange.getRequestURI().getRawQuery()));
            if (answer == null) {
                status = 404;
                body = new byte[0];
            } else if (answer instanceof byte[]) {
                type = "image/png";
                body = (byte[]) answer;
            } else {
                // UTF-8 without a charset in the header: Volley reads it as Latin-1, and the news
                // screens turn it back into UTF-8.
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object dispatch(Request request) throws Exception {
        String[] parts = request.path.split("/");
        for (Object[] route : routes) {
            String[] pattern = (String[]) route[0];
            if (pattern.length != parts.length) continue;
            request.args.clear();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (pattern[i].equals("{}")) request.args.add(parts[i]);
                else match = pattern[i].equals(parts[i]);
            }
            if (match) return ((Handler) route[1]).answer(request);
        }
        return null;
    }
}
