package com.valnonix.mobilebankingkit.api.response.velnolix

import com.google.gson.annotations.SerializedName

/**
 * How often the initiator may take payments under the agreement.
 */
enum class AgreementFrequency {
    @SerializedName("0")
    ADHOC,

    @SerializedName("1")
    DAILY,

    @SerializedName("2")
    WEEKLY,

    @SerializedName("3")
    FORTNIGHTLY,

    @SerializedName("4")
    MONTHLY,

    @SerializedName("5")
    QUARTERLY,

    @SerializedName("6")
    HALF_YEARLY,

    @SerializedName("7")
    YEARLY
}
