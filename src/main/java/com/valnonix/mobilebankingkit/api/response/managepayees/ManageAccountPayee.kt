/*
 * A pay-to-account payee that Gson fills from JSON and Parcelize lets Android pass between
 * components; it overrides ManageGenericPayee's id, type and nickname.
 */
package com.valnonix.mobilebankingkit.api.response.managepayees

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ManageAccountPayee(
    @field:SerializedName("Id")
    override val id: Double? = null,
    @field:SerializedName("Type")
    override val payeeType: ManageGenericPayee.PayeeType = ManageGenericPayee.PayeeType.PAY_TO_ACCOUNT,
    @field:SerializedName("PayeeName")
    val payeeName: String? = null,
    @field:SerializedName("Bsb")
    val bsb: String = "",
    @field:SerializedName("AccountNumber")
    val accountNumber: String = "",
    @field:SerializedName("Nickname")
    override val nickname: String? = null,
    @field:SerializedName("Description")
    val description: String? = null,
    @field:SerializedName("PayeeEmail")
    val payeeEmail: String? = null,
) : ManageGenericPayee()
