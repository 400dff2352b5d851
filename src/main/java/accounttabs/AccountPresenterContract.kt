package accounttabs

import app.accounts.AccountCategory
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * What the accounts tabs call on their presenter (ui.accounts.AccountsPresenter): the category
 * picker and the actions on one account.
 */
interface AccountPresenterContract {
    fun showAccountTypes()

    fun showAccountDetails(account: AccountBasicData)

    fun onTypeSelected(item: AccountCategory)

    fun clearSelection()

    fun showAccountInfo(account: AccountBasicData)

    fun showAccountMenu(account: AccountBasicData)

    fun showAccountEdit(account: AccountBasicData)

    fun showAccountStatement(account: AccountBasicData)
}
