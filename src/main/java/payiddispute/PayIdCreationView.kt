package payiddispute

import app.startup.BaseView
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails

/**
 * The PayID dispute screen as app.payid.PayIdCreationPresenter drives it; PayIdDisputeActivity
 * implements it.
 */
interface PayIdCreationView : BaseView {
    fun showAliasId(aliasId: String)
    fun getCreationDetails(): PayIdCreationDetails?
    fun openExplanation(creationDetails: PayIdCreationDetails)
}
