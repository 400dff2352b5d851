package openbanking.sharerequests

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.logging.Logger2
import base.BaseViewModel
import com.valnonix.mobilebankingkit.api.response.openbanking.OpenBankingOtpResponse
import com.valnonix.mobilebankingkit.service.ResourceState
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ShareRequestsViewModel : BaseViewModel() {
    private val state = MutableStateFlow<ResourceState<OpenBankingOtpResponse>>(ResourceState.None())
    val uiState: StateFlow<ResourceState<OpenBankingOtpResponse>>
        get() = state.asStateFlow()

    override fun onCreate(owner: LifecycleOwner) {
        // Set before launching, so collectors see Loading as soon as onCreate returns. Each
        // onCreate call issues a new OTP request.
        state.value = ResourceState.Loading(true)
        viewModelScope.launch {
            try {
                val service = ServiceLocator.createOpenBankingService()
                val response = service.requestOtp()
                state.value = ResourceState.Success(response)
            } catch (e: Exception) {
                Logger2.logError(e)
                state.value = ResourceState.Error(e)
            } finally {
                state.value = ResourceState.Loading(false)
            }
        }
    }
}
