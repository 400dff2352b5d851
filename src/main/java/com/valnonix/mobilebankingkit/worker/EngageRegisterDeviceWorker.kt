/*
 * Background job that checks device integrity through Google Play Integrity and registers the
 * device with the Engage backend. doWork requests a token bound to this worker's random nonce,
 * decrypts and verifies it, and sets COMPLETED or ROOTED in AppEventStore, persisting a rooted
 * flag that ends later runs early. If Engage is enabled and the device details differ from those
 * saved after the last successful registration, it then registers with that token or a freshly
 * requested one. requestIntegrityToken must run before integrityTokenTask is read.
 */
package com.valnonix.mobilebankingkit.worker

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.Base64
import androidx.core.os.ConfigurationCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.data.FeatureToggles
import app.logging.Logger2
import app.notification.IntegrityCheckStatus
import app.resources.ResourceIds
import app.state.AppEventStore
import app.util.buildSignature
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.api.request.engage.EngageRegistrationRequest
import com.valnonix.mobilebankingkit.api.response.integrity.SafetyNetResponse
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.gson.GsonBuilder
import kotlinx.coroutines.tasks.await
import org.jose4j.jwe.JsonWebEncryption
import org.jose4j.jws.JsonWebSignature
import org.jose4j.jwx.JsonWebStructure
import java.security.spec.X509EncodedKeySpec
import java.util.Locale
import java.util.UUID
import javax.crypto.spec.SecretKeySpec

class EngageRegisterDeviceWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    private val config: FeatureToggles = FeatureToggles.getInstance()

    /**
     * Nonce sent with the integrity token request and compared with the one in the verdict
     */
    private val nonce: String = UUID.randomUUID().toString()

    /**
     * Set by requestIntegrityToken and awaited by doWork; each request replaces the previous task.
     */
    private var integrityTokenTask: Task<IntegrityTokenResponse>? = null

    /**
     * With no stored Engage id, an authenticated user goes through registerAndActiveDevice and
     * everyone else through registerDevice. On success deviceInfo is saved, so
     * hasDeviceInfoChanged reports false next time; errors are only logged, so nothing is saved
     * and a later run tries again.
     */
    private suspend fun engageDeviceRegister(integrityToken: String) {
        var response: EngageRegistrationRequest

        val engageId =  BankingApplication.getInstance().preferences.getString("engageid", null)

        // Locale is the first system locale, e.g. en_AU, or English if the list is empty.
        response = EngageRegistrationRequest(
                integrityToken,
                engageId,
                ServiceLocator.createUserService().getAccessToken(),
                osVersion = buildSignature,
                manufacturer = Build.MANUFACTURER,
                model = Build.MODEL,
                locale = (ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0) ?: Locale.ENGLISH).toString(),
                appId = "com.example.bankingapp",
                appName = BankingApplication.getInstance().getString(ResourceIds.appNameRes),
                appVersion = "10.10b2"
        )
        try {
            if (engageId == null) {

                if (ServiceLocator.createUserService().isAuthenticated()) {
                    ServiceLocator.createAccountRepository().registerAndActiveDevice(response)

                } else {
                    ServiceLocator.createAccountRepository().registerDevice(response)

                }
            } else {
                ServiceLocator.createAccountRepository().registerDevice(response)
            }

            BankingApplication.getInstance().preferences.edit()
                    .putString("engageDeviceInfo", response.deviceInfo)
                    .apply()

        } catch (ex: Exception) {
            Logger2.info("isEngageEnabled:: error: " + ex)
        }
    }

    /**
     * Compares the deviceInfo of a request built only from OS signature, manufacturer, model and
     * app version with the value saved at the last successful registration; before any
     * registration the saved value is null.
     */
    private fun hasDeviceInfoChanged(): Boolean {

        val response = EngageRegistrationRequest(osVersion = buildSignature, manufacturer = Build.MANUFACTURER, model = Build.MODEL, appVersion = "10.10b2")
        val lastSavedDeviceInfo = BankingApplication.getInstance().preferences.getString("engageDeviceInfo", null)
        return response.deviceInfo != lastSavedDeviceInfo
    }

    /**
     * Starts a token request bound to this worker's nonce and the configured cloud project number,
     * leaving the pending task for doWork to await.
     */
    private fun requestIntegrityToken() {
        val integrityManager = IntegrityManagerFactory.create(BankingApplication.getInstance())
        val cloudProjectNumber = config.cloudProjectNumber

        // Request the token
        integrityTokenTask = integrityManager.requestIntegrityToken(
                IntegrityTokenRequest.builder()
                        .setCloudProjectNumber(
                                cloudProjectNumber.toLong()
                        )
                        .setNonce(nonce)
                        .build()
        )
    }

    /**
     * Unwraps the token as a JWE decrypted with the Base64 AES key, whose payload is a JWS checked
     * against the Base64 X.509 EC public key, then parses the inner JSON into SafetyNetResponse.
     */
    private fun verifyIntegrityToken(nonce: String, token: String) {
        val aesKey: String = config.aesKey
        val ecKey: String = config.ecPublicKey

        val decode = Base64.decode(aesKey, 0)
        val decodeToken: SafetyNetResponse

        try {
            val rawKey = SecretKeySpec(decode, 0, decode.size, "AES")

            val decodeEC = Base64.decode(ecKey, 0)
            val keyFactory = java.security.KeyFactory.getInstance("EC")
            val keySpec = X509EncodedKeySpec(decodeEC)
            val publicKey = keyFactory.generatePublic(keySpec)

            val payLoad = JsonWebStructure.fromCompactSerialization(token) as JsonWebEncryption
            payLoad.key = rawKey
            val content = payLoad.payload
            val jwsPayload = JsonWebStructure.fromCompactSerialization(content) as JsonWebSignature
            jwsPayload.key = publicKey
            // jose4j's getPayload on a JWS verifies the signature first and throws if it does not
            // match, sending control to the catch below.
            val result = jwsPayload.payload
            decodeToken = GsonBuilder().create().fromJson(result, SafetyNetResponse::class.java)
            // The check passes only if the nonce echoes the one sent and a device recognition
            // verdict is present.
            if (decodeToken.requestDetails.nonce == nonce) {
                //success
                val verdict = decodeToken.deviceIntegrity.deviceRecognitionVerdict

                if (!verdict.isNullOrEmpty()) {
                    AppEventStore.setIntegrityCheckStatus(IntegrityCheckStatus.COMPLETED)
                    return
                }
            }
            //fail: nonce mismatch or no device verdict

            ServiceLocator.createTimeProvider().putBoolean("rooted", true)
            // With the stored flag, later runs report ROOTED at once without requesting a token,
            // as long as the integrity check stays enabled.
            AppEventStore.setIntegrityCheckStatus(IntegrityCheckStatus.ROOTED)
        } catch (e: java.lang.Exception) {
            //key, JWE or JWS error
            Logger2.info("decrypts the JWE token error:: ${e.message}")

            // Any key, decryption, signature or JSON error ends here; status becomes COMPLETED and
            // the rooted flag is left unset.
            AppEventStore.setIntegrityCheckStatus(IntegrityCheckStatus.COMPLETED)
        }
    }

    override suspend fun doWork(): Result {
        // Short-circuits when an earlier run stored the rooted flag, but only while the integrity
        // check is enabled.
        if (ServiceLocator.createTimeProvider().getBoolean("rooted", false) && config.isIntegrityCheckEnabled) {
            AppEventStore.setIntegrityCheckStatus(IntegrityCheckStatus.ROOTED)

            return Result.success()
        }

        var integrityTokenResponse: String? = null

        if (config.isIntegrityCheckEnabled) {
            requestIntegrityToken()

            // await suspends until Play answers and rethrows a failed task's exception, which then
            // leaves doWork.
            integrityTokenTask?.let { task ->
                task.await()

                if (task.isSuccessful && task.result != null) {
                    // Received the token, process and decrypt it
                    integrityTokenResponse = task.result.token()
                    Logger2.info("integrityTokenResponse received")

                    // The token is kept in integrityTokenResponse so registration below can reuse
                    // it instead of requesting again.
                    verifyIntegrityToken(nonce, integrityTokenResponse!!)
                }
            }
        }

        // Registration is skipped while the saved device details still match, so repeated runs do
        // not re-register.
        if (config.isEngageEnabled && hasDeviceInfoChanged()) {
            // The token is null when the integrity check is off or the task yielded no result; a
            // new request is then made with the same nonce, and that token is sent without local
            // verification.
            if (integrityTokenResponse != null) {
                engageDeviceRegister(integrityTokenResponse)
            } else {
                //no token yet: request one before registering
                requestIntegrityToken()
                integrityTokenTask?.let { task ->
                    task.await()
                    if (task.isSuccessful && task.result != null) {
                        // Received the token, register the device with it
                        val responseToken = task.result.token()
                        Logger2.info("integrityTokenResponse received")

                        engageDeviceRegister(responseToken!!)
                    }
                }
            }
        }
        return Result.success()
    }

    companion object {

        /**
         * Each call enqueues an independent one-time run that waits for a network connection;
         * pending runs are not deduplicated.
         */
        fun enqueue() {
            val constrains = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            val request = OneTimeWorkRequestBuilder<EngageRegisterDeviceWorker>()
                    .setConstraints(constrains)
                    .build()

            WorkManager.getInstance(BankingApplication.getInstance()).enqueue(request)
        }
    }

}
