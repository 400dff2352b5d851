package com.valnonix.mobilebankingkit.api.response.velnolix

import com.google.gson.annotations.SerializedName

/**
 * Whether each payment under the agreement is a fixed amount, a variable one up to a maximum, or
 * set by use.
 */
enum class AgreementPaymentType {
    @SerializedName("1")
    FIXED,

    @SerializedName("2")
    VARIABLE,

    @SerializedName("3")
    USAGE_BASED
}
