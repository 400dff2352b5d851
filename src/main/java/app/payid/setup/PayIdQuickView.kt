package app.payid.setup

import app.startup.BaseView
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails

/**
 * The quick PayID registration screen as PayIdQuickPresenter drives it; PayIdQuickActivity
 * implements it.
 */
interface PayIdQuickView : BaseView {
    fun showDetails(payID: String, account: String, number: String, shortname: String)
    fun setLoading(loading: Boolean)
    fun openCreation()
    fun showConfirmation(details: PayIdCreationDetails)
    fun openTerms()
    fun closeScreen()
}
