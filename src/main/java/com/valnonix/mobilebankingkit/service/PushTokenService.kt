/*
 * Obtains and removes the Firebase Cloud Messaging token through RxJava, keeping it in a
 * companion-level cache shared by every instance. getNotificationToken checks the cache first and
 * asks Firebase only when the cached token is not valid, storing the result before emitting it.
 * unregister deletes the token on Firebase and clears the cache, logging errors rather than
 * returning them. Both chains subscribe on the io scheduler and observe on the Android main
 * thread.
 */
package com.valnonix.mobilebankingkit.service

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import app.util.Cache
import app.data.FeatureToggles
import logging.Logger
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

class PushTokenService(private val configProvider: FeatureToggles) {

    private val errorMessages: HashMap<String, String> = hashMapOf(
        "missing_projectId" to "<<<< Google Project ID is not set. Cannot register for push notifications. >>>>"
    )

    fun getNotificationToken(): Single<String> {

        // Nothing here runs until the chain below subscribes, and only when
        // ConditionalSourceMapper picks this source.
        val source: Completable = Completable.create { event ->
            if ( configProvider.cloudMessagingId.isBlank() ) {
                // An exception thrown inside Completable.create reaches the subscriber as onError,
                // so a blank cloudMessagingId fails the returned Single instead of crashing.
                throw IllegalStateException(errorMessages.get("missing_projectId"))
            }

            val task: Task<String> = FirebaseMessaging.getInstance().getToken()

            task.addOnSuccessListener { token ->
                Logger.log("FirebaseMessaging task token received.")
                // The token must be cached before onComplete, because the next step reads it from
                // tokenCache rather than from this callback.
                tokenCache.set(token!!)
                event.onComplete()
            }

            task.addOnFailureListener { error ->
                event.onError(error)
            }

        }

        // A valid cached token skips the Firebase request.
        return Single.fromCallable(tokenCache::isValid)
            .flatMapCompletable(ConditionalSourceMapper(source))
            .andThen(Single.fromCallable { Logger.log("Rx getNotificationToken completed."); tokenCache.get() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Subscribes immediately and returns only the Disposable, so callers can cancel but never see
     * completion or errors.
     */
    fun unregister(): Disposable =
        Completable.create { event ->
            val task: Task<Void> = FirebaseMessaging.getInstance().deleteToken()
            task.addOnSuccessListener {
                Logger.log("FirebaseMessaging task deleteToken completed.")
                // Clearing only on success keeps the cached token if deletion fails.
                tokenCache.clear()
                event.onComplete()

            }
            task.addOnFailureListener { error ->
                event.onError(error)
            }

        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger.log("Rx unregister completed.")
                },
                ErrorLogConsumer
            )


    private class ConditionalSourceMapper(private val source: Completable) :
        Function<Boolean, CompletableSource> {

        // When true (cache valid), it completes immediately. When false, it subscribes to the
        // Firebase source.
        override fun apply(t: Boolean): CompletableSource = if (t) Completable.complete() else source
    }

    private object ErrorLogConsumer : Consumer<Throwable> {
        /**
         * Failures from unregister go to Logger.log and are not rethrown to the caller.
         */
        override fun accept(e: Throwable) = Logger.log(e)
    }

    companion object {
        @Volatile
        private var instance: PushTokenService? = null
        /**
         * Held in the companion so every PushTokenService instance and clearTokenCache share one
         * cache.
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

        /**
         * Clears the shared cache that getNotificationToken checks before contacting Firebase.
         */
        fun clearTokenCache() {
            tokenCache.clear()

        }
    }
}
