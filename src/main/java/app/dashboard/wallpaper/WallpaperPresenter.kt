/*
 * Drives a wallpaper-settings form. loadProfile picks which panel to show and a greeting based on
 * the time of day, then passes the greeting to the view with the signed-in user's given name when
 * one is available. Each tap handler records an analytics event and tells the view which panel to
 * show or hide. The presenter keeps no form state of its own, only the shared analytics tracker.
 */
package app.dashboard.wallpaper

import analytics.AnalyticsTracker
import com.valnonix.mobilebankingkit.service.UserService
import java.util.Calendar

class WallpaperPresenter(
    private val view: FormView,
    private val userService: UserService,
) {
    private val pipeline = AnalyticsTracker.instance

    fun loadProfile(shouldHideSuccessPanel: Boolean) {
        if (shouldHideSuccessPanel) {
            view.showSummary()
        } else {
            view.hideSuccess()
        }
        // Reads the hour from the device's default calendar, on a 0 to 23 scale.
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        var greeting = "Good morning,"
        // The two checks run in order and a later match overrides an earlier one: hour 9 stays
        // morning, 14 becomes afternoon, and 19 passes both checks and ends as evening.
        if (hour >= 12) {
            greeting = "Good afternoon,"
        }
        if (hour >= 17) {
            greeting = "Good evening,"
        }

        if (userService.isAuthenticated()) {
            userService
                .observeUser()
                .subscribe({ user ->
                    val name = user.givenName
                    // A missing or empty given name leaves the view untouched, while a load error
                    // falls back to an empty name that is still marked as signed in.
                    if (!name.isNullOrEmpty()) {
                        view.showSavedDetails(name, greeting, true)
                    }
                }, {
                    view.showSavedDetails("", greeting, true)
                })
        } else {
            view.showSavedDetails("", greeting, false)
        }
    }

    fun pickPhoto() {
        pipeline.trackEvent("Dashboard Wallpaper", "Photo Tapped", "")
        view.clearForm()
    }

    fun chooseFromGallery() {
        pipeline.trackEvent("Dashboard Wallpaper", "Gallery Tapped", "")
        view.dismissSummary()
    }

    fun apply() {
        pipeline.trackEvent("Dashboard Wallpaper", "Set Tapped", "")
        view.showRetry()
        view.setSubmitEnabled(false)
    }

    fun revert() {
        pipeline.trackEvent("Dashboard Wallpaper", "Reset Tapped", "")
        view.showSuccess()
        view.hideSuccess()
        view.setSubmitEnabled(false)
    }

    fun dismiss(restoreSummary: Boolean) {
        pipeline.trackEvent("Dashboard Wallpaper", "Cancel Tapped", "")
        if (!restoreSummary) {
            view.hideSuccess()
        } else {
            view.showSummary()
        }
        view.setSubmitEnabled(false)
    }
}
