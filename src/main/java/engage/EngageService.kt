/*
 * Wraps the remote engage API and keeps the device's engage id in SharedPreferences under
 * "engageid". registerDevice and registerAndActiveDevice store that id. activateDevice,
 * deactivateDevice and sendFeedback read it back, so registration must run first for them to have
 * an id to send. Intro-card dismissals go to a separate IntroCardStore. One shared instance is
 * created through getInstance.
 */
package engage

import android.content.SharedPreferences
import app.auth.StringUtils
import app.resources.ResourceIds
import com.valnonix.mobilebankingkit.api.EngageApi
import com.valnonix.mobilebankingkit.api.request.engage.EngageActiveDeviceRequest
import com.valnonix.mobilebankingkit.api.request.engage.EngageDeactivateDeviceRequest
import com.valnonix.mobilebankingkit.api.request.engage.EngageRegistrationRequest
import com.valnonix.mobilebankingkit.api.request.engage.appfeedback.EngageAppFeedbackRequest
import com.valnonix.mobilebankingkit.api.response.engage.EngageCard
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import com.valnonix.mobilebankingkit.service.ApiEnvironment
import com.valnonix.mobilebankingkit.service.ServiceLocator
import prinelio.IntroCardStore

class EngageService constructor(
    private val api: EngageApi,
    private val sharedPreferences: SharedPreferences
) {

    companion object {
        /**
         * Marked volatile so other threads see the written instance; getInstance itself is
         * synchronized.
         */
        @Volatile
        private var instance: EngageService? = null

        @Synchronized
        fun getInstance(sharedPreferences: SharedPreferences): EngageService {
            // Only the first call builds the API and keeps its SharedPreferences. Later calls
            // return that same instance and ignore their argument.
            if (instance == null) {
                val api = ServiceBuilder.createService(ApiEnvironment.ENGAGE).create(EngageApi::class.java)
                instance = EngageService(api, sharedPreferences)
            }
            return instance!!
        }
    }

    private val introCardStore = IntroCardStore("intro-cards-v2")

    suspend fun deactivateDevice() {
        // With no stored id, the method returns without calling the API.
        sharedPreferences.getString("engageid", null)?.let { engageId ->
            api.deactivateDevice(EngageDeactivateDeviceRequest(engageId))
        }
    }

    fun dismissIntroCard(id: String) {
        introCardStore.dismiss(id)
    }

    suspend fun fetchDashCards(): List<EngageCard> =
            api.getDashCards().fetchAdCards().orEmpty()

    suspend fun fetchPrineLio() =
            api.getPrineLio().fetchPrineLio()

    suspend fun fetchDocument(documentId: String) =
            api.getDocument(documentId)

    fun isCardDismissed(id: String) =
            introCardStore.isDismissed(id)

    suspend fun registerAndActiveDevice(
        request: EngageRegistrationRequest
    ) {
        // The steps run in order: register, read the user token, activate, then save the id. If
        // any call throws, no id is stored.
        val registerResponse = api.registerDevice(request)
        val userToken =
                ServiceLocator.createUserService().getAccessToken()
        api.activateDevice(
                EngageActiveDeviceRequest(
                        registerResponse.engageId, userToken))
        val editor = sharedPreferences.edit()
        editor.putString("engageid", registerResponse.engageId)
        editor.apply()
    }

    suspend fun registerDevice(
        request: EngageRegistrationRequest
    ) {
        // Stores the id without activating the device; activateDevice can use it later with a
        // token.
        val response = api.registerDevice(request)
        val editor = sharedPreferences.edit()
        editor.putString("engageid", response.engageId)
        editor.apply()
    }

    suspend fun sendFeedback(request: EngageAppFeedbackRequest) {
        // The id may be null if registration never ran.
        api.sendFeedback(sharedPreferences.getString("engageid", null), request)
    }

    suspend fun activateDevice(authToken: String) {
        // Like deactivateDevice, this does nothing when no id has been stored.
        sharedPreferences.getString("engageid", null)?.let { engageId ->
            api.activateDevice(EngageActiveDeviceRequest(engageId, authToken))
        }
    }
}
