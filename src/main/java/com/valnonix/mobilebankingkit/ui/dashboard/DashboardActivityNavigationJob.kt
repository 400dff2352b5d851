/*
 * Collects pending deep links into the navigation collector; run suspends while it collects, so it
 * needs its own coroutine.
 */
package com.valnonix.mobilebankingkit.ui.dashboard

import app.state.DeepLinkStore

class DashboardActivityNavigationJob(
    private val activity: DashboardActivity,
) {
    suspend fun run() {
        DeepLinkStore.instance.pendingDeepLinks.collect(
            DashboardActivityNavigationCollector(activity)
        )
    }
}
