/*
 * Keeps the quick balance feature's local state and syncs it with the backend. The enabled account
 * numbers are stored as a JSON string array in encrypted preferences. The available and current
 * display flags are booleans in shared preferences. updateAccount and getBraraVioAccounts read and
 * rewrite that list, and syncAccounts sends its contents, indexed by position, through
 * SoftLoginApi.optInOut. The feature toggle gates coGetQuickBalances and optOutAll but not
 * syncAccounts, and getInstance builds one shared service and returns it on every later call.
 */
package com.valnonix.mobilebankingkit.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.data.FeatureToggles
import app.prefs.SharedPreferenceService
import app.security.prefs.SecurePreferences
import app.security.prefs.SecurePreferences.PrefKey.QUICK_BALANCE_ACCOUNTS
import com.valnonix.mobilebankingkit.api.SoftLoginApi
import com.valnonix.mobilebankingkit.api.request.braravio.OptInOutRequest
import com.valnonix.mobilebankingkit.api.request.braravio.BraraVioAccount
import com.valnonix.mobilebankingkit.api.response.braravio.BraraVio
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable

/**
 *  Service layer to handle quick balance methods and API calls.
 *
 */
class BraraVioService(private val configProvider: FeatureToggles,
                          private val softLoginApi: SoftLoginApi,
                          private val encryptedPreferences: SecurePreferences,
                          private val mbkSharedPreferenceService: SharedPreferenceService
) {

    /**
     * getInstance builds the instance on its first call; the preference arguments passed to later
     * calls have no effect.
     */
    companion object {
        @Volatile
        private var instance: BraraVioService? = null

        @Synchronized
        fun getInstance(encryptedPreferences: SecurePreferences, mbkSharedPreferenceService: SharedPreferenceService): BraraVioService {
            if (instance == null) {
                val configProvider: FeatureToggles = FeatureToggles.getInstance()
                val backend = ApiEnvironment.DA_DV3
                val retrofit = ServiceBuilder.createService(backend)
                val softLoginApi = retrofit.create(SoftLoginApi::class.java)
                instance = BraraVioService(configProvider, softLoginApi, encryptedPreferences, mbkSharedPreferenceService)
            }

            return instance!!
        }

        /**
         * optOutAll runs this after the server confirms, so the local list matches the opted-out
         * state.
         */
        private fun clearAccountsCache(braraVioService: BraraVioService) {
            // Writes an empty JSON array instead of removing the key, so getBraraVioAccounts
            // reads back an empty list.
            braraVioService.encryptedPreferences.putString(QUICK_BALANCE_ACCOUNTS, "[]")
        }
    }

    /**
     * Settings are read once at construction, so canAddAccount uses the values present when the
     * service was created.
     */
    private val settings = configProvider.getAppSettings()


    /**
     * Returns an empty list both when the toggle is off and when the response has no list; a
     * failing call reaches the calling coroutine as an exception.
     */
    suspend fun coGetQuickBalances(): List<BraraVio> {
        return if (configProvider.isBraraVioEnabled()) {
            softLoginApi.coDetails().braraVioList ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * Sets opt=false for all existing QB accounts
     */
    fun optOutAll(): Completable {
        // When the toggle is off, nothing is sent and the stored accounts are left as they are.
        return if (configProvider.isBraraVioEnabled()) {
            val optInOutRequest = OptInOutRequest(false, emptyList())
            softLoginApi.optInOut(optInOutRequest)
                .subscribeOn(Schedulers.io())
                .doOnComplete {
                    // Runs only after a successful response, so a failed request keeps the stored
                    // accounts.
                    clearAccountsCache(this)
                }
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            Completable.complete()
        }

    }

    /**
     * Subclassing TypeToken keeps the generic List<String> type at runtime so Gson can deserialize
     * into it.
     */
    private class AccountListToken : TypeToken<List<String>>()
    private val gson = Gson()

    /**
     * Loads the quick balance user preferences from the device re: which accounts to toggle on and off
     */
    fun getBraraVioAccounts(): MutableList<String> {
        val accountListToken = AccountListToken().type
        val accountsJson = encryptedPreferences.getDecryptedString(QUICK_BALANCE_ACCOUNTS)
        /**
         * A null or empty stored value yields a new empty list; the stored "[]" also parses to an
         * empty list.
         */
        return if (!accountsJson.isNullOrEmpty()) {
            gson.fromJson(accountsJson, accountListToken)!!
        } else {
            mutableListOf()
        }
    }


    fun isAvailableEnabled(): Boolean {
            return mbkSharedPreferenceService.getBoolean("qbAvailableEnabled", true);
    }

    fun isCurrentEnabled(): Boolean {
        return mbkSharedPreferenceService.getBoolean("qbCurrentEnabled", true)
    }

    /**
     * Determines if another QB account can be enabled
     */
    fun canAddAccount(accountNumber: String): Boolean {
        val qbIntSetting = settings.intSetting
        // A setting of -1 turns this check off, and the method then returns false for every
        // account.
        return if (qbIntSetting != -1) {
            getBraraVioAccounts().size >= qbIntSetting && !getBraraVioAccounts().contains(accountNumber)
        } else {
            false
        }
    }
    /**
     * Update all accounts, replacing with [getBraraVioAccounts]
     */
    fun syncAccounts(): Completable {
        val accounts = getBraraVioAccounts()
        val braraVioAccounts: MutableList<BraraVioAccount> = arrayListOf()
        val isNotEmpty = accounts.isNotEmpty()
        // Each account's position in the stored list becomes its index in the request; for
        // example, ["A","B"] sends A at 0 and B at 1.
        accounts.forEachIndexed { index, acct ->
            braraVioAccounts.add(BraraVioAccount(acct, index))
        }
        // The opt flag is true only when at least one account is stored; an empty list sends
        // opt=false with no accounts.
        val request = OptInOutRequest(isNotEmpty, braraVioAccounts)
        return softLoginApi.optInOut(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     *  Resets balance availability settings and clears the stored accounts.
     */
    fun reset() {
        // Both flags return to true, which is the same default that isAvailableEnabled and
        // isCurrentEnabled use when no value is stored.
        setAvailableEnabled(true)
        setCurrentEnabled(true)
        encryptedPreferences.putString(QUICK_BALANCE_ACCOUNTS, "[]")
    }

    /**
     * Stores the available balance setting locally.
     */
    fun setAvailableEnabled(isEnabled: Boolean) {
        mbkSharedPreferenceService.putBoolean("qbAvailableEnabled", isEnabled)
    }


    /**
     * Stores the current balance setting locally.
     */
    fun setCurrentEnabled(isEnabled: Boolean) {
        mbkSharedPreferenceService.putBoolean("qbCurrentEnabled", isEnabled)
    }

    /**
     * Adds or removes the account in the locally stored list; returns true when a new account was added.
     */
    fun updateAccount(accountNumber: String, enabled: Boolean): Boolean {
        // Removing an account, or adding one that is already present, leaves this false; the list
        // is written back in every case.
        var updateBackend = false
        val existingAccounts = getBraraVioAccounts()
        if (!enabled) {
            // remove from local list
            existingAccounts.remove(accountNumber)
        } else {
            // add to local list
            if (!existingAccounts.contains(accountNumber)) {
                existingAccounts.add(accountNumber)
                updateBackend = true
            }
        }

        // The whole list is serialized and replaces the stored JSON, so the stored order follows
        // the order of additions.
        val json = gson.toJson(existingAccounts)
        encryptedPreferences.putString(QUICK_BALANCE_ACCOUNTS, json)

        return updateBackend
    }
}
