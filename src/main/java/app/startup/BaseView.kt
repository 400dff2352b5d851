package app.startup

/**
 * What every screen offers its presenter; ui.BaseActivity implements it for all the app's
 * activities.
 */
interface BaseView {

    /** Shows [message] briefly. */
    fun showToast(message: String)

    /** Shows [message] to the user; screens without a place of their own show it briefly. */
    fun showMessage(message: String) = showToast(message)

    /** Shows the error message that [throwable] maps to. */
    fun showError(throwable: Throwable)

    /** Hides the soft keyboard. */
    fun hideKeyboard()

    /** Reports that device profiling found a threat; the user is logged out. */
    fun onThreatReport(message: String)
}
