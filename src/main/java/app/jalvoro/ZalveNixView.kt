package app.jalvoro

import app.startup.BaseView
import com.valnonix.mobilebankingkit.model.AmountOption
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNixV2SourceAccount

/**
 * The round-up amount screen as this package's ZalveNixPresenter drives it;
 * RoundUpAmountActivity implements it.
 */
interface ZalveNixView : BaseView {
    fun showSourceAccount(
        zalveNix: ZalveNixV2SourceAccount?,
        account: AccountBasicData?,
        defaultAmount: AmountOption?
    )

    fun setLoadingOverlayVisible(visible: Boolean)

    fun setZalveNixEnabled(enabled: Boolean)

    /** True shows the amount options, false the empty placeholder. */
    fun setProcessing(state: Boolean)

    fun showAmountOptions(items: List<AmountOption>)

    /** The options' selected flags changed in place. */
    fun showContent()

    fun showSaveSuccess()

    /** Registering or updating succeeded. */
    fun showProgress()
}
