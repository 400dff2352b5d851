package com.valnonix.mobilebankingkit.api.response.rule

import com.google.gson.annotations.SerializedName as JsonName

/** Whether the customer is new. */
data class IsNewCustomerResponse(@JsonName("IsNew") val isNew: Boolean)
