package com.valnonix.mobilebankingkit.api.response.payees

import com.google.gson.annotations.SerializedName as JsonName
import app.status2.ContactType
import app.status2.VerificationStatus
import java.util.Date

/**
 * Every property defaults to null, so an instance can be built from any subset of fields, and
 * callers must null-check each one. IsValidated holds a VerificationStatus, not a Boolean.
 */
data class GenericNppPayee(
    @JsonName("Id") val id: Double? = null,
    @JsonName("AliasIdentifier") val aliasIdentifier: String? = null,
    @JsonName("AliasShortName") val aliasShortName: String? = null,
    @JsonName("AliasType") val aliasType: ContactType? = null,
    @JsonName("Bsb") val bsb: String? = null,
    @JsonName("BsbName") val bsbName: String? = null,
    @JsonName("PayeeAccountNumber") val accountNumber: String? = null,
    @JsonName("PayeeAccountTitle") val accountTitle: String? = null,
    @JsonName("Description") val description: String? = null,
    @JsonName("PayeeEmailAddress") val payeeEmailAddress: String? = null,
    @JsonName("DescriptionHasUnicode") val descriptionHasUnicode: Boolean? = null,
    @JsonName("Nickname") val nickname: String? = null,
    @JsonName("LastDate") val lastDate: Date? = null,
    @JsonName("LastAmount") val lastAmount: Double? = null,
    @JsonName("IsValidated") val isValidated: VerificationStatus? = null
) {
}
