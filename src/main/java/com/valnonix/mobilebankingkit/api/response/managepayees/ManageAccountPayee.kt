package com.valnonix.mobilebankingkit.api.response.managepayees

import cc.c_2
import kotlinx.parcelize.Parcelize

/**
 * Account payee whose type defaults to PAY_TO_ACCOUNT. Bsb and account number default to empty
 * strings, while the other text fields default to null.
 */
@Parcelize
data class ManageAccountPayee(
    @field:c_2("Id")
    override val id: Double? = null,
    @field:c_2("Type")
    override val payeeType: ManageGenericPayee.PayeeType = ManageGenericPayee.PayeeType.PAY_TO_ACCOUNT,
    @field:c_2("PayeeName")
    val payeeName: String? = null,
    @field:c_2("Bsb")
    val bsb: String = "",
    @field:c_2("AccountNumber")
    val accountNumber: String = "",
    @field:c_2("Nickname")
    override val nickname: String? = null,
    @field:c_2("Description")
    val description: String? = null,
    @field:c_2("PayeeEmail")
    val payeeEmail: String? = null,
) : ManageGenericPayee()
