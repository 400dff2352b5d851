/*
 * Body carrying a nullable AgreementDisplayStatus, serialized through that enum's numeric names.
 */
package com.valnonix.mobilebankingkit.api.request.velnolix

import com.google.gson.annotations.SerializedName

data class GetAgreementsRequest(
    @SerializedName("DisplayStatus")
    val displayStatus: AgreementDisplayStatus?,
)
