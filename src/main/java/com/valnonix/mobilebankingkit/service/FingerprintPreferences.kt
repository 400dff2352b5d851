package com.valnonix.mobilebankingkit.service

import app.prefs.SharedPreferenceService

/**
 * Wrapper class for shared preferences to access fingerprint logic
 *
 */
class FingerprintPreferences(private val mbkSharedPreferenceService: SharedPreferenceService) {

    /**
     * Changing this key loses users' saved choice, and they read false until they set it again.
     */
    private val fingerprintKey = "UseFingerprints"

    /**
     * Fetches the fingerprint setting from prefences
     */
    fun isUseFingerprints() = mbkSharedPreferenceService.getBoolean(fingerprintKey, false)

    /**
     * Sets the fingerprint setting to shared preferneces
     */
    fun setUseFingerprints(value: Boolean) {
        mbkSharedPreferenceService.putBoolean(fingerprintKey, value)
    }
}
