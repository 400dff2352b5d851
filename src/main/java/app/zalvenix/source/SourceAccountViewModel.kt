/*
 * Reloads the account list each time the screen resumes and publishes the result as a single state
 * flow. It fetches the basic account list, then fetches each account's details in parallel child
 * coroutines and waits for all of them. It then publishes an error, an onboarding navigation flag,
 * or the detailed accounts with a round-up flag.
 */
package app.zalvenix.source

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valnonix.mobilebankingkit.model.account.Account
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class SourceAccountViewModel : BaseViewModel() {
    /**
     * Every update builds a fresh state, so fields from the previous state are dropped rather than
     * merged.
     */
    private val uiState: MutableStateFlow<SourceAccountListUiState<List<Account>>> = MutableStateFlow(SourceAccountListUiState())
    fun getUiState(): StateFlow<SourceAccountListUiState<List<Account>>> = uiState.asStateFlow()

    override fun onResume(owner: LifecycleOwner) {
        // Each resume starts a new fetch, and earlier launches are not cancelled here.
        uiState.update { SourceAccountListUiState(isLoading = true) }
        viewModelScope.launch {
            try {
                val accounts = ServiceLocator.createSessionManager().coAccountsBasicData()
                val detailedAccounts = mutableListOf<Account>()
                val jobs = mutableListOf<Job>()
                // Keeps only the last per-account failure; all other detail failures are
                // swallowed.
                var detailError: Exception? = null

                // get info for each account in parallel
                accounts.forEach { account ->
                    jobs += launch {
                        try {
                            val detailedAccount = ServiceLocator.createSessionManager().coGetAccount(account.accountNumber)
                            // The list fills in the order the fetches finish, not the order of the
                            // accounts.
                            detailedAccounts.add(detailedAccount)
                        } catch (e: Exception) {
                            detailError = e
                        }
                    }
                }

                jobs.joinAll()

                val failure = detailError
                // The error is shown only when no detail fetch succeeded; with 3 accounts and 1
                // failure, the state carries the 2 loaded accounts and no error.
                if (detailedAccounts.isEmpty() && failure != null) {
                    uiState.update { SourceAccountListUiState(isLoading = false, error = failure) }
                    return@launch
                }

                // This path is taken when there are no accounts.
                if (detailedAccounts.isEmpty()) {
                    uiState.update {
                        SourceAccountListUiState(isLoading = false, navToNoValidAccountsOnboarding = true)
                    }
                    return@launch
                }

                // Only an account whose flag is exactly true counts; false or null do not.
                val hasRoundUpAccount = detailedAccounts.any { it.isRoundUpSource == true }

                uiState.update { SourceAccountListUiState(isLoading = false, data = detailedAccounts, hasSavedRoundUpAccount = hasRoundUpAccount) }
            } catch (e: Exception) {
                // Catches failures from the basic-list fetch; detail failures are caught inside
                // each child and never reach here.
                uiState.update { SourceAccountListUiState(isLoading = false, error = e) }
            }
        }
    }
}
