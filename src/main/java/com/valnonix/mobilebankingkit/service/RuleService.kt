package com.valnonix.mobilebankingkit.service

import Md.b_2
import Md.f_2
import Md.p_2
import Pa.a_2
import Pd.c_2
import Pd.e_2
import com.valnonix.mobilebankingkit.api.RuleApi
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
    fun checkNonActiveCard(): p_2<Boolean> {
        // The same rule type is passed to the updater, so the response is searched for the type
        // that was requested.
        val ruleType = RuleType.NON_ACTIVE_CARD.value

        val ruleUpdated = ruleApi.getRuleMet(ruleType)
            .g(NonActiveCardErrorIgnorer())
            .l(NonActiveCardUpdater(ruleType))

        // The server request is chained in only when nonActiveCardFlag.c() yields false. The
        // answer always comes from nonActiveCardFlag.b() after that step.
        return p_2.n { nonActiveCardFlag.c() }
            .l(NonActiveCardCompletion(ruleUpdated))
            .d(p_2.n { nonActiveCardFlag.b() })
            .x(fe.a_2.b())
            .r(Ld.b_2.d())
    }

    /**
     * Checks whether the member is a new customer.
     * The flag is only requested from the server when it is not cached yet or after a refresh.
     *
     * @return Whether or not the member is a new customer
     */
    fun checkNewCustomer(): p_2<Boolean> {
        val ruleUpdated = ruleApi.isNewCustomer()
            .g(NewCustomerErrorIgnorer())
            .l(NewCustomerUpdater())

        // Same pattern as checkNonActiveCard: the request is chained in only when
        // newCustomerFlag.c() is false, and the result is read from the flag afterwards.
        return p_2.n { newCustomerFlag.c() }
            .l(NewCustomerCompletion(ruleUpdated))
            .d(p_2.n { newCustomerFlag.b() })
            .x(fe.a_2.b())
    }

    /**
     * Updates a rule on the server
     *
     * @param ruleUpdateRequest The rule update request
     * @return A Completable where the request completes after a successful update
     */
    fun updateRule(ruleUpdateRequest: RuleUpdateRequest): b_2 {
        // The rule type is always MEMBER_CAN_REGISTER_FIRST_PAYID, whatever the request holds.
        return ruleApi.updateRule(RuleType.MEMBER_CAN_REGISTER_FIRST_PAYID.value, ruleUpdateRequest)
            .u(fe.a_2.b())
            .p(Ld.b_2.d())
    }

    /**
     * The callback body is empty; it runs no handling of its own for the error.
     */
    private class NonActiveCardErrorIgnorer : c_2<Throwable> {
        override fun accept(t: Throwable) {
            // Ignore it
        }
    }

    private class NewCustomerErrorIgnorer : c_2<Throwable> {
        override fun accept(t: Throwable) {
            // Ignore it
        }
    }

    private class NewCustomerUpdater : e_2<IsNewCustomerResponse, f_2> {
        override fun apply(isNewCustomerResponse: IsNewCustomerResponse): f_2 {
            return b_2.n { updateNewCustomerFlag(isNewCustomerResponse) }
        }

        private fun updateNewCustomerFlag(isNewCustomerResponse: IsNewCustomerResponse) {
            newCustomerFlag.e(isNewCustomerResponse.isNew)
        }
    }

    private class NewCustomerCompletion(private val completable: b_2) :
        e_2<Boolean, f_2> {
        override fun apply(aBoolean: Boolean): f_2 {
            // The network completable is returned only when the check is false.
            return if (aBoolean) b_2.e() else completable
        }
    }

    private class NonActiveCardCompletion(private val completable: b_2) :
        e_2<Boolean, f_2> {
        override fun apply(aBoolean: Boolean): f_2 {
            return if (aBoolean) b_2.e() else completable
        }
    }

    private class NonActiveCardUpdater(private val ruleType: Int) :
        e_2<RuleMetResponse, f_2> {

        override fun apply(ruleMetResponse: RuleMetResponse): f_2 {
            return b_2.n { updateNonActiveFlag(ruleMetResponse, ruleType) }
        }

        private fun updateNonActiveFlag(ruleMetResponse: RuleMetResponse, ruleType: Int) {
            // True only if an entry with the requested rule type exists and its criteriaMet is
            // true. A missing entry, or a null or false criteriaMet, stores false.
            nonActiveCardFlag.e(ruleMetResponse.ruleMetList.firstOrNull { it.ruleType.value == ruleType }?.criteriaMet == true)
        }
    }

    companion object {
        @Volatile
        private var instance: RuleService? = null

        /**
         * Both flags live in the companion, so every RuleService instance shares them. They start
         * as false.
         */
        private val nonActiveCardFlag = a_2(false)
        private val newCustomerFlag = a_2(false)

        @Synchronized
        fun getInstance(): RuleService {
            if (instance == null) {
                val api: RuleApi = ServiceBuilder
                    .createService(BackendType.DA_DV3)
                    .create(RuleApi::class.java)

                instance = RuleService(api)

            }
            return instance!!
        }

        /**
         * Resets both flags, so the next check of either rule goes back to the server.
         */
        fun refreshAll() {
            newCustomerFlag.d()
            nonActiveCardFlag.d()
        }

        /**
         * Resets only the card flag; the new-customer flag is left as is.
         */
        fun refreshNonActiveCard() {
            nonActiveCardFlag.d()
        }
    }
}
