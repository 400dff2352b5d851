/*
 * Holds the details returned after a joint account is opened, filled by Gson from JSON and
 * parcelable for passing between Android components. The two helpers build receipt header text:
 * createdDateString formats the creation date, and receiptSubHeaderDisplayInformation puts it
 * before the receipt number when one is present.
 */
package com.valnonix.mobilebankingkit.api.response.account

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.data.FeatureToggles
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class CreateJointAccountResponse(
    @field:SerializedName("Receipt") val receiptNumber: String? = null,
    @field:SerializedName("CreateDate") val createdDate: LocalDate? = null,
    @field:SerializedName("AccountNumber") val accountNumber: String? = null,
    @field:SerializedName("Bsb") val bsb: String? = null,
    @field:SerializedName("AccountDescription") val accountDescription: String? = null,
    @field:SerializedName("OpeningAmount") val openingAmount: Double? = null,
    @field:SerializedName("InterestRate") val interestRate: Double? = null,
    @field:SerializedName("InterestPaymentFrequency") val interestPaymentFrequency: String? = null
) : Parcelable {

    // Formats the creation date with lower-case am/pm markers; empty when there is no date.
    fun createdDateString(): String {
        // Locale.ENGLISH keeps the AM/PM text in English, so the replacements below can match it.
        val formatter = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().dateFormat, Locale.ENGLISH)
        return createdDate?.let {
            formatter.format(it)
                .replace("AM", "am")
                .replace("PM", "pm")
        } ?: ""
    }

    /**
     * Without a receipt number, only the date string comes back. With no date, the result still
     * begins with " - Receipt No.".
     */
    fun receiptSubHeaderDisplayInformation(): String {
        receiptNumber?.let {
            return "${createdDateString()} - Receipt No. $receiptNumber"
        }
        return createdDateString()
    }
}
