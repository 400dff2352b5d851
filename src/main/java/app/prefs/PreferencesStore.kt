/*
 * Thin wrapper that reads and writes Boolean, Int and Long values, and checks for or removes keys,
 * in one SharedPreferences instance; the class and all of its methods are open so they can be
 * overridden.
 */
package app.prefs

import android.content.SharedPreferences

/**
 * Low-level accessor over raw [android.content.SharedPreferences].
 */
open class PreferencesStore(private val prefs: SharedPreferences) {
    open fun readBoolean(key: String, default: Boolean): Boolean =
        prefs.getBoolean(key, default)

    open fun readInt(key: String, default: Int): Int =
        prefs.getInt(key, default)

    open fun readLong(key: String, default: Long): Long =
        prefs.getLong(key, default)

    open fun containsKey(key: String): Boolean =
        prefs.contains(key)

    /**
     * Each write opens its own editor and calls apply(), which updates memory at once and saves to
     * disk in the background without reporting a result.
     */
    open fun writeBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    open fun writeInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    open fun writeLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    open fun removeKey(key: String) {
        prefs.edit().remove(key).apply()
    }
}
