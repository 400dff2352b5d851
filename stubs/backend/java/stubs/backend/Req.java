package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the backend STAND-IN: one incoming request (body, query, path parameters, the caller's
 * session) and the small JSON helpers every handler uses. Field reads ignore the case of the key.
 */
final class Req {

    static final ZoneId ZONE = ZoneId.of("Australia/Adelaide");
    static final DateTimeFormatter WIRE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    final String method;
    final String[] path;
    final Map<String, String> query;
    final Map<String, String> params = new HashMap<>();
    final Store store;
    final byte[] raw;
    private final HttpExchange ex;
    private JsonElement json;
    /** The session of an authenticated DA_DV3 call (null before sign-in). */
    JsonObject session;

    Req(HttpExchange ex, Store store, String[] path) throws IOException {
        this.ex = ex;
        this.store = store;
        this.path = path;
        this.method = ex.getRequestMethod();
        this.query = BackendServer.query(ex.getRequestURI().getRawQuery());
        this.raw = ex.getRequestBody().readAllBytes();
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    String contentType() {
        String type = header("Content-Type");
        return type == null ? "" : type;
    }

    /** The body as JSON (an empty body reads as {}). */
    JsonElement json() {
        if (json == null) {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            try {
                json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new BackendServer.ApiError("X00400", "Malformed JSON body");
            }
        }
        return json;
    }

    JsonObject body() {
        JsonElement e = json();
        if (!e.isJsonObject()) throw new BackendServer.ApiError("X00400", "A JSON object body is required");
        return e.getAsJsonObject();
    }

    JsonArray bodyArray() {
        JsonElement e = json();
        if (!e.isJsonArray()) throw new BackendServer.ApiError("X00400", "A JSON array body is required");
        return e.getAsJsonArray();
    }

    String s(String key) {
        return str(body(), key);
    }

    /** A required text field of the body. */
    String need(String key) {
        String v = s(key);
        if (v == null || v.isBlank()) throw new BackendServer.ApiError("V00001", key + " is required");
        return v;
    }

    double d(String key) {
        return dbl(body(), key);
    }

    boolean b(String key) {
        return bool(body(), key);
    }

    String q(String key) {
        return query.get(key.toLowerCase());
    }

    String param(String key) {
        return params.get(key.toLowerCase());
    }

    void checkApiKey() {
        String key = header("MP-API-KEY");
        if (key == null || key.isBlank()) throw new BackendServer.ApiError(401, "A00001", "The MP-API-KEY header is missing");
        if (!store.apiKey().isEmpty() && !store.apiKey().equals(key)) {
            throw new BackendServer.ApiError(401, "A00002", "The API key is not recognised");
        }
    }

    /** Resolves MP-AUTH-TOKEN and MP-DEVICE-ID to a live session, or refuses the call. */
    void requireSession() {
        session = store.session(header("MP-AUTH-TOKEN"), header("MP-DEVICE-ID"));
        if (session == null) throw new BackendServer.ApiError(401, "S00001", "Your session has expired. Please sign in again.");
    }

    // ---- JSON helpers ----

    /** Looks a member up by name, ignoring case. */
    static JsonElement m(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        if (e != null) return e.isJsonNull() ? null : e;
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (en.getKey().equalsIgnoreCase(key)) return en.getValue().isJsonNull() ? null : en.getValue();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = m(o, key);
        if (e == null) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) return numText(p.getAsDouble());
            return p.getAsString();
        }
        return e.toString();
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = m(o, key);
        if (e == null || !e.isJsonPrimitive()) return 0;
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = m(o, key);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()));
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = m(o, key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = m(o, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** "12" for 12.0, "12.5" for 12.5: how ids and codes compare whatever their JSON type. */
    static String numText(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** Builds an object from name/value pairs; values may be JsonElement, String, Number, Boolean or null. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    /** The first element of the array whose field equals the value (numbers compare by value). */
    static JsonObject find(JsonArray a, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : a) {
            if (e.isJsonObject() && same(str(e.getAsJsonObject(), key), value)) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean same(String a, String b) {
        if (a == null || b == null) return false;
        if (a.equalsIgnoreCase(b)) return true;
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static boolean remove(JsonArray a, String key, String value) {
        JsonObject hit = find(a, key, value);
        return hit != null && a.remove(hit);
    }

    static String now() {
        return ZonedDateTime.now(ZONE).format(WIRE);
    }

    static String date(ZonedDateTime t) {
        return t.withZoneSameInstant(ZONE).format(WIRE);
    }

    /** Reads a wire date ("yyyy-MM-dd'T'HH:mm:ss", ISO with zone, or a plain date); null if unreadable. */
    static ZonedDateTime parseDate(String s) {
        if (s == null || s.isBlank()) return null;
        try {
            return ZonedDateTime.parse(s);
        } catch (RuntimeException ignored) {
        }
        try {
            return java.time.LocalDateTime.parse(s.length() > 19 ? s.substring(0, 19) : s).atZone(ZONE);
        } catch (RuntimeException ignored) {
        }
        try {
            return java.time.LocalDate.parse(s.substring(0, Math.min(10, s.length()))).atStartOfDay(ZONE);
        } catch (RuntimeException ignored) {
            return null;
        }
    }
}
