package com.valnonix.mobilebankingkit.api.response.device

import com.google.gson.annotations.SerializedName

/**
 * Response returned when a device identifier is generated.
 *
 * @property deviceId The generated device identifier, read from the "Body" field.
 */
data class GenerateDeviceResponse (

    @SerializedName("Body")
    val deviceId: String? = null

)
