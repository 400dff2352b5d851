package app.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One stage of a query chain: it answers the queries that it can, keyed as they came, and
 * leaves the rest to the next stage. Its listeners hear of each batch that it answered.
 */
public abstract class QueryStage {
    private final List<Listener> listeners = new ArrayList<>();

    public final void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** The answers of this stage, under the keys of the queries they answer. */
    public abstract Map process(Map queries);

    protected final void notifyListeners(Object key, Map querySet, Map resultSet) {
        for (Listener listener : listeners) {
            listener.onQueried(key, querySet, resultSet);
        }
    }

    public interface Listener {
        void onQueried(Object key, Map querySet, Map resultSet);
    }
}
