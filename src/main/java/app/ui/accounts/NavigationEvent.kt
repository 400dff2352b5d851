/*
 * Navigation requests: close, open date-range selection with chosen account ids, or toggle the
 * no-account error.
 */
package app.ui.accounts

sealed class NavigationEvent {

    object Close : NavigationEvent()

    data class NavigateToSelectDateRangeScreen(val selectedAccountIds: List<String>) : NavigationEvent()
    data class ShowNoAccountSelectedError(val shouldShow: Boolean) : NavigationEvent()
}
