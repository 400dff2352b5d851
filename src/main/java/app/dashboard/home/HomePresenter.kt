/*
 * Decides what the home header shows, using the hour of day, the authentication state, device
 * registration and feature toggles, and pushes the result to a DialogView. refresh has two
 * independent parts: the greeting block, which runs only when its toggle is on, and the non-active
 * card banner. The user's name arrives asynchronously through observeUser. onActionTapped sends
 * taps from logged-out users to login or registration.
 */
package app.dashboard.home

import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.service.RuleService
import com.valnonix.mobilebankingkit.service.UserService
import app.dashboard.DashboardTimeState
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import member.MemberType
import member.User
import timber.log.Timber

class HomePresenter(
    private val view: DialogView,
    private val userService: UserService,
    private val ruleService: RuleService,
    private val configProvider: FeatureToggles)
{
    /** Non-personal members are shown by [User.fullName], everyone else by [User.givenName]. */
    fun getDisplayName(user: User): String? = when (user.memberType) {
        MemberType.NON_PERSONAL -> user.fullName
        else                    -> user.givenName
    }

    fun refresh() {
        if (configProvider.isGreetingEnabled) {
            // HOUR_OF_DAY runs from 0 to 23. Before 12 is morning, 12 to 16 is day, and 17 onward
            // is evening, so 16:59 (hour 16) is day and 17:00 is evening.
            val time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val logged = userService.isAuthenticated()
            val greeting = when {
                time < 12 -> if (logged) DashboardTimeState.MORNING_LOGGED_IN else DashboardTimeState.MORNING_LOGGED_OUT
                time < 17 -> if (logged) DashboardTimeState.DAY_LOGGED_IN     else DashboardTimeState.DAY_LOGGED_OUT
                else      -> if (logged) DashboardTimeState.EVENING_LOGGED_IN else DashboardTimeState.EVENING_LOGGED_OUT
            }
            view.showError(greeting)
            if (logged) {
                view.showProgress()
                // A non-empty name shows through showMessage, while a null or empty name clears
                // the header text through showDialog. Errors are only logged at warn level.
                userService.observeUser().subscribeBy(onError = Timber.Forest::w, onSuccess = {
                    val name = getDisplayName(it)
                    if (!name.isNullOrEmpty()) view.showMessage(name) else view.showDialog()
                })
            } else {
                // A registered device gets the login prompt, and any other device gets the
                // register prompt.
                if (userService.isDeviceRegistered()) view.dismiss() else view.onConfirm()
            }
        }
        // This is read again here, separately from the greeting block, and runs even when the
        // greeting is disabled.
        if (userService.isAuthenticated()) {
            if (configProvider.isNonActiveCardCheckEnabled) {
                // A failed check hides the banner, just like a false result.
                ruleService.checkNonActiveCard().subscribe({ hasNonActiveCard ->
                    if (hasNonActiveCard) {
                        view.showConfirm(
                            configProvider.isPayToEnabled,
                            R.string.non_active_card_notification
                        ) {
                            // A tap on the banner refreshes the non-active card rule before the
                            // cards screen opens.
                            RuleService.refreshNonActiveCard()
                            view.hideProgress()
                        }
                        view.setEnabled(true)
                    } else {
                        view.setEnabled(false)
                    }
                }, { view.setEnabled(false) })
            }
        } else {
            view.setEnabled(false)
        }
    }

    fun onActionTapped() {
        // Taps from authenticated users do nothing.
        if (!userService.isAuthenticated()) {
            if (userService.isDeviceRegistered()) view.onRefresh() else view.onCancel()
        }
    }
}
