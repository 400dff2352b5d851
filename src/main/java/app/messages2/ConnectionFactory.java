package app.messages2;

import app.logging.Logger2;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import network.UrlConnectionBase;
import network.UrlConnection;

/**
 * The HTTP connection wrapper with a preferred set of headers.
 */
public final class ConnectionFactory
    extends UrlConnectionBase
{
    /**
     * Default headers attached to request.
     */
    private static final Map defaultHeaders = new HashMap();

    /**
     * The single instance being created.
     */
    private static UrlConnection connection;

    /**
     * getHeaders returns these for every connection this class creates.
     */
    static
    {
        defaultHeaders.put("X-Symantec-KeepAlive", "true");
        defaultHeaders.put("connection", "keep-alive");
        defaultHeaders.put("keep-alive", "300");
    }

    private ConnectionFactory(String URL)
        throws MalformedURLException
    {
        super(URL);
    }

    /**
     * Try to reuse the current instance or create one.
     * 
     * @param URL
     *            The URL to connect to.
     * @return The connection wrapper.
     */
    public static synchronized UrlConnection getConnection(String URL)
        throws MalformedURLException
    {
        // Only one connection is kept, and a call with a different URL string replaces it.
        // synchronized keeps the check and the replacement together across threads.
        if (ConnectionFactory.connection == null || !ConnectionFactory.connection.getUrl().equals(URL))
        {
            Logger2.debug("Create new URL connection wrapper.");
            ConnectionFactory.connection = new ConnectionFactory(URL);
        }
        return connection;
    }

    @Override
    public final Map getHeaders()
    {
        // Callers get a read-only view of the shared map, so they cannot change the defaults.
        return Collections.unmodifiableMap(defaultHeaders);
    }

}
