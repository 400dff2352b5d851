/*
 * Presents the destination-account step of a quick transfer around one QuickTransfer held in
 * memory. setQuickTransfer must run before any other method, because reading the unset lateinit
 * field throws. init shows the source account, loads destination accounts for its number in a
 * coroutine, and shows them as AccountItems with the current destination marked. selectAccount
 * swaps in a new destination, refreshDestinations re-marks the list, and passTransferToIntent
 * hands the transfer on.
 */
package app.accounts.view

import android.content.Intent
import app.accounts.list.AccountItem
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.quicktransfer.QuickTransfer
import com.valnonix.mobilebankingkit.service.QuickTransferService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuickTransferDestinationPresenter(
    private val view: AccountsView,
    private val coroutineContext: CoroutineContext,
    private val quickTransferService: QuickTransferService,
    private val configProvider: FeatureToggles
) {
    /**
     * Filled by init, then reread by refreshDestinations; each item's selection flag mirrors the
     * transfer's destination account number.
     */
    private val destinationItems: ArrayList<AccountItem> = ArrayList()
    private lateinit var quickTransfer: QuickTransfer

    fun passTransferToIntent(intent: Intent) {
        // Without a chosen destination the view gets an error and no intent is launched.
        if (quickTransfer.destinationAccount == null) {
            view.showAccountsError()
            return
        }
        // The whole transfer goes under the "quickTransfer" key, carrying whatever destination
        // selectAccount set last.
        intent.putExtra("quickTransfer", quickTransfer)
        view.launchIntent(intent)
    }

    fun refreshDestinations() {
        // Compares account numbers, so with no destination the safe call yields null and only
        // items whose own number is null get marked.
        destinationItems.forEach { item ->
            item.isSelected = item.account.accountNumber == quickTransfer.destinationAccount?.accountNumber
        }
        view.showAccountsEmpty()
    }

    fun init() {
        // No source means nothing loads, and a null source number means no request, but the
        // destination details below are still shown.
        quickTransfer.sourceAccount?.let { source ->
            view.showAccountOptions(source, configProvider)
            source.accountNumber?.let { sourceId ->
                view.setLoadingOverlayVisible(true)
                // A fresh scope over the injected context; the job is not kept, so nothing here
                // cancels it.
                CoroutineScope(coroutineContext).launch {
                    try {
                        // Every emission's accounts are appended, and the empty check that follows
                        // looks at the whole accumulated list.
                        quickTransferService.getDestinationAccounts(sourceId).collect { response ->
                            for (account in response) {
                                destinationItems.add(
                                    AccountItem(
                                        account,
                                        account.accountNumber == quickTransfer.destinationAccount?.accountNumber
                                    )
                                )
                            }
                            // Example: an emission with no accounts and an empty list calls
                            // applyLoadingState(false), turning loading and overlay on and swipe
                            // refresh and retry off.
                            if (destinationItems.isEmpty()) {
                                applyLoadingState(emptyView = false)
                            } else {
                                applyLoadingState(emptyView = true)
                                view.showAccounts(destinationItems)
                            }
                        }
                    } catch (e: Exception) {
                        // CancellationException is an Exception too, so cancellation also reaches
                        // showError.
                        view.showError(e)
                        applyLoadingState(emptyView = false)
                    } finally {
                        // NonCancellable lets these view calls finish after cancellation; they run
                        // after success, empty result and failure alike.
                        withContext(NonCancellable) {
                            view.setLoadingOverlayVisible(false)
                            view.setEmptyVisible(true)
                        }
                    }
                }
            }
        }
        // Runs right after launching, so an existing destination shows before any accounts arrive.
        quickTransfer.destinationAccount?.let(::showAccount)
    }

    private fun applyLoadingState(emptyView: Boolean) {
        // Example: emptyView true gives loading off, overlay off, swipe refresh on and retry
        // visible.
        view.setLoading(!emptyView)
        view.setOverlayEnabled(!emptyView)
        view.setSwipeRefresh(emptyView)
        view.setRetryVisible(emptyView)
    }

    /**
     * also() stores a copy of the transfer with the new destination, then passes the same account
     * on to showAccount.
     */
    fun selectAccount(account: AccountBasicData) = showAccount(account.also { quickTransfer = quickTransfer.copy(destinationAccount = it) })

    fun setQuickTransfer(quickTransfer: QuickTransfer) {
        this.quickTransfer = quickTransfer
    }

    private fun showAccount(account: AccountBasicData) {
        view.setAccountsRefreshing(false)
        view.setListEnabled(true)
        view.showAccountDetails(account, configProvider)
    }
}
