/*
 * Drives the accounts screen. It loads the account list, decides whether to open a single account
 * directly or show the list, and turns user actions on the list into navigation or service calls.
 * onStart fetches the accounts and an optional pay-id flag, stores that flag in loadingVisible and
 * the account count in multipleAccounts, and then either navigates or calls renderAccounts.
 * renderAccounts builds the adapter rows from feature toggles. The refresh and reload paths clear
 * the account cache before fetching again. onStop drops the subscriptions held in disposables.
 */
package app.accounts

import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import android.view.View

import app.account.actions.QuickPayIdTarget
import app.account.enums.DashboardError
import app.data.FeatureToggles
import app.util.addDisposable

import com.valnonix.mobilebankingkit.api.request.account.AccountOrderRequest
import com.valnonix.mobilebankingkit.api.request.rule.RuleUpdateRequest
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.MemberAlertsService
import com.valnonix.mobilebankingkit.service.PayIdService
import com.valnonix.mobilebankingkit.service.RuleService
import com.valnonix.mobilebankingkit.ui.accounts.AccountsView
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountItem
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountListListener
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsAdapter
import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountsScreenView
import com.valnonix.mobilebankingkit.ui.accounts.accounts.NetPositionItem

import io.reactivex.Completable
import io.reactivex.Single

class AccountsPresenter(
    private val parentNavigator: AccountsView,
    private val view: AccountsScreenView,
    private val accountService: AccountService,
    private val payIdService: PayIdService,
    private val configProvider: FeatureToggles,
    private val alertsService: MemberAlertsService,
    private val ruleService: RuleService
) :
    AccountListListener {

    /**
     * clear() in onStop disposes the pending calls but leaves the container usable, so a later
     * onStart can add to it again.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the pay-id flag from the last onStart. renderAccounts adds the quick pay-id row only
     * while it is true, and both refresh paths reset it to false.
     */
    var loadingVisible = false
    /**
     * True when the last onStart fetched more than one account. onResume reads it again.
     */
    var multipleAccounts = false
    /**
     * Set from outside. onPayClicked forwards to it and does nothing while it is null.
     */
    var payClickListener: ((AccountBasicData, View) -> Unit)? = null

    /**
     * Rows go in this order: an optional quick pay-id row, then the net position row above or
     * below the account rows. Example: three accounts, dashboard on, loadingVisible true and net
     * position on top give [QuickPayIdTarget, NetPositionItem(TOP), A1, A2, A3]. With net position
     * off the result is [QuickPayIdTarget, A1, A2, A3].
     */
    private fun renderAccounts(accounts: List<AccountBasicData>) {
        val adapterItems = mutableListOf<AccountsAdapter.ListItem>()
        val accountsItems = accounts.map {  account -> AccountItem(account, configProvider, false) }
        val quickPayList = mutableListOf<AccountsAdapter.ListItem>()
        if (configProvider.isDashboardEnabled() && loadingVisible) {
            // The row's flag is whether payIdTarget() holds non-blank text.
            quickPayList.add(QuickPayIdTarget(configProvider.payIdTarget().isNotBlank()))
        }
        val insert = configProvider.isNetPositionEnabled()
        if(insert) {
            val summary = calculateSummary(accounts)
            if(configProvider.isNetPositionOnTop()) {
                quickPayList.add(NetPositionItem(summary, NetPositionItem.Alignment.TOP))
                quickPayList.addAll(accountsItems)
            } else {
                quickPayList.addAll(accountsItems)
                quickPayList.add(NetPositionItem(summary, NetPositionItem.Alignment.BOTTOM))
            }
        } else {
            quickPayList.addAll(accountsItems)
        }
        // Add this in either case
        adapterItems.addAll(quickPayList)
        view.showAccounts(adapterItems)
    }

    private fun calculateSummary(accounts: List<AccountBasicData>): DashboardError {
        return AccountTotals.calculateTotals(accounts)
    }

    override fun onStart() {
        view.showLoading(true)
        disposables.addDisposable(
            accountService.fetchBasicAccounts()
                .flatMap{ accounts ->
                    if (configProvider.isPayIdEnabled()) {
                        // A failed pay-id check is turned into false, so the account list still
                        // loads when that check fails.
                        payIdService.getCanRegisterFirstPayId()
                            .onErrorResumeNext {
                                Single.just(false)
                            }
                            .map { payIdRule ->
                                Pair(accounts, payIdRule) }
                    }
                    else
                    {
                        // Without pay id the flag is always false. That leaves out the quick
                        // pay-id row and still allows the single-account shortcut below.
                        Single.just(Pair(accounts, false))
                    }
                }
                .subscribe({ (accounts, loading) ->
                    loadingVisible = loading
                    // Outside dashboard mode the pay-id banner follows the flag directly. In
                    // dashboard mode the flag shows up only as the quick pay-id row that
                    // renderAccounts adds.
                    if (!configProvider.isDashboardEnabled())
                    {
                        if (configProvider.isPayIdEnabled()) {
                            view.setPayIdVisible(loading)
                        }
                    }

                    // The when has a branch for every AccountCategory, so adding a group means adding
                    // its toggle here or the code will not compile.
                    val allGroups = AccountCategory.values()
                        .filter {
                            when (it) {
                                AccountCategory.Accounts -> configProvider.isAccountsGroupEnabled()
                                AccountCategory.Insurance -> configProvider.isInsuranceGroupEnabled()
                            }
                        }
                        .sortedBy { it.sortOrder }
                    // Outside dashboard mode this value switches the tap-and-hold hint. In
                    // dashboard mode it notifies the parent here, but only when the parent toggle
                    // is on and there is more than one account.
                    multipleAccounts = accounts.size > 1
                    if (!configProvider.isDashboardEnabled())
                    {
                        view.setTapAndHoldVisible(multipleAccounts)
                    }
                    else if (configProvider.isParentNotifyEnabled() && multipleAccounts)
                    {
                        parentNavigator.onMultipleAccounts()
                    }

                    // The shortcut needs exactly one account, a false pay-id flag, exactly one
                    // enabled group and the insurance group turned off. It navigates away without
                    // rendering the list. Example: one account with two enabled groups falls
                    // through to the list.
                    if (accounts.size == 1 && !loading && allGroups.size == 1 &&!configProvider.isInsuranceGroupEnabled()) {
                        // Login straight into the only account available
                        if (!configProvider.isDashboardEnabled()) {
                            parentNavigator.openOnlyAccount(accounts.first())
                        } else {
                            // Dashboard mode navigates by account number and passes an empty
                            // string when the number is null.
                            parentNavigator.openOnlyAccountById(accounts.first().accountNumber ?: "")
                        }
                    } else {
                        if (multipleAccounts)
                        {
                            view.scheduleTapHintHide()
                        }
                        renderAccounts(accounts)
                        view.showLoading(false)

                        // Show the hint until it has been shown minCount times
                        if (configProvider.isDashboardEnabled() && accountService.getAccountCardMenuHighlightCount() < configProvider.minCount)
                        {
                            view.setTapAndHoldVisible(true)
                            accountService.setCardMenuHighlightCount(accountService.getAccountCardMenuHighlightCount() + 1)
                        }
                    }
                }, { throwable ->
                    view.showError(throwable)
                    view.showLoading(false)
                })
        )
    }

    /**
     * Dashboard mode opens the account by its number, with an empty string when the number is
     * null. Otherwise the whole account object is passed on.
     */
    override fun onAccountClicked(account: AccountBasicData) {
        if (configProvider.isDashboardEnabled())
        {
            parentNavigator.openAccountById(account.accountNumber ?: "")
        }
        else
        {
            parentNavigator.openAccount(account)
        }
    }

    override fun onPayIdClicked() {
        // The banner is hidden before either flow starts. The registration toggle then chooses
        // between the check and onboarding.
        view.setPayIdVisible(false)
        if (configProvider.usePayIdRegistration()) {
            view.startPayIdCheck()
        } else {
            view.startPayIdOnboarding()
        }
    }

    /**
     * With rule updates on, the rule is updated first and the accounts are fetched only after that
     * completes. A failed update skips the cache clear and the fetch and goes to the error
     * handler. Otherwise the list is reloaded through loadAccounts. Both paths set loadingVisible
     * to false, so the refreshed list has no quick pay-id row, and neither path asks the pay-id
     * service again.
     */
    override fun onRefresh() {
        if (configProvider.isRuleUpdateEnabled()) {
            view.showLoading(true)
            // Call account rule update then accounts if request to get latest data
            val updateRule = RuleUpdateRequest(true)
            disposables.addDisposable(
                ruleService.updateRule(updateRule)
                    .andThen(
                        Completable.fromAction {
                            loadingVisible = false
                            accountService.clearBasicAccountsCache()
                        }
                    )
                    .andThen(accountService.fetchBasicAccounts())
                    .subscribe({ accounts ->
                        view.showLoading(false)
                        renderAccounts(accounts)
                        view.stopRefreshing()
                    }, { throwable ->
                        view.showLoading(false)
                        view.showError(throwable)
                        view.stopRefreshing()
                    }))
        } else {
            loadingVisible = false
            loadAccounts()
        }
    }

    /**
     * Here the view parameter is the tapped Android view, and it shadows the screen view field
     * inside this method.
     */
    override fun onPayClicked(account: AccountBasicData, view: View) {
        Timber.d("presenter pay click handled")
        payClickListener?.invoke(account, view)
    }

    /**
     * filterIsInstance drops the quick pay-id and net position rows, so the positions count only
     * accounts. Example: [NetPositionItem, A, B] sends A with 0 and B with 1. A failed save is
     * only logged.
     */
    override fun onOrderChanged(accounts: List<AccountsAdapter.ListItem>) {
        // Upload the new order
        val accountOrder = mutableListOf<AccountOrderRequest>()
        accounts.filterIsInstance<AccountItem>().forEachIndexed { index, it ->
            accountOrder.add(AccountOrderRequest(it.account.accountNumber, index))
        }
        disposables.addDisposable(
            accountService.saveAccountOrder(accountOrder)
                .subscribe(
                    {},
                    {
                        Timber.e(it)
                    }
                ))
    }

    override fun onDetailsClicked(account: AccountBasicData) {
        parentNavigator.showAccountDetails(account)
    }

    override fun onTransferClicked(account: AccountBasicData) {
        parentNavigator.showTransfer(account)
    }

    override fun onRegistrationCheck(account: AccountBasicData) {
        // A registered member goes to alerts for this account, and anyone else goes to the
        // registration flow. A failure is only logged.
        alertsService.isMemberRegistered()
            .subscribe({ isRegistered ->
                if (isRegistered) {
                    parentNavigator.showAlerts(account)
                } else {
                    parentNavigator.showAlertsRegistration()
                }
            }, {
                Timber.e(it)
            })
    }

    override fun onAccountOpened(account: AccountBasicData) {
        if (configProvider.useNewAccountOpening()) {
            parentNavigator.openAccountNew(account)
        } else {
            parentNavigator.openAccountClassic(account)
        }
    }

    override fun onStop() {
        // Cancels the account, rule and order calls still held here, so their callbacks do not
        // reach the view after stop.
        disposables.clear()
    }

    override fun loadAccounts() {
        // The cache is cleared before the fetch, the same order onRefresh follows after a rule
        // update. Unlike onStart, this path shows no loading indicator and only ends the refresh
        // indicator, on success and on failure.
        accountService.clearBasicAccountsCache()
        disposables.addDisposable(accountService.fetchBasicAccounts()
            .subscribe({ accounts ->
                renderAccounts(accounts)
                view.stopRefreshing()
            }, { throwable ->
                view.showError(throwable)
                view.stopRefreshing()
            }))
    }

    override fun onResume()
    {
        // Reports the multipleAccounts value from the last completed onStart. The value is false
        // until a load has completed.
        if (configProvider.isDashboardEnabled() && configProvider.isParentNotifyEnabled())
        {
            parentNavigator.notifyMultipleAccounts(multipleAccounts)
        }
    }

    override fun onRetry() {
        // With rule updates on, the pay-id banner is hidden only after the update succeeds. On
        // failure the spinner is hidden and the banner stays as it was. Without rule updates the
        // banner is hidden at once.
        if (configProvider.isRuleUpdateEnabled()) {
            view.showLoading(true)
            val updateRule = RuleUpdateRequest(true)
            disposables.addDisposable(ruleService.updateRule(updateRule)
                .subscribe(
                    {
                        view.showLoading(false)
                        view.setPayIdVisible(false)

                    },
                    { throwable ->
                        view.showLoading(false)
                        throwable.printStackTrace()
                    }
                ))
        } else {
            view.setPayIdVisible(false)
        }
    }

    override fun onAccountSelected(account: AccountBasicData) {
        parentNavigator.selectAccount(account)
    }

}
