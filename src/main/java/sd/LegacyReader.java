package sd;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The entries of the legacy credential store that {@link FileVault#verify()} last read, each a map
 * of field tag (two hex digits, such as "63") to its value.
 */
public final class LegacyReader {
    static ArrayList<HashMap<String, byte[]>> entries = new ArrayList<>();

    private LegacyReader() {
    }

    public static ArrayList<HashMap<String, byte[]>> readEntries() {
        return entries;
    }
}
