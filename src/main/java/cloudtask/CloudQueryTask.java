package cloudtask;

import app.common.ConfigException;
import cloudquery.QueryTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends all queries in one request, each keyed by its rank in the list, and tells the listener
 * the queries and the results before handing the results back.
 */
public class CloudQueryTask implements QueryTask {
    private QueryConnection connection;
    private Listener listener;

    @Override
    public void setConnection(QueryConnection connection) {
        this.connection = connection;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public List execute(List queries) throws ConfigException {
        Map params = new LinkedHashMap();
        for (int i = 0; i < queries.size(); i++) {
            params.put(i, queries.get(i));
        }
        Map results = connection.query(params);
        if (listener != null) {
            listener.onQueryCompleted(this, params, results);
        }
        return new ArrayList(results.values());
    }
}
