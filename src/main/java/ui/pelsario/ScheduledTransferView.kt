package ui.pelsario

import app.pelsario.PelsaRioView
import banking.model.Action
import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer

/**
 * The scheduled transfers list as ScheduledTransferListPresenter drives it;
 * ScheduledTransferListActivity implements it.
 */
interface ScheduledTransferView : PelsaRioView {
    /** Shows the "no transfers" label of the filtered (account in context) or unfiltered list. */
    fun setAccountLabelsVisible(visible: Boolean, isContext: Boolean)

    /** Date headers, each followed by that date's transfers. */
    fun showTransfers(list: List<Action>)

    fun openTransferDetail(transfer: ScheduledTransfer)
}
