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
}
