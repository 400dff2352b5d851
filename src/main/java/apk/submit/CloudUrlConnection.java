/*
 * Supplies one shared connection object for the cloud endpoint, with its address, connect timeout
 * and socket timeout read from ConfigStore preferences and fallbacks used when a preference is
 * unset. getConnection caches one instance and builds a new one only when the stored server_url
 * differs from the cached instance's URL. Every instance sends the same fixed keep-alive headers.
 */
package apk.submit;

import app.logging.Logger2;
import android.content.Context;
import network.UrlConnection;
import network.UrlConnectionBase;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CloudUrlConnection extends UrlConnectionBase
{
    /**
     * Filled once in the static block and shared by all instances; getHeaders hands out only a
     * read-only view of it.
     */
    private static final Map headers = new HashMap();
    private static UrlConnection instance = null;
    private final Context context;

	static {
        headers.put("X-Symantec-KeepAlive", "true");
        headers.put("connection", "keep-alive");
        headers.put("keep-alive", "300");
	}

    private CloudUrlConnection(Context context, String url) throws MalformedURLException
    {
        super(url);

        this.context = context;
    }

    public static synchronized UrlConnection getConnection(Context context) throws MalformedURLException
    {
        String serverURL = ConfigStore.getInstance(context).getPrefs().getString(
        	"server_url", "https://telemetry.example/incident-mbl/1");
        // Comparing URLs lets a changed server_url setting take effect on the next call instead of
        // reusing a connection to the old address.
        if (null == instance || !instance.getUrl().equals(serverURL))
        {
            Logger2.info("create a new UrlConnectionWrapperImpl: %s", serverURL);
            instance = new CloudUrlConnection(context, serverURL);
        }
        return instance;
    }

    @Override
    public final Map getHeaders()
    {
        return Collections.unmodifiableMap(headers);
    }

    @Override
    public final int getConnectTimeoutMs()
    {
        // Read on every call rather than cached, so a changed preference applies to the next
        // connection; 10000 ms when unset.
        return ConfigStore.getInstance(this.context).getPrefs().getInt("connection_timeout_ms", 10000);
    }

    @Override
    public final int getSocketTimeoutMs()
    {
        return ConfigStore.getInstance(this.context).getPrefs().getInt("socket_timeout_ms", 10000);
    }
}
