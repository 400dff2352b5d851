package app.pipeline;

import app.query.QueryStage;
import cloudquery.QueryResponse;
import database.DatabaseSchema;
import query.QueryParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stage that answers from the local store: a stored answer that is still fresh answers its
 * query; the others go on to the next stage.
 */
public abstract class CachedQueryHandler extends QueryStage {
    private final DatabaseSchema source;

    protected CachedQueryHandler(DatabaseSchema source) {
        this.source = source;
    }

    /** Hands the query's own values on to the stored answer that answers it. */
    protected abstract void attachResult(QueryParams query, QueryResponse result);

    protected abstract boolean isFresh(QueryResponse result);

    @Override
    public final Map process(Map queries) {
        Map answers = new LinkedHashMap();
        for (Map.Entry entry : (Iterable<Map.Entry>) queries.entrySet()) {
            QueryParams query = (QueryParams) entry.getValue();
            QueryResponse stored = (QueryResponse) source.findByParams(query);
            if (stored != null && isFresh(stored)) {
                attachResult(query, stored);
                answers.put(entry.getKey(), stored);
            }
        }
        if (!answers.isEmpty()) {
            notifyListeners(this, queries, answers);
        }
        return answers;
    }
}
