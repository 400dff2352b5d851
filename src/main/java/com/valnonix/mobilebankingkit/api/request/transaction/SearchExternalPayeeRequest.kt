/*
 * Gson request body for finding an external payee by Bsb and PayeeAccountNumber, both optional and
 * null by default.
 */
package com.valnonix.mobilebankingkit.api.request.transaction

import com.google.gson.annotations.SerializedName

data class SearchExternalPayeeRequest(
	@field:SerializedName("Bsb") val bsb: String? = null,
	@field:SerializedName("PayeeAccountNumber")val accountNumber: String? = null
)
