/*
 * Screen events: refresh, done, loading toggles and errors carrying an exception. The two data
 * classes print On-prefixed names from toString.
 */
package app.ui.accounts

sealed class ScreenEvent {

    object Refresh : ScreenEvent()

    object Done : ScreenEvent()

    data class Loading(val shouldShowLoading: Boolean) : ScreenEvent() {
        override fun toString(): String {
            return "OnLoading(shouldShowLoading=$shouldShowLoading)"
        }
    }

    data class ErrorOccurred(val exception: Exception) : ScreenEvent() {
        override fun toString(): String {
            return "OnErrorOccurred(exception=$exception)"
        }
    }
}
