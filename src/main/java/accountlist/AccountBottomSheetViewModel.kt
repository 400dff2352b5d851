/*
 * Holds the texts, balances and account for one row of AccountListAdapter; isSelected is mutable,
 * and AccountDiffCallback compares every field but account.
 */
package accountlist

import com.valnonix.mobilebankingkit.model.account.AccountBasicData

data class AccountBottomSheetViewModel(
    val accountTitle: String,
    val accountSubtitle: String,
    val topLabel: String,
    val topBalance: CharSequence,
    val bottomBalance: CharSequence,
    val bottomLabel: String,
    val account: com.valnonix.mobilebankingkit.model.account.AccountBasicData,
    var isSelected: Boolean = false
)
