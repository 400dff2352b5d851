package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static stubs.backend.Req.dbl;
import static stubs.backend.Req.find;
import static stubs.backend.Req.o;
import static stubs.backend.Req.str;

/**
 * Part of the backend STAND-IN: the in-memory state, loaded from the seed file
 * (resources/stubs/backend/seed.json, in the app's wire format), with the sessions and the money
 * movements that every payment handler shares. Every request runs while holding this object's lock.
 */
public final class Store {

    static final String SEED = "stubs/backend/seed.json";

    private final JsonObject db;
    private final Map<String, JsonObject> sessions = new HashMap<>();

    private Store(JsonObject db) {
        this.db = db;
        relativeDates(db);
        for (JsonElement a : list("Accounts")) prepareHistory(a.getAsJsonObject());
        for (JsonElement a : list("OtherMemberAccounts")) prepareHistory(a.getAsJsonObject());
    }

    static Store seeded() {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED)) {
            String text;
            if (in != null) text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            else text = Files.readString(Path.of("stubs/backend/resources", SEED));
            return new Store(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("Seed file " + SEED + " not found", e);
        }
    }

    // ---- collections ----

    /** A top-level array of the state, created empty when the seed has none. */
    JsonArray list(String name) {
        JsonElement e = db.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            db.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** A top-level object of the state, created empty when the seed has none. */
    JsonObject object(String name) {
        JsonElement e = db.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            db.add(name, e);
        }
        return e.getAsJsonObject();
    }

    JsonObject member() {
        return object("Member");
    }

    /** The MP-API-KEY the server expects ("" accepts any key that is present). */
    public String apiKey() {
        String key = System.getProperty("stubs.backend.apiKey");
        if (key == null) key = str(object("Settings"), "ApiKey");
        return key == null ? "" : key;
    }

    /** The last one-time code the stand-in "sent by SMS" (it also prints it), for a test or a tester to type in. */
    public synchronized String lastOneTimeCode() {
        return str(object("Settings"), "LastOtp");
    }

    /**
     * Sets the app versions Device/VersionRestricted answers with a forced update (none by default),
     * e.g. setObsoleteAppVersions("10.10b2") to send the app to its force-update screen.
     */
    public synchronized void setObsoleteAppVersions(String... versions) {
        JsonArray list = new JsonArray();
        for (String v : versions) list.add(v);
        object("Settings").add("ObsoleteAppVersions", list);
    }

    /** The next value of the id counter, for new records and receipts. */
    long nextId() {
        JsonObject s = object("Settings");
        long id = (long) dbl(s, "NextId");
        if (id == 0) id = 100000;
        s.addProperty("NextId", id + 1);
        return id;
    }

    // ---- sessions ----

    /** Opens a session for a registered device and returns its token. */
    String openSession(String deviceId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, o("DeviceId", deviceId, "LastSeen", System.currentTimeMillis()));
        return token;
    }

    /** The live session of a token and device id, sliding its expiry; null when none. */
    JsonObject session(String token, String deviceId) {
        if (token == null) return null;
        JsonObject s = sessions.get(token);
        if (s == null) return null;
        long timeout = (long) (timeoutMinutes() * 60_000);
        if (System.currentTimeMillis() - s.get("LastSeen").getAsLong() > timeout) {
            sessions.remove(token);
            return null;
        }
        if (deviceId == null || !deviceId.equals(str(s, "DeviceId"))) return null;
        s.addProperty("LastSeen", System.currentTimeMillis());
        s.addProperty("Token", token);
        return s;
    }

    double timeoutMinutes() {
        double m = dbl(object("Settings"), "SessionTimeoutMinutes");
        return m > 0 ? m : 10;
    }

    void endSession(String token) {
        if (token != null) sessions.remove(token);
    }

    void endSessionsOf(String deviceId) {
        sessions.values().removeIf(s -> deviceId.equals(str(s, "DeviceId")));
    }

    JsonObject device(String deviceId) {
        return find(list("Devices"), "DeviceId", deviceId);
    }

    // ---- accounts and money ----

    /** One of the member's own accounts, or an error the app shows. */
    JsonObject ownAccount(String number) {
        JsonObject a = find(list("Accounts"), "AccountNumber", number);
        if (a == null) throw new BackendServer.ApiError("V00020", "The account " + number + " was not found.");
        return a;
    }

    /** Any account held at this institution: the member's own or another member's; null if none. */
    JsonObject institutionAccount(String number) {
        JsonObject a = find(list("Accounts"), "AccountNumber", number);
        return a != null ? a : find(list("OtherMemberAccounts"), "AccountNumber", number);
    }

    JsonArray history(String accountNumber) {
        JsonObject all = object("Transactions");
        JsonElement e = all.get(accountNumber);
        if (e == null) {
            e = new JsonArray();
            all.add(accountNumber, e);
        }
        return e.getAsJsonArray();
    }

    /** Replaces each seeded "@-3d" / "@+10d" text with the date that many days from now, 09:30. */
    private static void relativeDates(JsonElement node) {
        if (node.isJsonArray()) {
            JsonArray a = node.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                String when = relative(a.get(i));
                if (when != null) a.set(i, new com.google.gson.JsonPrimitive(when));
                else relativeDates(a.get(i));
            }
        } else if (node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : node.getAsJsonObject().entrySet()) {
                String when = relative(e.getValue());
                if (when != null) e.setValue(new com.google.gson.JsonPrimitive(when));
                else relativeDates(e.getValue());
            }
        }
    }

    private static String relative(JsonElement e) {
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return null;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("@([+-]\\d+)d").matcher(e.getAsString());
        if (!m.matches()) return null;
        return Req.date(ZonedDateTime.now(Req.ZONE).plusDays(Long.parseLong(m.group(1))).withHour(9).withMinute(30).withSecond(0));
    }

    /** Fills each seeded transaction's account, id and running balance (the seed lists newest first). */
    private void prepareHistory(JsonObject account) {
        JsonArray h = history(str(account, "AccountNumber"));
        double balance = dbl(account, "CurrentBalance");
        for (JsonElement e : h) {
            JsonObject t = e.getAsJsonObject();
            if (!t.has("EffectiveDate")) t.add("EffectiveDate", t.get("CreateDate"));
            t.addProperty("AccountNumber", str(account, "AccountNumber"));
            t.addProperty("Balance", round(balance));
            if (!t.has("Id")) {
                long id = nextId();
                t.addProperty("Id", String.valueOf(id));
                t.addProperty("TransactionId", id);
                t.addProperty("ReferenceNo", "R" + id);
            }
            balance = balance - owed(account) * (dbl(t, "CreditAmount") - dbl(t, "DebitAmount"));
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static void checkAmount(double amount) {
        if (!(amount > 0)) throw new BackendServer.ApiError("V00002", "Please enter an amount greater than zero.");
    }

    /** Takes money out of an account, refusing when the available balance is short. */
    JsonObject debit(JsonObject account, double amount, String description, String reference) {
        checkAmount(amount);
        if (dbl(account, "AvailableBalance") + 1e-9 < amount) {
            throw new BackendServer.ApiError("T00001", "Insufficient funds: the available balance of "
                    + str(account, "AccountNumber") + " is less than " + String.format("%.2f", amount) + ".");
        }
        return post(account, -amount, description, reference);
    }

    JsonObject credit(JsonObject account, double amount, String description, String reference) {
        checkAmount(amount);
        return post(account, amount, description, reference);
    }

    /** A loan's balance is the amount owed: money in lowers it (-1); other accounts' balances rise (1). */
    private static int owed(JsonObject account) {
        return Req.bool(account, "IsLoanAccount") ? -1 : 1;
    }

    private JsonObject post(JsonObject account, double signed, String description, String reference) {
        account.addProperty("CurrentBalance", round(dbl(account, "CurrentBalance") + owed(account) * signed));
        account.addProperty("AvailableBalance", round(dbl(account, "AvailableBalance") + signed));
        long id = nextId();
        String now = Req.now();
        JsonObject t = o("Id", String.valueOf(id), "TransactionId", id, "AccountNumber", str(account, "AccountNumber"),
                "CreateDate", now, "EffectiveDate", now, "Description", description, "LongDescription", description,
                signed < 0 ? "DebitAmount" : "CreditAmount", round(Math.abs(signed)),
                "Balance", dbl(account, "CurrentBalance"), "ReferenceNo", reference,
                "TransactionCode", signed < 0 ? 200 : 100,
                "TransactionCodeDescription", signed < 0 ? "Withdrawal" : "Deposit");
        String number = str(account, "AccountNumber");
        JsonArray newestFirst = new JsonArray();
        newestFirst.add(t);
        newestFirst.addAll(history(number));
        object("Transactions").add(number, newestFirst);
        return t;
    }

    /**
     * Moves money from one of the member's accounts to an account at this institution (when
     * {@code to} is not null) and returns the receipt number both transactions carry.
     */
    String transfer(JsonObject from, JsonObject to, double amount, String fromText, String toText) {
        String receipt = "R" + nextId();
        if (to != null && to == from) throw new BackendServer.ApiError("V00021", "The from and to accounts must differ.");
        debit(from, amount, fromText, receipt);
        if (to != null) credit(to, amount, toText, receipt);
        return receipt;
    }

    /** A TransactionReceipt: {AuthorisationCode, Time}. */
    static JsonObject receipt(String code) {
        return o("AuthorisationCode", code, "Time", Req.now());
    }
}
