/*
 * Base store whose hooks all do nothing: lookup returns EMPTY_ENTRY, latestTimestamp returns
 * MIN_TIMESTAMP, and record, put, setLatest, remove and clear discard their input.
 */
package app.scope;

public class ValueStore {
    static final KeyedStamp EMPTY_ENTRY = new KeyedStamp("", Long.MIN_VALUE);
    static final Timestamp MIN_TIMESTAMP = new Timestamp(Long.MIN_VALUE);

    /**
     * Accepts only the EMPTY_ENTRY instance itself, compared by identity, so any other KeyedStamp,
     * even one with equal contents, throws.
     */
    protected ValueStore(KeyedStamp keyedStamp) {
        if (keyedStamp != EMPTY_ENTRY) {
            throw new AssertionError("nope");
        }
    }

    protected void record(KeyedStamp keyedStamp) {
    }

    protected KeyedStamp lookup(String key, long timestamp) {
        return EMPTY_ENTRY;
    }

    protected void put(String key, KeyedStamp keyedStamp) {
    }

    protected void setLatest(Timestamp timestamp) {
    }

    protected Timestamp latestTimestamp() {
        return MIN_TIMESTAMP;
    }

    protected void remove(String key) {
    }

    protected void clear() {
    }
}
