/*
 * Keeps device-level state and wraps the device endpoints of DeviceApi in RxJava and coroutine
 * calls. DeviceService keeps a PIN-attempt counter in plain shared preferences and a fingerprint
 * PIN in encrypted preferences, and forwards PIN changes. DeviceService2 handles registration,
 * OTP, push tokens, notification settings, the device ID and a cached list of registered devices.
 * Most of its Rx calls subscribe on the IO scheduler and deliver on the main thread. The device ID
 * may live only in memory until setDeviceIdReady(true) lets it be written to preferences. The ID
 * state and the device cache sit in the companion, so all instances share them.
 */
package com.valnonix.mobilebankingkit.service

import android.content.SharedPreferences
import android.os.Build
import app.auth.OptionalValue
import app.data.FeatureToggles
import app.data.NotificationSettings
import app.device2.DeviceInfo
import app.logging.Logger2
import app.prefs.SharedPreferenceService
import app.security.prefs.SecurePreferences
import app.util.Cache
import authentication.Session
import com.valnonix.mobilebankingkit.api.DeviceApi
import com.valnonix.mobilebankingkit.api.request.device.ChangePinRequest
import com.valnonix.mobilebankingkit.api.request.device.DeviceDeregisterRequest
import com.valnonix.mobilebankingkit.api.request.device.DeviceInfoRequest
import com.valnonix.mobilebankingkit.api.request.device.DeviceRegistrationRequest
import com.valnonix.mobilebankingkit.api.request.device.MemberValidationType
import com.valnonix.mobilebankingkit.api.request.device.ReCaptchaToken
import com.valnonix.mobilebankingkit.api.request.device.SetAllowNotificationRequest
import com.valnonix.mobilebankingkit.api.request.device.SetNotificationIdRequest
import com.valnonix.mobilebankingkit.api.request.device.ValidateOtpRequest
import com.valnonix.mobilebankingkit.api.request.device.Version
import com.valnonix.mobilebankingkit.api.request.device.VersionRestrictedRequest
import com.valnonix.mobilebankingkit.api.response.device.GenerateDeviceResponse
import com.valnonix.mobilebankingkit.api.response.device.VersionRestrictedResponse
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.UUID

class DeviceService(
    private val encryptedPreferences: SecurePreferences,
    private val mbkSharedPreferenceService: SharedPreferenceService,
    private val deviceApi: DeviceApi
) {
    private val pinAttemptsKey = "PIN_ATTEMPTS"

    /**
     * A blank stored PIN counts as no PIN, the same as a missing one.
     */
    fun hasFingerprintPin(): Boolean = !encryptedPreferences.getDecryptedString(SecurePreferences.PrefKey.FINGERPRINT_PIN).isNullOrBlank()

    fun getPinAttempts(): Int = mbkSharedPreferenceService.getInt(pinAttemptsKey, 0)

    fun getFingerprintPin(): String? = encryptedPreferences.getDecryptedString(SecurePreferences.PrefKey.FINGERPRINT_PIN)

    /**
     * A stored 2 becomes 3, and a counter never written becomes 1 because getPinAttempts defaults
     * to 0.
     */
    fun incrementPinAttempts() {
        val pinAttempts = this.getPinAttempts()
        mbkSharedPreferenceService.putInt(pinAttemptsKey, pinAttempts.inc())
    }

    fun resetPinAttempts() = mbkSharedPreferenceService.putInt(pinAttemptsKey, 0)

    /**
     * Null deletes the stored PIN instead of storing it, so hasFingerprintPin then returns false.
     */
    fun setFingerprintPin(pin: String?) = if (pin == null) {
        encryptedPreferences.remove(SecurePreferences.PrefKey.FINGERPRINT_PIN)
    } else {
        encryptedPreferences.putString(SecurePreferences.PrefKey.FINGERPRINT_PIN, pin)
    }

    fun changePin(changePinRequest: ChangePinRequest): Completable =
        deviceApi.changePin(changePinRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    companion object {
        @Volatile
        private var instance: DeviceService? = null

        // Built once, and later calls return the first instance and ignore their arguments. Its
        // DeviceApi targets ApiEnvironment.DA_DV3.
        @Synchronized
        fun getInstance(
            encryptedPreferences: SecurePreferences,
            mbkSharedPreferenceService: SharedPreferenceService
        ): DeviceService = (instance ?: DeviceService(
            encryptedPreferences,
            mbkSharedPreferenceService,
            ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(DeviceApi::class.java)
        ))
            .also { instance = it }
    }
}

class DeviceService2(private val deviceApi: DeviceApi, 
                     private val symantecService: VipCredentialManager, 
                     private val sharedPreferences: SharedPreferences, 
                     private val configProvider: FeatureToggles, 
                     private val threatMetrixService: ThreatMetrixManager) {
    /**
     * Filled by checkVersionRestricted and served from then on until it is cleared.
     */
    private var versionRestrictedResponse: VersionRestrictedResponse? = null
    private var notificationFlag = false
    /**
     * One random UUID per instance, logged once. It stays fixed for the life of the instance,
     * unlike the codes from generateReferenceCode.
     */
    private val referenceCode = UUID.randomUUID().toString().also { code ->
        Logger2.info("Unique reference code: $code")
    }

    fun getReferenceCode(): String = referenceCode

    fun getNotificationFlag(): Boolean = notificationFlag

    /**
     * The empty default keeps the !! from failing on a missing key. clearAcceptedTermsVersion
     * writes the same empty string, so a cleared value reads like one never set.
     */
    fun getAcceptedTermsVersion(): String =
        sharedPreferences.getString(ACCEPTED_TERMS_VERSION_KEY, "")!!

    fun getPushToken(): String? =
        sharedPreferences.getString("pushToken", null)

    // Until the device ID may be persisted, it is only held in memory.
    fun getDeviceId(): String? =
        if (deviceIdReady || sharedPreferences.contains("deviceID")) {
            // Preferences are used as soon as the ID may be persisted or one is already stored, so
            // an ID saved by an earlier run is found even before readiness is set.
            sharedPreferences.getString("deviceID", null)
        } else {
            pendingDeviceId
        }

    fun generateReferenceCode(): String {
        val deviceId = getDeviceId()
        // Joins the current time in milliseconds with the device ID, then pads with 'x' or cuts to
        // exactly 36 characters. For example, a 13-digit time and a null ID give the 13 digits,
        // the text "null", then 19 'x's.
        return ("${Date().time}$deviceId".padEnd(36, 'x').take(36)).also { code ->
            Logger2.info("Unique reference code: $code")
        }
    }

    fun getVersionRestrictedResponse(): VersionRestrictedResponse? = versionRestrictedResponse

    fun clearDevicesCache() {
        // Empties the list that all instances share and zeroes the count, the same as the
        // companion's clearDevicesCache.
        devicesCache.clear()
        registeredDeviceCount = 0
    }

    fun clearVersionRestrictedResponse() {
        versionRestrictedResponse = null
    }

    fun hasForgottenPin(): Boolean =
        sharedPreferences.getBoolean("hasForgottenPIN", false)

    fun requiresOtp(): Boolean =
        sharedPreferences.getBoolean("requiresOTP", false)

    companion object {
        private const val ACCEPTED_TERMS_VERSION_KEY = "AcceptedTermsAndConditionsAppVersion"
        // Starts as an empty list and stays empty if the API only ever returns empty lists.
        private val devicesCache = Cache<List<DeviceInfo>>(emptyList(), 300000)
        @JvmField
        var registeredDeviceCount: Int = 0
        @Volatile
        private var instance: DeviceService2? = null
        // The pending ID and the ready flag live in the companion, so they are shared across
        // instances rather than held per object.
        private var pendingDeviceId: String? = null
        private var deviceIdReady = false

        @Synchronized fun getInstance(symantecService: VipCredentialManager,
                                       sharedPreferences: SharedPreferences,
                                       configProvider: FeatureToggles,
                                       threatMetrixService: ThreatMetrixManager): DeviceService2 {
            if (instance == null) {
                val retrofit = ServiceBuilder.createService(ApiEnvironment.DA_DV3)
                val deviceApi = retrofit.create(DeviceApi::class.java)
                instance = DeviceService2(deviceApi, symantecService, sharedPreferences, configProvider, threatMetrixService)
            }
            return instance!!
        }

        fun clearDevicesCache() {
            devicesCache.clear()
            registeredDeviceCount = 0
        }
    }

    /**
     * Runs ThreatMetrix profiling first when it is enabled, so a profiling error ends the chain
     * before any request is built. The request is built in fromCallable, so toggles, credentials
     * and the device ID are read at subscription. No schedulers are applied, so the work runs on
     * the subscribing thread.
     */
    fun registerDevice(pin: String, password: String, deviceName: String, userId: String, recaptchaToken: String?): Single<Session> =
        Completable.defer {
            if (configProvider.isThreatMetrixProfilingEnabled()) {
                threatMetrixService.profile()
            } else {
                Completable.complete()
            }
        }
            .andThen(Single.fromCallable {
                var deviceId: String? = null
                var vipCredentialId: String? = null
                var vipSecurityCode: String? = null
                var vipFingerprint: String? = null
                // The credential ID is sent whenever VIP is enabled. The OTP, fingerprint and
                // device ID are added only when a credential exists.
                if (configProvider.isSymantecVipEnabled()) {
                    vipCredentialId = symantecService.credentialId
                    if (symantecService.hasCredential()) {
                        vipSecurityCode = symantecService.generateOtp()
                        vipFingerprint = symantecService.deviceFingerprint
                        deviceId = getDeviceId()
                    }
                }
                // This toggle can add the device ID even when VIP is off or has no credential.
                if (configProvider.isSendDeviceIdOnRegistrationEnabled()) {
                    deviceId = getDeviceId()
                }
                // The wrapper is built whenever reCAPTCHA is enabled, even for a null token. When
                // it is disabled, the token argument is dropped.
                val token = if (configProvider.isReCaptchaEnabled()) {
                    ReCaptchaToken(recaptchaToken, Version.ENTERPRISEMOBILE, MemberValidationType.VALIDATION_NOT_REQUIRED)
                } else {
                    null
                }
                // Runs while the request is being built, so the OTP flag is cleared even if
                // registration later fails.
                setRequiresOtp(false)
                // ThreatMetrixManager returns an empty string when no session ID is stored, so
                // null is sent only when this toggle is off.
                val threatMetrixSessionId = threatMetrixService
                    .takeIf { configProvider.isThreatMetrixSessionIdEnabled() }
                    ?.sessionId
                DeviceRegistrationRequest(deviceId, userId, password, pin, deviceName,
                    vipCredentialId = vipCredentialId,
                    vipSecurityCode = vipSecurityCode,
                    vipFingerprint = vipFingerprint,
                    threatMetrixSessionId = threatMetrixSessionId,
                    reCaptchaToken = token)
            })
            .flatMap { deviceApi.registerDevice(it) }
            .doOnSuccess { clearForgottenPin() }

    fun requestOtp(): Single<OptionalValue<String>> =
        deviceApi.requestOtpOnRegistration()
            .map(MaskedNumberMapper::toMaskedNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun validateOtp(otpCode: String): Completable =
        deviceApi.validateOtOnRegistration(ValidateOtpRequest(otpCode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun writeDeviceInfo(deviceInfoRequest: DeviceInfoRequest): Completable =
        deviceApi.writeDeviceInfo(deviceInfoRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The !! runs when this method is called, not at subscription, and throws at once if there is
     * no device ID. A successful update drops the cached device list.
     */
    fun setAllowNotification(testMessage: Boolean?, notify: Boolean?): Completable =
        deviceApi.setAllowNotification(SetAllowNotificationRequest(getDeviceId()!!,
            testMessage, notify))
            .doOnComplete { clearDevicesCache() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun saveAcceptedTermsVersion() {
        sharedPreferences.edit().putString(DeviceService2.ACCEPTED_TERMS_VERSION_KEY, getAppVersion()).apply()
    }

    /**
     * A pending in-memory ID is written to preferences when readiness turns on. Setting readiness
     * off only changes how later calls behave.
     */
    fun setDeviceIdReady(ready: Boolean) {
        deviceIdReady = ready
        if (pendingDeviceId != null && ready) {
            setDeviceId(pendingDeviceId)
        }
    }

    /**
     * Before readiness, the ID only replaces the pending value. After it, the ID goes straight to
     * preferences and the pending value stays as it was.
     */
    fun setDeviceId(id: String?) {
        if (deviceIdReady)
            sharedPreferences.edit().putString("deviceID", id).apply()
        else
            pendingDeviceId = id
    }

    /**
     * Clears both places the ID can live, so getDeviceId returns null whichever branch it takes.
     */
    fun clearDeviceId() {
        pendingDeviceId = null
        sharedPreferences.edit().remove("deviceID").apply()
    }

    /**
     * Forgets this device's registration: its ID, push token, accepted terms, flags and the cached
     * device list, as after a logout that keeps no session.
     */
    fun resetDevice() {
        clearDeviceId()
        clearPushToken()
        clearAcceptedTermsVersion()
        clearForgottenPin()
        setRequiresOtp(false)
        clearDevicesCache()
    }

    fun setNotificationFlag(flag: Boolean) {
        notificationFlag = flag
    }

    /**
     * Does nothing when notifications are disabled. Otherwise it subscribes by itself and gives
     * the caller no result, and it saves the push token only after the server accepts the new ID.
     * Errors go to PushIdErrorLogger, and the !! requires a device ID.
     */
    fun updateNotificationId(notificationId: String, oldNotificationId: String?) {
        if (NotificationSettings.instance.isEnabled)
            deviceApi.setNotificationId(SetNotificationIdRequest(getDeviceId()!!,
                notificationId, oldNotificationId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ savePushToken(notificationId) }, PushIdErrorLogger::logPushIdError)
    }

    fun clearPushToken() {
        sharedPreferences.edit().remove("pushToken").apply()
    }

    fun savePushToken(pushToken: String?) {
        sharedPreferences.edit().putString("pushToken", pushToken).apply()
    }

    fun markForgottenPin() {
        sharedPreferences.edit().putBoolean("hasForgottenPIN", true).apply()
    }

    private fun clearForgottenPin() {
        sharedPreferences.edit().remove("hasForgottenPIN").apply()
    }

    fun setRequiresOtp(flag: Boolean) {
        sharedPreferences.edit().putBoolean("requiresOTP", flag).apply()
    }

    fun clearAcceptedTermsVersion() {
        sharedPreferences.edit().putString(DeviceService2.ACCEPTED_TERMS_VERSION_KEY, "").apply()
    }

    fun setVersionRestrictedResponse(versionRestrictedResponse: VersionRestrictedResponse?) {
        this.versionRestrictedResponse = versionRestrictedResponse
    }

    // Most recently used first, with the current device moved to the top.
    private fun sortWithCurrentDeviceFirst(devices: List<DeviceInfo>): List<DeviceInfo> {
        // Moves the device matching the current ID to index 0 and keeps the rest in comparator
        // order, so a sorted [A, B, C] with C current becomes [C, A, B].
        val sorted = devices.sortedWith(DeviceComparator()).toMutableList()
        val current = sorted.find { it.deviceId == getDeviceId() }
        if (current != null) {
            sorted.remove(current)
            sorted.add(0, current)
        }
        return sorted
    }

    fun getAppVersion() = "10.10b2"

    /**
     * The new ID goes through setDeviceId, so it stays in memory only until readiness is on.
     */
    suspend fun coGenerateDeviceId() {
        val deviceIdResponse: GenerateDeviceResponse = deviceApi.coGenerateDeviceId()
        setDeviceId(deviceIdResponse.deviceId)
    }

    /**
     * Does nothing without a device ID, and the cache is cleared only if the API call returns
     * without throwing.
     */
    suspend fun coSetAllowNotification(allowNotifications: Boolean?, setForMerchant: Boolean?) {
        getDeviceId()?.let {
            deviceApi.coSetAllowNotification(SetAllowNotificationRequest(it, allowNotifications, setForMerchant))
            clearDevicesCache()
        }
    }

    fun getRegisteredDevice(deviceId: String?): Single<OptionalValue<DeviceInfo>> =
        getRegisteredDevices().map(DeviceIdFilter(deviceId)::findById)

    // Serves the cached device list, refreshing it from the API only when the cache is no longer valid.
    fun getRegisteredDevices(): Single<List<DeviceInfo>> {
        // An empty list from the API leaves both the cached list and the count unchanged.
        val refreshDevices = deviceApi.getRegisteredDevices()
            .flatMapCompletable { devices ->
                Completable.fromAction {
                    if (devices.isNotEmpty()) {
                        registeredDeviceCount = devices.size
                        devicesCache.set(sortWithCurrentDeviceFirst(devices))
                    }
                }
            }
        // Cache validity is checked on the IO scheduler at subscription, and the cache is read
        // only after the selected Completable finishes.
        return Single.fromCallable { devicesCache.isValid() }
            .flatMapCompletable(CompletableSelector(refreshDevices)::selectCompletable)
            .andThen(Single.fromCallable { devicesCache.get() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // Reuses a previously received response instead of asking the API again.
    fun checkVersionRestricted(): Single<VersionRestrictedResponse> {
        // The device ID and the OS codename and release, joined by a space, are read when this
        // method runs. The request is subscribed only when no response is held.
        val fetchResponse = deviceApi.checkVersionRestricted(
            VersionRestrictedRequest(getDeviceId(),
                appVersion = "10.10b2",
                softwareVersion = Build.VERSION.CODENAME + " " + Build.VERSION.RELEASE))
            .flatMap { response ->
                Single.fromCallable {
                    // Storing the response makes later calls skip the request until
                    // clearVersionRestrictedResponse is called.
                    setVersionRestrictedResponse(response)
                    response
                }
            }
        return Single.fromCallable { versionRestrictedResponse != null }
            .flatMap { hasResponse ->
                if (hasResponse) Single.just(getVersionRestrictedResponse()!!) else fetchResponse
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun removeFromDevicesCache(deviceId: String?) {
        devicesCache.set(devicesCache.get().filter { it.deviceId != deviceId })
        registeredDeviceCount--
    }

    /**
     * doOnComplete comes after observeOn, so the cache update runs on the main thread.
     */
    private fun deregister(deviceId: String?): Completable =
        deviceApi.deregisterDevice(DeviceDeregisterRequest(deviceId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { removeFromDevicesCache(deviceId) }

    fun deregisterDevice(deviceToDeregister: String): Completable {
        // Throws synchronously, before any Completable exists. Only deregisterCurrentDevice
        // removes this device.
        if (deviceToDeregister == getDeviceId()) {
            throw IllegalArgumentException("Current device id detected when deleting another device.")
        }
        return deregister(deviceToDeregister)
    }

    /**
     * Sends whatever getDeviceId returns, including null.
     */
    fun deregisterCurrentDevice(): Completable = deregister(getDeviceId())
}
