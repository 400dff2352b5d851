/*
 * A BPAY payee that Gson fills from JSON and Parcelize lets Android pass between components; it
 * overrides ManageGenericPayee's id, type and nickname.
 */
package com.valnonix.mobilebankingkit.api.response.managepayees

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ManageBPayPayee(
    @field:SerializedName("Id")
    override val id: Double? = null,
    @field:SerializedName("Type")
    override val payeeType: ManageGenericPayee.PayeeType = ManageGenericPayee.PayeeType.BPAY,
    @field:SerializedName("Nickname")
    override val nickname: String? = null,
    @field:SerializedName("BillerName")
    val billerName: String? = null,
    @field:SerializedName("BillerCode")
    val billerCode: String? = null,
    @field:SerializedName("CustomerReference")
    val customerReference: String? = null,
    @field:SerializedName("Description")
    val description: String? = null,
) : ManageGenericPayee()
