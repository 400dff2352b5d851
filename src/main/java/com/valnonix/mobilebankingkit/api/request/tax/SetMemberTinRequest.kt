/*
 * Gson request body pairing a Tin with its CountryCode; both are required strings.
 */
package com.valnonix.mobilebankingkit.api.request.tax

import com.google.gson.annotations.SerializedName

data class SetMemberTinRequest(
    @field:SerializedName("Tin")
    val tin: String,
    @field:SerializedName("CountryCode")
    val countryCode: String,
)
