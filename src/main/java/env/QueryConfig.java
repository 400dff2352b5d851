package env;

import android.content.Context;

import query.QueryGateway;
import request.QueryRequest;

/**
 * What a reputation query client is set up with: the context, the wire format (codec) of its
 * server at serverUrl, the client id every request carries, and the key sent with each request.
 * A query is tried at most getMaxAttempts times in a row.
 */
public class QueryConfig extends QueryRequest {
    public final Context context;
    public final QueryGateway codec;
    public final String serverUrl;
    private final byte[] keyBytes;
    private final String userAgentSuffix;

    public QueryConfig(Context context, QueryGateway codec, String serverUrl, byte[] clientId, byte[] keyBytes,
            String userAgentSuffix) {
        super(clientId);
        this.context = context;
        this.codec = codec;
        this.serverUrl = serverUrl;
        this.keyBytes = keyBytes;
        this.userAgentSuffix = userAgentSuffix;
    }

    public int getMaxAttempts() {
        return 3;
    }

    public String getContentType() {
        return "application/octet-stream";
    }

    public byte[] getKeyBytes() {
        return this.keyBytes;
    }

    public String getUserAgentSuffix() {
        return this.userAgentSuffix;
    }
}
