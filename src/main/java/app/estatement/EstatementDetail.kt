/*
 * Carries the e-statement settings of an account: email addresses, the enabled flag and the last
 * statement seen, all filled by Gson from the annotated keys.
 */
package app.estatement

import org.threeten.bp.LocalDate
import com.google.gson.annotations.SerializedName

/**
 * Keys mix camelCase, as in combinedStatementId, with PascalCase, and each must match the payload
 * exactly. Ids here are nullable Int rather than String, and null means the value was not
 * supplied.
 */
data class EstatementDetail(
    @SerializedName("combinedStatementId")             val combinedStatementId: Int? = null,
    @SerializedName("HomeEmailAddress")                val homeEmailAddress: String = "",
    @SerializedName("BusinessEmailAddress")            val businessEmailAddress: String = "",
    @SerializedName("EstatementEmailAddress")          val estatementEmailAddress: String = "",
    @SerializedName("IsEstatementEnabled")             val isEstatementEnabled: Boolean = false,
    @SerializedName("LastStatementId")                 val lastStatementId: Int? = null,
    @SerializedName("LastViewedDate")                  val lastViewedDate: LocalDate? = null,
    @SerializedName("EmailAddressType")                val emailAddressType: EmailAddressType? = null,
    @SerializedName("restrictDeregisterForZipAccountHolder") val restrictDeregisterForZipAccountHolder: Boolean = false,
)
