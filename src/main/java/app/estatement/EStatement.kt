package app.estatement

import Gf.h_2
import cc.c_2

/**
 * Every property has a default, so a no-argument constructor exists and an unset text field reads
 * as an empty string rather than null. Property names differ in case from their annotated keys
 * (statementID vs StatementId), so renaming a property leaves its key unchanged.
 */
data class EStatement(
    @c_2("IsNew")                      val isNew: Boolean = false,
    @c_2("StatementDate")              val statementDate: String = "",
    @c_2("StatementId")                val statementID: String = "",
    @c_2("StatementNumber")            val statementNumber: String = "",
    @c_2("StatementCycleCode")         val statementCycleCode: String = "",
    @c_2("StatementCycleCodeDescription") val statementCycleCodeDescription: String = "",
    @c_2("PeriodStartDate")            val periodStartDate: h_2 = h_2.l0(),
    @c_2("PeriodEndDate")              val periodEndDate: h_2 = h_2.l0(),
    @c_2("StatementInsert")            val statementInsert: String = "",
    @c_2("DocumentId")                 val documentID: String = "",
    @c_2("StatementRimNumber")         val statementRimNumber: String = "",
    @c_2("ShowMarkAsReadLink")         val showMarkAsReadLink: Boolean = false,
    @c_2("ErrorMessage")               val errorMessage: String = "",
    @c_2("DocumentName")               val documentName: String = "",
    @c_2("FileType")                   val fileType: String = "",
    @c_2("PrimaryOwner")               val primaryOwner: String = "",
    @c_2("StatementType")              val statementType: String = "",
    @c_2("Provider")                   val provider: Int = 0,
)
