/*
 * Drives a quick PayID registration screen. loadQuickRegistration fetches prefilled details,
 * caches them in quickResponse and shows them. The primary action either opens terms or registers
 * the cached identifier, name and account. Success shows a confirmation built from the same cached
 * response, while one specific error code with recovery enabled opens full creation instead.
 */
package app.payid.setup

import timber.log.Timber
import app.auth.ErrorResponse
import app.data.FeatureToggles
import app.status2.ContactType
import com.valnonix.mobilebankingkit.api.response.payid.PayIdQuickResponse
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails
import com.valnonix.mobilebankingkit.service.ConfigurationService
import com.valnonix.mobilebankingkit.service.PayIdService

internal class PayIdQuickPresenter(
    private val view: PayIdQuickView,
    private val configService: ConfigurationService,
    private val payIdService: PayIdService,
    private val configProvider: FeatureToggles,
) {
    /**
     * Set only by a successful getQuickPayId. The display, registration and confirmation steps all
     * read from it, so until a load succeeds they see nulls.
     */
    private var quickResponse: PayIdQuickResponse? = null

    private fun showQuickDetails() {
        val mobileNumber = quickResponse?.mobileNumber ?: ""

        val accountDescription = quickResponse?.accountDescription ?: ""

        val accountNumber = quickResponse?.accountNumber ?: ""

        val name = quickResponse?.payIdName ?: ""

        view.showDetails(mobileNumber, accountDescription, accountNumber, name)

        // An empty description, including a null description mapped to empty above, means no
        // account can be chosen, so a message follows the shown details.
        if (accountDescription.equals("", ignoreCase = true)) {
            view.showMessage("There are currently no valid accounts available for selection.")
        }
    }

    fun registerQuickPayId() {
        view.setLoading(true)
        val identifier = quickResponse?.payIdIdentifier

        val accountNumber = quickResponse?.accountNumber

        val name = quickResponse?.payIdName

        // doFinally clears the loading indicator whether the call succeeds or fails.
        payIdService.quickRegisterPayId(identifier, name, accountNumber)
            .doFinally { view.setLoading(false) }
            .subscribe(
                { showCreationDetails() },
                { throwable: Throwable ->
                    val error = ErrorResponse.fromThrowable(throwable)
                    // The toggle is checked first, so with recovery disabled every error shows the
                    // localized message. The code comparison ignores case, so "F00036" also
                    // matches.
                    if (configProvider.isPayIdRecoveryEnabled() && error.code.equals(
                            "f00036",
                            ignoreCase = true,
                        )
                    ) {
                        view.openCreation()
                    } else {
                        view.showMessage(error.getLocalizedMessage())
                    }
                },
            )
    }

    fun showCreationDetails() {
        val mobilePhoneNumber = quickResponse?.mobileNumber

        // The mobile number serves as the PayID, with PHONE as its contact type.
        val details = PayIdCreationDetails.create(
            mobilePhoneNumber,
            ContactType.PHONE,
            quickResponse?.payIdName,
            quickResponse?.accountNumber,
        )
        view.showConfirmation(details)
    }

    fun loadQuickRegistration() {
        view.setLoading(true)
        payIdService.getQuickPayId()
            .doFinally { view.setLoading(false) }
            .subscribe({ response: PayIdQuickResponse? ->
                quickResponse = response
                showQuickDetails()
            }, { throwable: Throwable? ->
                view.showMessage(
                    "Could not obtain quick registration details.",
                )
                Timber.e(throwable)
            })
    }

    fun onDismiss() {
        view.closeScreen()
    }


    fun onRegisterClicked() {
        registerQuickPayId()
    }

    fun onStop() {
        // no op
    }


    fun onPrimaryAction() {
        val config = configService.getConfig()

        // Only an explicit true opens the terms step. A null config or a false flag registers
        // directly.
        if (config?.nppTermsEnabled == true) {
            view.openTerms()
        } else {
            registerQuickPayId()
        }
    }
}
