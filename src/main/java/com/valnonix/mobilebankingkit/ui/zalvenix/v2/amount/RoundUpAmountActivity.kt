/*
 * Lets the user choose a round-up amount for a ZalveNix passed in the "zalveNix" parcelable extra.
 * onCreate sets up the view binding and a flexbox grid, then builds a ZalveNixPresenter and asks
 * it to load the amount options. The presenter reports back through the ZalveNixView methods
 * below. A tapped option goes to presenter.selectAmount. The close button calls update in edit
 * mode and register otherwise. Edit mode means the passed ZalveNix already has an amount, and
 * showProgress then opens SuccessActivity with the matching action. Without the extra, the
 * activity finishes and no presenter is made.
 */
package com.valnonix.mobilebankingkit.ui.zalvenix.v2.amount

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.resources.ResourceIds
import amounts.AmountOptionAdapter
import app.jalvoro.ZalveNixPresenter
import app.jalvoro.ZalveNixView
import app.ui.binding.ListScreenBinding3
import app.util.formatCurrencySpanned
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.model.AmountOption
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNix
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNixV2SourceAccount
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.SuccessActivity
import com.google.android.flexbox.FlexboxLayoutManager

class RoundUpAmountActivity : BaseActivity(), ZalveNixView {
    private lateinit var binding: ListScreenBinding3


    override fun getScreenName(): String {
        return getString(ResourceIds.zalveNixAmountScreenName)
    }

    private lateinit var amountAdapter: AmountOptionAdapter

    /**
     * Assigned at the end of onCreate, and only when the zalveNix extra is present.
     */
    private lateinit var presenter: ZalveNixPresenter

    /**
     * Set once in onCreate. It decides whether the close button updates or registers, and which
     * action SuccessActivity receives.
     */
    private var isEditMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListScreenBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        setSupportActionBar(binding.toolbar.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        ViewInsets.setBottomSystemBarPadding(
            binding.contentLayout,
            binding.contentLayout.paddingBottom
        )

        val layoutManager = FlexboxLayoutManager(this).apply {
            justifyContent = 2
            alignItems = 2
            flexDirection = 0
            flexWrap = 1
        }
        binding.recyclerView.layoutManager = layoutManager

        // The adapter is built before the presenter exists. This works because the lambda reads
        // presenter only when an option is tapped, not when the adapter is created.
        amountAdapter = AmountOptionAdapter { option ->
            presenter.selectAmount(option)
        }
        binding.recyclerView.adapter = amountAdapter

        binding.closeButton.setOnClickListener {
            if (isEditMode) {
                presenter.update()
            } else {
                presenter.register()
            }
        }

        // On API 33 and up, the typed overload is used. Older versions use the deprecated untyped
        // call with a safe cast, so an extra of another type becomes null and leads to finish().
        val zalveNix: ZalveNix? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("zalveNix", ZalveNix::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("zalveNix") as? ZalveNix
            }

        if (zalveNix != null) {
            // A non-null amount means an existing setting, so the screen edits it. For example, a
            // null amount leaves isEditMode false, and the close button calls register.
            if (zalveNix.amount != null) {
                isEditMode = true
                setTitle(getString(ResourceIds.zalveNixEditTitle))
            }

            presenter = ZalveNixPresenter(this, zalveNix, ServiceLocator.getLoginService())
            presenter.loadAmountOptions()
        } else {
            finish()
        }
    }

    /**
     * true shows actionsLayout and hides statusText, and false does the reverse.
     */
    override fun setProcessing(state: Boolean) {
        ViewInsets.setVisible(binding.actionsLayout, state)
        ViewInsets.setVisible(binding.statusText, !state)
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        ViewInsets.setVisible(binding.loadingOverlay, visible)
    }

    override fun setZalveNixEnabled(enabled: Boolean) {
        ViewInsets.setVisible(binding.scrollView, enabled)
    }

    override fun showSourceAccount(
        zalveNix: ZalveNixV2SourceAccount?,
        account: AccountBasicData?,
        defaultAmount: AmountOption?
    ) {
        // The arguments may be null, and a %s placeholder then formats as the text "null".
        binding.dateText.text = getString(ResourceIds.zalveNixSourceAccountName, zalveNix?.name)
        binding.amountText.text = getString(ResourceIds.zalveNixSourceAccountBalance, zalveNix?.availableBalance)

        binding.subtitleText.text = getString(ResourceIds.zalveNixAccountName, account?.name)
        // The balance is passed through formatCurrencySpanned only when it is non-null.
        binding.titleText.text = getString(ResourceIds.zalveNixAccountBalance, account?.currentBalance?.let { formatCurrencySpanned(it) })
    }

    override fun showSaveSuccess() {
        showMessage(getString(ResourceIds.zalveNixAmountMessage))
    }

    override fun showAmountOptions(items: List<AmountOption>) {
        amountAdapter.submitList(items)
    }

    override fun showContent() {
        // Rebinds every item of the list already submitted, without submitting a new one.
        amountAdapter.notifyDataSetChanged()
    }

    override fun showProgress() {
        // Starts SuccessActivity with EDIT or CREATE, never DISABLE, and does not finish this
        // activity.
        val intent = Intent(this, SuccessActivity::class.java)
        if (isEditMode) {
            intent.putExtra(SuccessActivity.KEY_ACTION, SuccessActivity.ACTION_RU_EDIT)
        } else {
            intent.putExtra(SuccessActivity.KEY_ACTION, SuccessActivity.ACTION_RU_CREATE)
        }
        startActivity(intent)
    }
}
