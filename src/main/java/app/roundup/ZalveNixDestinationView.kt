package app.roundup

import accountlist.AccountBottomSheetViewModel
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.model.zalvenix.RoundUpSourceAccount

/**
 * The round-up destination screen as RoundUpPresenter drives it; the destination activities
 * implement it.
 */
interface ZalveNixDestinationView {
  fun showInitialState()

  fun setDestinationNumber(accountNumber: String)

  fun setNewDestinationNumber(accountNumber: String)

  fun showProgress(visible: Boolean)

  fun showError(throwable: Throwable)

  fun openLink()

  fun openDetails()

  fun showSourceAccountDetails(sourceAccount: RoundUpSourceAccount)

  fun showSourceBalances(
    currentBalance: String,
    availableBalance: String,
    configProvider: FeatureToggles,
    accountTypeCode: Int
  )

  fun setListVisible(visible: Boolean)

  fun setInputEnabled(enabled: Boolean)

  fun setEmptyVisible(visible: Boolean)

  fun setSelectionEnabled(enabled: Boolean)

  fun setDeleteButtonVisible(visible: Boolean)

  fun showEmptyMessage()

  fun showAccountOptions(accounts: List<AccountBottomSheetViewModel>)

  fun showAccountSelected()

  fun showAccountCleared()

  fun showRegisterSuccess()

  fun showCancelSuccess()

  fun formatAccountNumber(accountNumber: String): String

  fun formatAmount(amount: Double): CharSequence
}
