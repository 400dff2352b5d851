/*
 * Pairs a recipient name with a revocation timestamp, each read from the annotated JSON key.
 */
package authentication

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

data class OpenBankingStaffRevokedAuthorisation(
    @SerializedName("RecipientName")
    var recipientName: String,
    @SerializedName("RevokedDate")
    var revokedDate: LocalDateTime
)
