package app.pipeline;

import app.client.QueryClient;
import app.common.ConfigException;
import app.query.QueryStage;
import cloudtask.QueryConnection;

import java.util.Map;

/**
 * The stage that asks the cloud: one request for all the queries left, through the client's
 * gateway; its listeners hear of the answers.
 */
public class RemoteQueryHandler extends QueryStage {
    protected final QueryClient client;

    public RemoteQueryHandler(QueryClient client) {
        this.client = client;
    }

    /**
     * The answers keyed as the queries. A failed request throws when throwOnError is set, else
     * every query gets the gateway's answer for a failed query (code 2).
     */
    protected Map query(Map queries, boolean throwOnError) throws ConfigException {
        Map results;
        try {
            results = new QueryConnection(client).query(queries);
        } catch (ConfigException e) {
            if (throwOnError) {
                throw e;
            }
            return client.gateway.convertAll(queries, 2);
        }
        notifyListeners(this, queries, results);
        return results;
    }

    @Override
    public final Map process(Map queries) {
        try {
            return query(queries, true);
        } catch (ConfigException e) {
            return client.gateway.convertAll(queries, 2);
        }
    }
}
