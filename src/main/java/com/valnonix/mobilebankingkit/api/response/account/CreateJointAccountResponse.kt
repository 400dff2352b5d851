package com.valnonix.mobilebankingkit.api.response.account

import Gf.h_2
import If.b_2
import android.os.Parcelable
import cc.c_2
import app.data.FeatureToggles
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class CreateJointAccountResponse(
    @field:c_2("Receipt") val receiptNumber: String? = null,
    @field:c_2("CreateDate") val createdDate: h_2? = null,
    @field:c_2("AccountNumber") val accountNumber: String? = null,
    @field:c_2("Bsb") val bsb: String? = null,
    @field:c_2("AccountDescription") val accountDescription: String? = null,
    @field:c_2("OpeningAmount") val openingAmount: Double? = null,
    @field:c_2("InterestRate") val interestRate: Double? = null,
    @field:c_2("InterestPaymentFrequency") val interestPaymentFrequency: String? = null
) : Parcelable {

    // Formats the creation date with lower-case am/pm markers; empty when there is no date.
    fun createdDateString(): String {
        // Locale.ENGLISH keeps the markers as "AM"/"PM", which the replace calls below match
        // literally.
        val formatter = b_2.i(FeatureToggles.get().getDateFormat(), Locale.ENGLISH)
        return createdDate?.let {
            formatter.b(it)
                .replace("AM", "am")
                .replace("PM", "pm")
        } ?: ""
    }

    /**
     * With receipt "123": "<date> - Receipt No. 123". Without one: just the date, which is empty
     * when createdDate is null.
     */
    fun receiptSubHeaderDisplayInformation(): String {
        receiptNumber?.let {
            return "${createdDateString()} - Receipt No. $receiptNumber"
        }
        return createdDateString()
    }
}
