/*
 * Gson search filter for transfer requests, where each criterion defaults to null so callers set
 * only the fields they filter by.
 */
package com.valnonix.mobilebankingkit.api.request.transferrequest

import org.threeten.bp.LocalDateTime
import com.google.gson.annotations.SerializedName
import model.status.OrderStatus

/**
 * The date bounds are LocalDateTime values with no time zone, and the status filter takes an
 * OrderStatus value.
 */
data class TransferRequestSearch(
    @SerializedName("PersonaId")
    val personaId: Long? = null,
    @SerializedName("FromAccount")
    val fromAccount: String? = null,
    @SerializedName("StartDate")
    val startDate: LocalDateTime? = null,
    @SerializedName("EndDate")
    val endDate: LocalDateTime? = null,
    @SerializedName("RequestStatusGroup")
    val requestStatusGroup: OrderStatus? = null,
    @SerializedName("CreatedByName")
    val createdByName: String? = null,
    @SerializedName("CurrentUserApprover")
    val currentUserApprover: Boolean? = null
)
