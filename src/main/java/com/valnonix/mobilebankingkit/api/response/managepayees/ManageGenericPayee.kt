package com.valnonix.mobilebankingkit.api.response.managepayees

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A payee of the unified payee list (Payees API). The JSON "Type" field picks the subtype
 * (ServiceBuilder.gson()): "1" a PayID payee, "2" an NPP account payee, "3" a BPAY payee.
 */
abstract class ManageGenericPayee : Parcelable {
    abstract val id: Double?
    abstract val payeeType: PayeeType
    abstract val nickname: String?

    /** The kinds of payee, under their "Type" codes. */
    enum class PayeeType {
        @SerializedName("1")
        PAY_TO_ALIAS,

        @SerializedName("2")
        PAY_TO_ACCOUNT,

        @SerializedName("3")
        BPAY
    }
}
