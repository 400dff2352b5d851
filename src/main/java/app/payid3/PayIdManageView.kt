package app.payid3

import app.startup.BaseView
import com.valnonix.mobilebankingkit.model.payid.PayId

/**
 * The PayID list screen as PayIdsPresenter drives it; PayIdManageActivity implements it.
 */
interface PayIdManageView : BaseView {
    fun clearPayIds()
    fun addPayIds(ids: List<PayId>)
    fun refreshAdapter()
    fun setLoadingVisible(visible: Boolean)
    fun setCreateButtonVisible(visible: Boolean)
    fun navigateToModify(payId: PayId)
    fun navigateToCreation()
    fun navigateToCheckOrOnboarding()
    fun finishScreen()
}
