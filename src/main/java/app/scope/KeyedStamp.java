/*
 * Immutable pairing of a string key with a long timestamp, in package-visible fields.
 */
package app.scope;

public final class KeyedStamp {
    final String key;
    final long timestamp;

    KeyedStamp(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }
}
