package ui.paymentstep

import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * One account slot of the transfer accounts step: the prompt to pick its account, or the picked
 * account.
 */
interface AccountSelectView {
    /** The prompt of the source account slot. */
    fun showEmptyState()

    /** The prompt of the destination account slot. */
    fun showErrorState()

    fun showAccount(account: AccountBasicData)

    fun hideTransferAccount()
}
