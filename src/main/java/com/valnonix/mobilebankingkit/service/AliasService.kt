/*
 * Sends pay-to-alias payments and alias validation requests through NppApi, and attaches the last
 * known geolocation from LocationService to each request. payToAlias turns a Transaction whose
 * payee is an AliasNppPayee into a PayToAliasRequest. Once the API returns a receipt, it drops
 * both account caches held by AccountService so data from before the payment is not reused. A
 * single shared instance comes from getInstance, and isValidPayee checks the shape of an alias
 * locally, with no request.
 */
package com.valnonix.mobilebankingkit.service

import app.data.FeatureToggles
import app.status2.ContactType
import com.valnonix.mobilebankingkit.api.NppApi
import com.valnonix.mobilebankingkit.api.request.npp.PayIdValidateAliasRequest
import com.valnonix.mobilebankingkit.api.request.npp.PayToAliasRequest
import com.valnonix.mobilebankingkit.api.response.ValidateAliasResponse
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.model.transaction.Transaction
import com.valnonix.mobilebankingkit.model.transaction.receipt.NppReceipt
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import java.util.regex.Pattern

class AliasService(
    private val nppApi: NppApi,
    private val configProvider: FeatureToggles,
    private val auditLocationService: LocationService,
    private val accountService: AccountService
) {

    /**
     * Throws IllegalArgumentException when the payee is not an AliasNppPayee or the transaction
     * has no account. Otherwise it returns the receipt from the API.
     */
    suspend fun payToAlias(transaction: Transaction): NppReceipt = transaction.payee.let { it ->
        if (it is AliasNppPayee) {
            // memberSessionId is null when ThreatMetrix is disabled or no token service is available.
            // geoLocation is null when location audit yields nothing.
            transaction.account?.let { account ->
                PayToAliasRequest(
                    amount = transaction.amount,
                    alias = it.validatedAlias,
                    toAliasLastModified = it.lastDate,
                    fromAccount = account.accountNumber,
                    description = transaction.description,
                    preferredNppOverlayId = it.overlayTypeId,
                    saveToFavourites = it.savePayee,
                    nickname = it.nickname,
                    endToEndId = transaction.endToEndId,
                    memberSessionId = ServiceLocator.createVipTokenService()?.takeIf { configProvider.isThreatMetrixEnabled() }?.sessionId,
                    geoLocation = auditLocationService.getLastKnownGeoLocation(),
                    nppPiiConsent = transaction.isNppPiiConsentChecked
                ).run {
                    nppApi.payAlias(this)
                }.also {
                    // Runs only after payAlias has returned, so a payment that throws leaves the
                    // account caches untouched.
                    try {
                        accountService.clearAccountCache()
                        accountService.clearBasicAccountsCache()
                    } catch (e: Exception) {
                        // a failed account refresh does not fail the payment
                    }
                }
            } ?: throw IllegalArgumentException("Function: payToAccount(): From account validation failed")
        } else throw IllegalArgumentException("Function: payToAccount(): Payee validation failed.")
    }

    /**
     * A null alias is sent as an empty string rather than rejected here, so the server decides the
     * outcome.
     */
    suspend fun validateAlias(
        contactType: ContactType?,
        alias: String?
    ): ValidateAliasResponse = PayIdValidateAliasRequest(
        contactType,
        alias ?: "",
        auditLocationService.getLastKnownGeoLocation()
    ).run {
        nppApi.validateAlias(this)
    }

    companion object {
        @Volatile
        private var instance: AliasService? = null

        /**
         * Synchronized so concurrent first calls build one instance. The services from the first
         * call are kept, and later arguments are ignored.
         */
        @Synchronized
        fun getInstance(auditLocationService: LocationService, accountService: AccountService): AliasService {
            // With no instance yet, run stores the new one. Otherwise the elvis yields the
            // existing instance and nothing is built.
            instance ?: AliasService(
                nppApi = ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(NppApi::class.java),
                configProvider = FeatureToggles.getInstance(),
                auditLocationService = auditLocationService,
                accountService = accountService
            ).run {
                instance = this
            }

            return instance!!
        }

        fun isValidPayee(alias: String?): Boolean {
            if (alias.isNullOrEmpty())
                return false
            // The first pattern needs exactly ten digits, with 0 first and 0 to 8 second:
            // 0012345678 passes and 0912345678 fails. The second needs a case-insensitive local
            // part, an @, and dot-separated labels that neither start nor end with a hyphen.
            return Pattern.matches("^0[0-8]\\d{8}$", alias) ||
                    Pattern.matches(
                        "(?i)[a-z0-9!#\$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#\$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?",
                        alias
                    )
        }
    }
}
