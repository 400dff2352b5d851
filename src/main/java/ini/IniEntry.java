package ini;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One section of an INI file: its name (the text between the brackets) and its key=value fields.
 */
public class IniEntry {
    public final String name;
    final Map<String, String> values = new LinkedHashMap<String, String>();

    IniEntry(String name) {
        this.name = name;
    }

    /** The value of the field with this key, ignoring case, or null. */
    public String getValue(String key) {
        for (Map.Entry<String, String> field : values.entrySet()) {
            if (field.getKey().equalsIgnoreCase(key)) {
                return field.getValue();
            }
        }
        return null;
    }
}
