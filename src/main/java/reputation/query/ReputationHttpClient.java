/*
 * Supplies HTTP connections with a fixed set of keep-alive request headers and five-second connect
 * and socket timeouts. openConnection caches one connection in a static field and reuses it only
 * when the requested URL string equals that connection's URL. Any other URL creates a new client
 * that replaces the cached one.
 */
package reputation.query;

import app.logging.Logger2;

import network.UrlConnectionBase;
import network.UrlConnection;

import java.net.MalformedURLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReputationHttpClient extends UrlConnectionBase {

    private final static Map defaultHeaders = new HashMap();

    private static UrlConnection cachedConnection = null;

    static {
        defaultHeaders.put("X-Symantec-KeepAlive", "true");
        defaultHeaders.put("connection", "keep-alive");
        defaultHeaders.put("keep-alive", "300");
    }

    private ReputationHttpClient(String urlAsString) throws MalformedURLException {
        super(urlAsString);
    }

    /**
     * Synchronized on the class, so checking and replacing the cached connection cannot interleave
     * between threads.
     */
    public static synchronized UrlConnection openConnection(final String urlAsString) throws MalformedURLException {
        final UrlConnection connection;
        if (cachedConnection != null && cachedConnection.getUrl().equals(urlAsString)) {
            connection = cachedConnection;
        } else {
            Logger2.debug("Create new URL.");
            connection = new ReputationHttpClient(urlAsString);
            cachedConnection = connection;
        }
        return connection;
    }

    @Override
    public Map getHeaders() {
        // Read-only view, so callers cannot change the shared static headers.
        return Collections.unmodifiableMap(defaultHeaders);
    }

    @Override
    public int getConnectTimeoutMs() {
        return 5000;
    }

    @Override
    public int getSocketTimeoutMs() {
        return 5000;
    }
}
