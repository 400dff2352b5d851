package unnamed

import app.data.FeatureToggles
import app.startup.BaseView
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payid.PayId

/**
 * An account's PayID list as app.payid5.PayIdPresenter drives it; AccountMyPayIDActivity
 * implements it.
 */
interface AccountMyPayIdView : BaseView {
    fun setLoadingOverlayVisible(visible: Boolean)
    fun showAccountData(account: AccountBasicData, configProvider: FeatureToggles)
    fun showPayIds(payIds: List<PayId>)
}
