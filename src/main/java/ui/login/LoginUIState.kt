/*
 * An immutable snapshot of login screen state; inputFieldFocusKey drives LoginScreen's focus
 * requests.
 */
package ui.login

import authentication.Session

data class LoginUIState(
    val showLoading: Boolean = false,
    val data: Session? = null,
    val error: Throwable? = null,
    val isBiometricLogin: Boolean = false,
    val inputFieldFocusKey: Int = 0
)
