package tfn

import app.startup.BaseView

/**
 * The tax file number form as LoginPresenter drives it.
 */
interface LoginView : BaseView {
    fun showLoading(show: Boolean)

    /** The entered number can't be used. */
    fun showError()

    /** Records that the number was sent. */
    fun showExitDialog()

    fun navigateToSuccess()
}
