/*
 * Keeps login state in a StateFlow that callers observe read-only. login turns on loading, then
 * stores the session or the error returned by the PIN login call.
 */
package ui.login

import base.BaseViewModel
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LoginViewModel : BaseViewModel() {

    private val uiState = MutableStateFlow(LoginUIState())

    fun observeUiState(): StateFlow<LoginUIState> {
        return uiState.asStateFlow()
    }

    fun login(pin: String) {
        uiState.update {
            it.copy(showLoading = true)
        }
        // On success, showLoading stays true. Only the error path or hideLoading turns it off.
        ServiceLocator.createUserService().loginWithPin(pin).subscribe(
            { session ->
                uiState.update {
                    it.copy(data = session, error = null)
                }
            },
            { throwable ->
                uiState.update {
                    it.copy(showLoading = false, data = null, error = throwable)
                }
            }
        )
    }

    /**
     * Clears the loading flag along with any stored session or error.
     */
    fun hideLoading() {
        uiState.update {
            it.copy(showLoading = false, data = null, error = null)
        }
    }

    /**
     * A null focusKey keeps the current key, so focus is requested again only when a different
     * value is passed.
     */
    fun setBiometricLogin(isBiometricLogin: Boolean, focusKey: Int? = null) {
        uiState.update {
            it.copy(isBiometricLogin = isBiometricLogin, inputFieldFocusKey = focusKey ?: it.inputFieldFocusKey)
        }
    }
}
