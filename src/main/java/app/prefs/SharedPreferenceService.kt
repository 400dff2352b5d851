package app.prefs

import com.valnonix.mobilebankingkit.BankingApplication

/**
 * The app's plain (unencrypted) preferences: the [PreferencesStore] of the application's
 * preferences file, under the get/put names its callers use.
 */
class SharedPreferenceService : PreferencesStore(BankingApplication.getInstance().preferences) {

    fun getBoolean(key: String, default: Boolean): Boolean = readBoolean(key, default)

    fun getInt(key: String, default: Int): Int = readInt(key, default)

    fun getLong(key: String, default: Long): Long = readLong(key, default)

    fun putBoolean(key: String, value: Boolean) = writeBoolean(key, value)

    fun putInt(key: String, value: Int) = writeInt(key, value)

    fun putLong(key: String, value: Long) = writeLong(key, value)

    fun remove(key: String) = removeKey(key)
}
