/*
 * Holds a transfer request's payment result as parsed by Gson and passes it between Android
 * components as a Parcelable. writeToParcel and Creator must keep the same field order: approvals
 * count, approver count with each approver, expiry as a serializable, then the id.
 * displayInformation builds a single receipt line from the expiry and the id.
 */
package com.valnonix.mobilebankingkit.api.response.transferrequest

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import android.os.Parcel
import android.os.Parcelable
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestResponder
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class TransferRequestPaymentResponse(
        @SerializedName("ApprovalsRequired")
        val approvalsRequired: Int = 0,

        @SerializedName("Approvers")
        val approvers: List<TransferRequestResponder> = emptyList(),

        @SerializedName("ExpiryDate")
        val expiryDate: LocalDateTime? = null,

        @SerializedName("TransferRequestId")
        val transferRequestId: String? = null
) : Parcelable {
    /**
     * Returns null when there is no expiry. Otherwise it formats the date with the FeatureToggles
     * pattern in English. The id is cut before its first dot, so "123.4" gives "Receipt No. 123";
     * an id without a dot stays whole, and a null id gives an empty number.
     */
    val displayInformation: String?
        get() {
            val rawDate = expiryDate ?: return null
            val formattedDate =
                    DateTimeFormatter.ofPattern(
                            FeatureToggles.getInstance().dateTimePattern(),
                            Locale.ENGLISH
                    ).format(rawDate)
            // Lowercases the English AM/PM markers, so "3:05 PM" becomes "3:05 pm".
            val formattedDate2 = formattedDate.replace("AM", "am").replace("PM", "pm")
            return "$formattedDate2 - Receipt No. ${
                transferRequestId?.substringBefore(".").orEmpty()
            }"
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(approvalsRequired)
        // The size is written first so that createFromParcel knows how many approvers to read back
        // through List(size).
        dest.writeInt(approvers.size)
        approvers.forEach { it.writeToParcel(dest, flags) }
        dest.writeSerializable(expiryDate)
        dest.writeString(transferRequestId)
    }

    class Creator : Parcelable.Creator<TransferRequestPaymentResponse> {
        /**
         * Reads the values in exactly the order writeToParcel wrote them, and casts the
         * serializable back to a nullable LocalDateTime.
         */
        override fun createFromParcel(src: Parcel) = TransferRequestPaymentResponse(src.readInt(),
                src.let { parcel -> List(parcel.readInt()) { TransferRequestResponder.CREATOR.createFromParcel(parcel) } },
                src.readSerializable() as LocalDateTime?,
                src.readString())

        override fun newArray(size: Int) = arrayOfNulls<TransferRequestPaymentResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferRequestPaymentResponse> = Creator()
    }
}
