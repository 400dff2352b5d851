/*
 * Models an investment's maturity method, as a RenewalMode enum, and its product term as text,
 * read by Gson from the keys MaturityMethod and ProductTerm. It travels between Android components
 * as a Parcelable. The enum is flattened by constant name behind a presence flag, and the term is
 * written as a plain string. The nested creator, exposed as the static CREATOR, reads both back in
 * the same order.
 */
package com.valnonix.mobilebankingkit.model.account

import android.os.Parcel
import android.os.Parcelable
import app.account.enums.RenewalMode
import com.google.gson.annotations.SerializedName

class Investment(
        @SerializedName("MaturityMethod") private val maturityMethod: RenewalMode? = null,
        @SerializedName("ProductTerm") private val productTerm: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Instances are equal when maturity method and product term both match, with null on both
     * sides counting as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is com.valnonix.mobilebankingkit.model.account.Investment) {
            return false
        }

        val investment: com.valnonix.mobilebankingkit.model.account.Investment = other as com.valnonix.mobilebankingkit.model.account.Investment
        if (maturityMethod != investment.maturityMethod) {
            return false
        }
        if (productTerm != investment.productTerm) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = maturityMethod?.hashCode() ?: 0
        result = 31 * result + (productTerm?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Investment(maturityMethod=$maturityMethod, productTerm=$productTerm)"
    }

    /**
     * The enum is stored by its name rather than its ordinal, so reading it back depends on the
     * constant names in RenewalMode and not on their declaration order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (maturityMethod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(maturityMethod.name);
        }
        dest.writeString(productTerm)
    }

    class InvestmentCreator : Parcelable.Creator<com.valnonix.mobilebankingkit.model.account.Investment> {
        /**
         * A flag of 1 guarantees a non-null name was written, which the !! relies on.
         * RenewalMode.valueOf throws IllegalArgumentException if that name no longer matches any
         * constant.
         */
        override fun createFromParcel(parcel: Parcel): com.valnonix.mobilebankingkit.model.account.Investment {
            return com.valnonix.mobilebankingkit.model.account.Investment(
                    if (parcel.readInt() == 0) null else RenewalMode.valueOf(parcel.readString()!!),
                    parcel.readString()
            )

        }

        override fun newArray(size: Int): Array<com.valnonix.mobilebankingkit.model.account.Investment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.valnonix.mobilebankingkit.model.account.Investment> = com.valnonix.mobilebankingkit.model.account.Investment.InvestmentCreator()
    }
}
