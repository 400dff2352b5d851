/*
 * Body sending one nullable status change under the JSON key Status.
 */
package com.valnonix.mobilebankingkit.api.request.velnolix

import com.google.gson.annotations.SerializedName

data class AgreementStatusChangeRequest(
    @SerializedName("Status")
    val status: AgreementStatusChange?
)
