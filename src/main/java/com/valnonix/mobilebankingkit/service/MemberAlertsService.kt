package com.valnonix.mobilebankingkit.service

import app.util.Cache
import com.valnonix.mobilebankingkit.api.AlertsApi
import com.valnonix.mobilebankingkit.api.response.alert.MemberAlertRegistration
import com.valnonix.mobilebankingkit.api.response.alert.MemberAlertSettings
import com.valnonix.mobilebankingkit.api.response.alert.MemberAlerts
import com.valnonix.mobilebankingkit.api.response.alert.PhoneNumbers
import com.valnonix.mobilebankingkit.api.response.alert.UpdatePushAlert
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import org.threeten.bp.LocalDateTime
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Wraps AlertsApi. The three caches live in the companion object, so every instance of this class
 * reads and invalidates the same cached data.
 */
class MemberAlertsService(private val alertsApi: AlertsApi) {

    companion object {
        /**
         * Written inside the synchronized getInstance and marked volatile so other threads see the
         * stored instance.
         */
        @Volatile
        private var instance: MemberAlertsService? = null

        /**
         * Each cache starts out holding a default-constructed object.
         */
        private val memberAlertsCache: Cache<MemberAlerts> = Cache(MemberAlerts())
        private val memberSettingsCache: Cache<MemberAlertSettings> = Cache(MemberAlertSettings())
        private val memberRegistrationCache: Cache<MemberAlertRegistration> = Cache(MemberAlertRegistration())

        /**
         * Lazily builds a single instance on the first call. Later calls return the same object,
         * even though the constructor stays public.
         */
        @Synchronized
        fun getInstance(): MemberAlertsService {
            if (instance == null) {
                instance = MemberAlertsService(
                    ServiceBuilder
                        .createService(ApiEnvironment.DA_DV3)
                        .create(AlertsApi::class.java)
                )
            }
            return instance!!
        }

        /**
         * Clears all caches related to alerts.
         */
        fun clearCaches() {
            // Clears all three shared caches, whichever instance filled them.
            memberAlertsCache.invalidate()
            memberSettingsCache.invalidate()
            memberRegistrationCache.invalidate()
        }
    }

    /**
     * No Caching for getPhoneNumbers
     */
    suspend fun getPhoneNumbers(): PhoneNumbers {
        // Calls the API every time and nothing is stored.
        return alertsApi.getPhoneNumbers()
    }

    /**
     * Returns the first entry whose cardIndex matches. Null entries never match. With no match or
     * a null list, an empty MemberCardAlert is returned, so callers always get a non-null value.
     */
    private suspend fun getCardAlerts(cardIndex: Long): MemberAlerts.MemberCardAlert {
        return coGetMemberAlerts()
            .cardAlerts?.filter { it?.cardIndex == cardIndex }
            ?.run { if (isNotEmpty()) first() else null }
            ?: MemberAlerts.MemberCardAlert()
    }

    private suspend fun turnOffAllMemberSettings() {
        // The current settings are needed only for their email. A cached copy is reused, and
        // otherwise the settings are fetched and stored.
        val settings = if (memberSettingsCache.isValid()) {
            memberSettingsCache.get()
        } else {
            alertsApi.coGetMemberSettings().also { memberSettingsCache.set(it) }
        }
        // Sends the email with the three flags set to false and the other fields null.
        // updateMemberSettings then invalidates the cache that was just filled.
        updateMemberSettings(MemberAlertSettings(null, settings.email, false, false, false, null, null))
    }

    /**
     * Returns member alerts
     *
     * @return contains all alerts attached to the member
     */
    private suspend fun coGetMemberAlerts(): MemberAlerts {
        // Fetches once and serves the cached value until something invalidates memberAlertsCache.
        if (!memberAlertsCache.isValid()) {
            memberAlertsCache.set(alertsApi.coGetMemberAlertRegistration())
        }
        return memberAlertsCache.get()
    }

    /**
     * Returns member alerts
     *
     * @return contains all alerts attached to the member
     */
    fun observeMemberAlerts(): Single<MemberAlerts> {
        // The response passes through SaveMemberAlertsMapper. The value handed on is read from
        // memberAlertsCache after the validity check, not taken straight from the response.
        val alertsObservable: Completable =
            alertsApi.getMemberAlertRegistration()
                .flatMapCompletable(SaveMemberAlertsMapper)

        // Preload cache with observable data
        return Single.fromCallable<Boolean> { memberAlertsCache.isValid() }
            .flatMapCompletable(IfTrueCompletableThird(alertsObservable))
            .andThen(Single.fromCallable<MemberAlerts> { memberAlertsCache.get() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns member registration
     *
     * @return contains member registration details
     */
    fun observeMemberRegistration(): Single<MemberAlertRegistration> {
        // Same shape as observeMemberAlerts, but backed by memberRegistrationCache.
        val registrationObservable: Completable =
            alertsApi.getMemberRegistration()
                .flatMapCompletable(SaveMemberAlertRegistrationMapper)

        // Preload cache with observable data
        return Single.fromCallable<Boolean> { memberRegistrationCache.isValid() }
            .flatMapCompletable(IfTrueCompletableFirst(registrationObservable))
            .andThen(Single.fromCallable<MemberAlertRegistration> { memberRegistrationCache.get() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns member settings
     *
     * @return contains member settings
     */
    fun observeMemberSettings(): Single<MemberAlertSettings> {
        // Same shape as observeMemberAlerts, but backed by memberSettingsCache.
        val settingsObservable: Completable = alertsApi.getMemberSettings()
            .flatMapCompletable(SaveMemberAlertSettingsMapper)

        // Preload cache with observable data
        return Single.fromCallable<Boolean> { memberSettingsCache.isValid() }
            .flatMapCompletable(IfTrueCompletableSecond(settingsObservable))
            .andThen(Single.fromCallable<MemberAlertSettings> { memberSettingsCache.get() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun isMemberRegistered(): Single<Boolean> {
        // Derived from observeMemberRegistration, so it shares the registration cache.
        return observeMemberRegistration().map(RegistrationStatusMapper)
    }

    /**
     * Returns the number of alerts of a given account
     *
     * @param accountNumber account number associated with alerts
     */
    fun observeAccountAlertCount(accountNumber: String): Single<Int> {
        // Derived from the cached member alerts. No separate request is made per account.
        return observeMemberAlerts().map(AccountAlertCountMapper(accountNumber))
    }

    suspend fun coGetAccountAlertCount(accountNumber: String): Int {
        // The count is 0 to 2: one for a balance alert and one for a scheduled balance advice, if
        // present. For example, an account with only a balance alert gives 1, and an unknown
        // account gives 0.
        return coGetMemberAlerts().accountAlerts?.filter { accountNumber == it?.accountNumber }
            ?.run { if (isNotEmpty()) first() else null }
            ?.run {
                0 + (accountBalanceAlert?.run { 1 } ?: 0) + (scheduledBalanceAdviceAlert?.run { 1 } ?: 0)
            } ?: 0
    }

    /**
     * Returns the number of alerts of a given card
     *
     * @param cardIndex index of the card
     */
    suspend fun getCardAlertCount(cardIndex: Long): Int {
        // Counts one for each of the four single card alerts that is present, plus every entry in
        // the threshold list. For example, tap and EFTPOS set with three threshold entries gives
        // 5. size also counts null entries.
        return getCardAlerts(cardIndex).run {
            0 +
                    (payWaveOrPayPassAlert?.run { 1 } ?: 0) +
                    (atmWithdrawalAlert?.run { 1 } ?: 0) +
                    (creditCardAlert?.run { 1 } ?: 0) +
                    (eftposAlert?.run { 1 } ?: 0) +
                    (thresholdAlert?.run { size } ?: 0)
        }
    }

    /**
     * Returns threshold balance alert of a given account
     *
     * @param accountNumber account number associated with alert
     */
    suspend fun getThresholdAccountAlert(accountNumber: String): MemberAlerts.AccountBalanceAlert {
        // Uses the first matching account. If the account or its alert is missing, a default
        // object is returned instead of null.
        return coGetMemberAlerts().accountAlerts?.filter { accountNumber == it?.accountNumber }
            ?.run { if (isNotEmpty()) first() else null }
            ?.accountBalanceAlert ?: MemberAlerts.AccountBalanceAlert()
    }


    /**
     * Returns scheduled balance alert of a given account
     *
     * @param accountNumber account number associated with alert
     */
    suspend fun getScheduledBalanceAlert(accountNumber: String): MemberAlerts.ScheduledBalanceAdviceAlert {
        // Same matching as getThresholdAccountAlert, falling back to an empty
        // ScheduledBalanceAdviceAlert.
        return coGetMemberAlerts().accountAlerts?.filter { accountNumber == it?.accountNumber }
            ?.run { if (isNotEmpty()) first() else null }
            ?.scheduledBalanceAdviceAlert ?: MemberAlerts.ScheduledBalanceAdviceAlert()
    }


    /**
     * Returns the threshold alert of a given card and transaction type
     *
     * @param cardIndex index of the card
     */
    suspend fun getCardThresholdAlert(
        cardIndex: Long,
        alertTransactionType: Int
    ): MemberAlerts.ThresholdAlert =
        getCardAlerts(cardIndex).thresholdAlert
            ?.filter { alertTransactionType == it?.alertTransactionType }
            ?.run { if (isNotEmpty()) first() else null }
            ?: MemberAlerts.ThresholdAlert()


    /**
     * Returns pay wave details of a given card index
     *
     * @param cardIndex index of the card
     */
    suspend fun getPayWaveAlert(cardIndex: Long): MemberAlerts.CardAlert {
        return  getCardAlerts(cardIndex)?.payWaveOrPayPassAlert ?: MemberAlerts.CardAlert()
    }

    /**
     * Returns ATM withdrawal details of a given card index
     *
     * @param cardIndex index of the card
     */
    suspend fun getAtmWithdrawalAlert(cardIndex: Long): MemberAlerts.CardAlert {
        return getCardAlerts(cardIndex).atmWithdrawalAlert ?: MemberAlerts.CardAlert()
    }

    /**
     * Returns payment overdue details
     */
    suspend fun getPaymentOverdueAlert(): MemberAlerts.PaymentOverdueAlert? {
        // Unlike the card and account getters, these three return null when the alert is absent.
        return coGetMemberAlerts().paymentOverdueAlert
    }

    /**
     * Returns payment due details
     */
    suspend fun getPaymentDueAlert(): MemberAlerts.PaymentDueAlert? {
        return coGetMemberAlerts().paymentDueAlert
    }

    /**
     * Returns negative balance details
     */
    suspend fun getNegativeBalanceAlert(): MemberAlerts.NegativeBalanceAlert? {

        return coGetMemberAlerts().negativeBalanceAlert
    }

    /**
     * Returns credit card details
     *
     * @param cardIndex index of the card
     */
    suspend fun getCreditCardAlert(cardIndex: Long): MemberAlerts.CardAlert {
        return getCardAlerts(cardIndex).creditCardAlert ?: MemberAlerts.CardAlert()
    }

    /**
     * Returns EFTPOS details
     *
     * @param cardIndex index of the card
     */
    suspend fun getEftposAlert(cardIndex: Long): MemberAlerts.CardAlert {
        return getCardAlerts(cardIndex).eftposAlert ?: MemberAlerts.CardAlert()
    }

    /**
     * Returns direct credit details
     */
    suspend fun getDirectCreditAlert(): MemberAlerts.DirectCreditAlert {
        return coGetMemberAlerts().directCreditAlert
            ?: MemberAlerts.DirectCreditAlert()
    }

    /**
     * Returns direct debit details
     */
    suspend fun getDirectDebitAlert(): MemberAlerts.DirectDebitAlert {
        return coGetMemberAlerts().directDebitAlert
            ?: MemberAlerts.DirectDebitAlert()
    }

    /**
     * Create an active push alert of the specified alert type.
     *
     */
    suspend fun createPushAlert(type: UpdatePushAlert.AlertType) {
        // Every alert update below invalidates only after the API call returns. If the call
        // throws, the cache keeps its old data.
        alertsApi.updatePushAlert(
            UpdatePushAlert(type, true)
        )
        memberAlertsCache.invalidate()
    }

    /**
     * Registration is sent before the settings are switched off. If registration throws, the
     * settings are not touched.
     */
    suspend fun createMemberRegistration(karmaId: String, password: String) {
        updateMemberRegistration(karmaId, password)
        turnOffAllMemberSettings()
    }

    /**
     * Update member registration
     *
     */
    suspend fun updateMemberRegistration(karmaId: String, password: String = "") {
        alertsApi.updateMemberRegistration(
            MemberAlertRegistration(
                mobileNumber = karmaId,
                chargeAccountNumber = password
            )
        )
        // The next registration read refetches.
        memberRegistrationCache.invalidate()
    }

    /**
     * Update member settings
     *
     */
    suspend fun updateMemberSettings(settings: MemberAlertSettings) {
        alertsApi.updateMemberSettings(
            settings
        )
        // The next settings read refetches.
        memberSettingsCache.invalidate()
    }


    /**
     * Remove member alert registration
     */
    suspend fun deregisterAlerts() {
        // Settings are switched off before deregistering. Any failure stops the sequence before
        // the caches are cleared.
        turnOffAllMemberSettings()
        alertsApi.deregisterAlerts()
        memberAlertsCache.invalidate()
        memberSettingsCache.invalidate()
        // All three caches are cleared because registration, settings and alerts all change.
        memberRegistrationCache.invalidate()
    }

    /**
     * Create a PayWave/PayPass (tap) alert.
     *
     * @param memberCardId  ID of the member's Card attribute for which the
     *                      PayWave/PayPass (tap) alert is created.
     */
    suspend fun createPayWaveAlert(memberCardId: Long) {
        // Only memberCardId is set. All other fields keep their defaults.
        alertsApi.createPayWaveAlert(MemberAlerts.CardAlert(cardIndex = memberCardId))
        memberAlertsCache.invalidate()
    }

    /**
     * Create an ATM withdrawal alert.
     *
     * @param memberCardId  ID of the member's Card attribute for which the
     *                      AtmWithdrawal alert is created.
     */
    suspend fun createAtmWithdrawalAlert(memberCardId: Long) {
        alertsApi.createAtmWithdrawalAlert(MemberAlerts.CardAlert(cardIndex = memberCardId))
        memberAlertsCache.invalidate()
    }

    /**
     * Create a Credit Card transaction alert.
     *
     * @param memberCardId ID of the member's Card attribute for which the
     *                     CreditCard alert is created.
     */
    suspend fun createCreditCardAlert(memberCardId: Long) {
        alertsApi.createCreditCardAlert(MemberAlerts.CardAlert(cardIndex = memberCardId))
        memberAlertsCache.invalidate()
    }

    /**
     * Create an EFTPOS alert.
     *
     * @param memberCardId  ID of the member's Card attribute for which the
     *                      EFTPOS alert is created.
     */
    suspend fun createEftposAlert(memberCardId: Long) {
        alertsApi.createEftposAlert(MemberAlerts.CardAlert(cardIndex = memberCardId))
        memberAlertsCache.invalidate()
    }

    /**
     * Create an Direct Credit alert.
     */
    suspend fun createOrUpdateDirectCreditAlert() {
        // Sends a default-constructed alert with no fields set by this method.
        alertsApi.createOrUpdateDirectCreditAlert(
            MemberAlerts.DirectCreditAlert()
        )
        memberAlertsCache.invalidate()
    }

    /**
     * Create an Direct Debit alert.
     */
    suspend fun createOrUpdateDirectDebitAlert() {
        alertsApi.createOrUpdateDirectDebitAlert(
            MemberAlerts.DirectDebitAlert()
        )
        memberAlertsCache.invalidate()
    }

    /**
     * Create a Card Threshold Alert.
     *
     * @param memberCardId         ID of the member's Card attribute for which the Threshold alert
     *                             is created
     * @param alertTransactionType Transaction type the alert applies to
     * @param thresholdAmount      Amount that triggers the alert
     */
    suspend fun createCardThresholdAlert(
        memberCardId: Long,
        alertTransactionType: Int,
        thresholdAmount: Float,
        allAtms: Int,
        atmGroupId: Int
    ) {
        // Positional arguments: the first and fifth fields are sent as null.
        alertsApi.createCardThresholdAlert(
            MemberAlerts.ThresholdAlert(
                null,
                memberCardId,
                alertTransactionType,
                thresholdAmount,
                null,
                allAtms,
                atmGroupId
            )
        )
        memberAlertsCache.invalidate()
    }


    /**
     * Update a Card Threshold Alert.
     *
     * @param id                   ID of the alert to update
     * @param memberCardId         ID of the member's Card attribute for which the Threshold alert is updated.
     * @param alertTransactionType Transaction type the alert applies to
     * @param thresholdAmount      Amount that triggers the alert
     */
    suspend fun updateCardThresholdAlert(
        id: Long,
        memberCardId: Long,
        alertTransactionType: Int,
        thresholdAmount: Float,
        allAtms: Int,
        atmGroupId: Int
    ) {
        // Same fields as createCardThresholdAlert, with the alert id passed last.
        alertsApi.updateCardThresholdAlert(
            MemberAlerts.ThresholdAlert(
                null,
                memberCardId,
                alertTransactionType,
                thresholdAmount,
                null,
                allAtms,
                atmGroupId,
                id
            )
        )
        memberAlertsCache.invalidate()
    }

    /**
     * Create a scheduled balance advice alert.
     *
     * @param accountNumber Bank account for which scheduled balance advice is created.
     * @param deliveryDays  Days on which the advice is delivered
     * @param deliveryTime  The time to send the push notification
     */
    suspend fun createScheduleBalanceAlert(
        accountNumber: String,
        deliveryDays: Int,
        deliveryTime: LocalDateTime,
        min: Int,
        max: Int
    ) {
        alertsApi.createScheduleBalanceAlert(
            MemberAlerts.ScheduledBalanceAdviceAlert(
                accountNumber = accountNumber,
                accountTypeId = deliveryDays,
                nextDateTime = deliveryTime,
                period = max,
                term = min
            )
        )
        memberAlertsCache.invalidate()
    }

    /**
     * Same payload as createScheduleBalanceAlert, plus the id of the alert to update.
     */
    suspend fun updateScheduleBalanceAlert(
        id: Long,
        accountNumber: String,
        deliveryDays: Int,
        deliveryTime: LocalDateTime,
        min: Int,
        max: Int
    ) {
        alertsApi.updateScheduleBalanceAlert(
            MemberAlerts.ScheduledBalanceAdviceAlert(
                registrationId = id,
                accountNumber = accountNumber,
                accountTypeId = deliveryDays,
                nextDateTime = deliveryTime,
                period = max,
                term = min
            )
        )
        memberAlertsCache.invalidate()
    }

    /**
     * Create a Account Balance Alert.
     *
     * @param accountNumber The customer account number
     * @param minimumBalance The minimum account balance which would trigger a push notification
     */
    suspend fun createAccountBalanceAlert(
        accountNumber: String,
        minimumBalance: Int,
        min: Float?,
        max: Float?
    ) {
        alertsApi.createAccountBalanceAlert(
            MemberAlerts.AccountBalanceAlert(
                accountNumber = accountNumber,
                accountTypeId = minimumBalance,
                lowBalanceAmount = min,
                highBalanceAmount = max
            )
        )
        memberAlertsCache.invalidate()
    }


    /**
     * Same payload as createAccountBalanceAlert, plus the id of the alert to update.
     */
    suspend fun updateAccountBalanceAlert(
        id: Long,
        accountNumber: String,
        minimumBalance: Int,
        min: Float?,
        max: Float?
    ) {
        alertsApi.updateAccountBalanceAlert(
            MemberAlerts.AccountBalanceAlert(
                registrationId = id,
                accountNumber = accountNumber,
                accountTypeId = minimumBalance,
                lowBalanceAmount = min,
                highBalanceAmount = max
            )
        )
        memberAlertsCache.invalidate()
    }

    /**
     * Only the id identifies which alert is removed.
     */
    suspend fun deregisterAlert(id: Long) {
        alertsApi.deregisterAlert(
            MemberAlerts.BaseAlert(
                registrationId = id
            )
        )
        memberAlertsCache.invalidate()
    }

    /**
     * Each Save mapper passes the response to its own cache's put inside Completable.n.
     */
    private object SaveMemberAlertsMapper : Function<MemberAlerts, CompletableSource> {

        private fun saveMemberAlerts(memberAlerts: MemberAlerts) = memberAlertsCache.put(memberAlerts)

        fun toSaveMemberAlerts(response: MemberAlerts): CompletableSource {
            return Completable.fromAction {
                saveMemberAlerts(response)
            }
        }

        override fun apply(t: MemberAlerts): CompletableSource {
            return toSaveMemberAlerts(t)
        }
    }

    /**
     * Returns Completable.complete() when the flag is true; the held completable is used only when it is false.
     * IfTrueCompletableSecond and IfTrueCompletableThird have identical bodies.
     */
    class IfTrueCompletableFirst(private val completable: Completable) :
        Function<Boolean, CompletableSource> {

        fun ifTrueComplete(config: Boolean): CompletableSource {
            return if (config) {
                Completable.complete()
            } else completable
        }

        override fun apply(t: Boolean): CompletableSource {
            return ifTrueComplete(t)
        }
    }

    private object SaveMemberAlertRegistrationMapper : Function<MemberAlertRegistration, CompletableSource> {

        private fun saveMemberAlertRegistration(memberAlertRegistration: MemberAlertRegistration) = memberRegistrationCache.put(memberAlertRegistration)

        fun toSaveRegistration(response: MemberAlertRegistration): CompletableSource {
            return Completable.fromAction {
                saveMemberAlertRegistration(response)
            }
        }

        override fun apply(t: MemberAlertRegistration): CompletableSource {
            return toSaveRegistration(t)
        }
    }

    class IfTrueCompletableSecond(private val completable: Completable) :
        Function<Boolean, CompletableSource> {

        fun ifTrueComplete(config: Boolean): CompletableSource {
            return if (config) {
                Completable.complete()
            } else completable
        }

        override fun apply(t: Boolean): CompletableSource {
            return ifTrueComplete(t)
        }
    }

    private object SaveMemberAlertSettingsMapper: Function<MemberAlertSettings, CompletableSource> {

        private fun saveMemberAlertSettings(memberAlertSettings: MemberAlertSettings) = memberSettingsCache.put(memberAlertSettings)

        fun toSaveSettings(response: MemberAlertSettings): CompletableSource {
            return Completable.fromAction {
                saveMemberAlertSettings(response)
            }
        }

        override fun apply(t: MemberAlertSettings): CompletableSource {
            return toSaveSettings(t)
        }
    }

    class IfTrueCompletableThird(private val completable: Completable) :
        Function<Boolean, CompletableSource> {

        fun ifTrueComplete(config: Boolean): CompletableSource {
            return if (config) {
                Completable.complete()
            } else completable
        }

        override fun apply(t: Boolean): CompletableSource {
            return ifTrueComplete(t)
        }
    }

    private object RegistrationStatusMapper: Function<MemberAlertRegistration, Boolean> {

        fun isRegistered(memberAlertRegistration: MemberAlertRegistration): Boolean {
            // A null flag counts as not registered.
            return memberAlertRegistration.isRegistered == true
        }

        override fun apply(memberAlertRegistration: MemberAlertRegistration): Boolean {
            return isRegistered(memberAlertRegistration)
        }
    }

    /**
     * Counts 0 to 2 alert types set for one account; for example, an entry with both a balance
     * alert and a scheduled balance advice alert gives 2.
     */
    class AccountAlertCountMapper(val accountNumber: String): Function<MemberAlerts, Int> {

        fun countAccountAlertTypes(memberAlerts: MemberAlerts): Int {
            var alertCount = 0

            // A null alert list yields 0.
            val registeredAlerts = memberAlerts.accountAlerts ?: return alertCount
            // Null entries never match, since accountNumber is non-null.
            val accountAlerts = registeredAlerts.filter { accountAlert -> accountAlert?.accountNumber == accountNumber }

            if (accountAlerts.isNotEmpty()) {
                // When several entries match the account, only the last one is counted.
                val accountAlertRegistrations = accountAlerts.last()

                accountAlertRegistrations?.let {
                    if (it.accountBalanceAlert != null) {
                        alertCount++
                    }

                    if (it.scheduledBalanceAdviceAlert != null) {
                        alertCount++
                    }
                }
            }

            return alertCount
        }

        override fun apply(memberAlerts: MemberAlerts): Int {
            return countAccountAlertTypes(memberAlerts)
        }
    }
}
