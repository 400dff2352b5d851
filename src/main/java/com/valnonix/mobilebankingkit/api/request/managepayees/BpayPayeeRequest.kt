/*
 * BPAY payee request built from a biller code and customer reference.
 */
package com.valnonix.mobilebankingkit.api.request.managepayees

import com.google.gson.annotations.SerializedName

/**
 * Every argument must be passed, even null ones, and id is sent under the key BillerId.
 */
data class BpayPayeeRequest (
    @SerializedName("BillerId")
    val id: Double?,
    @SerializedName("BillerCode")
    val billerCode: String,
    @SerializedName("CustomerReference")
    val customerReference: String,
    @SerializedName("Description")
    val description: String?,
)
