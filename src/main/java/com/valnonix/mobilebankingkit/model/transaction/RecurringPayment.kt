/*
 * A repeating payment schedule. Its description has one of four wordings, chosen by isOngoing and
 * the isScheduledLabelEnabled toggle. writeToParcel and RecurringPaymentCreator pass the four
 * constructor fields through a Parcel in one fixed order that both sides must keep.
 */
package com.valnonix.mobilebankingkit.model.transaction

import android.os.Parcel
import android.os.Parcelable
import app.data.FeatureToggles
import app.resources.Frequency
import app.util.setAdelaideTimeZone
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class RecurringPayment(
    val firstPaymentDate: Date,
    val paymentFrequency: Frequency,
    val isOngoing: Boolean,
    val numberOfPayments: Int,
) : PaymentSchedule() {
    override fun getDescription(): String {
            // The formatter uses the date pattern from FeatureToggles, Locale.UK and
            // setAdelaideTimeZone. It is built once per call and shared by all four wordings.
            val format: DateFormat =
                SimpleDateFormat(FeatureToggles.getInstance().datePattern(), Locale.UK).setAdelaideTimeZone()
            // An ongoing schedule leaves out numberOfPayments. For example, with the toggle off
            // the text is "<label> payments starting <date>".
            return if (isOngoing) {
                if (FeatureToggles.getInstance().isScheduledLabelEnabled) {
                    "Scheduled for ${paymentFrequency.label} payments starting ${
                        format.format(firstPaymentDate)
                    }"
                } else {
                    "${paymentFrequency.label} payments starting ${
                        format.format(firstPaymentDate)
                    }"
                }
            } else {
                // A finite schedule puts the count first. For example, with the toggle on and
                // numberOfPayments 6, the text is "Scheduled for 6 <label> payments starting
                // <date>".
                if (FeatureToggles.getInstance()
                    .isScheduledLabelEnabled
                ) {
                    "Scheduled for $numberOfPayments ${paymentFrequency.label} payments starting ${
                        format.format(firstPaymentDate)
                    }"
                } else {
                    "$numberOfPayments ${paymentFrequency.label} payments starting ${
                        format.format(firstPaymentDate)
                    }"
                }

            }
        }
    override fun getScheduleType() = ScheduleType.RECURRING

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeSerializable(firstPaymentDate)
            // The enum is written by its name and rebuilt with Frequency.valueOf, which throws if
            // the name matches no constant.
            writeString(paymentFrequency.name)
            // The boolean is stored as 1 or 0. The reader treats any non-zero value as true.
            writeInt(if (isOngoing) 1 else 0)
            writeInt(numberOfPayments)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RecurringPayment> = RecurringPaymentCreator()
    }

    class RecurringPaymentCreator : Parcelable.Creator<RecurringPayment> {
        /**
         * The arguments are read in the exact order writeToParcel wrote them: date, frequency
         * name, ongoing flag, count.
         */
        override fun createFromParcel(parcel: Parcel) = RecurringPayment(
            parcel.readSerializable() as Date,
            Frequency.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            parcel.readInt(),
        )

        override fun newArray(size: Int) = arrayOfNulls<RecurringPayment>(size)
    }
}
