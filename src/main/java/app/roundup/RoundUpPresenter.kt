/*
 * Presenter for choosing and managing a round-up destination account; it drives
 * ZalveNixDestinationView from AccountService results. showSourceAccount either resolves an
 * existing round-up destination or hands over to loadAccountOptions, which lists the other
 * accounts to pick from. registerRoundUp and cancelRoundUp show progress, and on success they
 * clear both account caches before reporting. Every subscription goes into one
 * CompositeDisposable, so after dispose() no results reach the view.
 */
package app.roundup

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import app.data.FeatureToggles
import accountlist.AccountBottomSheetViewModel
import com.valnonix.mobilebankingkit.api.request.account.CancelRoundUpRequest
import com.valnonix.mobilebankingkit.api.request.account.RegisterRoundUpRequest
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.zalvenix.RoundUpSourceAccount
import com.valnonix.mobilebankingkit.service.AccountService

class RoundUpPresenter(
  private val view: ZalveNixDestinationView,
  private val accountService: AccountService,
  private val configProvider: FeatureToggles
) : ZalveNixDestinationPresenter {

  /**
   * Holds every Rx subscription this presenter starts; once it is disposed, anything added later
   * is disposed at once.
   */
  private val disposables = CompositeDisposable()

  override fun onViewAttached() {
    view.showInitialState()
  }

  override fun dispose() {
    disposables.dispose()
  }

  override fun onAccountSelected(account: AccountBasicData) {
    view.setDestinationNumber(account.accountNumber!!)
  }

  override fun registerRoundUp(request: RegisterRoundUpRequest) {
    view.showProgress(true)
    // Errors go to onRegisterError and completion goes to onRegisterSuccess; both hide the
    // progress indicator.
    disposables += accountService.registerRoundUp(request)
      .subscribeBy(::onRegisterError, ::onRegisterSuccess)
  }

  override fun onLinkClicked() {
    view.openLink()
  }

  override fun showSourceAccount(
    sourceAccount: RoundUpSourceAccount,
    availableLabel: String,
    currentLabel: String
  ) {
    view.showSourceAccountDetails(sourceAccount)
    view.showSourceBalances(
      sourceAccount.currentBalance!!,
      sourceAccount.availableBalance!!,
      configProvider,
      sourceAccount.type.code
    )
    // A source account that already rounds up shows its destination. The destination is marked
    // existing if it is among the fetched accounts and new otherwise, and a null destination
    // number becomes an empty string.
    if (sourceAccount.isRoundUpSource) {
      disposables += accountService.fetchBasicAccount(sourceAccount.number).flatMapCompletable {
        fun matchDestinationAccount(accounts: List<AccountBasicData>) {
          for (account in accounts) {
            if (account.accountNumber == it.roundUpAccountNumber) {
              showExistingDestination(it.roundUpAccountNumber ?: "")
              return
            }
          }

          showNewDestination(it.roundUpAccountNumber ?: "")
        }

        // map runs the matcher only for its side effect; ignoreElement then turns the result into
        // a completion.
        accountService.fetchBasicAccounts().map(::matchDestinationAccount).ignoreElement()
      }.subscribeBy(::logError, ::noOp)
    } else {
      loadAccountOptions(sourceAccount, availableLabel, currentLabel)
    }
  }

  override fun loadAccountOptions(
    sourceAccount: RoundUpSourceAccount,
    availableLabel: String,
    currentLabel: String
  ) {
    view.setListVisible(true)

    view.setInputEnabled(true)

    val roundUpEligibleTypes = configProvider.roundUpEligibleTypes

    // The fetched list is split into single accounts and the source account is dropped. Each
    // remaining account becomes a bottom-sheet row, and the rows are collected back into one list.
    disposables += accountService.fetchBasicAccounts()
      .toObservable()
      .flatMapIterable(AccountListFlattener)
      .filter { it.accountNumber != sourceAccount.number }
      .map { account ->
        val isDebtAccount = roundUpEligibleTypes.contains(account.accountType?.code)

        // Eligible types show the current balance first and the available balance second. For
        // example, current 50 and available 200 shows currentLabel 50, then availableLabel 200;
        // other accounts swap the pair. A null number or balance throws here and sends the stream
        // to the Timber warning.
        AccountBottomSheetViewModel(
          account.name ?: "",
          if (configProvider.isAccountNumberMasked) view.formatAccountNumber(account.accountNumber!!) else account.accountNumber!!,
          if (isDebtAccount) currentLabel else availableLabel,
          if (isDebtAccount) view.formatAmount(account.currentBalance!!) else view.formatAmount(account.availableBalance!!),
          if (isDebtAccount) view.formatAmount(account.availableBalance!!) else view.formatAmount(account.currentBalance!!),
          if (isDebtAccount) availableLabel else currentLabel,
          account
        )
      }
      .toList()
      .subscribeBy({ Timber.w(it) }, ::onAccountsLoaded)
  }

  private fun onAccountsLoaded(accounts: List<AccountBottomSheetViewModel>) {
    // When there are no other accounts, the view switches to the empty state and selection is
    // turned off.
    if (accounts.isEmpty()) {
      view.setListVisible(false)
      view.setEmptyVisible(true)
      view.showEmptyMessage()
      view.setSelectionEnabled(false)
    } else {
      view.showAccountOptions(accounts)
    }
  }

  /**
   * Differs from showExistingDestination only in calling setNewDestinationNumber.
   */
  override fun showNewDestination(destinationAccountNumber: String) {
    view.setNewDestinationNumber(destinationAccountNumber)
    view.setInputEnabled(false)
    view.setDeleteButtonVisible(true)
  }

  override fun showExistingDestination(destinationAccountNumber: String) {
    view.setDestinationNumber(destinationAccountNumber)
    view.setInputEnabled(false)
    view.setDeleteButtonVisible(true)
  }

  override fun onAccountChecked(account: AccountBasicData?) {
    if (account != null) view.showAccountSelected()
    else view.showAccountCleared()
  }

  override fun cancelRoundUp(request: CancelRoundUpRequest) {
    view.showProgress(true)
    disposables += accountService.cancelRoundUp(request)
      .subscribeBy(::onCancelError, ::onCancelSuccess)
  }

  override fun onDetailsClicked() {
    view.openDetails()
  }

  private fun onRegisterError(throwable: Throwable) {
    Timber.d(throwable)
    view.showError(throwable)
    view.showProgress(false)
  }

  private fun onRegisterSuccess() {
    view.showProgress(false)
    // Both caches are cleared before the success message, so later fetches do not reuse data from
    // before registration.
    accountService.clearBasicAccountsCache()
    accountService.clearAccountCache()
    view.showRegisterSuccess()
  }

  private fun onCancelError(throwable: Throwable) {
    Timber.d(throwable)
    view.showError(throwable)
    view.showProgress(false)
  }

  private fun onCancelSuccess() {
    view.showProgress(false)
    accountService.clearBasicAccountsCache()
    accountService.clearAccountCache()
    view.showCancelSuccess()
  }

  /**
   * Identity mapping that lets flatMapIterable emit each account of the fetched list on its own.
   */
  private object AccountListFlattener : Function<List<AccountBasicData>, Iterable<AccountBasicData>> {
    override fun apply(accounts: List<AccountBasicData>): Iterable<AccountBasicData> = accounts
  }

  private fun noOp() {
  }

  private fun logError(throwable: Throwable) {
    Timber.w(throwable)
  }
}
