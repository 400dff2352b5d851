package com.valnonix.mobilebankingkit.api.response.velnolix

import com.google.gson.annotations.SerializedName

/**
 * The agreement's own status in the PayTo scheme, beside its display status. A multi-sign
 * agreement shows m2sInternalStatusText once the current member has approved.
 */
enum class AgreementStatus(val m2sInternalStatusText: String) {
    @SerializedName("1")
    CREATED("PENDING"),

    @SerializedName("2")
    ACTIVE("ACTIVE"),

    @SerializedName("3")
    SUSPENDED("PAUSED")
}
