package app.estatement

import Gf.h_2
import cc.c_2

/**
 * Ids, date and address type default to null rather than zero, so an unset value stays
 * distinguishable. Two keys start lowercase, unlike the rest; keep them exactly as written.
 */
data class EstatementDetail(
    @c_2("combinedStatementId")             val combinedStatementId: Int? = null,
    @c_2("HomeEmailAddress")                val homeEmailAddress: String = "",
    @c_2("BusinessEmailAddress")            val businessEmailAddress: String = "",
    @c_2("EstatementEmailAddress")          val estatementEmailAddress: String = "",
    @c_2("IsEstatementEnabled")             val isEstatementEnabled: Boolean = false,
    @c_2("LastStatementId")                 val lastStatementId: Int? = null,
    @c_2("LastViewedDate")                  val lastViewedDate: h_2? = null,
    @c_2("EmailAddressType")                val emailAddressType: EmailAddressType? = null,
    @c_2("restrictDeregisterForZipAccountHolder") val restrictDeregisterForZipAccountHolder: Boolean = false,
)
