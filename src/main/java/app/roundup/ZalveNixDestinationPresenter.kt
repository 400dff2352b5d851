package app.roundup

import com.valnonix.mobilebankingkit.api.request.account.CancelRoundUpRequest
import com.valnonix.mobilebankingkit.api.request.account.RegisterRoundUpRequest
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.zalvenix.RoundUpSourceAccount

/**
 * What the round-up destination screens call on their presenter (RoundUpPresenter).
 */
interface ZalveNixDestinationPresenter {
  fun onViewAttached()

  fun dispose()

  fun onAccountSelected(account: AccountBasicData)

  fun onAccountChecked(account: AccountBasicData?)

  fun onLinkClicked()

  fun onDetailsClicked()

  fun registerRoundUp(request: RegisterRoundUpRequest)

  fun cancelRoundUp(request: CancelRoundUpRequest)

  fun showSourceAccount(accountInfo: RoundUpSourceAccount, title: String, subtitle: String)

  fun loadAccountOptions(sourceAccount: RoundUpSourceAccount, availableLabel: String, currentLabel: String)

  fun showNewDestination(destinationAccountNumber: String)

  fun showExistingDestination(destinationAccountNumber: String)
}
