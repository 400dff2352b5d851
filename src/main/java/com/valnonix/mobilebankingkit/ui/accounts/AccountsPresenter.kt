/*
 * Turns account-screen events into calls on AccountsView. It uses FeatureToggles to decide which
 * account categories are offered and AccountService to decide which actions a given account
 * allows. It keeps no mutable state, and every method forwards straight to the view.
 */
package com.valnonix.mobilebankingkit.ui.accounts

import app.accounts.AccountCategory
import accounttabs.AccountPresenterContract
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService
import app.data.FeatureToggles

class AccountsPresenter(
        private val view: AccountsView,
        private val configProvider: FeatureToggles,
        private val accountService: AccountService) : AccountPresenterContract {

    override fun showAccountTypes() {
        // The when covers both AccountCategory entries, so the list holds only the categories
        // whose toggle is on, ordered by sortOrder.
        val list = AccountCategory.values().filter {
            when (it) {
                AccountCategory.Accounts -> configProvider.isAccountsEnabled()
                AccountCategory.Insurance -> configProvider.isInsuranceEnabled()
            }
        }.sortedWith(ItemComparator())

        // Two entries means both categories are enabled, so the category choice is shown. With one
        // or none, the loading state is switched off. The onAccountsLoaded callback is registered
        // in either case.
        if (list.size >= 2) {
            view.setLoading(true)
            view.showProducts(list)

        } else {
            view.setLoading(false)
        }
        view.onAccountsLoaded {
            view.showAccountList()
        }
    }

    override fun showAccountDetails(account: AccountBasicData) {
        // Four separate eligibility checks, each setting one control for the given account.
        view.showPayButton(accountService.isSelectableAccount(account))
        view.setRefreshing(accountService.isDestinationEligible(account))
        view.setPayEnabled(accountService.isTransferEligibleAccount(account))
        view.setSwipeEnabled(accountService.isEligibleForPayId(account))
        view.showBanner()
    }

    override fun onTypeSelected(item: AccountCategory) {
        view.selectTab(item.tabIndex)
        when (item) {
            AccountCategory.Accounts -> view.showSwitchAccount()
            // Choosing Insurance hides the account switcher and clears the favourite state, while
            // Accounts only shows the switcher.
            AccountCategory.Insurance -> {
                view.hideSwitchAccount()
                view.setFavourite(false)
            }
        }
    }

    override fun clearSelection() {
        view.hideAccountList()
    }

    override fun showAccountInfo(account: AccountBasicData) {
        view.showRetry()
        view.showStatement(account)
    }

    override fun showAccountMenu(account: AccountBasicData) {
        view.showEmptyState()
        view.showPayOptions(account)
    }

    override fun showAccountEdit(account: AccountBasicData) {
        view.hideLoading()
        view.showAccountDetails(account)
    }

    override fun showAccountStatement(account: AccountBasicData) {
        view.clearAccounts()
        view.showCloseConfirm(account)
    }

    private class ItemComparator : Comparator<AccountCategory> {
        /**
         * Orders by ascending sortOrder. Because sortedWith is stable, equal values keep their
         * declaration order.
         */
        override fun compare(o1: AccountCategory, o2: AccountCategory): Int {
            return compareValues(o1.sortOrder, o2.sortOrder)
        }
    }
}
