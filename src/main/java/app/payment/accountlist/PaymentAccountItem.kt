/*
 * Holds one account row, with its selection flag and optional block type.
 */
package app.payment.accountlist

import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import account.AccountType

data class PaymentAccountItem(
    val account: AccountBasicData,
    val isSelected: Boolean = false,
    val blockType: AccountType? = null
)
