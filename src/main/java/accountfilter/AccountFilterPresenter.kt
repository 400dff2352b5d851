/*
 * Builds the rows of an account picker for a transfer form, and answers the form's date-range,
 * selection and submit events by passing results to the view. createDetailsViewModel loads the
 * basic accounts and splits the list into single items. It turns each item into an
 * AccountBottomSheetViewModel, gathers them back into a list and hands it to the view, or logs the
 * error. The range handlers fall back to todayDate, which is fixed when the presenter is built,
 * for any missing date.
 */
package accountfilter

import accountlist.AccountBottomSheetViewModel
import app.data.FeatureToggles
import app.logging.Logger2
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestStatus
import app.util.formatCurrencySpanned
import app.util.DateFormats
import app.util.Quadruple
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDateTime

class AccountFilterPresenter(private val view: TransferFormView,
                             private val configProvider: FeatureToggles,
                             private val accountService: AccountService) : AccountSelectionActions {
    /**
     * Read once at construction, so a presenter kept past midnight still treats the earlier day as
     * today.
     */
    private val todayDate: LocalDateTime = LocalDateTime.now()

    override fun onStart() {
        view.showTransferType(TransferRequestStatus.ALL)
    }

    /**
     * The caller owns the returned Disposable. The account argument only marks which row is
     * selected, and a null account leaves every row unselected.
     */
    override fun createDetailsViewModel(account: AccountBasicData?): Disposable {
        view.clearForm()
        view.setSubmitEnabled(true)
        // Two lists drive each row: configProvider.idList swaps the labels and balances, while
        // these priority ids blank the second balance and its label.
        val priorityIds = FeatureToggles.getInstance().priorityIds
        return accountService.observeBasicAccounts()
                .flatMapObservable(AccountListMapper)
                .map {
                    val accountMetaData = it.accountType
                    val (sourceDescription,
                            availableBalance,
                            targetDescription,
                            balance) = if (configProvider.idList.contains(accountMetaData?.code)) {
                        Quadruple(view.getTargetAccountLabel(), it.availableBalance, view.getSourceAccountLabel(), it.currentBalance)
                    } else {
                        Quadruple(view.getSourceAccountLabel(), it.currentBalance, view.getTargetAccountLabel(), it.availableBalance)
                    }
                    AccountBottomSheetViewModel(
                            it.name ?: "",
                            it.accountNumber?.let { view.formatAmount(it, configProvider.showBalances()) } ?: "",
                            sourceDescription,
                            availableBalance?.let { value -> formatCurrencySpanned(value) } ?: "",
                            if (priorityIds.contains(accountMetaData?.code)) "" else balance?.let { value -> formatCurrencySpanned(value) } ?: "",
                            if (priorityIds.contains(accountMetaData?.code)) "" else targetDescription,
                            it,
                            it == account
                    )
                }
                .toList().subscribeBy(
                ::onLoadError,
                ::onAccountsLoaded)
    }

    override fun onAccountSelected(account: AccountBasicData) {
        // Falls back from the name to the account number, then to an empty label.
        val label = account.name ?: account.accountNumber ?: ""
        view.showReference(label)
    }

    override fun onRangeChanged(start: LocalDateTime?, end: LocalDateTime?) {
        val amount = end ?: todayDate
        val startDate = if (start != null) {
            DateFormats.startOfDayMillis(start)
        } else {
            null
        }
        // The upper bound passed on is the start of todayDate, not the end date, and a null start
        // is passed on as null.
        val endDate = DateFormats.startOfDayMillis(todayDate)
        view.showAmountRange(amount, startDate, endDate)
    }

    override fun onRangeSelected(start: LocalDateTime?, end: LocalDateTime?) {
        val startDate = start ?: todayDate
        val endDate = end ?: todayDate
        view.setAmount(startDate, DateFormats.startOfDayMillis(endDate))
    }

    override fun onTransferSubmitted(creator: String, account: AccountBasicData?, transferType: TransferRequestStatus?, startDate: LocalDateTime?, endDate: LocalDateTime?) {
        view.showTransferPreview(creator, account?.accountNumber, account?.name, transferType, startDate, endDate)
    }

    private fun onLoadError(throwable: Throwable) {
        Logger2.logError(throwable)
        view.setSubmitEnabled(false)
    }

    private fun onAccountsLoaded(accounts: List<AccountBottomSheetViewModel>) {
        view.setSubmitEnabled(false)
        view.showFeeOptions(accounts)
    }

    private object AccountListMapper : Function<List<AccountBasicData>, Observable<AccountBasicData>> {

        @Throws(Exception::class)
        override fun apply(accounts: List<AccountBasicData>): Observable<AccountBasicData> {
            return Observable.fromIterable(accounts)
        }
    }
}
