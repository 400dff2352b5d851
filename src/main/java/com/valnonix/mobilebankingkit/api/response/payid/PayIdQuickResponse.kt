/*
 * Holds a Gson-decoded summary that pairs a PayID identifier and name with an account number,
 * account description and mobile number, each defaulting to null.
 */
package com.valnonix.mobilebankingkit.api.response.payid

import com.google.gson.annotations.SerializedName

data class PayIdQuickResponse(
    @SerializedName("PayIdIdentifier") val payIdIdentifier: String? = null,
    @SerializedName("PayIdName") val payIdName: String? = null,
    @SerializedName("AccountNumber") val accountNumber: String? = null,
    @SerializedName("AccountDescription") val accountDescription: String? = null,
    @SerializedName("MobileNumber") val mobileNumber: String? = null
) {
}
