package com.valnonix.mobilebankingkit.api.response.account

import android.os.Parcelable
import date.ApiDate
import com.google.gson.annotations.SerializedName as JsonName
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so keys absent from the response leave strings null and flags false.
 */
@Parcelize
data class PendingJointAccountDetails(
    @JsonName("Id") val pendingJointAccountId: Double? = null,
    @JsonName("ProposedJointOwnerByName") val jointOwnerName: String? = null,
    @JsonName("ProductName") val productName: String? = null,
    @JsonName("PrimaryOwnerByName") val primaryOwnerName: String? = null,
    @JsonName("Signatures") val noOfRequiredSignatures: Int? = null,
    @JsonName("OpeningAmount") val openingAmount: Double? = null,
    @JsonName("InterestRate") val interestRate: Double? = null,
    @JsonName("DepositFromAccountName") val depositFromAccountName: String? = null,
    @JsonName("DepositFromAccountType") val depositFromAccountType: String? = null,
    @JsonName("DepositFromAvailable") val depositFromAvailableBalance: String? = null,
    @JsonName("DepositFromAccountNumber") val depositFromAccountNumber: String? = null,
    @JsonName("ProductId") val productId: String? = null,
    @JsonName("AccountDescription") val accountDescription: String? = null,
    @JsonName("PrimaryOwnerTermsAndConditionsAccepted") val isPrimaryOwnerTermsAccepted: Boolean = false,
    @JsonName("DebitCard") val isDebitCardAvailable: Boolean = false,
    @JsonName("CreateCard") val isAddDebitCardSelected: Boolean = false,
    @JsonName("Requestor") val isRequester: Boolean = false,
    @JsonName("ExpiryDate") val expiryDate: ApiDate? = null,
): Parcelable {

    //Adds "'s" (or only "'" after a trailing s) to the joint owner name for the notification banner.
    val jointOwnerNameForDisplayInNotificationBanner: String
        get() {
            // A null or blank name yields an empty string rather than a bare "'s".
            return if (jointOwnerName.isNullOrBlank()) {
                ""
            } else {
                // Trimming keeps trailing whitespace from hiding a final s. last() cannot throw
                // here because the name is not blank.
                val formatedName = jointOwnerName.trim()
                // Case-insensitive, so "Chris" and "CHRIS" both end with just "'", while "Anna"
                // becomes "Anna's".
                if (formatedName.last().equals('s', true)) {
                    "$formatedName'"
                } else {
                    "$formatedName's"
                }
            }
        }
}
