package stubs.backend;

/** Test helper: reads an account's balance from the backend stand-in's state. */
public final class StoreProbe {
    private StoreProbe() {
    }

    public static double availableBalance(BackendServer server, String accountNumber) {
        return server.store().ownAccount(accountNumber).get("AvailableBalance").getAsDouble();
    }
}
