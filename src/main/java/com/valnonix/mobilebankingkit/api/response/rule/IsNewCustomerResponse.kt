package com.valnonix.mobilebankingkit.api.response.rule

import com.google.gson.annotations.SerializedName

/** Whether the customer is new. */
data class IsNewCustomerResponse(@SerializedName("IsNew") val isNew: Boolean)
