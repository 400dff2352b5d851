package member

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every flag defaults to false, so a missing key reads as not allowed.
 */
data class UserFlags(
    @JsonName("CanCreateAccount")
    val canCreateAccount: Boolean = false,
    @JsonName("BusinessBankingAllowed")
    val businessBankingAllowed: Boolean = false,
    @JsonName("HasSuperAnnuationAccount")
    val hasSuperAnnuationAccount: Boolean = false,
    @JsonName("RegisteredForInternationalTransfers")
    val registeredForInternationalTransfers: Boolean = false
)
