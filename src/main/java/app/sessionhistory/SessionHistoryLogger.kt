/*
 * Sends session history activity log requests through a Retrofit API. One shared instance is built
 * lazily for the DA_DV3 environment.
 */
package app.sessionhistory

import com.valnonix.mobilebankingkit.api.SessionHistoryActivityLogApi
import com.valnonix.mobilebankingkit.api.request.sessionhistory.SessionHistoryActivityLogRequest
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import com.valnonix.mobilebankingkit.service.ApiEnvironment

class SessionHistoryLogger(
    private val api: SessionHistoryActivityLogApi
) {

    /**
     * Any exception from the API call reaches the caller.
     */
    suspend fun logSessionHistoryActivity(request: SessionHistoryActivityLogRequest) {
        api.logSessionHistoryActivity(request)
    }

    companion object {

        @Volatile
        private var instance: SessionHistoryLogger? = null

        /**
         * Synchronized so that concurrent first calls create only one instance; later calls return
         * the stored one.
         */
        @Synchronized
        fun getInstance(): SessionHistoryLogger {
            if (instance == null) {
                val retrofit = ServiceBuilder.createService(ApiEnvironment.DA_DV3)
                instance = SessionHistoryLogger(retrofit.create<SessionHistoryActivityLogApi>(
                    SessionHistoryActivityLogApi::class.java))
            }
            return instance!!
        }
    }
}
