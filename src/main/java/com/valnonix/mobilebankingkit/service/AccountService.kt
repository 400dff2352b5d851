/*
 * Provides one shared gateway for account data on top of AccountApi, with both RxJava and
 * coroutine entry points. Four caches in the companion object hold account details, the basic
 * account list, uncollected funds and deposit products, and every instance shares them. Most reads
 * check their cache first, call the API only when the cache is invalid or lacks the key, and then
 * return what the cache holds, so a refresh always writes before the read. Eligibility helpers
 * combine per-account flags, signatory counts and FeatureToggles switches to decide which accounts
 * may pay, receive or be selected. Small preference-backed values and a secure favourites list are
 * stored here as well.
 */
package com.valnonix.mobilebankingkit.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.util.Cache
import app.util.KeyedCache
import timber.log.Timber
import app.account.enums.AccountOwner
import app.account.enums.AccountSignatory
import app.account.enums.SpendSummary
import app.data.FeatureToggles
import app.prefs.SharedPreferenceService
import app.resources.AccountType
import app.security.prefs.SecurePreferences
import app.status2.PaymentType
import com.valnonix.mobilebankingkit.api.AccountApi
import com.valnonix.mobilebankingkit.api.request.account.AccountOrderRequest
import com.valnonix.mobilebankingkit.api.request.account.AccountOwnersRequest
import com.valnonix.mobilebankingkit.api.request.account.AccountRequest
import com.valnonix.mobilebankingkit.api.request.account.AccountSignatoriesRequest
import com.valnonix.mobilebankingkit.api.request.account.BasicAccountDataRequest
import com.valnonix.mobilebankingkit.api.request.account.CancelRoundUpRequest
import com.valnonix.mobilebankingkit.api.request.account.CreateAccountRequest
import com.valnonix.mobilebankingkit.api.request.account.PendingJointAccountDetailsRequest
import com.valnonix.mobilebankingkit.api.request.account.RegisterRoundUpRequest
import com.valnonix.mobilebankingkit.api.request.account.UpdateAccountNicknameRequest
import com.valnonix.mobilebankingkit.api.request.account.UpdatePendingJointAccountRequest
import com.valnonix.mobilebankingkit.api.response.account.CreateAccountResponse
import com.valnonix.mobilebankingkit.api.response.account.PendingJointAccountDetails
import com.valnonix.mobilebankingkit.api.response.account.ProposedPendingJointAccount
import com.valnonix.mobilebankingkit.api.response.account.UpdatePendingJointAccountResponse
import com.valnonix.mobilebankingkit.model.account.Account
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.account.DepositAccountProduct
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import altavex.LocalAccount
import java.util.regex.Pattern

/**
 * Takes its collaborators as constructor arguments, so tests can pass their own; app code goes
 * through getInstance, which builds the one shared instance.
 */
class AccountService(
    private val accountApi: AccountApi,
    private val configProvider: FeatureToggles,
    private val encryptedPreferences: SecurePreferences,
    private val mbkSharedPreferenceService: SharedPreferenceService,
    private val userService: UserService
) {
    companion object {
        /**
         * The first argument is the value the cache is built with, and 300000 is passed to all
         * four caches alike; reads go through get after a containsKey or isValid check.
         */
        private val accountCache = KeyedCache<String, Account>(
            Account(
                "", null, null, "", null, null, null, null, null, null, null, -1, null, null, null,
                null, null, null, null, null, null, null, null, null, 0.0
            ),
            300000
        )
        /**
         * Filled by refreshBasicAccounts and coFetchBasicAccountData. Both the Rx and coroutine
         * readers use it, so a clear here makes both fetch again.
         */
        private val basicAccountsCache = Cache<List<AccountBasicData>>(emptyList(), 300000)
        /**
         * Keyed by account number. fetchUncollectedFunds writes either the API result or an empty
         * SpendSummary for that key.
         */
        private val uncollectedFundsCache = KeyedCache<String, SpendSummary>(SpendSummary(emptyList(), 0.0), 300000)
        private val productsCache = Cache<List<DepositAccountProduct>>(emptyList(), 300000)
        @Volatile
        private var instance: AccountService? = null

        @Synchronized
        fun getInstance(
            encryptedPreferences: SecurePreferences,
            mbkSharedPreferenceService: SharedPreferenceService,
            userService: UserService
        ): AccountService {
            if (instance == null) {
                // The API client is always built for ApiEnvironment.DA_DV3 here; only the
                // constructor lets a caller supply another AccountApi.
                val accountApi = ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(AccountApi::class.java)
                val configProvider = FeatureToggles.getInstance()
                instance = AccountService(
                    accountApi,
                    configProvider,
                    encryptedPreferences,
                    mbkSharedPreferenceService,
                    userService
                )
            }
            return instance!!
        }

        /**
         * Empties all four shared caches at once, so the next read of any of them goes back to the
         * network.
         */
        fun clearCaches() {
            accountCache.clear()
            basicAccountsCache.clear()
            uncollectedFundsCache.clear()
            productsCache.clear()
        }

        /**
         * The pattern is anchored at both ends, so "123456" matches while "12345", "1234567" and
         * "12a456" do not; null returns false without running the regex.
         */
        fun isSixDigitCode(code: String?): Boolean {
            return if (code != null) Pattern.matches("^[0-9]{6}$", code) else false
        }
    }

    /**
     * isBpayEligible also needs isBpayEnabled, so the result is true exactly when the account's
     * isBpayEnabled is true, whatever its signatory count.
     */
    fun isBpayAccount(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return isBpayEligible(account) || hasBpayFlag(account)
    }

    /**
     * The external and institution flags are enough on their own. NPP counts only through
     * isNppEligible, which needs both the NPP flag and more than one signatory with the
     * multi-signatory toggle on.
     */
    fun isDestinationEligible(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return isExternalEligible(account) || isNppEligible(account) || isInstitutionEligible(account) || hasExternalFlag(account) || hasInstitutionFlag(account)
    }

    /**
     * Like isBpayAccount, this reduces to the isTransferEnabled flag, because the eligibility
     * branch also needs that flag.
     */
    fun isTransferEligibleAccount(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return isTransferEligible(account) || hasTransferFlag(account)
    }

    /** A PayID can point at an account that receives transfers (UseForTransferDestination). */
    fun isEligibleForPayId(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        // Compared with == true so that a null flag counts as not eligible.
        return account.isReceivingEligible == true
    }

    /**
     * An account is selectable if any payment flag is set, if NPP is enabled on a multi-signatory
     * account, or if it passes the sole-signatory rule.
     */
    fun isSelectableAccount(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return isTransferEligible(account) || isNppEligible(account) || isExternalEligible(account) || isInstitutionEligible(account) || isBpayEligible(account) || hasTransferFlag(account) || hasExternalFlag(account) || hasInstitutionFlag(account) || hasBpayFlag(account) || isSoleSignatoryEligible(account)
    }

    fun hasSeenLwcOnboarding(): Boolean {
        // The key string must stay exactly as written in both this getter and
        // markLwcOnboardingDisplayed, or the flag will read back as false.
        return mbkSharedPreferenceService.getBoolean("lwcOnbardingDisplayed", false)
    }

    fun markLwcOnboardingDisplayed() {
        mbkSharedPreferenceService.putBoolean("lwcOnbardingDisplayed", true)
    }

    /**
     * Defaults to 0 when nothing has been stored yet. setCardMenuHighlightCount writes under the
     * same key.
     */
    fun getAccountCardMenuHighlightCount(): Int {
        return mbkSharedPreferenceService.getInt("accountCardMenuHighlightCount", 0)
    }

    fun setCardMenuHighlightCount(value: Int) {
        mbkSharedPreferenceService.putInt("accountCardMenuHighlightCount", value)
    }

    /**
     * Follows the usual Rx pattern in this class: the request runs on the io scheduler and results
     * come back on the Android main thread.
     */
    fun getAccountOwners(accountNumber: String?): Single<List<AccountOwner>> {
        return accountApi.getAccountOwners(AccountOwnersRequest(accountNumber))
            .map { response -> response.members }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun getAccountSignatories(accountNumber: String?): List<AccountSignatory> {
        // A null account number returns an empty list without making a network call.
        if (accountNumber == null) return emptyList()
        // The request is sent with false as its second argument. The reply's signatories are then
        // filtered to leave out the signed-in customer, so an account whose only signatory is that
        // customer gives an empty list.
        val signatories = accountApi.getSignatories(AccountSignatoriesRequest(accountNumber, false)).signatories
        // Leave out the signed-in customer
        return signatories.filterNot { it.customerId == userService.getCustomerIdInt() }
    }

    fun updateAccountNickname(updateAccountNicknameRequest: UpdateAccountNicknameRequest): Single<Any> {
        return accountApi.updateAccountNickname(updateAccountNicknameRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Writes the cache inside Completable.fromAction, so callers that chain andThen read the cache
     * only after the write has finished.
     */
    private fun refreshBasicAccounts(): Completable {
        return accountApi.getBasicAccountData(BasicAccountDataRequest()).flatMapCompletable { basicAccountsData ->
            Completable.fromAction {
                basicAccountsCache.set(basicAccountsData)
            }
        }
    }

    private fun refreshAccountProducts(): Completable {
        return accountApi.getAccountProducts().flatMapCompletable { productResponse ->
            val products = productResponse.products
            Completable.fromAction {
                // A null product list from the server is cached as an empty list, so readers never
                // get null.
                productsCache.set(products ?: emptyList())
            }
        }
    }

    fun clearBasicAccountsCache() {
        basicAccountsCache.clear()
    }

    fun clearUncollectedFundsCache() {
        uncollectedFundsCache.clear()
    }

    /**
     * A null account number is ignored and leaves the cache as it is.
     */
    fun removeUncollectedFunds(accountNumber: String?) {
        if (accountNumber != null) {
            uncollectedFundsCache.remove(accountNumber)
        }
    }

    fun clearAccountCache() {
        accountCache.clear()
    }

    /**
     * Filters on the isFavourite flag of the cached basic account data. It does not read the list
     * that saveAltaVex stores locally.
     */
    fun getAltaVex(): Single<List<com.valnonix.mobilebankingkit.model.account.AccountBasicData>> {
        return observeBasicAccounts().map { accounts -> accounts.filter { it.isFavourite == true } }
    }

    private fun isAccountCached(accountNumber: String): Boolean {
        return accountCache.containsKey(accountNumber)
    }

    /**
     * True only while the basic-accounts cache reports itself valid, so an empty but valid list
     * still counts as cached.
     */
    fun hasCachedBasicAccounts(): Boolean {
        return basicAccountsCache.isValid()
    }

    /**
     * Serialises the list to JSON with Gson and stores it under FAVOURITE_ACCOUNTS. loadAltaVex
     * must get the same secureKey to read it back.
     */
    fun saveAltaVex(secureKey: String, newList: List<LocalAccount>) {
        val jsonData = GsonBuilder().create().toJson(newList)
        Timber.d("altaVexJson: $jsonData")
        encryptedPreferences.putSecureString(SecurePreferences.PrefKey.FAVOURITE_ACCOUNTS, secureKey, jsonData)
    }

    /**
     * The validity check runs inside fromCallable, so it happens at subscription time, not when
     * the Single is built. Two subscribers that both find the cache invalid will each trigger a
     * refresh.
     */
    fun getDepositAccountProducts(): Single<List<DepositAccountProduct>> {
        return Single.fromCallable { productsCache.isValid() }
            .flatMapCompletable { isValid ->
                if (isValid) Completable.complete() else refreshAccountProducts()
            }
            .andThen(Single.fromCallable { productsCache.get() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getBalanceAccounts(): Single<List<com.valnonix.mobilebankingkit.model.account.AccountBasicData>> {
        return observeBasicAccounts().map { accounts -> accounts.filter { it.isForBalance == true } }
    }

    /**
     * A null account number throws straight away, before any Single exists, so the caller gets an
     * exception and not an Rx error.
     */
    fun fetchAccount(accountNumber: String?): Single<Account> {
        if (accountNumber == null) throw Exception("Can't locate a null account")
        val fetchAccountCompletable = accountApi.getAccount(AccountRequest(accountNumber, configProvider.sourceId))
            .flatMapCompletable { account ->
                Completable.fromAction {
                    accountCache.put(accountNumber, account)
                }
            }
        // A fetch happens only when the account number is missing from the cache; the result is
        // then always read from the cache after the put.
        return Single.fromCallable { isAccountCached(accountNumber) }
            .flatMapCompletable { isCached -> if (isCached) Completable.complete() else fetchAccountCompletable }
            .andThen(Single.fromCallable { accountCache.get(accountNumber) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getCardEligibleAccounts(): Single<List<com.valnonix.mobilebankingkit.model.account.AccountBasicData>> {
        return observeBasicAccounts().map { accounts ->
            accounts.filter { it.isCardEligible == true }
        }
    }

    /**
     * This is the read-through source for most Single-based list getters in this class; they add
     * their own filter with map.
     */
    fun observeBasicAccounts(): Single<List<com.valnonix.mobilebankingkit.model.account.AccountBasicData>> {
        return Single.fromCallable { basicAccountsCache.isValid() }
            .flatMapCompletable { isValid -> if (isValid) Completable.complete() else refreshBasicAccounts() }
            .andThen(Single.fromCallable { basicAccountsCache.get() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // Methods for coroutine
    suspend fun coAccountsBasicData(): List<com.valnonix.mobilebankingkit.model.account.AccountBasicData> {
        // The coroutine version of observeBasicAccounts. It fills the same cache, so data loaded
        // by either path serves both.
        if (!basicAccountsCache.isValid()) {
            coFetchBasicAccountData()
        }
        return basicAccountsCache.get()
    }

    /**
     * Narrows the cached accounts with the payment's type, schedule and payee, and with the
     * account-code filter from FeatureToggles.
     */
    suspend fun getAccountBasicDataForMakingPayment(payment: Payment): List<com.valnonix.mobilebankingkit.model.account.AccountBasicData> {
        val accounts = coAccountsBasicData()
        return accounts.filter { account ->
            !(
                (account.isPaymentEligible == true && !(account.isHiddenFromPayments == true)) ||
                    (payment.paymentSchedule != null && hasMultipleSignatories(account))
                ) &&
                !(
                    (payment.paymentType == PaymentType.BPAY || payment.paymentType == PaymentType.PAY_ANYONE) &&
                        payment.paymentSchedule != null &&
                        configProvider.accountCodeFilter.contains(
                            (account.accountType ?: AccountType.Savings).code
                        )
                    ) &&
                (
                    isRestrictedForPayment(account, payment.paymentType, payment.payee) ||
                        hasPaymentFlag(account, payment.paymentType, payment.payee)
                    )
        }
    }

    suspend fun getAccountBasicDataForReceivingPayment(): List<com.valnonix.mobilebankingkit.model.account.AccountBasicData> {
        val accounts = coAccountsBasicData()
        // Keeps only accounts whose isReceivingEligible is true; null counts as false.
        return accounts.filter {
            it.isReceivingEligible == true
        }
    }

    suspend fun coGetAccountBasicDataForBalance(): List<com.valnonix.mobilebankingkit.model.account.AccountBasicData> {
        return coAccountsBasicData().filter { it.isForBalance == true }
    }

    suspend fun coRoundUpSourceAccounts(): List<com.valnonix.mobilebankingkit.model.account.AccountBasicData> {
        // Uses the same rule as getIncludedInSavingsAccounts, applied to the coroutine cache read.
        return coAccountsBasicData().filter { it.isRoundUpEligible == true || it.isIncludedInSavings == true }
    }

    suspend fun getSourceAccountBasicDataForTransferFunds(accountNumber: String?): List<com.valnonix.mobilebankingkit.model.account.AccountBasicData> {
        // Drops only the account whose number equals the argument; the comparison is
        // case-sensitive, unlike coGetAccountBasicData.
        return coAccountsBasicData().filterNot { it.accountNumber == accountNumber }
    }

    /**
     * Needs the multi-signatory toggle, and a null signatoryCount counts as 0. With the toggle on,
     * a count of 2 gives true and a count of 1 or null gives false.
     */
    private fun hasMultipleSignatories(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return configProvider.isMultiSignatoryEnabled &&
            (account.signatoryCount ?: 0) > 1
    }

    /**
     * Picks the check from the payment type and, for PAY_ANYONE, from the payee kind. Each branch
     * needs its feature toggle on and the matching multi-signatory eligibility, so a
     * single-signatory account always gives false.
     */
    private fun isRestrictedForPayment(
        account: com.valnonix.mobilebankingkit.model.account.AccountBasicData,
        paymentType: PaymentType?,
        payee: Payee?
    ): Boolean {
        return when (paymentType) {
            PaymentType.BPAY -> configProvider.isBpayEnabled && isBpayEligible(account)
            PaymentType.PAY_ANYONE -> {
                // payee.kind is compared against constants from both Payee.PayeeType and
                // NppPayee.NppPayeeType. A null payee or any other kind falls through to false.
                when (payee?.kind) {
                    Payee.PayeeType.INSTITUTION -> configProvider.isInstitutionEnabled && isInstitutionEligible(account)
                    NppPayee.NppPayeeType.NPP_ACCOUNT, NppPayee.NppPayeeType.NPP_ALIAS -> configProvider.isNppEnabled() && isNppEligible(account)
                    Payee.PayeeType.EXTERNAL -> configProvider.isExternalEnabled && isExternalEligible(account)
                    else -> false
                }
            }
            // Overdraft, credit card and plain transfer payments all use the transfer toggle and
            // transfer eligibility.
            PaymentType.PAY_OD, PaymentType.PAY_OD_FIXED_AMOUNT,
            PaymentType.PAY_CC, PaymentType.PAY_CC_FIXED_AMOUNT,
            PaymentType.TRANSFER -> configProvider.isTransferEnabled && isTransferEligible(account)
            else -> false
        }
    }

    /**
     * Mirrors the routing of isRestrictedForPayment but looks only at the account's own flags,
     * with no toggles or signatory count. NPP payees are checked against the external flag here,
     * where isRestrictedForPayment checks the NPP flag.
     */
    private fun hasPaymentFlag(
        account: com.valnonix.mobilebankingkit.model.account.AccountBasicData,
        paymentType: PaymentType?,
        payee: Payee?
    ): Boolean {
        return when (paymentType) {
            PaymentType.BPAY -> hasBpayFlag(account)
            PaymentType.PAY_ANYONE -> {
                when (payee?.kind) {
                    Payee.PayeeType.INSTITUTION -> hasInstitutionFlag(account)
                    NppPayee.NppPayeeType.NPP_ACCOUNT, NppPayee.NppPayeeType.NPP_ALIAS,
                    Payee.PayeeType.EXTERNAL -> hasExternalFlag(account)
                    else -> false
                }
            }
            PaymentType.PAY_OD, PaymentType.PAY_OD_FIXED_AMOUNT,
            PaymentType.PAY_CC, PaymentType.PAY_CC_FIXED_AMOUNT,
            PaymentType.TRANSFER -> hasTransferFlag(account)
            else -> false
        }
    }

    /**
     * The five eligibility helpers below share one shape: more than one signatory with the toggle
     * on, plus the flag for that payment route.
     */
    private fun isBpayEligible(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return hasMultipleSignatories(account) && account.isBpayEnabled == true
    }

    private fun isExternalEligible(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return hasMultipleSignatories(account) && account.isExternalEnabled == true
    }

    private fun isInstitutionEligible(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return hasMultipleSignatories(account) && account.isInstitutionEnabled == true
    }

    private fun isNppEligible(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return hasMultipleSignatories(account) && account.isNppEnabled == true
    }

    private fun isTransferEligible(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return hasMultipleSignatories(account) && account.isTransferEnabled == true
    }

    /**
     * Either sole-signatory toggle is enough. A null signatoryCount counts as 0 and passes the "at
     * most one" check, so an account flagged isSoleSignatory with no count qualifies.
     */
    fun isSoleSignatoryEligible(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return (configProvider.isSoleSignatoryEnabled || configProvider.isSoleSignatoryAltEnabled) &&
            account.isSoleSignatory == true &&
            (account.signatoryCount ?: 0) <= 1
    }

    private fun hasBpayFlag(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return account.isBpayEnabled == true
    }

    private fun hasExternalFlag(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return account.isExternalEnabled == true
    }

    private fun hasInstitutionFlag(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return account.isInstitutionEnabled == true
    }

    private fun hasTransferFlag(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        return account.isTransferEnabled == true
    }

    /**
     * Overwrites the whole basic-accounts cache with the server's list.
     */
    private suspend fun coFetchBasicAccountData() {
        val basicAccountsData = accountApi.coGetBasicAccountData(BasicAccountDataRequest())
        basicAccountsCache.set(basicAccountsData)
    }

    /**
     * A suspending twin of fetchAccount that uses the same keyed cache and the same null rule,
     * throwing before any network call.
     */
    suspend fun coGetAccount(accountNumber: String?): Account {
        if (accountNumber == null) throw Exception("Can't locate a null account")
        if (!isAccountCached(accountNumber)) {
            val account = accountApi.coGetAccount(AccountRequest(accountNumber, configProvider.sourceId))
            accountCache.put(accountNumber, account)
        }
        return accountCache.get(accountNumber)
    }

    /**
     * Matches account numbers ignoring case and returns null when none matches, including when the
     * argument is null.
     */
    suspend fun coGetAccountBasicData(accountNumber: String?): com.valnonix.mobilebankingkit.model.account.AccountBasicData? {
        val allAccounts = coAccountsBasicData()
        return allAccounts.firstOrNull {
            it.accountNumber.equals(
                accountNumber,
                ignoreCase = true
            )
        }
    }
    /**
     * Observable
     */

    fun cancelRoundUp(cancelRoundUpRequest: CancelRoundUpRequest): Completable {
        return accountApi.cancelRoundUp(cancelRoundUpRequest).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only an alias; it shares observeBasicAccounts' caching and threading.
     */
    fun fetchBasicAccounts(): Single<List<com.valnonix.mobilebankingkit.model.account.AccountBasicData>> {
        return observeBasicAccounts()
    }

    /**
     * Reuses the basic list, refreshing it if the cache is invalid. If no number matches, ignoring
     * case, the exception is thrown inside the callable and reaches the subscriber as an Rx error.
     */
    fun fetchBasicAccount(accountNumber: String?): Single<com.valnonix.mobilebankingkit.model.account.AccountBasicData> {
        if (accountNumber == null) throw Exception("Can't locate a null account")
        return Single.fromCallable { hasCachedBasicAccounts() }
            .flatMapCompletable { isCached -> if (isCached) Completable.complete() else refreshBasicAccounts() }
            .andThen(Single.fromCallable {
                basicAccountsCache.get().firstOrNull { it.accountNumber.equals(accountNumber, ignoreCase = true) }
                    ?: throw Exception("Can't locate a null account")
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun saveAccountOrder(accountOrderRequest: List<AccountOrderRequest>): Completable {
        // The cache is cleared only when the server call completes, so the next read fetches the
        // list in its new order. On an error the cached order stays.
        return accountApi.saveAccountOrderPreferences(accountOrderRequest).doOnComplete {
            clearBasicAccountsCache()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getTaggedAccounts(): Single<List<com.valnonix.mobilebankingkit.model.account.AccountBasicData>> {
        return observeBasicAccounts().map { accounts ->
            accounts.filter { it.isTagged == true }
        }
    }

    fun getLinkedAccounts(): Single<List<com.valnonix.mobilebankingkit.model.account.AccountBasicData>> {
        // Flattens the list into items, filters them and collects them back with toList. The kept
        // accounts stay in their cached order.
        return observeBasicAccounts().flatMapObservable { accounts ->
            Observable.fromIterable(accounts)
        }.filter { account ->
            account.isLinkedAccount == true || account.isLinkedSavings == true
        }.toList()
    }

    fun getIncludedInSavingsAccounts(): Single<List<com.valnonix.mobilebankingkit.model.account.AccountBasicData>> {
        return observeBasicAccounts().flatMapObservable { accounts ->
            Observable.fromIterable(accounts)
        }.filter { account ->
            account.isRoundUpEligible == true || account.isIncludedInSavings == true
        }.toList()
    }

    /**
     * Each filter getter reads the same cache, so a refresh done by one serves the others.
     */
    fun getPinnedAccounts(): Single<List<com.valnonix.mobilebankingkit.model.account.AccountBasicData>> {
        return observeBasicAccounts().map { accounts ->
            accounts.filter { it.isPinned == true }
        }
    }

    fun getFeaturedAccounts(): Single<List<com.valnonix.mobilebankingkit.model.account.AccountBasicData>> {
        return observeBasicAccounts().map { accounts ->
            accounts.filter { it.isFeatured == true }
        }
    }

    fun getSoleSignatoryAccounts(): Single<List<com.valnonix.mobilebankingkit.model.account.AccountBasicData>> {
        return observeBasicAccounts().map { accounts ->
            accounts.filter { isSoleSignatoryEligible(it) }
        }
    }

    fun isPinnedAccount(account: com.valnonix.mobilebankingkit.model.account.AccountBasicData): Boolean {
        // A null isPinned counts as not pinned.
        return account.isPinned ?: false
    }

    /**
     * Combines eligibility, payment type, account code and payee checks into one yes or no for
     * whether this flow can carry the payment.
     */
    fun isPaymentSupported(payment: Payment): Boolean {
        val payeeType = payment.paymentType
        val account = payment.fromAccount
        // A payment with no source account is checked as a Savings account code.
        val accountType = (account?.accountType ?: AccountType.Savings).code
        val payee = payment.payee
        // A null fromAccount counts as eligible. Otherwise an account that needs more than one
        // signature for this route, isRestrictedForPayment being true, makes the payment
        // unsupported.
        val isEligibleForPayment = account?.let { !isRestrictedForPayment(it, payeeType, payee) } ?: true

        // For example, a TRANSFER_FUND payment, a null payee or an NPP_ALIAS payee each give
        // false, whatever the account.
        return isEligibleForPayment
                && payeeType != PaymentType.PAY_OD && payeeType != PaymentType.PAY_OD_FIXED_AMOUNT
                && payeeType != PaymentType.PAY_CC && payeeType != PaymentType.PAY_CC_FIXED_AMOUNT // Overdraft and credit card payments are not supported
                && !configProvider.accountCodeFilter.contains(accountType) // Unsupported account types
                && payee != null
                && payee.kind != NppPayee.NppPayeeType.NPP_ALIAS
                && payeeType != PaymentType.TRANSFER_FUND
    }

    /**
     * Unlike fetchAccount, this checks both the cache's validity and whether the key is present
     * before using a cached entry.
     */
    fun fetchUncollectedFunds(accountNumber: String): Single<SpendSummary> {
        val uncollectedFundsCompletable = accountApi.getUncollectedFunds(AccountRequest(accountNumber, configProvider.sourceId))
            .flatMapCompletable { uncollectedFunds ->
                Completable.fromAction {
                    uncollectedFundsCache.put(accountNumber, uncollectedFunds)
                }
            }
        // Completable.fromCallable ignores what put returns. The empty summary is cached so that
        // later calls for this account are served from the cache without checking the toggle
        // again.
        val notAvailableCompletable = Completable.fromCallable {
            /** The uncollected funds is not yet available (use cached no uncollectedFunds). */
            uncollectedFundsCache.put(accountNumber, SpendSummary(emptyList(), 0.0))
        }
        // Picks one of three routes: use the cache, fetch from the API when showUncollectedIcon is
        // on, or store an empty summary when it is off. The result is always read from the cache
        // afterwards.
        return Single.fromCallable { uncollectedFundsCache.isValid() && uncollectedFundsCache.containsKey(accountNumber) }
            .flatMapCompletable { isCached -> when {
                isCached -> Completable.complete()
                configProvider.showUncollectedIcon() -> uncollectedFundsCompletable
                else -> notAvailableCompletable
            }}
            .andThen(Single.fromCallable { uncollectedFundsCache.get(accountNumber) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only an alias of getBalanceAccounts, with the same isForBalance filter and caching.
     */
    fun getAccountsForBalance(): Single<List<com.valnonix.mobilebankingkit.model.account.AccountBasicData>> {
        return getBalanceAccounts()
    }

    fun createAccount(createAccountRequest: CreateAccountRequest): Single<CreateAccountResponse> {
        return accountApi.createAccount(createAccountRequest).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun getAllBrivoTro(): List<ProposedPendingJointAccount> {
        // Sorting on !isRequester puts entries where the user is not the requester first, because
        // true sorts above false in descending order. The sort is stable, so the server order is
        // kept within each group. A null list gives an empty list.
        return accountApi.getBrivoTro().brivoTroList?.sortedByDescending { !it.isRequester }
            ?: emptyList()
    }

    suspend fun getPendingJointAccountDetails(request: PendingJointAccountDetailsRequest): PendingJointAccountDetails? {
        // Returns the nested details as given, which may be null.
        return accountApi.getPendingJointAccountDetails(request).pendingJointAccountDetails
    }

    suspend fun updatePendingJointAccount(request: UpdatePendingJointAccountRequest): UpdatePendingJointAccountResponse {
        return accountApi.updatePendingJointAccount(request)
    }

    /**
     * Reads what saveAltaVex wrote, using the same key and secureKey.
     */
    fun loadAltaVex(secureKey: String): List<LocalAccount> {
        val prefString = encryptedPreferences.getSecureString(SecurePreferences.PrefKey.FAVOURITE_ACCOUNTS, secureKey)
        Timber.d("altaVexJson: ${prefString}")
        // The TypeToken keeps the List element type for Gson, because a plain class literal would
        // lose the generic element type.
        val type = object : TypeToken<List<LocalAccount>>() {}.type
        // A missing or empty stored string returns an empty list without calling Gson.
        return if (prefString.isNullOrEmpty()) emptyList()
        else GsonBuilder().create().fromJson(prefString, type)
    }

    /**
     * Counts how many signers beyond the user the payment needs. For example, an account with
     * signatoryCount 3 on a route it is restricted for gives 2.
     */
    fun getAdditionalSignatoryCount(payment: Payment): Int {
        val account = payment.fromAccount
        // isRestrictedForPayment needs signatoryCount above 1, so in this branch the count is at
        // least 2 and the result at least 1. Any other case gives 0.
        return if (account != null && isRestrictedForPayment(account, payment.paymentType, payment.payee)) {
            (account.signatoryCount ?: 1) - 1
        } else {
            0
        }
    }

    fun getUserIdString(): String {
        return userService.getSession()?.userId?.toInt().toString()
    }

    /**
     * Follows the same io and main-thread scheduling as createAccount and cancelRoundUp.
     */
    fun registerRoundUp(roundUpRequest: RegisterRoundUpRequest): Completable {
        return accountApi.registerRoundUpAccount(roundUpRequest).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun hasMultipleToSignAccountAvailable(payment: Payment): Boolean {
        return coAccountsBasicData().any { !isRestrictedForPayment(it, payment.paymentType, payment.payee) != true }
    }

    /**
     * Converts between the two AccountType enums through their shared code; a null input maps to
     * Savings.
     */
    fun toActionType(accountType: app.resources.AccountType?): app.account.actions.AccountType {
        return if (accountType != null) app.account.actions.AccountType.fromCode(accountType.code) else app.account.actions.AccountType.Savings
    }
}
