package com.valnonix.mobilebankingkit.service

import Md.b_2
import app.prefs.SharedPreferenceService
import app.security.prefs.SecurePreferences
import com.valnonix.mobilebankingkit.api.DeviceApi
import com.valnonix.mobilebankingkit.api.request.device.ChangePinRequest
import com.valnonix.mobilebankingkit.network.ServiceBuilder

class DeviceService(
    private val encryptedPreferences: SecurePreferences,
    private val mbkSharedPreferenceService: SharedPreferenceService,
    private val deviceApi: DeviceApi
) {
    /**
     * The attempt counter is kept in plain shared preferences, separate from the encrypted PIN.
     */
    private val pinAttemptsKey = "PIN_ATTEMPTS"

    /**
     * A blank stored PIN counts as no PIN.
     */
    fun hasFingerprintPin(): Boolean = !encryptedPreferences.getDecryptedString(SecurePreferences.PrefKey.FINGERPRINT_PIN).isNullOrBlank()

    fun getPinAttempts(): Int = mbkSharedPreferenceService.getInt(pinAttemptsKey, 0)

    fun getFingerprintPin(): String? = encryptedPreferences.getDecryptedString(SecurePreferences.PrefKey.FINGERPRINT_PIN)

    /**
     * An absent counter reads as 0, so the first increment stores 1.
     */
    fun incrementPinAttempts() {
        val pinAttempts = this.getPinAttempts()
        mbkSharedPreferenceService.putInt(pinAttemptsKey, pinAttempts.inc())
    }

    /**
     * Resetting writes 0 rather than removing the key, and getPinAttempts reads both the same way.
     */
    fun resetPinAttempts() = mbkSharedPreferenceService.putInt(pinAttemptsKey, 0)

    /**
     * A null PIN removes the stored entry instead of storing an empty value.
     */
    fun setFingerprintPin(pin: String?) = if (pin == null) {
        encryptedPreferences.remove(SecurePreferences.PrefKey.FINGERPRINT_PIN)
    } else {
        encryptedPreferences.putString(SecurePreferences.PrefKey.FINGERPRINT_PIN, pin)
    }

    fun changePin(changePinRequest: ChangePinRequest): b_2 =
        deviceApi.changePin(changePinRequest)
        .u(fe.a_2.b())
        .p(Ld.b_2.d())

    companion object {
        @Volatile
        private var instance: DeviceService? = null

        // The first call fixes the instance. Later preference arguments are ignored.
        @Synchronized
        fun getInstance(
            encryptedPreferences: SecurePreferences,
            mbkSharedPreferenceService: SharedPreferenceService
        ): DeviceService = (instance ?: DeviceService(
            encryptedPreferences,
            mbkSharedPreferenceService,
            ServiceBuilder.instance.createService(ApiEnvironment.DA_DV3).b(DeviceApi::class.java)
        ))
            .also { instance = it }
    }
}
