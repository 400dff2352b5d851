/*
 * Maps agreement display statuses between numeric JSON values and readable labels. Gson reads and
 * writes each constant tagged with @SerializedName by that numeric string. The two untagged
 * constants use their constant names instead, and toString returns the description rather than the
 * name.
 */
package com.valnonix.mobilebankingkit.api.request.velnolix

import com.google.gson.annotations.SerializedName

enum class AgreementDisplayStatus(
    val value: Int,
    val description: String,
    val m2sDisplayStatusText: String = description
) {
    // Statuses without a serialized name
    PAUSED_ACTION_REQUIRED(value = 101, description = "PAUSED - ACTION REQUIRED"),
    /**
     * Holds -1, outside the 0 to 10 range of the tagged statuses. It shares its description with
     * PAUSED_BY_PAYER_INSTITUTION, so both print the same label.
     */
    PAUSED_REVIEW_REQUIRED(value = -1, description = "PAUSED - REVIEW REQUIRED"),

    // Statuses serialized by their numeric value
    @SerializedName("0")
    UNKNOWN(value = 0, description = "UNKNOWN"),

    @SerializedName("1")
    ACTION_REQUIRED(value = 1, description = "ACTION REQUIRED"),

    @SerializedName("2")
    TRANSFER_INITIATED(value = 2, description = "TRANSFER INITIATED"),

    @SerializedName("3")
    EXPIRED(value = 3, description = "EXPIRED"),

    @SerializedName("4")
    ACTIVE(value = 4, description = "ACTIVE"),

    @SerializedName("5")
    PAUSED_BY_INITIATOR(value = 5, description = "PAUSED BY INITIATOR"),

    @SerializedName("6")
    PAUSED_BY_CUSTOMER(value = 6, description = "PAUSED BY CUSTOMER"),

    @SerializedName("7")
    PAUSED_BY_PAYER_INSTITUTION(value = 7, description = "PAUSED - REVIEW REQUIRED", m2sDisplayStatusText = "PAUSED"),

    @SerializedName("8")
    AUTHORISATION_TIMED_OUT(value = 8, description = "AUTHORISATION TIMED OUT"),

    @SerializedName("9")
    RECALLED_BY_PAYMENT_INITIATOR(value = 9, description = "RECALLED BY PAYMENT INITIATOR"),

    @SerializedName("10")
    CANCELLED(value = 10, description = "CANCELLED");

    override fun toString(): String = description
}
