/*
 * Builds the network layer for the Coil image loader on top of OkHttp. createProvider hands Coil a
 * factory whose client supplier calls createDefaultService, which wraps a new OkHttpClient through
 * createService. Callers with their own Call.Factory can call createService directly.
 */
package app.network2;

import coil3.network.CacheStrategy;
import coil3.network.ConnectivityCheckerKt;
import coil3.network.NetworkClient;
import coil3.network.NetworkFetcher;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import coil3.network.okhttp.OkHttpNetworkFetcher;

public final class ServiceFactory {

    private static final NetworkClient createDefaultService() {
        // Each call constructs a new OkHttpClient, so every run of the supplier gets its own
        // client.
        return ServiceFactory.createService(new OkHttpClient());
    }

    public static final NetworkClient createService(Call.Factory rawCallFactory) {
        // Wraps the OkHttp call factory
        return OkHttpNetworkFetcher.asNetworkClient(rawCallFactory);
    }

    /**
     * The client is passed as a method reference, so it is not built here but only when the
     * factory invokes the supplier.
     */
    public static final NetworkFetcher.Factory createProvider() {
        return new NetworkFetcher.Factory(
                ServiceFactory::createDefaultService,
                // the library's defaults for the second and third arguments
                () -> CacheStrategy.DEFAULT,
                ConnectivityCheckerKt::ConnectivityChecker
        );
    }
}
