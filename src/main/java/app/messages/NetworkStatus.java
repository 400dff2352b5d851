/*
 * Reports whether Wi-Fi and mobile data are switched on. A setting that cannot be read counts as
 * on, except that a missing connectivity service counts as off.
 */
package app.messages;

import app.logging.Logger2;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import java.lang.reflect.Method;

public final class NetworkStatus {
    public static boolean isWifiEnabled(Context context) {
        ContentResolver contentResolver = context.getContentResolver();

        int wifiOn;
        try {
            // Reads the wifi_on secure setting, where only the value 1 means on.
            wifiOn = Settings.Secure.getInt(contentResolver, "wifi_on");
        } catch (Settings.SettingNotFoundException e) {
            Logger2.error("Fail to get WIFI status.", e);

            return true;
        }
        return wifiOn == 1;
    }

    public static boolean isMobileDataEnabled(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;

        boolean mobileDataEnabled;
        try {
            // Looks up getMobileDataEnabled by reflection. Any failure to find or call it is
            // caught below and reported as enabled.
            Method getMobileDataEnabledMethod = connectivityManager.getClass().getDeclaredMethod("getMobileDataEnabled");
            if (getMobileDataEnabledMethod != null) {
                mobileDataEnabled = (Boolean) getMobileDataEnabledMethod.invoke(connectivityManager);
            } else {
                mobileDataEnabled = false;
            }

            return mobileDataEnabled;
        } catch (Exception e) {
            Logger2.error("Fail to get mobile status.", e);

            return true;
        }
    }
}
