package com.valnonix.mobilebankingkit.api.response.transaction

import cc.c_2

/**
 * Same fields as SearchInstitutionPayeeResponse but a separate type; every field may be null.
 */
internal data class SearchExternalPayeeResponse(
    @c_2("Id")
    val id: String? = null,
    @c_2("Bsb")
    val bsb: String? = null,
    @c_2("PayeeAccountNumber")
    val accountNumber: String? = null
)
