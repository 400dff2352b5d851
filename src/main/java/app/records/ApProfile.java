package app.records;

/**
 * This class defines AP structure, and declares the two built-in
 * implementations, via the inlined classes:
 * - AlfaProfile
 * - PineappleProfile
 */
public class ApProfile {
    public String networkType = "ESS";
    public String macPrefix;
    public String gatewayIp = "172.16.42.1";

    /**
     * An empty OUI list matches every prefix. Otherwise the prefix is upper-cased, so stored
     * entries must be upper case to match.
     */
    public static boolean matchesFilter(OuiDatabase ouiDatabase, String macPrefix) {
        return ouiDatabase.ouiEntries.isEmpty()
                || ouiDatabase.ouiEntries.contains(macPrefix.toUpperCase());
    }

    public static final class AlfaProfile extends ApProfile {
        public AlfaProfile() {
            macPrefix = "00c0ca";
        }
    }

    public static final class PineappleProfile extends ApProfile {
        public PineappleProfile() {
            macPrefix = "001337";
        }
    }
}
