package app.state

import app.notification.IntegrityCheckStatus
import app.notification.ThreatMetrixError
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementsSummary
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the one app-wide AppEvent in a StateFlow. Each setter replaces a single field through copy
 * inside update. Because update retries its compare-and-set, concurrent setters on different
 * fields do not lose each other's changes. Collectors get the current value first, then every
 * later value that differs.
 */
object AppEventStore {
    private val _state = MutableStateFlow(AppEvent())
    val state: StateFlow<AppEvent>
        get() = _state.asStateFlow()

    /**
     * Only the integrity status goes back to its default. The network flag, notifications and
     * ThreatMetrix error are kept.
     */
    fun reset() {
        _state.update { it.copy(
            integrityCheckStatus = IntegrityCheckStatus.NONE,
        ) }
    }

    fun setIntegrityCheckStatus(integrityCheckStatus: IntegrityCheckStatus) {
        _state.update { it.copy(integrityCheckStatus = integrityCheckStatus) }
    }

    fun setHasNetworkConnection(hasNetworkConnection: Boolean) {
        _state.update { it.copy(hasNetworkConnection = hasNetworkConnection) }
    }

    fun setPayToNotifications(payToNotifications: List<AgreementsSummary>) {
        _state.update { it.copy(payToNotifications = payToNotifications) }
    }

    fun setThreatMetrixError(threatMetrixError: ThreatMetrixError?){
        _state.update { it.copy(threatMetrixError = threatMetrixError) }
    }
}
