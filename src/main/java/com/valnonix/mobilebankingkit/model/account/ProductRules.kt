/*
 * Holds the rules of a deposit account product, an optional parent product and optional features,
 * and lets them pass between Android components as a Parcelable. writeToParcel and
 * ProductRulesCreator must stay in step. Each field goes out as an int presence flag, followed
 * only when present by the nested object's own parcel data. It is read back in the same order
 * through that type's CREATOR.
 */
package com.valnonix.mobilebankingkit.model.account

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import com.valnonix.mobilebankingkit.api.request.account.Features

/**
 * Represents product rules of a <strong>deposit account</strong>.
 *
 * @property parentProduct
 * Parent account product
 * @property features
 * Features applicable to product
 */
data class ProductRules(

        @SerializedName("ParentProduct")
        val parentProduct: DepositAccountProduct? = null,

        @SerializedName("Features")
        val features: Features? = null

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 1 means parentProduct's data follows. Flag 0 means nothing follows, and the reader
        // then returns null without calling the nested CREATOR.
        parentProduct.let { dest.writeInt(if (parentProduct == null) 0 else 1).also { if (parentProduct != null) parentProduct.writeToParcel(dest, flags) } }
        features.let { dest.writeInt(if (features == null) 0 else 1).also { if (features != null) features.writeToParcel(dest, flags) } }
    }

    override fun describeContents(): Int = 0

    class ProductRulesCreator : Parcelable.Creator<ProductRules> {
        override fun createFromParcel(parcel: Parcel): ProductRules? {
            val parentProduct = if (parcel.readInt() == 0) {
                null
            } else {
                DepositAccountProduct.CREATOR.createFromParcel(parcel)
            }
            val features = if (parcel.readInt() == 0) {
                null
            } else {
                Features.CREATOR.createFromParcel(parcel)
            }
            return ProductRules(parentProduct, features)
        }

        override fun newArray(size: Int): Array<ProductRules?> = arrayOfNulls(size)

    }
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ProductRules> = ProductRulesCreator()
    }
}
