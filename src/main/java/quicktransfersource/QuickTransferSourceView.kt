package quicktransfersource

import android.content.Intent
import app.accounts.list.AccountItem
import app.startup.BaseView

/**
 * The quick transfer source step as QuickTransferSourcePresenter drives it;
 * QuickTransferSourceActivity implements it.
 */
interface QuickTransferSourceView : BaseView {
    fun setLoadingOverlayVisible(isVisible: Boolean)

    /** True shows the account list, false its empty placeholder. */
    fun setAccountListVisible(isVisible: Boolean)

    fun showAccounts(accounts: List<AccountItem>)

    /** Opens the next step with the intent the presenter filled in. */
    fun launchIntent(intent: Intent)
}
