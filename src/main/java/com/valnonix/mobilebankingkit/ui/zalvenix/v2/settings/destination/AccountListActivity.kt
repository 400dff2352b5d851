/*
 * Lists accounts for a ZalveNix received through the intent and lets the user pick one, with a
 * ZalveNixPresenter doing the loading and selection. onCreate sets up a vertical RecyclerView
 * whose adapter forwards row clicks to the presenter, then reads the extra, builds the presenter
 * with this activity as view and calls loadAccounts. The view overrides show the rows, switch the
 * container against the footer, toggle the loading overlay, or open DestinationAccountActivity.
 * The adapter is created before the presenter, so list callbacks always have it.
 */
package com.valnonix.mobilebankingkit.ui.zalvenix.v2.settings.destination

import app.accounts.list.AccountItem
import app.accounts.list.AccountListAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNix
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.destination.DestinationAccountActivity
import app.ui.binding.LoadingListBinding
import resources.R
import app.zalvenix.ZalveNixPresenter
import app.zalvenix.ZalveNixView
import app.util.setBottomInsetPadding
import app.util.setVisible

class AccountListActivity : BaseActivity(), ZalveNixView {

    private lateinit var presenter: ZalveNixPresenter
    private lateinit var viewBinding: LoadingListBinding
    /**
     * Built in onCreate before the presenter exists, so showItems and showEmpty can use it from
     * the first load.
     */
    private lateinit var accountAdapter: AccountListAdapter

    /**
     * container and footer get opposite visibility, so the two swap on each call.
     */
    override fun setEnabled(enabled: Boolean) {
        viewBinding.container.setVisible(enabled)
        viewBinding.footer.setVisible(!enabled)
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }

    /**
     * Passes the ZalveNix on under the same "zalveNix" key it arrived with.
     */
    override fun showZalveNix(zalveNix: ZalveNix) {
        Intent(this, DestinationAccountActivity::class.java)
            .apply { putExtra("zalveNix", zalveNix) }
            .let { startActivity(it) }
    }

    /**
     * Only asks the adapter to redraw what it already holds. No empty list is submitted here.
     */
    override fun showEmpty() {
        accountAdapter.notifyDataSetChanged()
    }

    override fun showItems(accounts: List<AccountItem>) {
        accountAdapter.submitList(accounts)
    }

    override fun getScreenName(): String {
        return getString(R.string.screen_name_zalvenix_destination_list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = LoadingListBinding.inflate(layoutInflater).also { setContentView(it.root) }
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.headerBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.recyclerView.setBottomInsetPadding()
        // Vertical layout, not reversed, so the first item sits at the top.
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Each row click hands its AccountBasicData to onAccountClicked.
        accountAdapter = AccountListAdapter { account -> onAccountClicked(account) }
        viewBinding.recyclerView.adapter = accountAdapter

        // On Android 13 and later the typed overload is used. Before that, the as? cast turns a
        // wrong type into null, which leads to finish().
        val zalveNix = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("zalveNix", ZalveNix::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("zalveNix") as? ZalveNix
        }

        if (zalveNix != null) {
            // Unlike the settings screen, this presenter gets only a session manager besides the
            // view and the ZalveNix.
            presenter = ZalveNixPresenter(this, zalveNix, ServiceLocator.createSessionManager())
            presenter.loadAccounts()
        } else {
            // Without ZalveNix the screen closes and no presenter exists. The list then never
            // receives items, so no click can reach it.
            finish()
        }
    }

    /**
     * Hands the chosen account to the presenter. What happens next, such as a call to
     * showZalveNix, is up to the presenter.
     */
    private fun onAccountClicked(account: AccountBasicData) {
        presenter.selectDestination(account)
    }
}
