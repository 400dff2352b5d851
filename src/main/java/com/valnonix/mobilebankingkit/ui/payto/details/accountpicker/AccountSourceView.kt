package com.valnonix.mobilebankingkit.ui.payto.details.accountpicker

import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementDetails

/** The payment-source picker screen, as its presenter drives it. */
interface AccountSourceView {
    fun setLoadingOverlayVisible(isVisible: Boolean)

    fun showAccounts(accounts: List<AccountSourceContract.ListItem>)

    /** Shown when there is no other source to switch to (or the sources couldn't be loaded). */
    fun setEmptyPlaceholderVisible(isVisible: Boolean)

    /** The change waits on the other signatories of a multi-sign agreement. */
    fun navigateToSuccess(agreementDetails: AgreementDetails)

    fun finishWithResult()

    fun showErrorDialog()

    fun refreshAdapter()

    fun close()
}
