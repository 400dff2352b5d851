/*
 * Holds one pending joint account as parsed by Gson from the JSON keys named in each annotation,
 * and is Parcelable so it can be passed between Android components. Every field is nullable or
 * defaults to false, so a missing key leaves that default in place. One computed property turns
 * the proposed joint owner's name into a possessive form.
 */
package com.valnonix.mobilebankingkit.api.response.account

import android.os.Parcelable
import org.threeten.bp.LocalDateTime
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PendingJointAccountDetails(
    @SerializedName("Id") val pendingJointAccountId: Double? = null,
    @SerializedName("ProposedJointOwnerByName") val jointOwnerName: String? = null,
    @SerializedName("ProductName") val productName: String? = null,
    @SerializedName("PrimaryOwnerByName") val primaryOwnerName: String? = null,
    @SerializedName("Signatures") val noOfRequiredSignatures: Int? = null,
    @SerializedName("OpeningAmount") val openingAmount: Double? = null,
    @SerializedName("InterestRate") val interestRate: Double? = null,
    @SerializedName("DepositFromAccountName") val depositFromAccountName: String? = null,
    @SerializedName("DepositFromAccountType") val depositFromAccountType: String? = null,
    @SerializedName("DepositFromAvailable") val depositFromAvailableBalance: String? = null,
    @SerializedName("DepositFromAccountNumber") val depositFromAccountNumber: String? = null,
    @SerializedName("ProductId") val productId: String? = null,
    @SerializedName("AccountDescription") val accountDescription: String? = null,
    @SerializedName("PrimaryOwnerTermsAndConditionsAccepted") val isPrimaryOwnerTermsAccepted: Boolean = false,
    @SerializedName("DebitCard") val isDebitCardAvailable: Boolean = false,
    @SerializedName("CreateCard") val isAddDebitCardSelected: Boolean = false,
    @SerializedName("Requestor") val isRequester: Boolean = false,
    @SerializedName("ExpiryDate") val expiryDate: LocalDateTime? = null,
): Parcelable {

    //Adds "'s" (or only "'" after a trailing s) to the joint owner name for the notification banner.
    val jointOwnerNameForDisplayInNotificationBanner: String
        get() {
            // Null, empty and whitespace-only names all give an empty string. In the else branch
            // the name is known to be non-null.
            return if (jointOwnerName.isNullOrBlank()) {
                ""
            } else {
                // The name is not blank, so the trimmed text has at least one character and last()
                // cannot throw.
                val formatedName = jointOwnerName.trim()
                // The check ignores case. For example, "James " becomes "James'" and "Ann" becomes
                // "Ann's".
                if (formatedName.last().equals('s', true)) {
                    "$formatedName'"
                } else {
                    "$formatedName's"
                }
            }
        }
}
