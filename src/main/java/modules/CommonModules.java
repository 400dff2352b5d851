package modules;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The MobConfig modules that the whole SDK shares, queried by {@code Stapler} at start, and what
 * they set: ReachableInternet gives the captive-portal probes (URL to expected body and to
 * expected response code).
 */
public final class CommonModules {
    public static final List modules = Arrays.asList("ReachableInternet");

    /** Module versions sent with each query. */
    public static final Map moduleHashes = new HashMap();

    public static volatile Map captiveUrlContents = new HashMap();

    public static volatile Map captiveUrlResponses = new HashMap();

    static {
        moduleHashes.put("ReachableInternet", 1);
    }

    private CommonModules() {
    }
}
