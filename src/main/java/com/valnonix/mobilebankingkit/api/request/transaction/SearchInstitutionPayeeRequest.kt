/*
 * Gson request body for an institution payee search holding only an optional PayeeAccountNumber.
 */
package com.valnonix.mobilebankingkit.api.request.transaction

import com.google.gson.annotations.SerializedName

data class SearchInstitutionPayeeRequest(
	@field:SerializedName("PayeeAccountNumber") val accountNumber: String? = null
)
