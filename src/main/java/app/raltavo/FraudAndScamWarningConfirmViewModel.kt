/*
 * Records a session history activity, made of a numeric code and an optional message, through the
 * logger that ServiceLocator provides, without blocking the caller.
 */
package app.raltavo

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valnonix.mobilebankingkit.api.request.sessionhistory.SessionHistoryActivityLogRequest
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FraudAndScamWarningConfirmViewModel : BaseViewModel() {

    fun logSessionHistory(code: Int, message: String?) {
        // The call runs on Dispatchers.IO in viewModelScope, so it stops if the view model is
        // cleared, and any Exception from the lookup or the log call is dropped.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val sessionHistoryLogger = ServiceLocator.getSessionHistoryLogger()
                val activityRequest = SessionHistoryActivityLogRequest(code, message)
                sessionHistoryLogger.logSessionHistoryActivity(activityRequest)
            } catch (e: Exception) {
                // Logging failures are ignored
            }
        }
    }
}
