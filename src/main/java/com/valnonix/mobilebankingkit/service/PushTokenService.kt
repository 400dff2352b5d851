package com.valnonix.mobilebankingkit.service

import cache.Cache
import app.data.FeatureToggles
import logging.Logger
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

class PushTokenService(private val configProvider: FeatureToggles) {

    private val errorMessages: HashMap<String, String> = hashMapOf(
        "missing_projectId" to "<<<< Google Project ID is not set. Cannot register for push notifications. >>>>"
    )

    fun getNotificationToken(): Md.p_2<String> {

        val source: Md.b_2 = Md.b_2.f { event ->
            if ( configProvider.cloudMessagingId.isBlank() ) {
                throw IllegalStateException(errorMessages.get("missing_projectId"))
            }

            val task: Task<String> = FirebaseMessaging.getInstance().getToken()

            task.addOnSuccessListener { token ->
                Logger.log("FirebaseMessaging task token received.")
                // The token is stored before completion is signalled, so the step that reads
                // tokenCache.get() finds it set.
                tokenCache.set(token!!)
                event.onComplete()
            }

            task.addOnFailureListener { error ->
                event.onError(error)
            }

        }

        // A valid cached token skips the Firebase request.
        return Md.p_2.n(tokenCache::isValid)
            .l(ConditionalSourceMapper(source))
            .d(Md.p_2.n { Logger.log("Rx getNotificationToken completed."); tokenCache.get() })
            .x(fe.a_2.b())
            .r(Ld.b_2.d())
    }

    fun unregister(): Nd.c_2 =
        Md.b_2.f { event ->
            val task: Task<Void> = FirebaseMessaging.getInstance().deleteToken()
            task.addOnSuccessListener {
                Logger.log("FirebaseMessaging task deleteToken completed.")
                // The cached token is cleared only after Firebase confirms the delete. On failure
                // it is kept.
                tokenCache.clear()
                event.onComplete()

            }
            task.addOnFailureListener { error ->
                event.onError(error)
            }

        }
            .u(fe.a_2.b())
            .p(Ld.b_2.d())
            .s(
                {
                    Logger.log("Rx unregister completed.")
                },
                ErrorLogConsumer
            )


    private class ConditionalSourceMapper(private val source: Md.b_2) :
        Pd.e_2<Boolean, Md.f_2> {

        // A valid cached token (true) means the Firebase source is not used at all.
        override fun apply(t: Boolean): Md.f_2 = if (t) Md.b_2.e() else source
    }

    private object ErrorLogConsumer : Pd.c_2<Throwable> {
        /**
         * Failures from unregister go to Logger.logError and are not rethrown to the caller.
         */
        override fun accept(e: Throwable) = Logger.logError(e)
    }

    companion object {
        @Volatile
        private var instance: PushTokenService? = null
        /**
         * The cache lives in the companion, so every instance and clearTokenCache share the same
         * token.
         */
        private val tokenCache: Cache<String> = Cache("")

        @Synchronized
        fun getInstance(): PushTokenService {
            return instance ?: PushTokenService(
                FeatureToggles.Companion.getInstance()
            ).also {
                instance = it
            }
        }

        fun clearTokenCache() {
            tokenCache.clear()

        }
    }
}
