/*
 * Holds one payee record that Gson decodes from a JSON response, mapping each capitalised JSON key
 * onto a nullable Kotlin property, so an absent key leaves that property at its null default.
 */
package com.valnonix.mobilebankingkit.api.response.payees

import com.google.gson.annotations.SerializedName
import app.status2.ContactType
import app.status2.VerificationStatus
import java.util.Date

/**
 * Every property defaults to null, so any subset of keys decodes. The JSON keys PayeeAccountNumber
 * and PayeeAccountTitle land in accountNumber and accountTitle.
 */
data class GenericNppPayee(
    @SerializedName("Id") val id: Double? = null,
    @SerializedName("AliasIdentifier") val aliasIdentifier: String? = null,
    @SerializedName("AliasShortName") val aliasShortName: String? = null,
    @SerializedName("AliasType") val aliasType: ContactType? = null,
    @SerializedName("Bsb") val bsb: String? = null,
    @SerializedName("BsbName") val bsbName: String? = null,
    @SerializedName("PayeeAccountNumber") val accountNumber: String? = null,
    @SerializedName("PayeeAccountTitle") val accountTitle: String? = null,
    @SerializedName("Description") val description: String? = null,
    @SerializedName("PayeeEmailAddress") val payeeEmailAddress: String? = null,
    @SerializedName("DescriptionHasUnicode") val descriptionHasUnicode: Boolean? = null,
    @SerializedName("Nickname") val nickname: String? = null,
    @SerializedName("LastDate") val lastDate: Date? = null,
    @SerializedName("LastAmount") val lastAmount: Double? = null,
    @SerializedName("IsValidated") val isValidated: VerificationStatus? = null
) {
}
