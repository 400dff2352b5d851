/*
 * Tracks per-key boolean flags in SharedPreferences under a "menuItem_" prefix: onInput stores
 * true, onError removes the entry, and isValid reports true only when the entry exists and holds
 * true.
 */
package app.deeplink2

import android.content.SharedPreferences

class DeepLinkPreferences(private val sharedPreferences: SharedPreferences) : InputValidator {
    private val keyPrefix = "menuItem_"

    override fun isValid(deepLinkKey: String): Boolean {
        val key = keyPrefix + deepLinkKey
        if (!sharedPreferences.contains(key)) return false
        return sharedPreferences.getBoolean(key, false)
    }

    override fun onInput(deepLinkKey: String) {
        val key = keyPrefix + deepLinkKey
        sharedPreferences.edit().putBoolean(key, true).apply()
    }

    override fun onError(deepLinkKey: String) {
        val key = keyPrefix + deepLinkKey
        sharedPreferences.edit().remove(key).apply()
    }
}
