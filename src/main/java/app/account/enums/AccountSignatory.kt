package app.account.enums

import com.google.gson.annotations.SerializedName

/**
 * One signatory of an account (Account/GetSignatories), identified by their customer number (Rim).
 */
data class AccountSignatory(
    @SerializedName("Rim") val customerId: Int? = null,
    @SerializedName("Name") val name: String? = null
)
