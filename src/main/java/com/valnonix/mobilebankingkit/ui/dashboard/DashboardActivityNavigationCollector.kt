/*
 * Opens each deep link that has a target class, then clears it from the pending store. Null links
 * and links without a target are skipped and not cleared.
 */
package com.valnonix.mobilebankingkit.ui.dashboard

import app.deeplink.DeepLink
import app.state.DeepLinkStore
import app.util.IntentUtils
import kotlinx.coroutines.flow.FlowCollector

class DashboardActivityNavigationCollector(
    private val activity: DashboardActivity,
) : FlowCollector<DeepLink?> {

    override suspend fun emit(deepLink: DeepLink?) {
        openScreen(deepLink)
    }

    private suspend fun openScreen(deepLink: DeepLink?): Unit = activity.run {
        if (deepLink != null && deepLink.targetClass != null) {
            startActivity(IntentUtils.intentForDeepLink(this, deepLink))
            DeepLinkStore.instance.clearPendingDeepLink()
        }
    }
}
