package app.records;

import app.logging.Logger2;
import java.util.Map;

import app.client.QueryClient;
import app.common.ConfigException;
import app.pipeline.RemoteQueryHandler;
import app.support.QueryErrors;

public final class SafeApQuery extends RemoteQueryHandler {
    public SafeApQuery(QueryClient executor) {
        super(executor);
    }

    /**
     * A ConfigException never propagates, whatever throwOnError is. The queries come back marked
     * with error code 702 instead.
     */
    @Override
    protected final Map query(Map queries,
                              boolean throwOnError) {
        Map response = null;
        try {
            response = super.query(queries, throwOnError);
        } catch (ConfigException e) {
            Logger2.debug("There is exception when calling ap query");
            return QueryErrors.withError(queries, 702);
        }
        return response;
    }
}
