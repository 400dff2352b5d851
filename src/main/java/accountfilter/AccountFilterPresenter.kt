package accountfilter

import accountlist.AccountBottomSheetViewModel
import app.data.FeatureToggles
import app.logging.Logger2
import app.rx.SingleSubscribers
import app.transfer.TransferRequestStatus
import app.util.ApiDate
import app.util.formatCurrencySpanned
import app.util.DateFormats
import app.util.Quadruple
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

class AccountFilterPresenter(private val view: TransferFormView,
                             private val configProvider: FeatureToggles,
                             private val accountService: AccountService) : AccountSelectionActions {
    private val todayDate: ApiDate = ApiDate.today()

    override fun onStart() {
        view.showTransferType(TransferRequestStatus.ALL)
    }

    override fun createDetailsViewModel(account: AccountBasicData?): Disposable {
        view.clearForm()
        view.setSubmitEnabled(true)
        // The list is read once, before subscribing, so every mapped account is checked against
        // the same ids.
        val priorityIds = FeatureToggles.getInstance().priorityIds
        return SingleSubscribers.subscribe(accountService.loadAccountList()
                .flatMapObservable(AccountListMapper)
                .map {
                    val accountMetaData = it.accountType
                    val (sourceDescription,
                            availableBalance,
                            targetDescription,
                            balance) = if (configProvider.idList.contains(accountMetaData?.code)) {
                        Quadruple(view.getTargetAccountLabel(), it.availableBalance, view.getSourceAccountLabel(), it.balance)
                    } else {
                        Quadruple(view.getSourceAccountLabel(), it.balance, view.getTargetAccountLabel(), it.availableBalance)
                    }
                    AccountBottomSheetViewModel(
                            it.description ?: "",
                            it.name?.let { view.formatAmount(it, configProvider.showBalances()) } ?: "",
                            sourceDescription,
                            availableBalance?.let { value -> formatCurrencySpanned(value) } ?: "",
                            if (priorityIds.contains(accountMetaData?.code)) "" else balance?.let { value -> formatCurrencySpanned(value) } ?: "",
                            if (priorityIds.contains(accountMetaData?.code)) "" else targetDescription,
                            it,
                            it == account
                    )
                }
                .toList(),
                ::onLoadError,
                ::onAccountsLoaded)
    }

    override fun onAccountSelected(account: AccountBasicData) {
        // Falls back from description to name, then to an empty string.
        val label = account.description ?: account.name ?: ""
        view.showReference(label)
    }

    override fun onRangeChanged(start: ApiDate?, end: ApiDate?) {
        // A missing end defaults to today. A missing start stays null, and the end millis are
        // always the start of today, whatever end is.
        val amount = end ?: todayDate
        val startDate = if (start != null) {
            DateFormats.startOfDayMillis(start)
        } else {
            null
        }
        val endDate = DateFormats.startOfDayMillis(todayDate)
        view.showAmountRange(amount, startDate, endDate)
    }

    override fun onRangeSelected(start: ApiDate?, end: ApiDate?) {
        // Either missing bound defaults to today.
        val startDate = start ?: todayDate
        val endDate = end ?: todayDate
        view.setAmount(startDate, DateFormats.startOfDayMillis(endDate))
    }

    override fun onTransferSubmitted(creator: String, account: AccountBasicData?, transferType: TransferRequestStatus?, startDate: ApiDate?, endDate: ApiDate?) {
        view.showTransferPreview(creator, account?.name, account?.description, transferType, startDate, endDate)
    }

    private fun onLoadError(throwable: Throwable) {
        Logger2.logError(throwable)
        // Submit is enabled only while the load is pending; both outcomes disable it.
        view.setSubmitEnabled(false)
    }

    private fun onAccountsLoaded(accounts: List<AccountBottomSheetViewModel>) {
        view.setSubmitEnabled(false)
        view.showFeeOptions(accounts)
    }

    private object AccountListMapper : Function<List<AccountBasicData>, Observable<AccountBasicData>> {

        @Throws(Exception::class)
        override fun apply(accounts: List<AccountBasicData>): Observable<AccountBasicData> {
            // An empty list emits nothing, so toList passes an empty list to showFeeOptions.
            return Observable.fromIterable(accounts)
        }
    }
}
