package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the bank's backend (not the bank's code): one local HTTP server, built on the JDK's
 * com.sun.net.httpserver and Gson, that serves the four environments the app's Retrofit interfaces
 * call, as path prefixes on one port:
 * DA_DV3 under /dadv3/, PARSE under /parse/, LOCATION under /location/, ENGAGE under /engage/,
 * plus the plain stand-in of the one-time-password credential service under /vip/ (see {@link VipRoutes})
 * and the bank's web pages the app opens under /web/ (seed "WebPages", e.g. /web/join).
 * State lives in memory in {@link Store}, seeded from resources/stubs/backend/seed.json.
 * Paths match case-insensitively. DA_DV3 and LOCATION calls carry MP-API-KEY; every DA_DV3 call
 * after sign-in carries MP-AUTH-TOKEN and MP-DEVICE-ID, checked against the session that
 * Session/Create or Device/Register issued. Errors are the JSON the app reads as ErrorResponse:
 * {"Code": "...", "Message": "..."} with a 4xx status.
 */
public final class BackendServer {

    /** The port the app's settings point at. */
    public static final int DEFAULT_PORT = 8480;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A handler: returns a JsonElement (sent as JSON), a byte[] (sent as a file) or null ("{}"). */
    interface Route {
        Object handle(Req req);
    }

    private static final class Entry {
        final String method;
        final String[] segments;
        final Route route;
        final boolean open;

        Entry(String method, String path, Route route, boolean open) {
            this.method = method;
            this.segments = path.toLowerCase(Locale.ROOT).split("/");
            this.route = route;
            this.open = open;
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Entry> exact = new HashMap<>();
    private final List<Entry> patterns = new ArrayList<>();

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        AuthRoutes.register(this);
        AccountRoutes.register(this);
        PaymentRoutes.register(this);
        CardRoutes.register(this);
        PayIdRoutes.register(this);
        MessageRoutes.register(this);
        OtherRoutes.register(this);
        VendorRoutes.register(this);
        SdkRoutes.register(this);
        ConfigRoutes.register(this);
        VipRoutes.register(this);
    }

    /** Starts a server with fresh seeded state on the given port (0 picks a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port, Store.seeded());
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL of one environment, e.g. url("dadv3") = http://127.0.0.1:8480/dadv3/ */
    public String url(String env) {
        return "http://127.0.0.1:" + port() + "/" + env + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on " + server.url("dadv3") + " (also /parse/, /location/, /engage/, /vip/)");
        Thread.currentThread().join();
    }

    /** Registers a route that needs a signed-in session (DA_DV3) or none (other environments). */
    void on(String method, String envAndPath, Route route) {
        add(new Entry(method, envAndPath, route, !envAndPath.toLowerCase(Locale.ROOT).startsWith("dadv3/")));
    }

    /** Registers a DA_DV3 route that is called before sign-in. */
    void open(String method, String envAndPath, Route route) {
        add(new Entry(method, envAndPath, route, true));
    }

    private void add(Entry e) {
        String key = String.join("/", e.segments);
        if (key.contains("{")) patterns.add(e);
        else exact.put(e.method + " " + key, e);
    }

    private Entry find(String method, String[] segments, Map<String, String> params) {
        Entry e = exact.get(method + " " + String.join("/", segments));
        if (e != null) return e;
        for (Entry p : patterns) {
            if (!p.method.equals(method) || p.segments.length != segments.length) continue;
            Map<String, String> found = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < segments.length && match; i++) {
                if (p.segments[i].startsWith("{")) found.put(p.segments[i].replaceAll("[{}]", ""), segments[i]);
                else match = p.segments[i].equals(segments[i]);
            }
            if (match) {
                params.putAll(found);
                return p;
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String raw = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            String[] original = raw.split("/");
            String[] segments = new String[original.length];
            for (int i = 0; i < original.length; i++) {
                original[i] = URLDecoder.decode(original[i], StandardCharsets.UTF_8);
                segments[i] = original[i].toLowerCase(Locale.ROOT);
            }
            Req req = new Req(ex, store, original);
            Object result;
            int status = 200;
            try {
                Entry entry = find(ex.getRequestMethod().toUpperCase(Locale.ROOT), segments, req.params);
                if (entry == null) throw new ApiError(404, "X00404", "No such endpoint: " + ex.getRequestMethod() + " /" + raw);
                synchronized (store) {
                    if (segments[0].equals("dadv3") || segments[0].equals("location")) req.checkApiKey();
                    if (!entry.open) req.requireSession();
                    PaymentRoutes.runDue(store);
                    result = entry.route.handle(req);
                }
            } catch (ApiError e) {
                status = e.status;
                result = e.toJson();
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                result = new ApiError(500, "X00500", "Server error: " + e).toJson();
            }
            byte[] body;
            if (result instanceof byte[]) {
                body = (byte[]) result;
                boolean png = body.length > 3 && body[1] == 'P' && body[2] == 'N' && body[3] == 'G';
                String type = png ? "image/png" : body.length > 4 && body[0] == '%' ? "application/pdf"
                        : body.length > 4 && body[0] == '<' ? (new String(body, StandardCharsets.UTF_8).startsWith("<!DOCTYPE html")
                        ? "text/html; charset=utf-8" : "text/xml; charset=utf-8") : "application/octet-stream";
                ex.getResponseHeaders().set("Content-Type", type);
            } else {
                JsonElement json = result == null ? new JsonObject() : (JsonElement) result;
                body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** An error the app's ErrorResponse reads: {"Code", "Message"}; status 400 unless given. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(String code, String message) {
            this(400, code, message);
        }

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("Code", code);
            o.addProperty("Message", getMessage());
            return o;
        }
    }

    /** Parses a query string into a map (last value wins). */
    static Map<String, String> query(String rawQuery) {
        Map<String, String> out = new LinkedHashMap<>();
        if (rawQuery == null) return out;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(k.toLowerCase(Locale.ROOT), v);
        }
        return out;
    }
}
