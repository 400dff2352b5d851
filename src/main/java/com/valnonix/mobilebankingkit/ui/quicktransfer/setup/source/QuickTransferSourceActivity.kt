/*
 * Drives the source-account step of a quick transfer. It reads a QuickTransfer from the
 * "quickTransfer" extra, passes it to QuickTransferSourcePresenter and calls init. The presenter
 * then fills a vertical RecyclerView through showAccounts. Tapping an account hands the presenter
 * the item and an intent for QuickTransferDestinationActivity, and launchIntent starts whatever
 * intent the presenter gives back.
 */
package com.valnonix.mobilebankingkit.ui.quicktransfer.setup.source

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnonix.mobilebankingkit.model.quicktransfer.QuickTransfer
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.quicktransfer.setup.destination.QuickTransferDestinationActivity
import app.accounts.list.AccountItem
import app.accounts.list.AccountListAdapter
import resources.StringResources
import app.ui.binding.ScrollContentBinding3
import app.util.setBottomInsetPadding
import app.util.setVisible
import quicktransfersource.QuickTransferSourcePresenter
import quicktransfersource.QuickTransferSourceView

class QuickTransferSourceActivity : BaseActivity(), QuickTransferSourceView {
    private lateinit var viewBinding: ScrollContentBinding3
    private lateinit var presenter: QuickTransferSourcePresenter
    private lateinit var accountAdapter: AccountListAdapter

    override fun getScreenName(): String = getString(StringResources.quickTransferSourceTitle)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ScrollContentBinding3.inflate(layoutInflater)

        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.includedFooter.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.itemList.setBottomInsetPadding()

        viewBinding.itemList.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        // The lambda reads presenter only when an item is tapped. Items exist only after the
        // presenter has called showAccounts, so the later assignment below has already run by
        // then.
        accountAdapter = AccountListAdapter {
            presenter.onAccountSelected(Intent(this, QuickTransferDestinationActivity::class.java), it)
        }
        viewBinding.itemList.adapter = accountAdapter

        presenter = QuickTransferSourcePresenter(
            this,
            ServiceLocator.createContactService()
        )

        // A missing or mistyped extra leaves the presenter uninitialised and the list empty.
        getTransferData()?.let {
            presenter.setQuickTransfer(it)
            presenter.init()
        }
    }

    override fun launchIntent(intent: Intent) {
        startActivity(intent)
    }

    override fun setLoadingOverlayVisible(isVisible: Boolean) {
        viewBinding.loadingOverlay.setVisible(isVisible)
    }

    /**
     * The list and titleText are mutually exclusive. Passing true shows the scroll view and hides
     * the title, and false does the reverse.
     */
    override fun setAccountListVisible(isVisible: Boolean) {
        viewBinding.scrollView.setVisible(isVisible)
        viewBinding.titleText.setVisible(!isVisible)
    }

    override fun showAccounts(accounts: List<AccountItem>) {
        accountAdapter.submitList(accounts)
    }

    /**
     * Same version split as the destination screen: the typed lookup on API 33 and above,
     * otherwise the deprecated call with a safe cast to null.
     */
    private fun getTransferData(): QuickTransfer? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("quickTransfer", QuickTransfer::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("quickTransfer") as? QuickTransfer
        }
}
