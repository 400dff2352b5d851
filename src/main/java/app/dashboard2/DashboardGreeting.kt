/*
 * Fills the dashboard greeting header from the time-of-day state, the user and the member number,
 * and makes a tap on secondLayout open the name customisation screen. The preferred-name toggle
 * decides where the name appears: with it off, secondSubtitle shows the full name for non-personal
 * members and the given name for everyone else; with it on, secondLayout shows the cached or
 * fallback preferred name instead.
 */
package app.dashboard2

import android.view.View
import app.data.FeatureToggles
import app.dashboard.DashboardTimeState
import listeners.SafeClickListener
import app.util.setVisible
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity
import member.MemberType
import member.User

fun DashboardV2Activity.bindGreeting(
    dashboardTimeState: DashboardTimeState,
    user: User,
    memberNumber: String
) {
    val userService = ServiceLocator.createUserService()
    val isPreferredNameEnabled = FeatureToggles.getInstance().isPreferredNameEnabled()

    with(baseViewBinding) {
        secondTitle.text = getString(dashboardTimeState.labelRes)

        // The toggle makes secondSubtitle and secondLayout mutually exclusive, so one of them is
        // shown on every bind.
        secondSubtitle.setVisible(!isPreferredNameEnabled)
        secondSubtitle.text = if (user.memberType == MemberType.NON_PERSONAL) {
            user.fullName
        } else {
            user.givenName
        }
        secondLayout.setVisible(isPreferredNameEnabled)

        // A cached preferred name wins. Without one, the fallback uses the same rule as the
        // subtitle and is saved, so later binds read it from the cache. If the fallback is null,
        // secondCaption keeps its previous text.
        if (isPreferredNameEnabled) {
            val cachedPreferredName = userService.getPreferredName()
            if (cachedPreferredName != null) {
                secondCaption.text = cachedPreferredName
            } else {
                val fallbackName = if (user.memberType == MemberType.NON_PERSONAL) {
                    user.fullName
                } else {
                    user.givenName
                }

                if (fallbackName != null) {
                    userService.setPreferredName(fallbackName)
                    secondCaption.text = fallbackName
                }
            }
        }

        // The member number is set whatever the toggle says.
        secondValue.text = memberNumber

        // Set on every bind, replacing any listener set by an earlier bind.
        secondLayout.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                openWelcomeNameCustomisation(this@bindGreeting)
            }
        })
    }
}
