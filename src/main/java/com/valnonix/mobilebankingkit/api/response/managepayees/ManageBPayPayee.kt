package com.valnonix.mobilebankingkit.api.response.managepayees

import cc.c_2
import kotlinx.parcelize.Parcelize

/**
 * BPay payee whose type defaults to BPAY. Every field is nullable or defaulted, so it can be built
 * with no arguments.
 */
@Parcelize
data class ManageBPayPayee(
    @field:c_2("Id")
    override val id: Double? = null,
    @field:c_2("Type")
    override val payeeType: ManageGenericPayee.PayeeType = ManageGenericPayee.PayeeType.BPAY,
    @field:c_2("Nickname")
    override val nickname: String? = null,
    @field:c_2("BillerName")
    val billerName: String? = null,
    @field:c_2("BillerCode")
    val billerCode: String? = null,
    @field:c_2("CustomerReference")
    val customerReference: String? = null,
    @field:c_2("Description")
    val description: String? = null,
) : ManageGenericPayee()
