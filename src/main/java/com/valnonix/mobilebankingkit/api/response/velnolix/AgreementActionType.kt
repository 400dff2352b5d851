package com.valnonix.mobilebankingkit.api.response.velnolix

import com.google.gson.annotations.SerializedName

/**
 * What a pending action (PendingActionType) asks of the payer: authorise a new agreement, accept an
 * amendment or take a status change. UNKNOWN is the app's own value for an agreement with none.
 */
enum class AgreementActionType {
    @SerializedName("0")
    UNKNOWN,

    @SerializedName("1")
    CREATE,

    @SerializedName("2")
    AMEND,

    @SerializedName("3")
    STATUS_CHANGE
}
