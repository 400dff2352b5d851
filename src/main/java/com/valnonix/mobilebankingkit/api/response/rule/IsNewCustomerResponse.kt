package com.valnonix.mobilebankingkit.api.response.rule

import json.JsonName

/** Whether the customer is new. */
data class IsNewCustomerResponse(@JsonName("IsNew") val isNew: Boolean)
