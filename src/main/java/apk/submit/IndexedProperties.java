package apk.submit;

import java.util.HashMap;
import java.util.Map;

/**
 * A collection of properties that are indexed with integers instead of
 * strings.
 */
public class IndexedProperties implements IndexedRecord {
    /**
     * Keys are boxed to Integer; a key never set reads as null.
     */
    private Map values;

    public IndexedProperties() {
        this.values = new HashMap();
    }

    public Object get(int key) {
        return this.values.get(key);
    }

    public void set(int key, Object value) {
        this.values.put(key, value);
    }
}
