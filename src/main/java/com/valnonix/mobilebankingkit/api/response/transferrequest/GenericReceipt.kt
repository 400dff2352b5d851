/*
 * The JSON key AuthorisationCode fills receiptNumber, so callers reading the base Receipt get the
 * authorisation code as the receipt number.
 */
package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

data class GenericReceipt(
    @SerializedName("AuthorisationCode") override val receiptNumber: String,
    @SerializedName("Time") override val time: LocalDateTime
) : Receipt()
