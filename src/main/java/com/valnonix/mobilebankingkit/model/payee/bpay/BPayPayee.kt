/*
 * Holds a BPAY payee that Gson fills from JSON names such as BillerCode and BillerCrn, and exposes
 * it through the Payee accessors. The biller code and CRN form the display name, the biller name
 * is the identifier, id is returned as the amount and the optional description as the reference.
 * It also passes between Android components as a Parcelable, so writeToParcel and BPayPayeeCreator
 * must keep the same field order.
 */
package com.valnonix.mobilebankingkit.model.payee.bpay

import android.os.Parcel
import android.os.Parcelable
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.model.BpayBiller
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payee.generic.Payee.PayeeKind
import com.google.gson.annotations.SerializedName

data class BPayPayee(
    @SerializedName("Id")
    val id: Double? = null,
    val type: BPayType? = BPayType.BPAY,
    @SerializedName("OptionalDescription")
    val description: String? = null,
    @SerializedName("BillerCode")
    val billerCode: String? = "",
    @SerializedName("BillerName")
    val billerName: String = "",
    @SerializedName("BillerCrn")
    val billerCrn: String? = null,

    val savePayee: Boolean = false

) : Payee() {

    enum class BPayType : PayeeKind {
        BPAY
    }

    /**
     * Joins the non-blank biller code and CRN with " | ", so code "12345" and CRN "678" give
     * "12345 | 678" and a blank CRN gives "12345"; when both are null or blank the list is empty
     * and an empty string comes back.
     */
    override fun getDisplayName() =
            listOf(billerCode, billerCrn)
                .filterNot { it.isNullOrBlank() }
                .joinToString(" | ")
                .nullIfBlank() ?: ""

    override fun getIdentifier(): String = billerName
    override fun getAmount(): Double? = id
    override fun getReference(): String? = description

    override fun getKind(): BPayType? = type

    fun toBpayBiller() = BpayBiller(billerCode, billerName, false, billerCrn)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BPayPayee> = BPayPayeeCreator()
    }

    class BPayPayeeCreator : Parcelable.Creator<BPayPayee> {
        /**
         * Reads in exactly the order writeToParcel writes. billerName is asserted non-null because
         * it is always written from a non-null field, and savePayee is rebuilt from its 0/1 int.
         */
        override fun createFromParcel(parcel: Parcel): BPayPayee {
            // Nullable values are preceded by a presence flag (0 = null)
            return BPayPayee(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() != 0) BPayType.valueOf(parcel.readString()!!) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BPayPayee?> = arrayOfNulls(size)
    }

    /**
     * The nullable id and type each get a 0 or 1 flag first, so a null type writes only 0 and the
     * creator skips reading its name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val id = this.id
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(id)
        }
        val type = this.type
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeString(this.description)
        dest.writeString(this.billerCode)
        dest.writeString(this.billerName)
        dest.writeString(this.billerCrn)
        dest.writeInt(if (this.savePayee) 1 else 0)
    }

    override fun describeContents(): Int = 0
}
