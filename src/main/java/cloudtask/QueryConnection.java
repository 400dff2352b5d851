package cloudtask;

import android.content.Context;
import android.content.pm.PackageManager;

import apk.info.DeviceIdProvider;
import app.common.ConfigException;
import http.CloudHttpClient;
import query.QueryGateway;
import request.QueryRequest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One round trip of a batch of queries: the gateway writes the request for the host package
 * and this device's id, the client sends it, the gateway reads the answer. A request that
 * can't be sent is a {@link ConfigException}.
 */
public class QueryConnection {
    private final CloudHttpClient client;

    public QueryConnection(CloudHttpClient client) {
        this.client = client;
    }

    /** Queries keyed by rank in, one result per rank out. */
    public Map query(Map params) throws ConfigException {
        Context context = client.context;
        QueryGateway gateway = client.gateway;
        int hostVersion = 0;
        try {
            hostVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays 0
        }
        byte[] clientId = DeviceIdProvider.getDeviceId(context).getBytes(StandardCharsets.UTF_8);
        byte[] payload = gateway.buildQueryPayload(params, new QueryRequest(clientId), context.getPackageName(),
                hostVersion, false);
        byte[] answer;
        try {
            answer = client.send(payload);
        } catch (IOException e) {
            throw new ConfigException(e);
        }
        return gateway.parseResponse(answer, params);
    }
}
