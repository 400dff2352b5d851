/*
 * Carries deposit products and an optional card validation result from JSON. It parcels them as an
 * optional product list followed by an optional validation object, and CREATOR reverses that
 * layout.
 */
package com.valnonix.mobilebankingkit.api.response.account

import android.os.Parcel
import android.os.Parcelable
import com.valnonix.mobilebankingkit.model.account.DepositAccountProduct
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class AccountProductsResponse(
    @SerializedName("Products") val products: List<DepositAccountProduct>? = null,
    @SerializedName("CreateCardValidationResponse") val createCardValidationResponse: CreateCardValidationResponse? = null
) : Parcelable {
    // Each nullable value is preceded by a 0/1 presence flag; the list also carries its size.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // Each product is rebuilt by DepositAccountProduct's CREATOR, once per element, using
            // the size read just before.
            DepositAccountProduct.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() != 0) parcelableCreator<CreateCardValidationResponse>().createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Local copies let the compiler smart-cast the nullable properties to non-null inside the
        // branches.
        val products = products
        if (products == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size precedes the elements so the constructor knows how many products to read;
            // an empty list writes flag 1 and then size 0.
            parcel.writeInt(products.size)
            for (product in products) {
                product.writeToParcel(parcel, flags)
            }
        }
        val createCardValidationResponse = createCardValidationResponse
        if (createCardValidationResponse == null) {
            parcel.writeInt(0)
            // Returning after the 0 flag skips writing the validation object, which matches the
            // constructor's null branch.
            return
        }
        parcel.writeInt(1)
        createCardValidationResponse.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountProductsResponse> {
        override fun createFromParcel(parcel: Parcel): AccountProductsResponse {
            return AccountProductsResponse(parcel)
        }

        override fun newArray(size: Int): Array<AccountProductsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
