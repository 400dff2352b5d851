package app.payid

import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails
import payiddispute.PayIdCreationView

/**
 * First screen of a PayID dispute: shows the PayID that is registered elsewhere and, on the
 * dispute button, opens the explanation step with the same details.
 */
class PayIdCreationPresenter(private val view: PayIdCreationView) {

    fun showCreationDetails(creationDetails: PayIdCreationDetails) {
        view.showAliasId(creationDetails.identifier ?: "")
    }

    /**
     * Does nothing when the screen was opened without details.
     */
    fun disputePayId() {
        view.getCreationDetails()?.let { view.openExplanation(it) }
    }
}
