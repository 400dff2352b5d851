package app.zalvenix

import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNix
import com.valnonix.mobilebankingkit.service.AccountService
import app.accounts.list.AccountItem
import java.util.ArrayList

/**
 * Holds zalveNix as a var so that destination changes made through selectDestination are used by
 * later loads. Items are matched to accounts by account number, not by instance.
 */
class ZalveNixPresenter(
    private val view: ZalveNixView,
    private var zalveNix: ZalveNix,
    private val accountService: AccountService
) {
    private val items = ArrayList<AccountItem>()

    fun selectDestination(destinationAccount: AccountBasicData) {
        for (item in items) {
            // Marks the items whose account number matches and clears all others.
            item.isSelected = item.account.accountNumber == destinationAccount.accountNumber
        }

        view.showEmpty()

        // Uses copy so the other round-up fields are kept and only the destination changes.
        zalveNix = zalveNix.copy(destinationAccount = destinationAccount)
        view.showZalveNix(zalveNix)
    }

    fun loadAccounts() {
        view.setLoadingOverlayVisible(true)
        // doFinally hides the overlay after both success and error.
        accountService.fetchBasicAccounts()
            .doFinally { hideLoadingOverlay() }
            .subscribe({ accountsBasicData ->
                items.clear()
                for (accountBasicData in accountsBasicData) {
                    // An item starts selected when it is the current destination. A null
                    // destination selects none.
                    items.add(
                        AccountItem(
                            accountBasicData,
                            accountBasicData.accountNumber == zalveNix.destinationAccount?.accountNumber
                        )
                    )
                }

                view.showItems(items)
                view.setEnabled(true)
            }) { throwable ->
                view.showError(throwable)
                view.setEnabled(false)
            }
    }

    private fun hideLoadingOverlay() {
        view.setLoadingOverlayVisible(false)
    }
}
