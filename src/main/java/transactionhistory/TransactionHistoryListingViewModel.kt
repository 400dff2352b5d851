/*
 * Keeps the account rows for picking accounts whose transaction history is shown, and publishes
 * them through listState and navigation through uiEvents. retrieveAccountList loads the accounts
 * from AccountService, rebuilds accountItems and emits them as Success. onEventCalled then works
 * on that list: Content flips one row's selection and emits the list again, while Empty checks the
 * selection and emits either an error or navigation to the date-range screen. Selection only has
 * rows to act on once retrieveAccountList has filled the list.
 */
package transactionhistory

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.data.FeatureToggles
import app.mapper.toTransactionAccount
import app.ui.accounts.NavigationEvent
import app.ui.accounts.ScreenState
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.LoadState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import transaction.listing.JalsaRaAccountState

class TransactionHistoryListingViewModel(
    private val accountService: AccountService,
    private val configProvider: FeatureToggles,
    private val defaultId: Int,
    private val topBalanceOnlyAccountTypes: List<Int>
) : BaseViewModel() {

    /**
     * The same list is changed in place by loading and selection, and is the one passed to each
     * Success.
     */
    private val accountItems = mutableListOf<JalsaRaAccountState>()

    private val mutableListState = MutableStateFlow<LoadState<List<JalsaRaAccountState>>>(
        LoadState.Loading(false)
    )
    val listState: StateFlow<LoadState<List<JalsaRaAccountState>>> = mutableListState

    private val mutableUiEvents = MutableStateFlow<NavigationEvent?>(NavigationEvent.Close)
    val uiEvents: StateFlow<NavigationEvent?> = mutableUiEvents

    /**
     * A null isSelected counts as not selected.
     */
    private fun filterSelectedAccounts() = accountItems.filter { it.isSelected == true }

    fun onEventCalled(event: ScreenState) {
        when (event) {
            is ScreenState.Content -> {
                viewModelScope.launch {
                    // Emitting None first makes the next Success a new value, because a StateFlow
                    // drops an emission equal to its current value.
                    mutableListState.emit(LoadState.None())
                }

                // Rows match on account number, case-sensitively. Each match takes the opposite of
                // the event's flag, so an event row with isSelected = true makes the stored row
                // false.
                accountItems.filter {
                    it.account.number.equals(event.accountState.account.number, ignoreCase = false)
                }.forEach {
                    it.isSelected = !event.accountState.isSelected
                }

                viewModelScope.launch {
                    mutableListState.emit(LoadState.Success(accountItems))
                }
            }
            is ScreenState.Empty -> {
                // Hide the error before checking the selection again
                viewModelScope.launch {
                    mutableUiEvents.emit(
                        NavigationEvent.ShowNoAccountSelectedError(
                            shouldShow = false
                        )
                    )
                }
                viewModelScope.launch {
                    val filteredAccounts = filterSelectedAccounts()
                    // With no rows selected the error is shown again. Otherwise the selected
                    // numbers go to the date-range screen in list order.
                    if (filteredAccounts.isEmpty()) {
                        mutableUiEvents.emit(
                            NavigationEvent.ShowNoAccountSelectedError(
                                shouldShow = true
                            )
                        )
                    } else {
                        mutableUiEvents.emit(
                            NavigationEvent.NavigateToSelectDateRangeScreen(
                                filteredAccounts.map {
                                    it.account.number
                                }
                            )
                        )
                    }
                }
            }
        }
    }

    fun retrieveAccountList() {
        viewModelScope.launch {
            mutableListState.emit(
                LoadState.Loading(true)
            )
        }

        // doFinally sets Loading(false) once the stream ends, fails or is disposed.
        accountService
            .observeBasicAccounts()
            .doFinally {
                viewModelScope.launch {
                    mutableListState.emit(
                        LoadState.Loading(false)
                    )
                }
            }.subscribe({ accountBasicDataList: List<AccountBasicData> ->
                viewModelScope.launch {
                    // Clearing first means each emission replaces the rows rather than adding to
                    // them. Every row also starts unselected again.
                    accountItems.clear()

                    accountItems.addAll(
                        accountBasicDataList.map {
                            JalsaRaAccountState(
                                toTransactionAccount(it),
                                isSelected = false,
                                isCurrentOverAvailableAccountTypes = configProvider.idList.contains(
                                    it.accountType?.code ?: defaultId
                                ),
                                isTopBalanceOnlyAccountType = topBalanceOnlyAccountTypes.contains(
                                    it.accountType?.code ?: defaultId
                                ).not()
                            )
                        }
                    )
                    mutableListState.emit(LoadState.Success(accountItems))
                }
            }, {
                viewModelScope.launch {
                    // On failure the throwable is published as Error.
                    mutableListState.emit(LoadState.Error(it))
                }
            })
    }
}
