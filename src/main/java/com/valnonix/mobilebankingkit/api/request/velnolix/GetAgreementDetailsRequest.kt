/*
 * Body naming a single agreement by its non-null identifier, key AgreementId.
 */
package com.valnonix.mobilebankingkit.api.request.velnolix

import com.google.gson.annotations.SerializedName

data class GetAgreementDetailsRequest(
    @SerializedName("AgreementId")
    val agreementId: String
)
