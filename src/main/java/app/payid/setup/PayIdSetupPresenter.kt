/*
 * Drives manual PayID creation. loadAccounts fills the account list, selecting an account loads
 * shortnames for it, and validateAndRegisterPayId checks the name, account and typed PayID before
 * submission. Submission queries availability and routes to SMS verification when the PayID is
 * available, or to a dispute screen otherwise. When NPP terms are enabled, validation opens terms
 * info instead, and registerPayId later submits the current view values without revalidating.
 */
package app.payid.setup

import timber.log.Timber
import app.auth.ErrorResponse
import com.valnonix.mobilebankingkit.api.response.payid.PayIdAvailabilityResponse
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.AliasService
import com.valnonix.mobilebankingkit.service.ConfigurationService
import com.valnonix.mobilebankingkit.service.PayIdService
import com.valnonix.mobilebankingkit.service.ServiceLocator

internal class PayIdSetupPresenter(
    private val view: PayIdCreationView,
    private val configService: ConfigurationService,
) {
    private val payIdService: PayIdService = ServiceLocator.createBillService()
    private val accountService: AccountService = ServiceLocator.createSessionManager()

    private fun loadShortnames(selectedAccount: AccountBasicData?) {
        if (selectedAccount == null) {
            return
        }
        val accountNumber = selectedAccount.accountNumber
        view.showProgress()
        view.setSubmitEnabled(false)
        // A null account number is sent as an empty string. Submit stays disabled until shortnames
        // arrive, and remains disabled if loading them fails.
        payIdService.getShortnames(accountNumber ?: "").subscribe(
            { shortnames: ArrayList<String> ->
                view.showShortNameOptions(shortnames)
                view.hideProgress()
                view.setSubmitEnabled(true)
                view.showShortNameBlock()
            },
            { throwable: Throwable? ->
                view.hideProgress()
                view.setSubmitEnabled(false)
                view.showMessage("Failed to load shortnames")
                Timber.e(throwable)
            },
        )
    }

    private fun submitPayId(payId: String, shortname: String?, account: AccountBasicData?) {
        // The response is destructured into the availability flag, identifier and type, and the
        // details built from them go to whichever screen is chosen. Only an explicit true counts
        // as available, so null or false opens the dispute screen.
        payIdService.checkAvailability(payId).subscribe(
            { (isAvailable, payIdIdentifier, payIdType): PayIdAvailabilityResponse ->
                val payIdDetails =
                    PayIdCreationDetails.create(payIdIdentifier, payIdType, shortname, account!!.accountNumber)
                if (isAvailable == true) {
                    view.openSmsVerification(payIdDetails)
                } else {
                    view.openDispute(payIdDetails)
                }

                // Both callbacks re-enable submit and hide the progress that
                // validateAndRegisterPayId showed.
                view.enableSubmit()
                view.hideProgress()
            },
            { throwable: Throwable ->
                view.showMessage(ErrorResponse.fromThrowable(throwable).getLocalizedMessage())
                view.enableSubmit()
                view.hideProgress()
            },
        )
    }

    fun loadShortnamesForSelectedAccount() {
        loadShortnames(view.selectedAccount)
    }

    fun validateAndRegisterPayId() {
        val selectedAccount = view.selectedAccount
        // Every check runs even after an earlier one fails, so all errors are shown at once.
        // isValid only gates submission.
        var isValid = true

        val shortname = view.shortName
        if (shortname == null || shortname.isEmpty()) {
            view.showNameError("Select a name.")
            isValid = false
        }

        if (selectedAccount == null) {
            view.showAccountError("Select an account.")
            isValid = false
        }

        var payId = view.payIdInput.trim().lowercase()
        if (!AliasService.isValidPayee(payId)) {
            view.showInputError("Invalid PayID, must provide an email or mobile number")
            isValid = false
        }

        // A PayID already found for this alias blocks registration and shows which account holds
        // it.
        val existing = payIdService.findPayIdByAlias(payId)
        if (existing != null) {
            view.showAccountSummaryError(
                payId,
                existing.account!!.description!!,
                existing.account.accountNumber!!,
            )
            isValid = false
        }

        if (isValid) {
            view.disableSubmit()
            view.showProgress()
            val config = configService.getConfig()

            // On the terms path, progress stays visible and submit stays disabled until onCancel
            // runs or registerPayId's submission completes.
            if (config?.nppTermsEnabled == true) {
                view.openTermsInfo()
            } else {
                submitPayId(payId, shortname, selectedAccount)
            }
        }
    }

    fun loadAccounts() {
        view.showProgress()
        accountService.observeBasicAccounts().doFinally { view.hideProgress() }.subscribe(
            { accs: List<AccountBasicData> ->
                if (accs.isEmpty()) {
                    view.showMessage("There are currently no valid accounts available for selection.")
                }
                view.setAccountList(accs)
            },
            { },
        )
    }

    fun registerPayId() {
        submitPayId(view.payIdInput.trim().lowercase(), view.shortName, view.selectedAccount)
    }

    fun onCancel() {
        view.enableSubmit()
        view.hideProgress()
    }
}
