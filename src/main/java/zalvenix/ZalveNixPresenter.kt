/*
 * Drives the account selection screen for a ZalveNix by pushing state to the view in response to
 * the selection, deselection and cancel callbacks. The zalveNix field is the shared state:
 * deselection replaces it, and cancel reads its source and destination accounts from it. On
 * cancel, basic accounts are loaded from AccountService through an RxJava chain, collected into
 * items and handed to the view. The onAccountSelected callback then marks one of those rows as
 * selected.
 */
package zalvenix

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.accounts.list.AccountItem
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNix
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNixV2SourceAccount
import com.valnonix.mobilebankingkit.service.AccountService
import app.data.FeatureToggles

/**
 * Holds the current ZalveNix and swaps in a copy whenever the destination changes, so later
 * callbacks read the latest state.
 */
class ZalveNixPresenter(
    private val view: ZalveNixView,
    private var zalveNix: ZalveNix,
    private val accountService: AccountService,
    private val configProvider: FeatureToggles
) : AccountSelectionListener {

    /**
     * Rows passed to view.showAccounts; onCancel appends to this list, and onAccountSelected
     * rewrites each row's isSelected flag in place.
     */
    private val items = ArrayList<AccountItem>()

    /**
     * A null destination goes back to the setup flow and leaves zalveNix unchanged.
     */
    override fun onAccountDeselected(destinationAccount: AccountBasicData?) {
        if (destinationAccount == null) {
            view.showSetupFlow()
            return
        }
        // copy replaces only the destination, so the source account and every other field carry
        // over to the new value.
        val zalveNixValue = zalveNix.copy(destinationAccount = destinationAccount)
        zalveNix = zalveNixValue
        view.showZalveNix(zalveNixValue)
    }

    override fun onAccountSelected(selectedAccount: AccountBasicData) {
        // An account without a number cannot be matched against the rows, so the call returns
        // without touching the view. Matching is by account number, so every row sharing that
        // number is marked selected.
        val selectedAccountNumber = selectedAccount.accountNumber ?: return
        items.forEach { item ->
            item.isSelected = item.account.accountNumber == selectedAccountNumber
        }
        view.showEmptyAccounts()
        showSourceAccount(selectedAccount)
    }

    override fun onCancel() {
        val sourceAccount = zalveNix.sourceAccount
        if (sourceAccount != null) {
            view.setLoadingOverlayVisible(true)
            view.showV2SourceAccount(sourceAccount, configProvider)
            // doFinally hides the overlay whether the fetch succeeds, fails or is disposed.
            // flatMapIterable splits the fetched list into single accounts so that filter can test
            // each one, and toList gathers the survivors back into one list.
            accountService.fetchBasicAccounts()
                .doFinally { hideLoadingOverlay() }
                .toObservable()
                .flatMapIterable(FlattenAccounts)
                .filter(ExcludeSourceAccount(sourceAccount))
                .toList()
                .subscribe(
                    Consumer { accounts ->
                        accounts.forEach { items.add(AccountItem(it, false)) }
                        if (items.isEmpty()) {
                            updateLoadingState(hasError = false)
                        } else {
                            updateLoadingState(hasError = true)
                            view.showAccounts(items)
                        }
                    },
                    Consumer { throwable ->
                        view.showError(throwable)
                        // On error, the same view state as an empty result is set, after showError
                        // has reported the throwable.
                        updateLoadingState(hasError = false)
                    }
                )
        }
        // Not gated on the source check above; a destination, when present, goes through the same
        // picker path as a selection.
        val destinationAccount = zalveNix.destinationAccount
        if (destinationAccount != null) {
            showSourceAccount(destinationAccount)
        }
    }

    private fun updateLoadingState(hasError: Boolean) {
        updateViewState(hasError)
    }

    /**
     * An identity mapping that returns the fetched list as the Iterable, so that flatMapIterable
     * emits its elements one by one.
     */
    private object FlattenAccounts : Function<List<AccountBasicData>, Iterable<AccountBasicData>> {
        override fun apply(item: List<AccountBasicData>) = item
    }

    private fun hideLoadingOverlay() {
        view.setLoadingOverlayVisible(false)
        view.setSwitchOn(true)
    }

    /**
     * Derives every flag from one boolean. For example, true gives busy off, the toggle disabled,
     * loading visible and confirm enabled; false gives the opposite of each.
     */
    private fun updateViewState(hasError: Boolean) {
        view.setBusy(!hasError)
        view.setToggleEnabled(!hasError)
        view.setLoadingVisible(hasError)
        view.setConfirmEnabled(hasError)
    }

    // Keeps only accounts other than the round-ups source account.
    private class ExcludeSourceAccount(private val sourceAccount: ZalveNixV2SourceAccount) :
        Predicate<AccountBasicData> {
        /**
         * Kotlin's != compares with equals, so an account whose number is null is kept unless the
         * source number is also null.
         */
        override fun test(t: AccountBasicData): Boolean {
            return t.accountNumber != sourceAccount.number
        }
    }

    /**
     * Turns auto-save off and ZalveNix on before opening the picker; it is shared by selection and
     * by cancel with a destination.
     */
    private fun showSourceAccount(sourceAccount: AccountBasicData) {
        view.setAutoSaveEnabled(false)
        view.setZalveNixEnabled(true)
        view.showSourceAccountPicker(sourceAccount, configProvider)
    }
}
