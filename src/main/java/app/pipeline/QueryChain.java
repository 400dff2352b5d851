package app.pipeline;

import app.query.QueryStage;
import query.QueryDispatcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a batch of queries through its stages in the order they were added, each stage taking
 * the queries that the stages before it left unanswered; then hands every query and answer to
 * the insights, with the chain's owner.
 */
public final class QueryChain {
    private final Object owner;
    private final List<QueryDispatcher.Callback> insights = new ArrayList<>();
    private final List<QueryStage> handlers = new ArrayList<>();

    public QueryChain(Object owner) {
        this.owner = owner;
    }

    public void addInsight(QueryDispatcher.Callback insight) {
        insights.add(insight);
    }

    public void addHandler(QueryStage handler) {
        handlers.add(handler);
    }

    /** One answer per answered query, in the order of the queries; the queries are keyed by rank. */
    public List run(List queries) {
        Map all = new LinkedHashMap();
        for (int i = 0; i < queries.size(); i++) {
            all.put(i, queries.get(i));
        }
        Map pending = new LinkedHashMap(all);
        Map answers = new LinkedHashMap();
        for (QueryStage handler : handlers) {
            if (pending.isEmpty()) {
                break;
            }
            Map answered = handler.process(new LinkedHashMap(pending));
            if (answered != null) {
                answers.putAll(answered);
                pending.keySet().removeAll(answered.keySet());
            }
        }
        for (QueryDispatcher.Callback insight : insights) {
            insight.onPostResponse(owner, all, answers);
        }
        List results = new ArrayList();
        for (Object key : all.keySet()) {
            if (answers.containsKey(key)) {
                results.add(answers.get(key));
            }
        }
        return results;
    }
}
