/*
 * Collects the input for a new PayID and acts as the PayIdCreationView that a PayIdSetupPresenter
 * drives. The user types the PayID, picks an account from an account sheet, and then picks a short
 * name from a bottom-sheet list that the presenter supplies for that account. Submit hands control
 * to the presenter, which reports back through the error, progress and navigation callbacks. The
 * terms screen is launched for a result: RESULT_OK goes to presenter.registerPayId, and any other
 * code goes to onCancel. The short-name list, the chosen short name and the chosen account are
 * kept across recreation through the saved instance state.
 */
package com.valnonix.mobilebankingkit.ui.payid.creation

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.payid.setup.PayIdCreationView
import app.payid.setup.PayIdSetupPresenter
import app.resources.ResourceIds
import app.ui.binding.AsterAccountSheetBinding
import app.util.formatCurrency
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetAdapter
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.GenericViewModel
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetSelector
import com.valnonix.mobilebankingkit.ui.payid.dispute.PayIdDisputeActivity
import com.valnonix.mobilebankingkit.ui.payid.verification.PayIdSmsVerificationActivity
import com.valnonix.mobilebankingkit.ui.webview.InformationActivity

class PayIdCreationActivity : BaseActivity(), PayIdCreationView {

    private lateinit var viewBinding: AsterAccountSheetBinding

    private lateinit var presenter: PayIdSetupPresenter

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Every assignment stores an ArrayList (the restore fallback and the copy in
     * showShortNameOptions), which the cast in onSaveInstanceState relies on.
     */
    private var shortNames: List<String> = ArrayList()
    /**
     * Null until the user picks an entry; it is reset whenever a new list of options arrives.
     */
    private var selectedShortName: String? = null
    private var selectedAccount: AccountBasicData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AsterAccountSheetBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.appBar.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        setAutoLogoutAllowed(true)
        ViewInsets.setBottomInsetPadding(viewBinding.clContent)

        // Registered during onCreate, as the Activity Result API requires. Every result is passed
        // to handleAuthResult with the fixed code 1335, which that method does not inspect.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) {
            handleAuthResult(1335, it!!)
        }

        // Created before the listeners below are attached, because several of them call into the
        // presenter.
        presenter = PayIdSetupPresenter(this, ServiceLocator.getNetworkMonitor())

        viewBinding.etContribType.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Typing any non-blank text clears the PayID error; blanking the field leaves an
                // existing error in place.
                if (s != null && !s.isBlank()) {
                    showInputError("")
                }
            }
        })

        viewBinding.etContribution.setOnClickListener {
            onAccountFieldClick(this, viewBinding, it)

        }
        viewBinding.accountSheetView.selectAccountCallBack = {
            onAccountSelected(this, viewBinding, it)
        }

        viewBinding.crCycleTermDuration.setAdapter(BottomSheetAdapter { selection ->
            onShortNameSelected(this@PayIdCreationActivity, viewBinding, selection)
        })
        viewBinding.etCycleTermDuration.setOnClickListener {
            onShortNameFieldClick(this, viewBinding, it)
        }
        viewBinding.btnClose.setOnClickListener {
            onSubmitPressed(this, it)
        }

        // The restored list is pushed back into the selector, and the block is shown only when it
        // has entries. For example, the saved list ["A","B"] becomes items (0,"A") and (1,"B").
        savedInstanceState?.let {
            shortNames = it.getStringArrayList("payidshortnamelist") ?: ArrayList()
            if (shortNames.isNotEmpty()) {
                viewBinding.crCycleTermDuration.setList(shortNames.mapIndexed { index, s ->
                    GenericViewModel(index, s)
                })
                showShortNameBlock()
            }
            selectedShortName = it.getString("payidshortname")
            selectedAccount = it.getParcelable("payidselectedaccount")
        }

        // Runs on every creation, including after a restore, so the account list is always fetched
        // again.
        presenter.loadAccounts()
    }

    override fun getShortName(): String? {
        return this.selectedShortName
    }

    override fun getPayIdInput(): String {
        return viewBinding.etContribType.text.toString()
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.payIdCreationScreenName)
    }

    override fun getSelectedAccount(): AccountBasicData? {
        return this.selectedAccount
    }

    override fun showAccountError(error: String) {
        viewBinding.tvContribution.error = error
    }

    override fun showAccountSummaryError(
        alias: String,
        accountDescription: String,
        accountNumber: String
    ) {
        // The alias, account description and number fill the three placeholders of the in-use
        // message shown under the PayID field.
        val error = getString(ResourceIds.payIdAliasInUseError, alias, accountDescription, accountNumber)
        viewBinding.tvContribType.error = error
    }

    override fun showInputError(error: String) {
        viewBinding.tvContribType.error = error
    }

    override fun showNameError(error: String) {
        viewBinding.tvCycleTermDuration.error = error
    }

    override fun hideProgress() {
        viewBinding.bsbLoading.visibility = View.GONE
    }

    override fun showProgress() {
        viewBinding.bsbLoading.visibility = View.VISIBLE
    }

    override fun showShortNameOptions(shortnames: List<String>) {
        // Clearing first means a short name picked for the previous account cannot be submitted
        // with the new one.
        clearShortName()
        shortNames = ArrayList(shortnames)
        // Each option's index in the list becomes its id.
        viewBinding.crCycleTermDuration.setList(shortnames.mapIndexed { index, s ->
            GenericViewModel(index, s)
        })
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        viewBinding.btnClose.isEnabled = enabled
    }
    override fun openSmsVerification(creationDetails: PayIdCreationDetails) {
        val intent = Intent(this, PayIdSmsVerificationActivity::class.java)
        intent.putExtra("payidcreationdetails", creationDetails)
        startActivity(intent)
    }

    override fun enableSubmit() {
        viewBinding.btnClose.isEnabled = true
    }

    override fun disableSubmit() {
        viewBinding.btnClose.isEnabled = false
    }

    private fun clearShortName() {
        viewBinding.tvCycleTermDuration.error = null
        viewBinding.etCycleTermDuration.setText("")
        this.selectedShortName = null
    }

    override fun showShortNameBlock() {

        viewBinding.tvCycleTermDuration.visibility = View.VISIBLE
    }

    /**
     * While the short-name sheet is expanded, close only collapses it; the next close leaves the
     * screen.
     */
    override fun closeScreen() {
        if (viewBinding.crCycleTermDuration.isExpanded()) {
            viewBinding.crCycleTermDuration.hide()
        } else {
            super.closeScreen()
        }
    }

    override fun openDispute(creationDetails: PayIdCreationDetails) {
        val intent = Intent(this, PayIdDisputeActivity::class.java)
        intent.putExtra("payidcreationdetails", creationDetails)
        startActivity(intent)
    }

    /**
     * The terms page is opened as mandatory and for a result, so accepting or dismissing it drives
     * handleAuthResult.
     */
    override fun openTermsInfo() {
        val intent = Intent(this, InformationActivity::class.java)
        intent.putExtra("Mandatory", true)
        intent.putExtra("Title", "Terms & Conditions")
        intent.putExtra("gaScreenTrackingLabel", getString(ResourceIds.termsTrackingLabel))
        intent.putExtra("URL", getString(ResourceIds.termsUrl))
        intent.putExtra("LocalTerms", true)
        launchWithResult(intent, resultLauncher)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The cast holds because shortNames is always an ArrayList (see the field).
        outState.putStringArrayList("payidshortnamelist", shortNames as ArrayList<String>)
        outState.putString("payidshortname", selectedShortName)
        // The account is written only when one is set; on restore, getParcelable then yields null.
        selectedAccount?.let {
            outState.putParcelable("payidselectedaccount", it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        val resultCode = result.resultCode
        // Only RESULT_OK registers the PayID; a cancel or any other code goes to
        // presenter.onCancel.
        if (resultCode == RESULT_OK) {
            presenter.registerPayId()
        } else {
            presenter.onCancel()
        }
    }

    override fun setAccountList(accounts: List<AccountBasicData>) {
        viewBinding.accountSheetView.setAccounts(accounts)
    }

    /**
     * The helpers take the activity explicitly and can reach its private members, such as
     * presenter and selectedAccount.
     */
    companion object {

        private fun onAccountFieldClick(activity: PayIdCreationActivity, binding: AsterAccountSheetBinding, view: View) {
            activity.hideKeyboard()
            binding.accountSheetView.expand()
        }

        private fun onAccountSelected(activity: PayIdCreationActivity, binding: AsterAccountSheetBinding, accountItem: AccountBasicData) {
            // Choosing an account equal to the current one does nothing, so the short-name list is
            // not reloaded and the chosen short name stays.
            if (activity.selectedAccount != accountItem) {
                activity.selectedAccount = accountItem
                activity.showAccountError("")
                binding.etContribution.setText(accountItem.name)
                // When the new account has no balance, the suffix is cleared.
                binding.tvContribution.suffixText = accountItem.availableBalance?.let {
                    formatCurrency(it.toDouble())
                }
                // The presenter responds by supplying options through showShortNameOptions, which
                // also clears the previous short name.
                activity.presenter.loadShortnamesForSelectedAccount()
            }
        }

        private fun onShortNameSelected(activity: PayIdCreationActivity, binding: AsterAccountSheetBinding, selection: BottomSheetSelector.BottomSheetSelection) {
            // Selections that are not a GenericViewModel are ignored, and the sheet stays open.
            if (selection is GenericViewModel) {
                val selectedItem = selection.label
                activity.selectedShortName = selectedItem
                binding.etCycleTermDuration.setText(selectedItem)
                binding.tvCycleTermDuration.error = null
                binding.crCycleTermDuration.hide()
            }
        }

        private fun onShortNameFieldClick(activity: PayIdCreationActivity, binding: AsterAccountSheetBinding, view: View) {
            // The keyboard is hidden first so it does not cover the sheet as it expands.
            activity.hideKeyboard()
            binding.crCycleTermDuration.expand()
        }

        private fun onSubmitPressed(activity: PayIdCreationActivity, view: View) {
            // Validation and every resulting error or navigation are left to the presenter; this
            // handler only triggers them.
            activity.presenter.validateAndRegisterPayId()
        }
    }
}
