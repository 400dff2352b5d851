/*
 * Lets the user change the account linked to an existing PayId and pick its short name from
 * options supplied by PayIdPresenter. The PayId arrives as the "payid" Parcelable extra; without
 * it the activity finishes before any presenter or listener is set up. The chosen account and
 * short name are held in fields that the presenter reads back through getSelectedAccount and
 * getNickname, and both are written to the saved-instance bundle so they survive recreation.
 * Picking an account triggers an owner check, the update button calls savePayId, and the root
 * account row opens PayId settings through the presenter. The remaining PayIdView methods toggle
 * visibility and enabled state on binding views.
 */
package com.valnonix.mobilebankingkit.ui.payid.modify

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.AsterAccountBinding
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payid.PayId
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetAdapter
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.GenericViewModel
import com.valnonix.mobilebankingkit.ui.payid.settings.PayIdSettingsActivity
import app.payid4.PayIdPresenter
import payidmodify.PayIdView
import app.resources.ResourceIds
import app.resources.StringIds
import app.util.formatCurrency
import app.util.ViewInsets

class PayIdModifyActivity : BaseActivity(), PayIdView {
    private lateinit var binding: AsterAccountBinding
    private lateinit var presenter: PayIdPresenter
    private lateinit var payId: PayId
    /**
     * Null until an account is picked, restored or set by the presenter.
     */
    private var selectedAccount: AccountBasicData? = null
    /**
     * A null value means no name has been chosen yet, and ensureShortNameSelected leaves it alone.
     */
    private var shortName: String? = null

    /**
     * Replaced with a new list each time showOptions runs.
     */
    private var shortNameItems =  ArrayList<GenericViewModel>()

    override fun getScreenName(): String = getString(ResourceIds.payIdModifyScreenName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Binding load
        binding = AsterAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //Toolbar configuration
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        //Auto logout
        setAutoLogoutAllowed(true)

        //Toolbar color
        val color = ContextCompat.getColor(this, StringIds.toolbarBackground)
        // The same color goes to both the app bar and the toolbar so the two match.
        binding.toolbar.appBar.setBackgroundColor(color)
        binding.toolbar.toolbar.setBackgroundColor(color)

        //Edge-to-Edge
        ViewInsets.setBottomInsetPadding(binding.accountSectionsContainer)

        // Restore saved state
        if (savedInstanceState != null) {
            // State is restored before the presenter is created, so loadPayIdDetails already sees
            // the restored values through the getters.
            shortName = savedInstanceState.getString(PAYID_SHORTNAME_KEY)
            // Any exception while reading the account is swallowed, and selectedAccount stays
            // null.
            try {
                if (savedInstanceState.containsKey(SELECTED_ACCOUNT_KEY)) {
                    // On older APIs the value is read untyped and cast with as?, so an object of
                    // another type yields null instead of a crash.
                    selectedAccount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        savedInstanceState.getParcelable(
                            SELECTED_ACCOUNT_KEY,
                            AccountBasicData::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        savedInstanceState.getParcelable<Parcelable>(SELECTED_ACCOUNT_KEY) as? AccountBasicData
                    }
                }
            } catch (e: Exception) {
                // An unreadable saved account is ignored
            }
        }

        //PayId
        val payId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("payid", PayId::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("payid") as? PayId
        }
        if(payId != null) {
            // The explicit this is needed because the local val shadows the property.
            this.payId = payId
            presenter = PayIdPresenter(
                this,
                ServiceLocator.createBillService(),
                ServiceLocator.createSessionManager(),
                ServiceLocator.getNetworkMonitor(),
                ServiceLocator.getHttpClientFactory()
            )

            // A null alias sets null text.
            binding.checkUpdate.text = payId.alias?.name

            //Listeners
            binding.prompt.setOnClickListener {
                binding.accountSections.expand()
            }
            // Order matters: the account is stored before checkOwnersBeforeSave, so the presenter
            // sees it through getSelectedAccount.
            binding.accountSections.selectAccountCallBack = { account ->
                selectedAccount = account
                selectAccount(account)
                presenter.checkOwnersBeforeSave()
            }
            binding.resultsTitle.setAdapter(BottomSheetAdapter { item ->
                if (item is GenericViewModel) {
                    shortName = item.label
                    binding.resultsLayout.setText(shortName)
                    binding.resultsTitle.hide()
                }
            })
            binding.resultsLayout.setOnClickListener {
                binding.resultsTitle.expand()
            }
            binding.updateMessage.setOnClickListener {
                presenter.savePayId()
            }
            binding.rootAccount.setOnClickListener {
                presenter.onPayIdSettingsClick()
            }

            //Fetch data
            presenter.loadPayIdDetails()
        } else finish()
    }

    // State persistence
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("payid", payId)
        outState.putString(PAYID_SHORTNAME_KEY, shortName)
        // The account is written only when set, which keeps the containsKey check in onCreate
        // meaningful.
        selectedAccount?.let {
            outState.putParcelable(SELECTED_ACCOUNT_KEY, it)
        }
        super.onSaveInstanceState(outState)
    }

    //Interface implementation
    override fun selectAccount(account: AccountBasicData) {
        binding.prompt.setText(account.name)
        // The balance suffix is updated only when a balance exists; otherwise the previous suffix
        // stays.
        account.availableBalance?.let { balance ->
            binding.promptWrapper.suffixText = formatCurrency(balance.toDouble())
        }
    }
    override fun getSelectedAccount(): AccountBasicData? = selectedAccount

    override fun setSelectedAccount(selectedAccount: AccountBasicData) {
        this.selectedAccount = selectedAccount
    }

    override fun showTitle(title: String?) {
        binding.resultsLayout.setText(title ?: "")
    }

    /**
     * Each option is wrapped with its list position as the index.
     */
    override fun showOptions(shortNames: List<String>) {
        shortNameItems = ArrayList()
        shortNames.mapIndexed { index, string ->
            shortNameItems.add(GenericViewModel(index, string, false))
        }
        binding.resultsTitle.setList(shortNameItems)
        // Runs after the new list is in place, so a restored or earlier shortName is checked
        // against the current options.
        ensureShortNameSelected()
    }

    // Ensure shortName matches an option, fix invalid value
    private fun ensureShortNameSelected() {
        if (shortName == null) return
        val isValid = shortNameItems.any { it.label == shortName }
        if (!isValid) {
            // If the options are "A" and "B" and the saved name is "C", the name becomes "A" and
            // is shown; with no options at all it becomes "".
            shortName = shortNameItems.firstOrNull()?.label ?: ""
            binding.resultsLayout.setText(shortName)
        }
    }

    /**
     * The presenter reads the chosen short name through this getter.
     */
    override fun getNickname(): String? = shortName

    override fun showProgress() {
        binding.resultsList.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.loadingOverlay.visibility = View.VISIBLE
    }

    override fun goBack() {
        Intent(this, PayIdSettingsActivity::class.java).apply {
            putExtra("payid", payId)
            startActivity(this)
        }
    }

    /**
     * The presenter reads the PayId here; the field is set only when the intent carried one.
     */
    override fun getPayId(): PayId = payId

    override fun showEmpty() {
        // Disables the account field so the account selector cannot be opened.
        binding.promptWrapper.isEnabled = false
        binding.prompt.isEnabled = false
        binding.prompt.isClickable = false
    }

    override fun showAccounts(accounts: List<AccountBasicData>) {
        // The account sections view feeds selections to the selectAccountCallBack wired in
        // onCreate.
        binding.accountSections.setAccounts(accounts)
    }

    override fun showNickname(id: String) {
        binding.accountSectionTitle.text = id
    }

    override fun clearForm() {
        binding.resultsList.isEnabled = false
    }

    override fun showSuccess() {
        // showSuccess enables the update button, and showConfirm disables it again.
        binding.updateMessage.isEnabled = true
    }

    override fun showError(error: String?) {
        shortName = error
    }

    override fun showConfirm() {
        binding.updateMessage.isEnabled = false
    }

    override fun dismiss() {
        binding.loadingOverlay.visibility = View.GONE
    }

    override fun submit() {
        binding.resultsList.visibility = View.GONE
    }

    companion object {
        /**
         * Bundle keys used only for this screen's saved state.
         */
        private const val PAYID_SHORTNAME_KEY = "payidshortname"
        private const val SELECTED_ACCOUNT_KEY = "payidselectedaccount"
    }
}
