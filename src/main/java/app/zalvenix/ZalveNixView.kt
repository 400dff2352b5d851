package app.zalvenix

import app.accounts.list.AccountItem
import app.startup.BaseView
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNix

/**
 * The round-ups destination list as this package's ZalveNixPresenter drives it;
 * AccountListActivity implements it.
 */
interface ZalveNixView : BaseView {
    fun setLoadingOverlayVisible(visible: Boolean)

    /** True shows the account list, false its empty placeholder. */
    fun setEnabled(enabled: Boolean)

    fun showItems(accounts: List<AccountItem>)

    /** The items' selected flags changed in place: redraw them. */
    fun showEmpty()

    /** Goes on with the round-ups, now with the chosen destination. */
    fun showZalveNix(zalveNix: ZalveNix)
}
