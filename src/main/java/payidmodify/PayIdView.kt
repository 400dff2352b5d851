package payidmodify

import app.startup.BaseView
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payid.PayId

/**
 * The PayID edit screen as app.payid4.PayIdPresenter drives it; PayIdModifyActivity implements it.
 */
interface PayIdView : BaseView {
    fun selectAccount(account: AccountBasicData)
    fun getSelectedAccount(): AccountBasicData?
    fun setSelectedAccount(selectedAccount: AccountBasicData)
    fun showTitle(title: String?)
    fun showOptions(shortNames: List<String>)
    fun getNickname(): String?
    fun showProgress()
    fun hideProgress()
    fun goBack()
    fun getPayId(): PayId
    fun showEmpty()
    fun showAccounts(accounts: List<AccountBasicData>)
    fun showNickname(id: String)
    fun clearForm()
    fun showSuccess()
    fun showError(error: String?)
    fun showConfirm()
    fun dismiss()
    fun submit()
}
