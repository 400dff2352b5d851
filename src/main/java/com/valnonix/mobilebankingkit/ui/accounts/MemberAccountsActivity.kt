package com.valnonix.mobilebankingkit.ui.accounts

import android.content.Intent
import android.os.Bundle
import app.accounts.AccountCategory
import app.accounts.AccountsPresenter
import app.accounts.InsuranceListPresenter
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.insurance.policy.InsurancePolicy
import app.ui.binding.AccountsScreenBinding
import app.util.setVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valnonix.mobilebankingkit.AccountsActivity
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.accounts.accountsettings.AccountSettingsActivity
import com.valnonix.mobilebankingkit.ui.accounts.insuranceinformation.InsuranceInformationActivity
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryActivity

/**
 * The accounts overview (mbk://accounts/overview): the member's accounts with the net position,
 * loaded and ordered by [AccountsPresenter] into the ActiveAccountsListView, and the insurance tab
 * when insurance is switched on. Tapping an account opens its transaction history.
 */
class MemberAccountsActivity : BaseActivity(), AccountsView {

    private lateinit var binding: AccountsScreenBinding
    private lateinit var presenter: AccountsPresenter
    private val configProvider = FeatureToggles.getInstance()

    override fun getScreenName(): String = getString(R.string.member_accounts_screen_name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        showTitle(getString(R.string.member_accounts_title))

        presenter = AccountsPresenter(
            this,
            binding.activeAccounts,
            ServiceLocator.createSessionManager(),
            ServiceLocator.createBillService(),
            configProvider,
            ServiceLocator.getLocaleService(),
            ServiceLocator.getRegistrationService()
        )
        binding.activeAccounts.presenter = presenter
        binding.insuranceList.presenter =
            InsuranceListPresenter(this, binding.insuranceList, coroutineContext, ServiceLocator.branchService)

        // The tabs are offered only when both groups are on.
        val categories = AccountCategory.values().filter {
            when (it) {
                AccountCategory.Accounts -> configProvider.isAccountsGroupEnabled()
                AccountCategory.Insurance -> configProvider.isInsuranceGroupEnabled()
            }
        }
        showProducts(categories)
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            selectTab(binding.bottomNavigation.menu.children().indexOf(item))
            true
        }
        selectTab(AccountCategory.Accounts.tabIndex)
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroy() {
        presenter.onStop()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun android.view.Menu.children(): List<android.view.MenuItem> = (0 until size()).map { getItem(it) }

    private fun openHistory(accountNumber: String?) {
        startActivity(Intent(this, TransactionHistoryActivity::class.java).putExtra("accountnumber", accountNumber))
    }

    private fun openLink(link: String) {
        DeepLinkParser.resolve(link)?.let { deepLink ->
            val target = deepLink.targetClass ?: return
            val intent = Intent(this, target)
            deepLink.bundle?.let { intent.putExtras(it) }
            startActivity(intent)
        }
    }

    override fun selectAccount(account: AccountBasicData) = openHistory(account.accountNumber)

    override fun openAccount(account: AccountBasicData) = openHistory(account.accountNumber)

    override fun openAccountById(accountId: String) = openHistory(accountId)

    override fun openAccountNew(account: AccountBasicData) = openHistory(account.accountNumber)

    /** The classic screen reads the whole account from the "AccountBasicData" extra. */
    override fun openAccountClassic(account: AccountBasicData) {
        startActivity(Intent(this, AccountsActivity::class.java).putExtra("AccountBasicData", account))
    }

    /** With a single account the overview is skipped: that account opens in its place. */
    override fun openOnlyAccount(account: AccountBasicData) {
        openAccountClassic(account)
        finish()
    }

    override fun openOnlyAccountById(accountId: String) {
        openHistory(accountId)
        finish()
    }

    override fun onMultipleAccounts() {
        binding.activeAccounts.setTapAndHoldVisible(true)
    }

    override fun notifyMultipleAccounts(multipleAccounts: Boolean) {
        binding.activeAccounts.setTapAndHoldVisible(multipleAccounts)
    }

    override fun showAlerts(account: AccountBasicData) = openLink("mbk://alerts")

    override fun showAlertsRegistration() = openLink("mbk://alerts")

    override fun clearAccounts() {
        binding.activeAccounts.showAccounts(emptyList())
    }

    override fun showAccountOptions(account: AccountBasicData) = showAccountSettings(account)

    override fun showAccountInfo(account: AccountBasicData) = showAccountDetails(account)

    override fun showAccountSettings(account: AccountBasicData) {
        startActivity(Intent(this, AccountSettingsActivity::class.java).putExtra("accountnumber", account.accountNumber))
    }

    override fun showAccountList() {
        binding.activeAccounts.setVisible(true)
        binding.insuranceList.setVisible(false)
    }

    override fun hideAccountList() {
        binding.activeAccounts.setVisible(false)
    }

    override fun showLoading() = binding.activeAccounts.showLoading(true)

    override fun hideLoading() = binding.activeAccounts.showLoading(false)

    override fun showSwitchAccount() = binding.bottomNavigation.setVisible(true)

    override fun hideSwitchAccount() = binding.bottomNavigation.setVisible(false)

    override fun showTitle(title: String) {
        binding.appBar.toolbar.title = title
    }

    override fun showEmptyState() {
        binding.activeAccounts.setVisible(false)
        binding.emptyInsurance.setVisible(true)
    }

    override fun showProducts(result: List<AccountCategory>) {
        // One tab a group, in the groups' order.
        binding.bottomNavigation.menu.clear()
        result.forEach { binding.bottomNavigation.menu.add(0, android.view.View.generateViewId(), it.sortOrder, it.name) }
        binding.bottomNavigation.setVisible(result.size >= 2)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) presenter.onRefresh() else binding.activeAccounts.stopRefreshing()
    }

    override fun showBanner() = Unit

    override fun showPayButton(bankAccount: Boolean) = Unit

    override fun showRetry() = showMessage(getString(R.string.member_accounts_retry))

    override fun showLinkedAccount(account: AccountBasicData) = openHistory(account.accountNumber)

    override fun showBalance(account: AccountBasicData) = showAccountDetails(account)

    override fun showTransactions(account: AccountBasicData) = openHistory(account.accountNumber)

    override fun showTransfer(account: AccountBasicData) = openLink("mbk://pay/transfer")

    override fun showPayOptions(account: AccountBasicData) = openLink("mbk://pay/transfer")

    override fun hidePayOptions(fromButton: Boolean) = Unit

    override fun selectTab(index: Int) {
        val insurance = index == AccountCategory.Insurance.tabIndex
        binding.activeAccounts.setVisible(!insurance)
        binding.insuranceList.setVisible(insurance)
        // The policies load when their tab is chosen.
        if (insurance) binding.insuranceList.presenter?.onSuccess()
    }

    override fun onAccountsLoaded(callback: () -> Unit) {
        callback()
    }

    override fun showNoNetwork() = showMessage(getString(R.string.member_accounts_retry))

    /** The information sheet loads the account's details itself and slides up over the list. */
    override fun showAccountDetails(account: AccountBasicData) {
        binding.accountInformationSheet.loadAccountInformation(account.accountNumber.orEmpty())
        binding.accountInformationSheet.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun showAccountMenu(account: AccountBasicData) = showAccountSettings(account)

    override fun setFavourite(favourite: Boolean) = Unit

    override fun setSwipeEnabled(enable: Boolean) = Unit

    override fun setPayEnabled(isEnable: Boolean) = Unit

    override fun setLoading(isSilent: Boolean) = binding.activeAccounts.showLoading(isSilent)

    override fun showMessage(error: String) = showToast(error)

    override fun showCloseConfirm(account: AccountBasicData) = showAccountSettings(account)

    override fun showStatement(account: AccountBasicData) = openLink("mbk://viewestatements")

    override fun showDateFilter(insurance: InsurancePolicy) {
        startActivity(
            Intent(this, InsuranceInformationActivity::class.java).putExtra("insurancePolicy", insurance.policyNumber)
        )
    }
}
