/*
 * Keeps string values in one private SharedPreferences file and prepares device-health JSON.
 * addScanTimes adds two scan timestamps when malware is flagged, and digest turns the JSON text
 * into a string through CipherHelper. The read and write helpers are synchronized on the class, so
 * they run one at a time.
 */
package app.storage3;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto2.CipherHelper;
import app.devicehealth.DeviceHealthStore;

public class VipDataStore {
    private static final String STORE = "symantecVIPCDKstore";

    /**
     * Returns an empty string, not null, when key was never stored.
     */
    public static synchronized String getStoredValue(Context ctx, String key) {
        return ctx.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Formats epoch milliseconds in the default time zone, with milliseconds and a numeric offset;
     * for example, 0 in UTC gives 1970-01-01T00:00:00.000+0000.
     */
    private static String formatTime(Long time) {
        DateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date now = new Date();
        now.setTime(time.longValue());
        return sdfDate.format(now);
    }

    public static String digest(JSONObject jsonObj) {
        if (jsonObj != null) {
            return new CipherHelper().toText(jsonObj.toString().getBytes());
        }
        return null;
    }

    public static JSONObject addScanTimes(Context activity, JSONObject DeviceInfoForVip) {
        try {
            // Timestamps are added only when malwareDetected reads as the string true, in any
            // letter case; otherwise the object is returned untouched.
            if (DeviceInfoForVip.has("malwareDetected") && DeviceInfoForVip.getString("malwareDetected").equalsIgnoreCase("true")) {
                DeviceInfoForVip.put("malwareScanTime", formatTime(DeviceHealthStore.getLong(activity, "LastAppScanTime")));
                DeviceInfoForVip.put("liveUpdateTime", formatTime(DeviceHealthStore.getLong(activity, "LastLiveUpdateTime")));
            }
            return DeviceInfoForVip;
        } catch (JSONException e) {
            e.printStackTrace();
            return DeviceInfoForVip;
        }
    }

    public static synchronized void putStoredValue(Context ctx, String key, String value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks until the file is saved.
        editor.commit();
    }
}
