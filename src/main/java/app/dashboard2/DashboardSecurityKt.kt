/*
 * Either clears the application's in-foreground flag or refreshes the location database when an
 * update is due.
 */
package app.dashboard2

import app.menu.MenuItem2
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.LocationDatabase
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity

internal fun DashboardV2Activity.handleSecurityCheck() {
    // Clearing inForeground means the next call goes on to the location check unless the flag is
    // set again.
    if (BankingApplication.getInstance().inForeground || (!appConfig.isLocationUpdateEnabled() && MenuItem2.Locator.menuPosition() < 0)) {
        BankingApplication.getInstance().inForeground = false
    } else {
        if (LocationDatabase.instance.isUpdateDue()) {
            LocationDatabase.instance.updateLocations()
        }
    }
}
