package quicktransfersource

import android.content.Intent
import app.accounts.list.AccountItem
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.quicktransfer.QuickTransfer
import com.valnonix.mobilebankingkit.service.QuickTransferService

/**
 * First step of setting up a quick transfer: lists the member's accounts, the current source
 * selected, and passes the transfer with the chosen source on to the next step.
 */
class QuickTransferSourcePresenter(
    private val view: QuickTransferSourceView,
    private val quickTransferService: QuickTransferService
) {
    /** Set through setQuickTransfer before init or onAccountSelected run. */
    private lateinit var quickTransfer: QuickTransfer

    fun setQuickTransfer(quickTransfer: QuickTransfer) {
        this.quickTransfer = quickTransfer
    }

    fun init() {
        view.setLoadingOverlayVisible(true)
        quickTransferService.observeAccounts()
            .doFinally { view.setLoadingOverlayVisible(false) }
            .subscribe({ accounts ->
                val items = accounts.map {
                    AccountItem(it, it.accountNumber == quickTransfer.sourceAccount?.accountNumber)
                }
                view.setAccountListVisible(items.isNotEmpty())
                view.showAccounts(items)
            }, { throwable ->
                view.showError(throwable)
                view.setAccountListVisible(false)
            })
    }

    fun onAccountSelected(intent: Intent, account: AccountBasicData) {
        quickTransfer = quickTransfer.copy(sourceAccount = account)
        intent.putExtra("quickTransfer", quickTransfer)
        view.launchIntent(intent)
    }
}
