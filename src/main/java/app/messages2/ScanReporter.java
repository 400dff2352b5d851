package app.messages2;

/**
 * The Europa engine's settings, read through EuropaEngine.getOption: the reputation server, the
 * least reputation format a cached answer may have, and whether a cache miss may go to the
 * network.
 */
public final class ScanReporter
{
    public static String serverUrl = "https://reputation.example/europa";
    public static String leastReputationByteVersion = "1";
    public static boolean allowNetworkTraffic = true;
}
