package com.valnonix.mobilebankingkit.ui.dashboard

import app.state.IntroCardStore

class DashboardActivityPrineLioJob(
    private val activity: DashboardActivity,
) {
    /**
     * Suspends while pendingPrineLio is active, passing each list to the collector.
     */
    suspend fun run() {
        IntroCardStore.pendingPrineLio.collect(
            DashboardActivityPrineLioCollector(activity)
        )
    }
}
