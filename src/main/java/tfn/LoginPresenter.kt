package tfn

import com.valnonix.mobilebankingkit.service.UserService

class LoginPresenter(
    private val view: LoginView,
    private val userService: UserService
) : LoginContract {

    override fun login(tfn: String) {
        if (tfn.isBlank()) {
            view.showEmptyTfnError()
        } else {
            view.setLoading(true)
            // The error handler goes before the success handler here.
            b_2.d(
                userService.setMemberTfn(tfn),
                this::onLoginError,
                this::onLoginSuccess
            )
        }
    }

    private fun onLoginError(throwable: Throwable) {
        view.showError(throwable)
        view.setLoading(false)
    }

    private fun onLoginSuccess() {
        view.clearInput()
        view.navigateNext()
        // The user cache is cleared only after the TFN was set successfully, after navigating on.
        userService.clearUserCache()
    }
}
