package stubs.backend;

/** Test helper: reads an account's balance or an agreement's status from the backend stand-in's state. */
public final class StoreProbe {
    private StoreProbe() {
    }

    public static double availableBalance(BackendServer server, String accountNumber) {
        return server.store().ownAccount(accountNumber).get("AvailableBalance").getAsDouble();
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
