/*
 * Holds one statement entry as a plain immutable record whose fields Gson fills from JSON keys
 * written in PascalCase, as the SerializedName annotations give them. Every property has a default
 * value, so a record can be built with no arguments, and a key left out of the payload keeps its
 * default.
 */
package app.estatement

import org.threeten.bp.LocalDate
import com.google.gson.annotations.SerializedName

/**
 * The two period dates default to LocalDate.now(), worked out each time an instance is built, so
 * an absent date reads as that day rather than as empty. StatementDate stays an unparsed String.
 * Text fields default to empty strings, flags to false and Provider to 0. Renaming a
 * SerializedName key breaks mapping for that field only.
 */
data class EStatement(
    @SerializedName("IsNew")                      val isNew: Boolean = false,
    @SerializedName("StatementDate")              val statementDate: String = "",
    @SerializedName("StatementId")                val statementID: String = "",
    @SerializedName("StatementNumber")            val statementNumber: String = "",
    @SerializedName("StatementCycleCode")         val statementCycleCode: String = "",
    @SerializedName("StatementCycleCodeDescription") val statementCycleCodeDescription: String = "",
    @SerializedName("PeriodStartDate")            val periodStartDate: LocalDate = LocalDate.now(),
    @SerializedName("PeriodEndDate")              val periodEndDate: LocalDate = LocalDate.now(),
    @SerializedName("StatementInsert")            val statementInsert: String = "",
    @SerializedName("DocumentId")                 val documentID: String = "",
    @SerializedName("StatementRimNumber")         val statementRimNumber: String = "",
    @SerializedName("ShowMarkAsReadLink")         val showMarkAsReadLink: Boolean = false,
    @SerializedName("ErrorMessage")               val errorMessage: String = "",
    @SerializedName("DocumentName")               val documentName: String = "",
    @SerializedName("FileType")                   val fileType: String = "",
    @SerializedName("PrimaryOwner")               val primaryOwner: String = "",
    @SerializedName("StatementType")              val statementType: String = "",
    @SerializedName("Provider")                   val provider: Int = 0,
)
