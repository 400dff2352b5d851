package query;

import app.common.ConfigException;
import request.QueryRequest;

import java.util.Map;

/**
 * The wire format of a cloud lookup: builds the request body of a batch of queries (keyed by
 * rank) and turns the answer, or a failure code, into one result per query under the same key.
 */
public interface QueryGateway {
    byte[] buildQueryPayload(Map params, QueryRequest queryRequest, String hostPkgName, int hostPkgVersion,
            boolean hasRepuWare);

    Map parseResponse(byte[] responseData, Map params) throws ConfigException;

    Map convertAll(Map paramsMap, int repuCode);
}
