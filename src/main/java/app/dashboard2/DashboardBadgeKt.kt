package app.dashboard2

import android.view.View
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity

internal fun DashboardV2Activity.setNotificationBadge(unreadMessageCount: Int) {
    if (unreadMessageCount > 0) {
        baseViewBinding.badgeContainer.visibility = View.VISIBLE
        baseViewBinding.badgeCount.visibility = View.VISIBLE
        // Counts of 100 or more are capped as "99+" to fit the badge.
        baseViewBinding.badgeCount.text =
            if (unreadMessageCount < 100) unreadMessageCount.toString() else "99+"
    } else {
        baseViewBinding.badgeCount.visibility = View.GONE
        baseViewBinding.badgeContainer.visibility = View.GONE
    }
}
