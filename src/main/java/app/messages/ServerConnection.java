/*
 * Supplies one shared connection object with fixed keep-alive headers and 5-second connect and
 * socket timeouts. createUrl reuses the cached instance while the requested URL string stays the
 * same, and replaces it when a different URL is requested.
 */
package app.messages;

import app.logging.Logger2;
import network.UrlConnectionBase;
import network.UrlConnection;

import java.net.MalformedURLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ServerConnection extends UrlConnectionBase {
    /**
     * Shared by every instance; getHeaders hands out a read-only view.
     */
    private final static Map headers = new HashMap();
    static {
        headers.put("X-Vendor-KeepAlive", "true");
        headers.put("connection", "keep-alive");
        headers.put("keep-alive", "300");
    }
    private static UrlConnection cachedUrl = null;


    private ServerConnection(String urlStr) throws MalformedURLException {
        super(urlStr);
    }

    @Override
    public final Map getHeaders() {
        return Collections.unmodifiableMap(headers);
    }

    public synchronized static UrlConnection createUrl(String url) throws MalformedURLException {
        // Reuse depends on exact string equality with getUrl.
        if (ServerConnection.cachedUrl == null || !ServerConnection.cachedUrl.getUrl().equals(url)) {
            Logger2.debug("Create new URL.");
            ServerConnection.cachedUrl = new ServerConnection(url);
        }
        return ServerConnection.cachedUrl;
    }

    @Override
    public final int getConnectTimeoutMs() {
        return 5000;
    }

    @Override
    public final int getSocketTimeoutMs() {
        return 5000;
    }
}
