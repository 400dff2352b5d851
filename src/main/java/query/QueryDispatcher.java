package query;

import java.util.Map;

/**
 * Hands the outcome of a batch of queries on to those that look at it afterwards.
 */
public final class QueryDispatcher {
    private QueryDispatcher() {
    }

    /** Hears of a batch once it is answered: its owner, the queries and the answers, by key. */
    public interface Callback {
        void onPostResponse(Object query, Map packetMap, Map resultMap);
    }
}
