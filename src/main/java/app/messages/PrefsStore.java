/*
 * Wraps the app-private beryllium_preference SharedPreferences with an int read and a single-value
 * typed write.
 */
package app.messages;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    public SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("beryllium_preference", Context.MODE_PRIVATE);
    }

    public final int getInt(String prefName) {
        // Missing keys read as 0.
        return prefs.getInt(prefName, 0);
    }

    public final void putValue(String prefName, Object val) {
        SharedPreferences.Editor edit = prefs.edit();

        // Dispatches on the runtime type. A null value or any other type throws before anything is
        // written.
        if (val instanceof Boolean) {
            edit.putBoolean(prefName, ((Boolean) val).booleanValue());
        } else if (val instanceof Long) {
            edit.putLong(prefName, ((Long) val).longValue());
        } else if (val instanceof Integer) {
            edit.putInt(prefName, ((Integer) val).intValue());
        } else if (val instanceof String) {
            edit.putString(prefName, (String) val);
        } else {
            throw new IllegalArgumentException("Unsupported argument type:" + val);
        }
        // apply() updates memory at once and writes to disk in the background.
        edit.apply();
    }
}
