package accountsetting

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * The account settings menu as [AccountActionsPresenter] drives it: the actions offered for one
 * account, the header themed for its type, and the screens each action opens.
 */
interface AccountSettingsView {
    fun setItems(list: List<AccountSetting>)

    fun applyTheme(@ColorRes background: Int, @ColorRes tint: Int, @DrawableRes icon: Int)

    fun openRenameAccount()

    fun openAccountInfo(accountData: AccountBasicData)

    fun openMyPayId(accountData: AccountBasicData)

    fun openHistoryExport()

    fun openProofOfBalance()

    fun showAccountNumber(accountNumber: String)

    fun setAccountDescription(text: String)

    fun shareAccountDetails(accountData: AccountBasicData)

    fun setLoading(loading: Boolean)

    fun finishScreen()
}
