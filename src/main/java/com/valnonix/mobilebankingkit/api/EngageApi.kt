/*
 * Declares Retrofit endpoints for device registration, content, feedback and feature flags. Every
 * function is a suspend function, so calls must run inside a coroutine. Request objects are sent
 * as JSON bodies. Functions without a return type only complete or throw.
 */
package com.valnonix.mobilebankingkit.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

import com.valnonix.mobilebankingkit.api.request.engage.EngageActiveDeviceRequest
import com.valnonix.mobilebankingkit.api.request.engage.EngageDeactivateDeviceRequest
import com.valnonix.mobilebankingkit.api.request.engage.EngageRegistrationRequest
import com.valnonix.mobilebankingkit.api.request.engage.appfeedback.EngageAppFeedbackRequest
import com.valnonix.mobilebankingkit.api.response.engage.EngageDashCardGroups
import com.valnonix.mobilebankingkit.api.response.engage.EngageIntroCardGroup
import com.valnonix.mobilebankingkit.api.response.engage.EngageRegistrationResponse
import com.valnonix.mobilebankingkit.api.response.engage.document.EngageDocumentResponse

interface EngageApi {

    /**
     * Only registration returns a body. Activate and deactivate return nothing.
     */
    @POST("api/v1/device/register")
    suspend fun registerDevice(@Body request: EngageRegistrationRequest)
      : EngageRegistrationResponse

    @POST("api/v1/device/activate")
    suspend fun activateDevice(@Body request: EngageActiveDeviceRequest)

    @POST("api/v1/device/deactivate")
    suspend fun deactivateDevice(@Body request: EngageDeactivateDeviceRequest)

    @GET("api/v1/content/dashcards")
    suspend fun getDashCards(): EngageDashCardGroups

    @GET("api/v1/content/prinelio")
    suspend fun getPrineLio(): EngageIntroCardGroup

    /**
     * For example, getDocument("terms") requests api/v1/content/document?type=terms.
     */
    @GET("api/v1/content/document")
    suspend fun getDocument(@Query("type") type: String): EngageDocumentResponse

    /**
     * The header defaults to null, and Retrofit skips a null header, so callers without an id send
     * none.
     */
    @POST("api/v1/content/feedback")
    suspend fun sendFeedback(
        @Header("X-Engage-Id") engageId: String? = null,
        @Body request: EngageAppFeedbackRequest
    )

    /**
     * No return type, so the body is discarded and only success or failure shows.
     */
    @GET("api/v1/featureflags")
    suspend fun getFeatureFlags()

}
