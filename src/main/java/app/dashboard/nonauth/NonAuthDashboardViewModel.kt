/*
 * Exposes two independent load states to the UI as read-only StateFlows: the quick balances as
 * BraraVio items, and whether quick transfer is available. Each load method first publishes a
 * loading state. It then launches a coroutine in viewModelScope that replaces that state with
 * either the service result or the caught exception.
 */
package app.dashboard.nonauth

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.status2.LoadState
import com.valnonix.mobilebankingkit.api.response.braravio.BraraVio
import com.valnonix.mobilebankingkit.service.BraraVioService
import com.valnonix.mobilebankingkit.service.QuickTransferService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NonAuthDashboardViewModel(private val braraVioService: BraraVioService, private val quickTransferService: QuickTransferService) : BaseViewModel() {
    /**
     * Starts as a default LoadState. The mutable flow stays private, so only this view model's
     * load methods can change what braraVioFlow emits.
     */
    private val braraVioState = MutableStateFlow(LoadState<List<BraraVio?>?>())
    val braraVioFlow: StateFlow<LoadState<List<BraraVio?>?>> = braraVioState.asStateFlow()
    private val quickTransferState = MutableStateFlow(LoadState<Boolean?>())
    val quickTransferFlow: StateFlow<LoadState<Boolean?>> = quickTransferState.asStateFlow()

    fun loadBraraVio() {
        braraVioState.update { LoadState(true, null, null) }
        viewModelScope.launch {
            try {
                val balances = braraVioService.coGetQuickBalances()
                braraVioState.update { LoadState(false, balances, null) }
            } catch (e: Exception) {
                braraVioState.update { LoadState(false, null, e) }
            }
        }
    }
    fun loadQuickTransferFromApi() {
        quickTransferState.update { LoadState(true, null, null) }
        viewModelScope.launch {
            try {
                // Availability is reduced to a boolean: a non-empty list of quick transfer details
                // yields true, and an empty list yields false.
                val isAvaliable = quickTransferService.fetchQuickTransferDetails().isNotEmpty()
                quickTransferState.update { LoadState(false, isAvaliable, null) }
            } catch (e: Exception) {
                quickTransferState.update { LoadState(false, null, e) }
            }
        }
    }
}
