/*
 * Opens the intro card screen for each non-empty list from the pending card flow, then clears the
 * pending cards in the store. Empty lists do nothing. It matches the second collector except for
 * which store list it clears.
 */
package com.valnonix.mobilebankingkit.ui.dashboard

import android.content.Intent
import app.state.IntroCardStore
import com.valnonix.mobilebankingkit.model.introcard.IntroCard
import com.valnonix.mobilebankingkit.ui.prinelio.IntroCardActivity
import kotlinx.coroutines.flow.FlowCollector
import java.util.ArrayList

class DashboardActivityPrineLioCollector(
    private val activity: DashboardActivity,
) : FlowCollector<List<IntroCard>> {

    override suspend fun emit(prineLio: List<IntroCard>) {
        showPrineLio(prineLio)
    }

    private suspend fun showPrineLio(prineLio: List<IntroCard>): Unit = activity.run {
        if (prineLio.isNotEmpty()) {
            startActivity(
                Intent(
                    this,
                    IntroCardActivity::class.java
                ).apply {
                    // The list is copied because the extra needs an ArrayList. The receiving
                    // activity has to read the "prinelio" key.
                    putParcelableArrayListExtra("prinelio", ArrayList(prineLio))
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
            )
            // Clearing comes after startActivity, so if starting the screen throws, the pending
            // cards stay in the store.
            IntroCardStore.clearPendingPrineLio()
        }
    }
}
