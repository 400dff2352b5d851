package app.devicehealth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device-health settings and findings kept between scans (account and device ids, whether
 * malware scanning is on, the malware found, when apps were last scanned), in private
 * preferences.
 */
public final class DeviceHealthStore {
    private static final String PREFS = "device_health";

    private DeviceHealthStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** A time stored with putLong, or 0 when none is stored. */
    public static Long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    /** The report of the stored findings alone (ids, malware found), as a scan with no verdicts gives it. */
    public static JSONObject buildHealthReport(Context context) {
        return DeviceScanner.getInstance(context).buildReport(new JSONObject());
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putJsonArray(Context context, String key, JSONArray value) {
        prefs(context).edit().putString(key, value.toString()).apply();
    }

    /** The malware found so far ("MalwareApks"), or null when none is stored. */
    public static JSONArray getMalwareList(Context context) {
        String stored = prefs(context).getString("MalwareApks", null);
        if (stored == null) {
            return null;
        }
        try {
            return new JSONArray(stored);
        } catch (JSONException e) {
            return null;
        }
    }

    /** 2 when the device is on Wi-Fi, 1 on another network, 0 offline. */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return 0;
        }
        return network.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    public static boolean isLiveUpdateScheduled(Context context) {
        return getBoolean(context, "LiveUpdateScheduled");
    }

    /** Marks the definitions' live update as due; it runs with the next update of the components. */
    public static void scheduleLiveUpdate(Context context) {
        putBoolean(context, "LiveUpdateScheduled", true);
    }
}
