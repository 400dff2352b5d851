package ui.userflags

/**
 * The international transfer eligibility screen as UserFlagsPresenter drives it.
 */
interface UserFlagsView {
    fun setLoading(loading: Boolean)

    fun showTermsScreen()

    fun showDashboard()

    fun showFlagsError()
}
