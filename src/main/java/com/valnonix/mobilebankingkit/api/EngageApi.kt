package com.valnonix.mobilebankingkit.api

import http.Body
import http.Get
import http.Header
import http.Post
import http.Query

import com.valnonix.mobilebankingkit.api.request.engage.EngageActiveDeviceRequest
import com.valnonix.mobilebankingkit.api.request.engage.EngageDeactivateDeviceRequest
import com.valnonix.mobilebankingkit.api.request.engage.EngageRegistrationRequest
import com.valnonix.mobilebankingkit.api.request.engage.appfeedback.EngageAppFeedbackRequest
import com.valnonix.mobilebankingkit.api.response.engage.EngageDashCardGroups
import com.valnonix.mobilebankingkit.api.response.engage.EngageIntroCardGroup
import com.valnonix.mobilebankingkit.api.response.engage.EngageRegistrationResponse
import com.valnonix.mobilebankingkit.api.response.engage.document.EngageDocumentResponse

/**
 * Every call is suspend and must run inside a coroutine.
 */
interface EngageApi {

    @Post("api/v1/device/register")
    suspend fun registerDevice(@Body request: EngageRegistrationRequest)
      : EngageRegistrationResponse

    /**
     * No response body is read; only success or failure of the call matters.
     */
    @Post("api/v1/device/activate")
    suspend fun activateDevice(@Body request: EngageActiveDeviceRequest)

    @Post("api/v1/device/deactivate")
    suspend fun deactivateDevice(@Body request: EngageDeactivateDeviceRequest)

    @Get("api/v1/content/dashcards")
    suspend fun getDashCards(): EngageDashCardGroups

    @Get("api/v1/content/prinelio")
    suspend fun getPrineLio(): EngageIntroCardGroup

    /**
     * The document type is sent as the "type" query parameter.
     */
    @Get("api/v1/content/document")
    suspend fun getDocument(@Query("type") type: String): EngageDocumentResponse

    /**
     * engageId comes first and has a default, so callers that omit it must pass request by name.
     */
    @Post("api/v1/content/feedback")
    suspend fun sendFeedback(
        @Header("X-Engage-Id") engageId: String? = null,
        @Body request: EngageAppFeedbackRequest
    )

    @Get("api/v1/featureflags")
    suspend fun getFeatureFlags()

}
