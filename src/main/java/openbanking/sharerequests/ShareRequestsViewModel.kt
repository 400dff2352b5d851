/*
 * Requests an open-banking OTP once, when the lifecycle owner is created, and publishes progress
 * and outcome to observers as LoadState values through uiState.
 */
package openbanking.sharerequests

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.logging.Logger2
import app.startup.StartupComponent
import com.valnonix.mobilebankingkit.api.response.openbanking.OpenBankingOtpResponse
import com.valnonix.mobilebankingkit.service.LoadState
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ShareRequestsViewModel : StartupComponent() {
    /**
     * Holds None until onCreate sets Loading(true).
     */
    private val state = MutableStateFlow<LoadState<OpenBankingOtpResponse>>(LoadState.None())
    val uiState: StateFlow<LoadState<OpenBankingOtpResponse>>
        get() = state.asStateFlow()

    override fun onCreate(owner: LifecycleOwner) {
        // Set before the coroutine launches, so observers see loading at once.
        state.value = LoadState.Loading(true)
        viewModelScope.launch {
            try {
                val service = ServiceLocator.createOpenBankingService()
                val response = service.requestOtp()
                state.value = LoadState.Success(response)
            } catch (e: Exception) {
                Logger2.logError(e)
                state.value = LoadState.Error(e)
            } finally {
                state.value = LoadState.Loading(false)
            }
        }
    }
}
