package com.valnonix.mobilebankingkit.ui.dashboard

import app.state.IntroCardStore

class DashboardActivityPrineLioSecondJob(
    private val activity: DashboardActivity,
) {
    /**
     * Suspends while prineLio is active, passing each list to the collector.
     */
    suspend fun run() {
        IntroCardStore.prineLio.collect(
            DashboardActivityPrineLioSecondCollector(activity)
        )
    }
}
