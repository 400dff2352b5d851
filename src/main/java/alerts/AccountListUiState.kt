/*
 * Holds the accounts and member alerts that the alerts account list draws together.
 */
package alerts

import com.valnonix.mobilebankingkit.api.response.alert.MemberAlerts
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

data class AccountListUiState(
    val accountList: List<AccountBasicData> = listOf(),
    val memberAlerts: MemberAlerts = MemberAlerts(),
)
