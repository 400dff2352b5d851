package com.valnonix.mobilebankingkit.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import app.util.Cache
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import com.valnonix.mobilebankingkit.api.RuleApi
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import com.valnonix.mobilebankingkit.api.request.rule.RuleUpdateRequest
import com.valnonix.mobilebankingkit.api.response.rule.IsNewCustomerResponse
import com.valnonix.mobilebankingkit.api.response.rule.RuleMetResponse
import com.valnonix.mobilebankingkit.api.response.rule.RuleType

class RuleService(private val ruleApi: RuleApi) {

    /**
     * Checks whether the non-active card rule is met.
     * The rule is only requested from the server when it is not cached yet or after a refresh.
     *
     * @return Whether or not the card is non-active
     */
    fun checkNonActiveCard(): Single<Boolean> {
        // The same rule type is passed to the updater, so the response is searched for the type
        // that was requested.
        val ruleType = RuleType.NON_ACTIVE_CARD.value

        val ruleUpdated = ruleApi.getRuleMet(ruleType)
            .doOnError(NonActiveCardErrorIgnorer())
            .flatMapCompletable(NonActiveCardUpdater(ruleType))

        // The server request is chained in only when nonActiveCardFlag.isValid() yields false. The
        // answer always comes from nonActiveCardFlag.get() after that step.
        return Single.fromCallable { nonActiveCardFlag.isValid() }
            .flatMapCompletable(NonActiveCardCompletion(ruleUpdated))
            .andThen(Single.fromCallable { nonActiveCardFlag.get() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Checks whether the member is a new customer.
     * The flag is only requested from the server when it is not cached yet or after a refresh.
     *
     * @return Whether or not the member is a new customer
     */
    fun checkNewCustomer(): Single<Boolean> {
        val ruleUpdated = ruleApi.isNewCustomer()
            .doOnError(NewCustomerErrorIgnorer())
            .flatMapCompletable(NewCustomerUpdater())

        // Same pattern as checkNonActiveCard: the request is chained in only when
        // newCustomerFlag.isValid() is false, and the result is read from the flag afterwards.
        return Single.fromCallable { newCustomerFlag.isValid() }
            .flatMapCompletable(NewCustomerCompletion(ruleUpdated))
            .andThen(Single.fromCallable { newCustomerFlag.get() })
            .subscribeOn(Schedulers.io())
    }

    /** The new-customer flag as last fetched by [checkNewCustomer] (false until then). */
    fun newMemberStatus(): Cache<Boolean> = newCustomerFlag

    /**
     * Updates a rule on the server
     *
     * @param ruleUpdateRequest The rule update request
     * @return A Completable where the request completes after a successful update
     */
    fun updateRule(ruleUpdateRequest: RuleUpdateRequest): Completable {
        // The rule type is always MEMBER_CAN_REGISTER_FIRST_PAYID, whatever the request holds.
        return ruleApi.updateRule(RuleType.MEMBER_CAN_REGISTER_FIRST_PAYID.value, ruleUpdateRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The callback body is empty; it runs no handling of its own for the error.
     */
    private class NonActiveCardErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Ignore it
        }
    }

    private class NewCustomerErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Ignore it
        }
    }

    private class NewCustomerUpdater : Function<IsNewCustomerResponse, CompletableSource> {
        override fun apply(isNewCustomerResponse: IsNewCustomerResponse): CompletableSource {
            return Completable.fromAction { updateNewCustomerFlag(isNewCustomerResponse) }
        }

        private fun updateNewCustomerFlag(isNewCustomerResponse: IsNewCustomerResponse) {
            newCustomerFlag.set(isNewCustomerResponse.isNew)
        }
    }

    private class NewCustomerCompletion(private val completable: Completable) :
        Function<Boolean, CompletableSource> {
        override fun apply(aBoolean: Boolean): CompletableSource {
            // The network completable is returned only when the check is false.
            return if (aBoolean) Completable.complete() else completable
        }
    }

    private class NonActiveCardCompletion(private val completable: Completable) :
        Function<Boolean, CompletableSource> {
        override fun apply(aBoolean: Boolean): CompletableSource {
            return if (aBoolean) Completable.complete() else completable
        }
    }

    private class NonActiveCardUpdater(private val ruleType: Int) :
        Function<RuleMetResponse, CompletableSource> {

        override fun apply(ruleMetResponse: RuleMetResponse): CompletableSource {
            return Completable.fromAction { updateNonActiveFlag(ruleMetResponse, ruleType) }
        }

        private fun updateNonActiveFlag(ruleMetResponse: RuleMetResponse, ruleType: Int) {
            // True only if an entry with the requested rule type exists and its criteriaMet is
            // true. A missing entry, or a null or false criteriaMet, stores false.
            nonActiveCardFlag.set(ruleMetResponse.ruleMetList.firstOrNull { it.ruleType.value == ruleType }?.criteriaMet == true)
        }
    }

    companion object {
        @Volatile
        private var instance: RuleService? = null

        /**
         * Both flags live in the companion, so every RuleService instance shares them. They start
         * as false.
         */
        private val nonActiveCardFlag = Cache(false)
        private val newCustomerFlag = Cache(false)

        @Synchronized
        fun getInstance(): RuleService {
            if (instance == null) {
                val api: RuleApi = ServiceBuilder
                    .createService(ApiEnvironment.DA_DV3)
                    .create(RuleApi::class.java)

                instance = RuleService(api)

            }
            return instance!!
        }

        /**
         * Resets both flags, so the next check of either rule goes back to the server.
         */
        fun refreshAll() {
            newCustomerFlag.clear()
            nonActiveCardFlag.clear()
        }

        /**
         * Resets only the card flag; the new-customer flag is left as is.
         */
        fun refreshNonActiveCard() {
            nonActiveCardFlag.clear()
        }
    }
}
