package app.account.enums

import com.google.gson.annotations.SerializedName

/**
 * One owner of an account (Account/GetAccountOwners), identified by their customer number (Rim).
 */
data class AccountOwner(
    @SerializedName("Rim") val ownerId: Int? = null,
    @SerializedName("Name") val name: String? = null,
    @SerializedName("AccountNumber") val accountNumber: String? = null,
    @SerializedName("IsPrimary") val isPrimary: Boolean = false
)
