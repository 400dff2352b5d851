/*
 * Carries the boolean IsSupported flag that Gson reads from a response; it stays null when that
 * key is absent.
 */
package com.valnonix.mobilebankingkit.api.response

import com.google.gson.annotations.SerializedName

data class IsEndToEndSupportedResponse(
    @field:SerializedName("IsSupported")
    val isSupported: Boolean? = null,
)
