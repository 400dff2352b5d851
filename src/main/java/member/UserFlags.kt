/*
 * Gson model of boolean capability flags for a member.
 */
package member

import com.google.gson.annotations.SerializedName

/**
 * Each flag defaults to false whenever the Kotlin constructor is called without that flag.
 */
data class UserFlags(
    @SerializedName("CanCreateAccount")
    val canCreateAccount: Boolean = false,
    @SerializedName("BusinessBankingAllowed")
    val businessBankingAllowed: Boolean = false,
    @SerializedName("HasSuperAnnuationAccount")
    val hasSuperAnnuationAccount: Boolean = false,
    @SerializedName("RegisteredForInternationalTransfers")
    val registeredForInternationalTransfers: Boolean = false
)
