/*
 * Wraps the ThreatMetrix profiling SDK. init configures the SDK singleton from FeatureToggles, and
 * profile runs one profiling pass as an RxJava Completable. The resulting session ID is kept in
 * encrypted preferences, where sessionId reads it for callers such as device registration. Whether
 * a pass without a session ID fails depends on the mandatory toggle.
 */
package com.valnonix.mobilebankingkit.service

import analytics.AnalyticsTracker
import app.auth.ErrorResponse
import app.data.FeatureToggles
import app.security.prefs.SecurePreferences
import android.content.Context
import com.google.gson.Gson
import com.tortazo.threatmetrix.TMXConfig
import com.tortazo.threatmetrix.TMXProfiling
import io.reactivex.Completable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

class ThreatMetrixManager(
    private val configProvider: FeatureToggles,
    private val encryptedPreferences: SecurePreferences,
) {

    /**
     * A result with a session ID stores it and completes. Without one, the status is tracked and
     * any stored ID is removed first.
     */
    fun profile(): Completable = Completable.create { emitter ->
        TMXProfiling.getInstance().profile { data ->
            Timber.d("Profile completed: ${data.status} - ${data.status.desc}")

            if (data.sessionID != null) {
                val sessionId = data.sessionID

                encryptedPreferences.putString(SecurePreferences.PrefKey.TM_SESSION_ID, sessionId)
                Timber.d("Session ID: $sessionId")

                TMXProfiling.getInstance().scanPackages()

                // The isDisposed checks skip emitting once the subscriber has gone.
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            } else {
                AnalyticsTracker.instance.trackEvent("TMXProfiling", data.status.toString(), null)
                clearSessionId()

                // When mandatory, the failure becomes an HttpException wrapping a locally built
                // 500 response with a JSON ErrorResponse body, so callers can handle it like a
                // server error. Otherwise the pass completes as if it had succeeded.
                if (configProvider.isThreatMetrixMandatory()) {
                    if (!emitter.isDisposed) {
                        emitter.onError(HttpException(Response.error<Any>(500, Gson().toJson(ErrorResponse("Connection Error, please try again")).toResponseBody("plain/text".toMediaType()))))
                    }
                } else {
                    TMXProfiling.getInstance().scanPackages()

                    if (!emitter.isDisposed) {
                        emitter.onComplete()
                    }
                }
            }
        }
    }

    /**
     * Returns an empty string rather than null when nothing is stored.
     */
    val sessionId: String
        get() = encryptedPreferences.getDecryptedString(SecurePreferences.PrefKey.TM_SESSION_ID) ?: ""

    fun clearSessionId() = encryptedPreferences.remove(SecurePreferences.PrefKey.TM_SESSION_ID)

    fun init(context: Context) {
        Timber.i("ThreatMetrix manager initialised.")

        // A blank API key or fingerprint server is passed as null rather than as an empty string.
        TMXProfiling.getInstance().init(
            TMXConfig()
                .setContext(context)
                .setOrgId(configProvider.getThreatMetrixOrgId())
                .setApiKey(configProvider.getThreatMetrixApiKey().takeIf { it.isNotBlank() })
                .setFPServer(configProvider.getThreatMetrixFpServer().takeIf { it.isNotBlank() })
        )
    }

    companion object {
        @Volatile
        private var instance: ThreatMetrixManager? = null

        @Synchronized
        fun getInstance(encryptedPreferences: SecurePreferences): ThreatMetrixManager =
            (instance ?: ThreatMetrixManager(FeatureToggles.getInstance(), encryptedPreferences))
                .also { instance = it }
    }
}
