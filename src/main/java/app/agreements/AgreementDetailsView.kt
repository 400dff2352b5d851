package app.agreements

import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementDetails

/** A screen that acts on one PayTo agreement and hands the result on to the success screen. */
interface AgreementDetailsView {
    /** Shows the outcome of an action on [agreementDetails]; [key] names the action for the success screen. */
    fun showAgreement(agreementDetails: AgreementDetails, key: String)

    fun setLoadingOverlayVisible(visible: Boolean)

    /** Tells the member a request is still running. */
    fun showProgress()

    /** Tells the member the request failed and can be tried again. */
    fun showRetry()
}
