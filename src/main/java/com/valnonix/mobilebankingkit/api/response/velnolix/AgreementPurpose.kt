package com.valnonix.mobilebankingkit.api.response.velnolix

import com.google.gson.annotations.SerializedName

/**
 * What the agreement's payments are for.
 */
enum class AgreementPurpose {
    @SerializedName("1")
    MORTGAGE,

    @SerializedName("2")
    UTILITY,

    @SerializedName("3")
    LOAN,

    @SerializedName("4")
    RETAIL,

    @SerializedName("5")
    SALARY,

    @SerializedName("6")
    PERSONAL,

    @SerializedName("7")
    GOVERNMENT,

    @SerializedName("8")
    TAX,

    @SerializedName("9")
    OTHER
}
