package app.network2;

import o3.k_2;
import o3.o_2;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import net.misarex.a_2;

public final class ServiceFactory {

    /**
     * Builds a new OkHttpClient on every call, so services made here never share a client.
     */
    private static final k_2 createDefaultService() {
        return ServiceFactory.createService(new OkHttpClient());
    }

    /**
     * The factory passes through a_2.c first, then a_2.b.
     */
    public static final k_2 createService(Call.Factory rawCallFactory) {
        // Wraps the OkHttp call factory
        return a_2.b(a_2.c(rawCallFactory));
    }

    /**
     * Only the first argument is supplied.
     */
    public static final o_2.a_2 createProvider() {
        return new o_2.a_2(
                ServiceFactory::createDefaultService,
                null,
                null,
                // 6: defaults for the second and third arguments
                6,
                null
        );
    }
}
