package app.client;

import android.content.Context;

import apk.info.DeviceIdProvider;
import http.CloudHttpClient;
import query.QueryGateway;

import java.nio.charset.StandardCharsets;

/**
 * The client of one reputation service: its cloud connection, and the reputation format
 * version the server last answered with. A stored answer counts while its version is that one
 * or at least the least version accepted.
 */
public class QueryClient extends CloudHttpClient {
    public int leastReputationVersion;
    public String serverUrl;
    private int latestVersion;

    public QueryClient(Context context, String name, QueryGateway gateway, String defaultUrl) {
        super(context, name, gateway, defaultUrl);
    }

    /** Readies the connection: queries are posted as protobuf, with as many retries as given. */
    public void connect(int retryMode) {
        setRequestMode(1);
        setContentType("application/octet-stream");
        setRetryMode(retryMode);
        serverUrl = getUrl();
    }

    /** The token that identifies this client to the server: the device id that each query carries. */
    public byte[] getAuthenticationToken() {
        return DeviceIdProvider.getDeviceId(context).getBytes(StandardCharsets.UTF_8);
    }

    public synchronized void updatePriority(int version) {
        latestVersion = version;
    }

    public synchronized boolean isPriorityAllowed(int version) {
        return version >= latestVersion || version >= leastReputationVersion;
    }
}
