package stubs.backend;

import static stubs.backend.Req.o;

import java.util.Locale;

/**
 * Part of the backend STAND-IN: services of outside vendors that the app asks, under their own
 * prefixes. /wallet/: the wallet vendor's device check (wallet/cmn/v2.0/device/available), which
 * answers from the model name whether the device is one the wallet runs on (Samsung's models are
 * named SM-...).
 */
final class VendorRoutes {

    private VendorRoutes() {
    }

    static void register(BackendServer s) {
        s.on("GET", "wallet/wallet/cmn/v2.0/device/available", r -> {
            String model = r.q("modelName") == null ? "" : r.q("modelName").toUpperCase(Locale.ROOT);
            if (!"WALLET".equalsIgnoreCase(r.q("serviceType"))) {
                return o("resultCode", "400", "resultMessage", "unknown service type", "available", false, "supportKR", false);
            }
            boolean samsung = model.startsWith("SM-");
            return o("resultCode", "0", "resultMessage", "success", "available", samsung, "supportKR", samsung);
        });
    }
}
