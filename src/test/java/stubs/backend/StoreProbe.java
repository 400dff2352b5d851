package stubs.backend;

/** Test helper: reads an account's balance or an agreement's status from the backend stand-in's state. */
public final class StoreProbe {
    private StoreProbe() {
    }

    public static double availableBalance(BackendServer server, String accountNumber) {
        return server.store().ownAccount(accountNumber).get("AvailableBalance").getAsDouble();
    }

    /** How many entries the stand-in holds in its list [name] (messages, feedback, ...). */
    public static int count(BackendServer server, String name) {
        return server.store().list(name).size();
    }

    /** A field of the seed member's profile in the stand-in, or null. */
    public static String memberField(BackendServer server, String name) {
        com.google.gson.JsonElement value = server.store().member().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A field of the seed member's profile in the stand-in as JSON text (a list such as TinCountries), or null. */
    public static String memberJson(BackendServer server, String name) {
        com.google.gson.JsonElement value = server.store().member().get(name);
        return value == null || value.isJsonNull() ? null : value.toString();
    }

    /** Empties the stand-in's list [name] (the member's VIP credentials, ...). */
    public static void clear(BackendServer server, String name) {
        com.google.gson.JsonArray list = server.store().list(name);
        while (list.size() > 0) list.remove(0);
    }

    /** Changes a flag of the seed member's profile in the stand-in. */
    public static void setMemberFlag(BackendServer server, String name, boolean value) {
        server.store().member().addProperty(name, value);
    }

    public static String agreementStatus(BackendServer server, String agreementId) {
        for (com.google.gson.JsonElement e : server.store().list("Agreements")) {
            if (agreementId.equals(e.getAsJsonObject().get("Id").getAsString())) {
                return e.getAsJsonObject().get("DisplayStatus").getAsString();
            }
        }
        return null;
    }

    /** A field of the card with [index] in the stand-in, or of its secrets ("CardSecrets"), or null. */
    public static String cardField(BackendServer server, String list, long index, String name) {
        for (com.google.gson.JsonElement e : server.store().list(list)) {
            com.google.gson.JsonObject card = e.getAsJsonObject();
            if (card.get("Index").getAsLong() == index) {
                com.google.gson.JsonElement value = card.get(name);
                return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
        }
        return null;
    }

    /** The value of control [controlId] of the card with [index] in the stand-in, or null. */
    public static String cardControl(BackendServer server, long index, int controlId) {
        for (com.google.gson.JsonElement e : server.store().list("Cards")) {
            if (e.getAsJsonObject().get("Index").getAsLong() != index) continue;
            for (com.google.gson.JsonElement g : e.getAsJsonObject().getAsJsonArray("ControlGroups")) {
                for (com.google.gson.JsonElement c : g.getAsJsonObject().getAsJsonArray("Controls")) {
                    if (c.getAsJsonObject().get("Id").getAsInt() == controlId) return c.getAsJsonObject().get("Value").getAsString();
                }
            }
        }
        return null;
    }

    /** The stand-in's list [name] (payees, PayIDs, ...) as JSON text. */
    public static String list(BackendServer server, String name) {
        return server.store().list(name).toString();
    }

    /** The stand-in's object [name] (QuickTransfer, ServiceLimits, ...) as JSON text. */
    public static String object(BackendServer server, String name) {
        return server.store().object(name).toString();
    }

    /** One of the member's accounts in the stand-in as JSON text. */
    public static String account(BackendServer server, String accountNumber) {
        return server.store().ownAccount(accountNumber).toString();
    }

    /** A field of the member's own account [accountNumber] in the stand-in, or null. */
    public static String accountField(BackendServer server, String accountNumber, String name) {
        com.google.gson.JsonElement value = server.store().ownAccount(accountNumber).get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Changes a field of the member's own account [accountNumber] in the stand-in (round-ups held, what the bank allows it). */
    public static void setAccountField(BackendServer server, String accountNumber, String name, Object value) {
        server.store().ownAccount(accountNumber).add(name, new com.google.gson.Gson().toJsonTree(value));
    }

    /** Changes a field of the card with [index] in the stand-in (a card reported lost by phone, ...). */
    public static void setCardField(BackendServer server, long index, String name, String value) {
        for (com.google.gson.JsonElement e : server.store().list("Cards")) {
            if (e.getAsJsonObject().get("Index").getAsLong() == index) e.getAsJsonObject().addProperty(name, value);
        }
    }

    /** A field of the stand-in's object [object] (such as "Estatement") as text (JSON when not a value), or null. */
    public static String objectField(BackendServer server, String object, String name) {
        com.google.gson.JsonElement value = server.store().object(object).get(name);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** Sets a text field of the stand-in's object [object]. */
    public static void setObjectField(BackendServer server, String object, String name, String value) {
        server.store().object(object).addProperty(name, value);
    }

    /** A field of the entry of list [list] whose [key] is [id], or null. */
    public static String entryField(BackendServer server, String list, String key, String id, String name) {
        for (com.google.gson.JsonElement e : server.store().list(list)) {
            com.google.gson.JsonObject entry = e.getAsJsonObject();
            if (entry.has(key) && id.equals(entry.get(key).getAsString())) {
                com.google.gson.JsonElement value = entry.get(name);
                return value == null || value.isJsonNull() ? null : value.getAsString();
            }
        }
        return null;
    }

    /** Sets a text field (null for none) of the entry of list [list] whose [key] is [id]. */
    public static void setEntryField(BackendServer server, String list, String key, String id, String name, String value) {
        for (com.google.gson.JsonElement e : server.store().list(list)) {
            com.google.gson.JsonObject entry = e.getAsJsonObject();
            if (entry.has(key) && id.equals(entry.get(key).getAsString())) entry.addProperty(name, value);
        }
    }

    /** Turns quick balance on in the stand-in for the member's accounts [accountNumbers]. */
    public static void optInQuickBalance(BackendServer server, String... accountNumbers) {
        com.google.gson.JsonObject soft = server.store().object("SoftLogin");
        soft.addProperty("OptIn", true);
        com.google.gson.JsonArray accounts = new com.google.gson.JsonArray();
        for (String number : accountNumbers) {
            com.google.gson.JsonObject account = new com.google.gson.JsonObject();
            account.addProperty("AccountNumber", number);
            accounts.add(account);
        }
        soft.add("Accounts", accounts);
    }

    /** Saves an overseas payee [json] (InternationalFavourites) in the stand-in, created now. */
    public static void addInternationalFavourite(BackendServer server, String json) {
        com.google.gson.JsonObject favourite = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        favourite.addProperty("CreatedDate", Req.now());
        server.store().list("InternationalFavourites").add(favourite);
    }

    /** A field of a registered device in the stand-in, or null. */
    public static String deviceField(BackendServer server, String deviceId, String name) {
        com.google.gson.JsonObject device = server.store().device(deviceId);
        com.google.gson.JsonElement value = device == null ? null : device.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Changes a field of a product that the stand-in offers. */
    public static void setProductField(BackendServer server, String productId, String name, String value) {
        for (com.google.gson.JsonElement e : server.store().list("Products")) {
            if (productId.equals(e.getAsJsonObject().get("ProductId").getAsString())) {
                e.getAsJsonObject().addProperty(name, value);
            }
        }
    }

    /** Moves the stand-in's exchange rate for [currency] (units per AUD). */
    public static void setExchangeRate(BackendServer server, String currency, double rate) {
        for (com.google.gson.JsonElement e : server.store().list("ExchangeRates")) {
            if (currency.equals(e.getAsJsonObject().get("Code").getAsString())) e.getAsJsonObject().addProperty("Rate", rate);
        }
    }

    /** Whether the credential service stand-in takes [code] as the current security code of [credentialId]. */
    public static boolean acceptsVipCode(BackendServer server, String credentialId, String code) {
        return VipRoutes.accepts(server.store(), credentialId, code);
    }

    /** Gives the file with SHA-256 [sha256Hex] the rating [rating] at the file-reputation stand-in. */
    public static void rateFile(BackendServer server, String sha256Hex, int rating) {
        com.google.gson.JsonObject file = new com.google.gson.JsonObject();
        file.addProperty("Sha256", sha256Hex);
        file.addProperty("Rating", rating);
        synchronized (server.store()) {
            server.store().list("FileReputations").add(file);
        }
    }

    /** Gives apps whose code signature is [methodSignatureHex] the rating [rating] at the signature-reputation stand-in. */
    public static void rateSignature(BackendServer server, String methodSignatureHex, int rating) {
        com.google.gson.JsonObject signature = new com.google.gson.JsonObject();
        signature.addProperty("MethodSignature", methodSignatureHex);
        signature.addProperty("Rating", rating);
        synchronized (server.store()) {
            server.store().list("SignatureReputations").add(signature);
        }
    }
}
