/*
 * Starts the dashboard's background collectors only when the PrineLio feature is enabled and the
 * user is authenticated. One intro card collector is chosen by whether the pending flow already
 * holds a replayed value.
 */
package com.valnonix.mobilebankingkit.ui.dashboard

import app.state.IntroCardStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DashboardActivityCheckJob(
    private val activity: DashboardActivity,
) {
    fun start(coroutineScope: CoroutineScope) {
        activity.apply {
            if (configuration.isPrineLioEnabled()) {
                if (userSession.isAuthenticated()) {
                    // Pending cards get their own collector. Otherwise the general prineLio flow
                    // is watched.
                    if (IntroCardStore.pendingPrineLio.replayCache.isNotEmpty()) {
                        coroutineScope.launch { DashboardActivityPrineLioJob(this@apply).run() }
                    } else {
                        coroutineScope.launch { DashboardActivityPrineLioSecondJob(this@apply).run() }
                    }
                    // Each run suspends while it collects, so navigation gets its own launch to
                    // run alongside the card collector.
                    coroutineScope.launch { DashboardActivityNavigationJob(this@apply).run() }
                }
            }
        }
    }
}
