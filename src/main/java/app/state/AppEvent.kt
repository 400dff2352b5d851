/*
 * An immutable snapshot of app-wide status: network availability, pay-to agreement notifications,
 * the integrity check result and any ThreatMetrix error. The defaults describe a connected app
 * with nothing pending.
 */
package app.state

import app.notification.IntegrityCheckStatus
import app.notification.ThreatMetrixError
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementsSummary

data class AppEvent(
    val hasNetworkConnection: Boolean = true,
    val payToNotifications: List<AgreementsSummary> = emptyList(),
    val integrityCheckStatus: IntegrityCheckStatus = IntegrityCheckStatus.NONE,
    val threatMetrixError: ThreatMetrixError? = null
)
