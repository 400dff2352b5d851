package app.status2

import org.threeten.bp.LocalDateTime
import com.google.gson.annotations.SerializedName

/**
 * One failed NPP payment (NPP/GetAllFailedTransactions): the account it was paid from, when, how
 * much and its description. paymentId opens its details and deletes it.
 */
data class AccountTransactionRow(
    @SerializedName("PaymentId") val paymentId: String? = null,
    @SerializedName("DebtorAccountNumber") val accountNumber: String? = null,
    @SerializedName("Created") val date: LocalDateTime? = null,
    @SerializedName("Description") val description: String? = null,
    @SerializedName("Amount") val amount: Double? = null
)
