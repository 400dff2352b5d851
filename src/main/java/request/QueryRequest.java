package request;

/**
 * What a cloud query tells of the client besides its queries: the client id.
 */
public class QueryRequest {
    public final byte[] clientId;

    public QueryRequest(byte[] clientId) {
        this.clientId = clientId;
    }
}
