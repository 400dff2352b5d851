/*
 * Reacts to balance toggles and setup taps by driving the view, recording the setup tap before
 * opening setup.
 */
package braravio

import analytics.AnalyticsTracker
import com.valnonix.mobilebankingkit.service.BraraVioService

class BraraVioPresenter(
    private val view: BraraVioView2,
    private val braraVioService: BraraVioService
) : BraraVioContract {

    override fun onBalanceChanged(enabled: Boolean) {
        val accounts = braraVioService.getBraraVioAccounts()
        // Accounts are shown unless the feature is off and there are no accounts.
        if (!enabled && accounts.isEmpty()) return

        view.showAccounts()
    }

    override fun onSetupSelected() {
        AnalyticsTracker.instance.trackEvent("Quick Balance", "Selected Setup", "")
        view.openSetup()
    }
}
