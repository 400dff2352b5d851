/*
 * Builds and drives the account settings screen: loadAccountActions fetches an account, assembles
 * one AccountSetting row per enabled feature, themes the view by account type and hands the sorted
 * rows to the view. Each row's click lambda captures the fetched account and calls one of the
 * navigation methods here, which only forward to AccountSettingsView. Feature flags are read from
 * configProvider when the fetch succeeds. The loading indicator is switched on before the fetch
 * and off on either outcome.
 */
package accountsetting

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.Disposable
import timber.log.Timber
import app.account.actions.AccountType
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService

class AccountActionsPresenter(
    private val view: AccountSettingsView,
    private val configProvider: FeatureToggles,
    private val accountService: AccountService
) {

    fun dismiss() {
        view.finishScreen()
    }

    fun exportAccounts() {
        view.openHistoryExport()
    }

    fun displayInfo(account: AccountBasicData) {
        // Without an account number, neither screen is shown.
        account.accountNumber?.let {
            // With details enabled, the full info screen opens; otherwise only the account number
            // is shown.
            if (configProvider.isDetailsEnabled()) view.openAccountInfo(account)
            else view.showAccountNumber(it)
        }
    }

    fun navigatePayId(account: AccountBasicData?) {
        account?.let { view.openMyPayId(it) }
    }

    fun navigateRename() {
        view.openRenameAccount()
    }

    fun navigateBalanceProof() {
        view.openProofOfBalance()
    }

    fun navigateShare(account: AccountBasicData) {
        view.shareAccountDetails(account)
    }

    /**
     * Returns the handle from subscribeBy, or null when accountId is null.
     */
    fun loadAccountActions(accountId: String?): Disposable? {
        // A fresh list is built on each call and filled by the success lambda, so rows from an
        // earlier load are never reused.
        val actions: ArrayList<AccountSetting> = ArrayList()

        if (accountId != null) {
            view.setLoading(true)
            // On failure: stop loading, pass the error to Timber.e, then close the view.
            return accountService.fetchBasicAccount(accountId).subscribeBy({
                view.setLoading(false)
                Timber.e(it)
                view.finishScreen()
            }, { account ->
                if (configProvider.isShareEnabled()) {
                    actions.add(AccountAction.ACCOUNT_SHARE.accountSetting.copy(
                        actionClickAction = { navigateShare(account) }
                    ))
                }
                if (configProvider.isInfoEnabled()) {
                    actions.add(AccountAction.ACCOUNT_INFO.accountSetting.copy(
                        actionClickAction = { displayInfo(account) }
                    ))
                }
                if (configProvider.isExportEnabled()) {
                    actions.add(AccountAction.ACCOUNT_EXPORT.accountSetting.copy(
                        actionClickAction = { exportAccounts() }
                    ))
                }
                // The PayID row needs both the flag and the service's eligibility check for this
                // account.
                if (configProvider.isPayIdEnabled() && accountService.isEligibleForPayId(account)) {
                    actions.add(AccountAction.ACCOUNT_MY_PAYID.accountSetting.copy(
                        actionClickAction = { navigatePayId(account) }
                    ))
                }
                // Falls back to Savings whenever the expression left of ?: is null, so a theme is
                // always applied.
                val accountType = account.accountType?.let { AccountType.fromCode(it.code) } ?: AccountType.Savings
                view.applyTheme(accountType.actionBackgroundColor, accountType.iconColor, accountType.dieCutIcon)
                // The description is set for any named account. The rename row also needs the flag
                // and isSoleSignatory to be exactly true, with null counting as false.
                account.name?.let { accountName ->
                    if (configProvider.isRenameEnabled() && account.isSoleSignatory == true) {
                        actions.add(AccountAction.ACCOUNT_RENAME.accountSetting.copy(
                            actionClickAction = { navigateRename() },
                            actionLabelString = accountName
                        ))
                    }
                    view.setAccountDescription(accountName)
                }
                if (configProvider.isProofOfBalanceEnabled()) {
                    actions.add(AccountAction.ACCOUNT_PROOF_OF_BALANCE.accountSetting.copy(
                        actionClickAction = { navigateBalanceProof() }
                    ))
                }
                // Rows with an order sort by their configured priority, and rows without one go
                // last. The sort is stable, so ties keep insertion order. Example: orders 1, null
                // and 2, with priorities 5 and 3 for orders 1 and 2, end up as order 2, order 1,
                // then the null row.
                view.setItems(actions.sortedWith { o1, o2 ->
                    if (o1.order == null && o2.order == null) 0
                    else if (o1.order == null) 1
                    else if (o2.order == null) -1
                    else configProvider.getPriority(o1.order).compareTo(configProvider.getPriority(o2.order))
                })
                view.setLoading(false)
            })
        }
        // Reached only when accountId is null, because the non-null branch returns the
        // subscription first.
        view.finishScreen()
        return null
    }
}
