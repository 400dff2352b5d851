/*
 * Gson request body that sends a tax file number as the TaxFileNumber property.
 */
package com.valnonix.mobilebankingkit.api.request.tax

import com.google.gson.annotations.SerializedName

data class SetMemberTfnRequest(
    @field:SerializedName("TaxFileNumber")
    val tfn: String
)
