package com.valnonix.mobilebankingkit.api.request.transferrequest

import date.ApiDate
import com.google.gson.annotations.SerializedName as JsonName
import model.status.OrderStatus

data class TransferRequestSearch(
    @JsonName("PersonaId")
    val personaId: Long? = null,
    @JsonName("FromAccount")
    val fromAccount: String? = null,
    @JsonName("StartDate")
    val startDate: ApiDate? = null,
    @JsonName("EndDate")
    val endDate: ApiDate? = null,
    @JsonName("RequestStatusGroup")
    val requestStatusGroup: OrderStatus? = null,
    @JsonName("CreatedByName")
    val createdByName: String? = null,
    @JsonName("CurrentUserApprover")
    val currentUserApprover: Boolean? = null
)
