package app.status2

import com.google.gson.annotations.SerializedName

/**
 * Looks for saved NPP payees (NppFavourites/Search) by account (BSB and account number) or by PayID.
 * Criteria left null are not sent.
 */
data class PayeeSearchRequest(
    @SerializedName("Bsb") val bsb: String? = null,
    @SerializedName("AccountNumber") val accountNumber: String? = null,
    @SerializedName("AccountAlias") val accountAlias: String? = null
)
