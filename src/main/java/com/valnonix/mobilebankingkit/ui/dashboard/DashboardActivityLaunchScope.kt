/*
 * Launches push notification collection for the dashboard in the given scope, which bounds its
 * lifetime.
 */
package com.valnonix.mobilebankingkit.ui.dashboard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun DashboardActivity.launchScope(coroutineScope: CoroutineScope) {
    coroutineScope.launch { DashboardActivityAccountCollectJob(this@launchScope).run() }
}
