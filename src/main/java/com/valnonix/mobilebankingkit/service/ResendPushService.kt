/*
 * Exposes three second-factor calls on Factor2Api as Rx streams that do their network work on the
 * io scheduler and deliver results on the Android main thread. getInstance lazily creates one
 * shared instance built against DA_DV3, while callers can also construct it with their own
 * Factor2Api.
 */
package com.valnonix.mobilebankingkit.service

import com.valnonix.mobilebankingkit.api.Factor2Api
import com.valnonix.mobilebankingkit.api.request.device.ValidateFactor2ChallengeOnLoginRequest
import com.valnonix.mobilebankingkit.api.response.vip.VipPushRegistrationResponse
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ResendPushService(private val factor2Api: Factor2Api) {

    fun resendPushOnDeviceRegistration(): Single<VipPushRegistrationResponse> =
        factor2Api
            .resendPushOnDeviceRegistration()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun requestRegistrationChallenge(): Completable =
        factor2Api
            .requestRegistrationChallenge()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Puts the user's code into a ValidateFactor2ChallengeOnLoginRequest together with a fixed
     * second argument. The Completable completes or errors on the main thread.
     */
    fun validateRegistrationCode(code: String): Completable =
        factor2Api
            .validateRegistrationSecondFactorCode(ValidateFactor2ChallengeOnLoginRequest(code, "100"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    companion object {
        @Volatile
        private var instance: ResendPushService? = null

        // The lock plus the volatile field mean that concurrent first calls create only one
        // instance, and later calls return that same object.
        @Synchronized
        fun getInstance(): ResendPushService {
            if (instance == null) {
                instance = ResendPushService(
                    ServiceBuilder
                        .createService(ApiEnvironment.DA_DV3)
                        .create(Factor2Api::class.java)
                )
            }
            return instance!!
        }
    }
}
