package accountsheet

import analytics.EventSink
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.ui.payment.create.account.PaymentAccountListView
import kotlin.coroutines.CoroutineContext

/**
 * The bottom sheet that picks one side of a transfer, as its presenter drives it. The "from"
 * calls set up the sheet's first list and the "to" calls its second; which accounts a list
 * shows is the account type it is loaded with.
 */
interface AccountBottomSheetView {
    var updateTransferAccountListener: ((AccountBasicData) -> Unit)?

    fun showFromAccountTitle()
    fun showToAccountTitle()
    fun showFromAccounts(coroutineContext: CoroutineContext, analyticsController: EventSink, payment: Payment)
    fun showToAccounts(coroutineContext: CoroutineContext, analyticsController: EventSink, payment: Payment)
    fun expand()
    fun hide()
    fun getToAccountsView(): PaymentAccountListView
    fun getFromAccountsView(): PaymentAccountListView
}
