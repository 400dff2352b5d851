package com.valnonix.mobilebankingkit.service

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.SharedPreferences
import android.provider.Settings
import deviceinfo.DeviceInfo
import java.util.UUID

/**
 * This service generates a unique id for this device. It can be refreshed on request if changes to
 * hardware detected.
 */
class DeviceUniqueIdService(private val deviceInfoUtil: DeviceInfo,
                            private val contentResolver: ContentResolver, private val userService: UserService,
                            private val sharedPreferences: SharedPreferences) {

    /**
     * Each UUID half is a 32-bit String hash widened to Long with sign extension, so a hash of -1
     * gives an all-ones half. The id changes when the model, manufacturer, product or ANDROID_ID
     * changes.
     */
    private fun generateDeviceId(): String {
        val id = deviceInfoUtil.getModel() + deviceInfoUtil.getManufacturer() + deviceInfoUtil.getProduct()
        return UUID(id.hashCode().toLong(), androidId.hashCode().toLong()).toString()
    }

    private val androidId: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Refresh the unique id for this device and store it in preferences.
     * @return Whether or not the value has changed
     */
    fun refreshDeviceUniqueId(): Boolean {
        val existingUniqueId = sharedPreferences.getString(UNIQUE_ID_PREF, null)
        val newUniqueId = generateDeviceId()

        // A missing or empty stored id counts as a first run: the new id is saved and false
        // returned. Only a non-empty stored id that differs returns true.
        return if (existingUniqueId == null || existingUniqueId.isEmpty()) {
            sharedPreferences.edit().putString(UNIQUE_ID_PREF, newUniqueId).apply()
            false
        } else if (existingUniqueId != newUniqueId) {
            sharedPreferences.edit().putString(UNIQUE_ID_PREF, newUniqueId).apply()
            true
        } else {
            false
        }
    }

    companion object {
        private const val UNIQUE_ID_PREF = "deviceUniqueId"
    }
}
