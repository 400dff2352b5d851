/*
 * Lets the user choose an amount for a quick transfer from a wrapping layout of options, and shows
 * the chosen source and destination accounts. The activity is the view for
 * QuickTransferAmountPresenter. It forwards taps on an amount option or on backButton to the
 * presenter. The presenter answers through the QuickTransferView2 methods, which fill the list,
 * switch layouts on and off and open the success screen. The QuickTransfer built on earlier
 * screens arrives as an intent extra and is handed to the presenter before init is called.
 */
package com.valnonix.mobilebankingkit.ui.quicktransfer.setup.amount

import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.quicktransfer.amount.QuickTransferAmountPresenter
import app.quicktransfer.amount.QuickTransferView2
import app.data.FeatureToggles
import resources.StringResources
import app.ui.binding.TransactionListBinding2
import app.util.formatCurrencySpanned
import app.util.ViewInsets
import amounts.AmountOptionAdapter
import com.valnonix.mobilebankingkit.model.AmountOption
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.model.quicktransfer.QuickTransfer
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.quicktransfer.setup.QuickTransferSetupSuccessActivity
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class QuickTransferAmountActivity : BaseActivity(), QuickTransferView2 {
    private lateinit var viewBinding: TransactionListBinding2
    /**
     * This adapter gets its contents only through submitList in showAmountOptions, so the
     * presenter supplies every option shown.
     */
    private lateinit var amountAdapter: AmountOptionAdapter

    /**
     * The presenter is assigned after the adapter and click listeners are created. Those listeners
     * read it only when tapped, and by then onCreate has already set it.
     */
    private lateinit var presenter: QuickTransferAmountPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = TransactionListBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.includedPanel.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewInsets.setBottomSystemBarPadding(viewBinding.footerLayout)

        // With ROW and WRAP, amount options run left to right and wrap onto new lines, centred on
        // both axes, instead of forming a fixed grid.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.alignItems = AlignItems.CENTER
        layoutManager.justifyContent = JustifyContent.CENTER
        layoutManager.flexWrap = FlexWrap.WRAP
        viewBinding.recyclerView.layoutManager = layoutManager
        // The callback only forwards the tapped AmountOption to the presenter. Any change to the
        // list comes back through the view methods.
        amountAdapter = AmountOptionAdapter {
            presenter.selectAmount(it)
        }
        viewBinding.recyclerView.adapter = amountAdapter

        viewBinding.backButton.setOnClickListener {
            presenter.createQuickTransfer()
        }

        // The presenter gets this activity as its view, plus the activity's coroutine context, a
        // newly created contact service and the shared feature toggles.
        this.presenter = QuickTransferAmountPresenter(
            this,
            coroutineContext,
            ServiceLocator.createContactService(),
            FeatureToggles.getInstance()
        )

        // The typed getParcelableExtra overload exists from API 33 on
        val quickTransfer =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The typed overload returns null when the extra is missing or is not a
                // QuickTransfer.
                intent.getParcelableExtra(
                    "quickTransfer",
                    QuickTransfer::class.java
                )
            } else {
                // On older versions the untyped result is cast with as?, so a missing or
                // mismatched extra also gives null instead of throwing.
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(
                    "quickTransfer"
                ) as? QuickTransfer
            }

        // Without a QuickTransfer, the presenter is neither given data nor initialised, so this
        // screen gets no presenter callbacks from startup. The transfer is always set before init
        // is called.
        if (quickTransfer != null) {
            presenter.setQuickTransfer(quickTransfer)
            presenter.init()
        }
    }


    /**
     * The return type allows null for no help, but this screen always returns a title and text
     * pair.
     */
    override fun getHelpInformation(): HelpInformation? {
        return HelpInformation(StringResources.quickTransferAmountHelpTitle, StringResources.quickTransferAmountHelpText)
    }

    override fun getScreenName(): String {
        return getString(StringResources.quickTransferAmountTitle)
    }

    override fun getAmountText(): String {
        return getString(StringResources.quickTransferAmountText)
    }

    /**
     * The flag only sets whether summaryLayout is visible. True shows it and false hides it.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        ViewInsets.setVisible(viewBinding.summaryLayout, enabled)
    }

    /**
     * The options list is not touched here. The call only shows a message.
     */
    override fun hideAmountOptions() {
        showMessage(getString(StringResources.quickTransferAmountMessage))
    }

    /**
     * headerLayout and valueText are never shown together. True shows the header and hides the
     * value text, and false does the reverse.
     */
    override fun setSwitchChecked(value: Boolean) {
        ViewInsets.setVisible(viewBinding.headerLayout, value)
        ViewInsets.setVisible(viewBinding.valueText, !value)
    }

    override fun showAmountError() {
        // This rebinds every row from the current list without submitting a new one.
        amountAdapter.notifyDataSetChanged()
    }

    /**
     * The source account's name and current balance go into the footer, and the destination's name
     * and available balance go into the subtitle and title. A balance is formatted only when it is
     * present. A null account or balance passes null as the format argument.
     */
    override fun showTransfer(quickTransfer: QuickTransfer) {

        viewBinding.footerValue.text = getString(
            StringResources.quickTransferSourceName,
            quickTransfer.sourceAccount?.name
        )
        viewBinding.footerTitle.text = getString(
            StringResources.quickTransferSourceBalance,
            quickTransfer.sourceAccount?.currentBalance?.let { formatCurrencySpanned(it) })
        viewBinding.subtitleText.text =
            getString(StringResources.quickTransferDestinationName, quickTransfer.destinationAccount?.name)
        viewBinding.titleText.text = getString(
            StringResources.quickTransferDestinationBalance,
            quickTransfer.destinationAccount?.availableBalance?.let {
                formatCurrencySpanned(
                    it
                )
            }
        )
    }

    override fun setLoadingOverlayVisible(value: Boolean) {
        ViewInsets.setVisible(viewBinding.loadingOverlay, value)
    }

     override fun showAmountOptions(amounts: List<AmountOption>) {
        amountAdapter.submitList(amounts)
    }

    override fun showCurrencies() {
        // Opens the success screen with no extras and leaves this activity on the back stack. That
        // screen's close action returns to the dashboard with CLEAR_TOP.
        val intent = Intent(this, QuickTransferSetupSuccessActivity::class.java)
        startActivity(intent)
    }
}
