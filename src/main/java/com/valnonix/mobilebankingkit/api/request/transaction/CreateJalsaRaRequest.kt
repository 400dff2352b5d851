package com.valnonix.mobilebankingkit.api.request.transaction

import com.google.gson.annotations.SerializedName
import dates.ApiDate

/**
 * The JSON keys come from SerializedName, so renaming a property leaves the request body
 * unchanged.
 */
data class CreateJalsaRaRequest(
        @field:SerializedName("AccountNumbers")
        val accountNumbers: List<String>,

        @field:SerializedName("BeginDate")
        val beginDate: ApiDate,

        @field:SerializedName("EndDate")
        val endDate: ApiDate
)
