/*
 * Submits a TFN to the user service and moves the view to success or error.
 */
package tfn

import com.valnonix.mobilebankingkit.service.UserService
import io.reactivex.rxkotlin.subscribeBy

class LoginPresenter(
    private val view: LoginView,
    private val userService: UserService
) : LoginContract {

    override fun login(tfn: String) {
        // Blank input, including whitespace only, shows an error without calling the service.
        if (tfn.isBlank()) {
            view.showError()
        } else {
            view.showLoading(true)
            // Arguments are positional: the first handles errors and the second handles
            // completion.
            userService.setMemberTfn(tfn).subscribeBy(
                this::onLoginError,
                this::onLoginSuccess
            )
        }
    }

    private fun onLoginError(throwable: Throwable) {
        view.showError(throwable)
        view.showLoading(false)
    }

    private fun onLoginSuccess() {
        view.showExitDialog()
        view.navigateToSuccess()
        userService.clearUserCache()
    }
}
