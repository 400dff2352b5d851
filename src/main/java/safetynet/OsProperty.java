package safetynet;

/**
 * One cached OS property (a row of the osProperty table): its key, value and when it was stored.
 */
public final class OsProperty {
    public String key;
    public String value;
    public long timestamp;

    public OsProperty() {
    }

    public OsProperty(String key, String value, long timestamp) {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
    }
}
