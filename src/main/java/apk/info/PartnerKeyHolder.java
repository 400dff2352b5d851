package apk.info;
import app.common.ConfigException;

/**
 * This class provide access to partner's key.
 */
public class PartnerKeyHolder {
    /**
     * Null until setKey succeeds; it is static and shared by all callers.
     */
    private static String key;

    public static String getKey() {
        return key;
    }

    /**
     * Set partner's key.
     * @param key partner key to set.
     * @throws ConfigException if 'key' is null or empty.
     */
    public static void setKey(String key) throws ConfigException {
        // A rejected key leaves any previously set key unchanged.
        if (key == null || key.isEmpty()) {
            throw new ConfigException(
                    "Partner key cannot be empty",
                    707
            );
        }
        PartnerKeyHolder.key = key;
    }
}
