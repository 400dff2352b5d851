/*
 * Reloads pending joint accounts from AccountService each time the observed lifecycle resumes, and
 * exposes the outcome as a LoadState through a read-only StateFlow. The list caches the last
 * successful load, so a resume first shows it with loading set to true, and a success then
 * replaces it.
 */
package brivotro.list

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valnonix.mobilebankingkit.api.response.account.ProposedPendingJointAccount
import com.valnonix.mobilebankingkit.service.AccountService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.status2.LoadState

class BrivoTroListViewModel(
    private val accountService: AccountService
) : BaseViewModel() {

    private val pendingAccounts = ArrayList<ProposedPendingJointAccount>()
    private val uiState = MutableStateFlow(LoadState<List<ProposedPendingJointAccount>>())
    val getUiState: StateFlow<LoadState<List<ProposedPendingJointAccount>>>
        get() = this.uiState.asStateFlow()

    // Shows the cached accounts as loading, then reloads them from the service.
    override fun onResume(owner: LifecycleOwner) {
        this.uiState.update {
            LoadState(true, pendingAccounts, null)
        }

        viewModelScope.launch {
            try {
                val brivoTro = accountService.getAllBrivoTro()
                // Clearing before adding keeps only the latest response, instead of appending a
                // second copy on every resume.
                pendingAccounts.clear()
                pendingAccounts.addAll(brivoTro)
                uiState.update {
                    LoadState(false, pendingAccounts, null)
                }
            } catch (e: Exception) {
                // On failure the cache is left unchanged, so the next resume shows the older
                // accounts again while loading.
                uiState.update {
                    LoadState(false, null, e)
                }
            }
        }
    }
}
