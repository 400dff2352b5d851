package app.accounts2

import app.startup.BaseView

/**
 * The round-ups onboarding screen as AccountsPresenter drives it while it checks the member's
 * accounts; ZalveNixOnboardingActivity implements it.
 */
interface ScanView : BaseView {
    /** True while the accounts load; the screen shows its loading overlay meanwhile. */
    var isProtected: Boolean

    /** No accounts: the introduction with its call to action. */
    fun showIdle()

    /** Goes on to choosing the source account. */
    fun showScanning()

    /** Accounts found, none needing a scan first. */
    fun showResult()

    /** Sends the member to support. */
    fun showError()

    /** The accounts could not be loaded: the failure state. */
    fun hideProgress()
}
