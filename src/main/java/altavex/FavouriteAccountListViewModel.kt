/*
 * Loads the user's accounts for a favourites list, merges them with the per-user selection and
 * order saved locally, and writes that arrangement back on save. onCreate fills the private
 * accounts list, and uiState exposes that same list instance, so selection edits and saveAltaVex
 * act on what the screen shows. Each async call sets isLoading first, then reports its result or
 * failure through uiState flags.
 */
package altavex

import app.logging.Logger2
import base.BaseViewModel
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.valnonix.mobilebankingkit.service.ServiceLocator
import exceptions.StateException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavouriteAccountListViewModel : BaseViewModel() {

    /**
     * Backing list shared with uiState.accountList; its positions after sorting become the saved
     * order.
     */
    private val accounts = SnapshotStateList<AccountListItem>()

    private val mutableUiState = MutableStateFlow(FavouriteAccountUiState())
    val uiState = mutableUiState.asStateFlow()

    override fun onCreate(owner: LifecycleOwner) {
        mutableUiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                val ownerAccounts = ServiceLocator.createSessionManager().coAccountsBasicData()
                val session = ServiceLocator.createSessionManager().getUserIdString()
                val localAccounts = ServiceLocator.createSessionManager().loadAltaVex(session)
                // With saved entries, they are merged over defaults; without any, every account
                // starts selected in its own order.
                if (localAccounts.isNotEmpty()) {
                    val size = maxOf(ownerAccounts.size, localAccounts.size)
                    val ownerSelected = HashMap<String, AccountListItem>()
                    val ownerUnselected = HashMap<String, AccountListItem>()
                    // Defaults are numbered upward from the larger list size, so accounts with no
                    // saved entry sort after saved ones, whose orders start at 0 when written by
                    // saveAltaVex. Example: 3 accounts, 2 saved with orders 0 and 1; defaults get
                    // 3, 4 and 5, and the unsaved account keeps 5 and lands last.
                    var index = size
                    // Keys are account numbers, with null mapped to an empty key, so accounts
                    // sharing a number collapse to one entry.
                    ownerAccounts.forEach { ownerAccount ->
                        ownerSelected[ownerAccount.accountNumber ?: ""] =
                            AccountListItem(ownerAccount, true, index++)
                        localAccounts.forEach { localAccount ->
                            if (localAccount.account == ownerAccount.accountNumber) {
                                // Saved selection and order replace the defaults only for accounts
                                // still returned for the user; saved entries for other accounts
                                // are dropped.
                                ownerUnselected[localAccount.account] = AccountListItem(
                                    ownerAccount,
                                    localAccount.isSelected,
                                    localAccount.order
                                )
                            }
                        }
                    }
                    // Locally saved entries override the defaults for the same account
                    val tmp = ownerSelected + ownerUnselected

                    // Map iteration order is arbitrary here; the sort below sets the final order.
                    accounts.addAll(tmp.values)
                } else {
                    ownerAccounts.forEach { ownerAccount ->
                        accounts.add(AccountListItem(ownerAccount, true, ownerAccount.order ?: 0))

                    }
                }
                // The sort is stable, so equal orders, such as several null orders read as 0, keep
                // their insertion order.
                if (accounts.size > 1) {
                    accounts.sortWith { a, b -> compareValues(a.order, b.order) }
                }
                mutableUiState.update {
                    it.copy(
                        isLoading = false, accountList = accounts,
                        showEmptyListWarning = accounts.isEmpty()
                    )
                }
            } catch (e: Exception) {
                Logger2.logError(e)
                // On failure the screen gets a fresh empty list, while accounts keeps whatever was
                // already added to it.
                mutableUiState.update { it.copy(isLoading = false, accountList = SnapshotStateList(), error = e) }
            }


        }
    }

    /**
     * Drops every dashboard widget with this id by rewriting the full widget list;
     * removeFavouriteWidget tells the screen once the write succeeds.
     */
    fun removeFromCurrentList(widgetId: Int) {
        mutableUiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {

            try {
                val widgets = ServiceLocator.createUserService().getDashboardWidgets()
                ServiceLocator.createUserService().setDashboardWidgets(widgets.filter { it.id != widgetId })
                mutableUiState.update { it.copy(isLoading = false, removeFavouriteWidget = true) }
            } catch (e: Exception) {
                Logger2.logError(e)
                mutableUiState.update { it.copy(isLoading = false, error = e) }
            }
        }
    }

    /**
     * Clears only the error; each failing call has already reset isLoading.
     */
    fun resetLoading() {
        mutableUiState.update { it.copy(error = null) }
    }

    fun saveAltaVex() {
        mutableUiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val session = ServiceLocator.createSessionManager().getUserIdString()
                    val localAccounts = mutableListOf<LocalAccount>()
                    // The saved order is the current list position, not the account's own order
                    // field, so the next onCreate restores this exact arrangement.
                    accounts.forEachIndexed { index, account ->
                        localAccounts.add(
                            LocalAccount(account.account.accountNumber ?: "", account.isSelected, index)
                        )
                        Logger2.info(" $index OwnerAccountId: ${account.account.accountNumber} - ${account.isSelected} - ${account.account.order}")
                    }
                    ServiceLocator.createSessionManager()
                        .saveAltaVex(session, localAccounts)
                    // The state is updated from the IO context; update applies atomically from any
                    // thread.
                    mutableUiState.update { it.copy(isLoading = false, saved = true) }
                }
            } catch (e: Exception) {
                Logger2.logError(e)
                mutableUiState.update {
                    // Errors are rewrapped as StateException carrying only the message, which is
                    // empty when there is none.
                    it.copy(isLoading = false, error = StateException(e.message ?: ""))
                }
            }
        }
    }

    fun updateAccountSelection(item: AccountListItem, selected: Boolean) {
        val updatedItem = item.copy(isSelected = selected)
        // item must be in accounts, matched by data-class equality; replacing it in place keeps
        // its position and so its saved order.
        val index = accounts.indexOf(item)
        accounts[index] = updatedItem
        mutableUiState.value = mutableUiState.value.copy(
            accountList = accounts
        )
    }
}
