/*
 * A one-off payment schedule that holds a single date. It formats that date into a "Pay on" label
 * and writes it to a Parcel as its only field.
 */
package com.valnonix.mobilebankingkit.model.transaction

import android.os.Parcel
import android.os.Parcelable
import app.data.FeatureToggles
import app.util.setAdelaideTimeZone
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class LaterPayment(
    val paymentDate: Date,
) : PaymentSchedule() {
    /**
     * A new SimpleDateFormat is built on each call. It reads the pattern from FeatureToggles each
     * time, so a changed pattern shows on the next call.
     */
    override fun getDescription(): String = "Pay on ${
            SimpleDateFormat(FeatureToggles.getInstance().datePattern(), Locale.UK).setAdelaideTimeZone()
                .format(paymentDate)
        }"

    override fun getScheduleType() = ScheduleType.LATER

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is the only value written. LaterPaymentCreator reads it back as a Serializable and
        // casts it to Date, so the two must change together.
        dest.writeSerializable(paymentDate)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LaterPayment> = LaterPaymentCreator()
    }

    class LaterPaymentCreator : Parcelable.Creator<LaterPayment> {
        override fun createFromParcel(parcel: Parcel) = LaterPayment(
            parcel.readSerializable() as Date,
        )

        override fun newArray(size: Int) = arrayOfNulls<LaterPayment>(size)
    }
}
