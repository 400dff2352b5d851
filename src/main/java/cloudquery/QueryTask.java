package cloudquery;

import app.common.ConfigException;
import cloudtask.QueryConnection;

import java.util.List;
import java.util.Map;

/**
 * Runs a batch of queries over a connection and hands the answers to its listener.
 */
public interface QueryTask {
    void setConnection(QueryConnection connection);

    void setListener(Listener listener);

    /** Returns one {@link QueryResponse} per query. */
    List execute(List queries) throws ConfigException;

    interface Listener {
        /** Both maps are keyed by the query's rank. */
        void onQueryCompleted(Object context, Map queries, Map results);
    }
}
