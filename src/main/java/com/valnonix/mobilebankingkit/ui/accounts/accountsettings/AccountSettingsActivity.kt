/*
 * Shows the list of actions for one account, named by the "accountnumber" extra, and serves as the
 * view that AccountActionsPresenter drives. The presenter loads the actions and calls back into
 * setItems, applyTheme, setAccountDescription and the open methods, which start child screens.
 * Rename and account info are started through resultLauncher. When either returns RESULT_OK,
 * hasResult is set and the actions are reloaded, and leaving the screen then passes RESULT_OK back
 * to the caller. Load subscriptions are collected in disposables and disposed in onDestroy.
 */
package com.valnonix.mobilebankingkit.ui.accounts.accountsettings

import accountsetting.AccountActionsPresenter
import accountsetting.AccountSetting
import accountsetting.AccountSettingAdapter
import accountsetting.AccountSettingsView
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.accounts.accountinfowithodcc.AccountInformationActivity
import com.valnonix.mobilebankingkit.ui.accounts.historyexport.AccountHistoryExportActivity
import com.valnonix.mobilebankingkit.ui.accounts.mypayid.AccountMyPayIDActivity
import com.valnonix.mobilebankingkit.ui.accounts.nickname.RenameAccountActivity
import com.valnonix.mobilebankingkit.ui.accounts.proofofbalance.AccountProofOfBalanceActivity
import app.data.FeatureToggles
import app.ui.binding.AccountInformationBinding
import io.reactivex.disposables.CompositeDisposable
import resources.R
import app.auth.shareText
import app.util.addDisposable
import app.util.setBottomSystemBarPadding
import app.util.setVisible

class AccountSettingsActivity : BaseActivity(false), AccountSettingsView {

    private lateinit var viewBinding: AccountInformationBinding
    private lateinit var presenter: AccountActionsPresenter
    private lateinit var adapter: AccountSettingAdapter
    /**
     * Read from the "accountnumber" extra in onCreate and stays null if the extra is absent; it is
     * passed unchanged to the presenter and to each child screen.
     */
    private var accountNumber: String? = null
    private val disposables = CompositeDisposable()
    /**
     * Set only when a screen started through resultLauncher returns RESULT_OK; finishScreen then
     * reports RESULT_OK to this screen's caller.
     */
    private var hasResult: Boolean = false
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLogoutMenuEnabled(false)
        viewBinding = AccountInformationBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        // Every result from resultLauncher reaches handleAuthResult with request code 1212, the
        // only code that method acts on.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(requestCode = 1212, result = result)
        }
        viewBinding.headerBar.setBottomSystemBarPadding()
        presenter = AccountActionsPresenter(this, FeatureToggles.getInstance(), ServiceLocator.createSessionManager())

        accountNumber = intent.getStringExtra("accountnumber")

        // A returned subscription joins disposables so that onDestroy cancels it; a null return
        // adds nothing.
        presenter.loadAccountActions(accountNumber)?.let { disposables.addDisposable(it) }

        viewBinding.iconImage.setOnClickListener { presenter.dismiss() }

        adapter = AccountSettingAdapter()
        viewBinding.itemList.adapter = adapter
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.itemList.layoutManager = layoutManager
        // With no item animator, resubmitted lists redraw without change animations.
        viewBinding.itemList.itemAnimator = null
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun setItems(list: List<AccountSetting>) {
        adapter.submitList(list)
    }

    override fun applyTheme(
        @ColorRes background: Int,
        @ColorRes tint: Int,
        @DrawableRes icon: Int,
    ) {
        viewBinding.headerBar.setBackgroundColor(ContextCompat.getColor(this, background))
        viewBinding.titleText.setTextColor(ContextCompat.getColor(this, tint))
        viewBinding.iconImage.setImageDrawable(ContextCompat.getDrawable(this, icon))
    }

    override fun openRenameAccount() {
        val intent = Intent(this, RenameAccountActivity::class.java)
        intent.putExtra("accountnumber", accountNumber)
        // Rename and account info go through resultLauncher so that their OK result reaches
        // handleAuthResult; My PayID, history export and proof of balance use startActivity and
        // report nothing back.
        launchWithResult(intent, resultLauncher)
    }

    override fun openAccountInfo(accountData: AccountBasicData) {
        val intent = Intent(this, AccountInformationActivity::class.java)
        intent.putExtra("AccountBasicData", accountData)
        launchWithResult(intent, resultLauncher)
    }

    override fun openMyPayId(accountData: AccountBasicData) {
        val intent = Intent(this, AccountMyPayIDActivity::class.java)
        intent.putExtra("AccountBasicData", accountData)
        startActivity(intent)
    }

    override fun openHistoryExport() {
        val intent = Intent(this, AccountHistoryExportActivity::class.java)
        intent.putExtra("accountnumber", accountNumber)
        startActivity(intent)
    }

    override fun openProofOfBalance() {
        val intent = Intent(this, AccountProofOfBalanceActivity::class.java)
        intent.putExtra("accountnumber", accountNumber)
        startActivity(intent)
    }

    override fun showAccountNumber(accountNumber: String) {
        viewBinding.bottomSheet.loadAccountInformation(accountNumber)
        // Loads the number into the bottom sheet and passes state 3; finishScreen checks
        // isExpanded before closing the sheet again.
        viewBinding.bottomSheet.setState(3)
    }

    override fun setAccountDescription(text: String) {
        viewBinding.titleText.text = getString(R.string.label_transfer_top_account, text)
    }

    override fun shareAccountDetails(accountData: AccountBasicData) {
        onEvent(getString(R.string.key_navigation_action), getString(R.string.tap_on), null)
        // The share body fills the template with the currency code from FeatureToggles and the
        // account number, and the subject appends " details" to the name, so an account named
        // Savings gives "Savings details".
        val details = getString(R.string.other_account_to_share, FeatureToggles.getInstance().currencyCode, accountData.accountNumber)
        shareText(this, getString(R.string.closeSharing), accountData.name.plus(" details"), details)
    }

    override fun setLoading(loading: Boolean) {
        viewBinding.loadingOverlay.setVisible(loading)
    }

    override fun finishScreen() {
        // While the bottom sheet is expanded, back or close passes state 4 to the sheet and keeps
        // the screen open; otherwise the activity finishes, with RESULT_OK if hasResult is set.
        if (viewBinding.bottomSheet.isExpanded) viewBinding.bottomSheet.setState(4)
        else if (hasResult) {
            setResult(RESULT_OK)
            finish()
        } else finish()
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Cancelled results, and results with any other code, leave hasResult as it is and skip
        // the reload, but the base class still receives every result.
        if (requestCode == 1212 && result.resultCode == RESULT_OK) {
            hasResult = true
            presenter.loadAccountActions(accountNumber)?.let { disposables.addDisposable(it) }
        }
        super.handleAuthResult(requestCode, result)
    }

    override fun getScreenName(): String = getString(R.string.screen_account_settings)

    /**
     * Goes through finishScreen, so the bottom sheet is handled before the screen closes.
     */
    override fun closeScreen() {
        finishScreen()
    }
}
