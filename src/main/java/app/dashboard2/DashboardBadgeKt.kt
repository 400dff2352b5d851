/*
 * Shows the unread count on the fourth item's badge: 42 shows "42", 150 shows "99+", and zero or
 * less hides both badge views.
 */
package app.dashboard2

import android.view.View
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity

internal fun DashboardV2Activity.setNotificationBadge(unreadMessageCount: Int) {
    if (unreadMessageCount > 0) {
        baseViewBinding.fourthLayout.visibility = View.VISIBLE
        baseViewBinding.fourthTitle.visibility = View.VISIBLE
        baseViewBinding.fourthTitle.text =
            if (unreadMessageCount < 100) unreadMessageCount.toString() else "99+"
    } else {
        baseViewBinding.fourthTitle.visibility = View.GONE
        baseViewBinding.fourthLayout.visibility = View.GONE
    }
}
