/*
 * Lists transfer requests under four status tabs and leaves loading and filtering to
 * M2STransferRequestsPresenter. The presenter calls back through the M2sTransferRequestsView
 * methods to show rows, toggle the loading overlay, open details or fall back to the search
 * screen. The current tab is kept in statusFilter, so every reload uses the same filter, whether
 * it comes from a tab, a returning screen or startup. Row taps go from the adapter to the
 * presenter, which answers with showAmountDetails. Both result launchers are registered in
 * onCreate, and each reports back under its own request code.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.m2stransferrequests.details.M2STransferRequestDetailsActivity
import com.valnonix.mobilebankingkit.ui.m2stransferrequests.search.M2STransferRequestsSearchActivity
import app.ui.binding.TabListBinding
import model.status.PayeeType
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestStatus
import app.resources.ResourceIds
import app.resources.ResourceIdsSecondary
import app.resources.ViewIds2
import app.util.setBottomSystemBarPadding
import app.util.setVisible

class M2STransferRequestsActivity : BaseActivity(), M2sTransferRequestsView {

    /**
     * Starts at ALL, matching the first tab and the first loadRequests call.
     */
    private var statusFilter: TransferRequestStatus = TransferRequestStatus.ALL
    private lateinit var refreshLauncher: ActivityResultLauncher<Intent>
    private lateinit var searchLauncher: ActivityResultLauncher<Intent>
    private lateinit var presenter: M2STransferRequestsPresenter
    private lateinit var binding: TabListBinding
    private lateinit var adapter: TransferRequestsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TabListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        setSupportActionBar(binding.includedBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.itemList.setBottomSystemBarPadding(binding.itemList.paddingBottom)

        // Request code 1010 marks a return from the details screen and 1011 a return from search;
        // handleAuthResult branches on them.
        refreshLauncher = registerForActivityResult(StartActivityForResult()) {
            handleAuthResult(1010, it)
        }

        searchLauncher = registerForActivityResult(StartActivityForResult()) {
            handleAuthResult(1011, it)
        }

        presenter = M2STransferRequestsPresenter(this, coroutineContext, ServiceLocator.createProfileService())

        // A tapped row goes to the presenter rather than straight to a new screen.
        adapter = TransferRequestsAdapter {
            presenter.showTransferAmount(it)
        }
        binding.itemList.adapter = adapter

        // Each tab stores its status before asking the presenter, so later reloads keep the
        // selected tab.
        binding.tabs.addTab(getString(TransferRequestStatus.ALL.labelResId)) {
            statusFilter = TransferRequestStatus.ALL
            presenter.showRequestsByStatus(statusFilter)
            resetListScroll()
        }
        binding.tabs.addTab(getString(TransferRequestStatus.PENDING.labelResId)) {
            statusFilter = TransferRequestStatus.PENDING
            presenter.showRequestsByStatus(statusFilter)
            resetListScroll()
        }
        binding.tabs.addTab(getString(TransferRequestStatus.STOPPED.labelResId)) {
            statusFilter = TransferRequestStatus.STOPPED
            presenter.showRequestsByStatus(statusFilter)
            resetListScroll()
        }
        binding.tabs.addTab(getString(TransferRequestStatus.PROCESSED.labelResId)) {
            statusFilter = TransferRequestStatus.PROCESSED
            presenter.showRequestsByStatus(statusFilter)
            resetListScroll()
        }
        presenter.loadRequests(statusFilter)
    }

    private fun resetListScroll() {
        val itemList = binding.itemList
        // The scroll is posted to the list's queue, so it runs after the current main-thread work
        // instead of inside the tab callback.
        itemList.post {
            itemList.scrollToPosition(0)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ResourceIdsSecondary.transferRequestsMenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the refresh item is handled here; every item still goes on to the superclass, whose
        // result is returned.
        if (item.itemId == ViewIds2.transferRequestsMenuItem) {
            presenter.refresh()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showRequests(viewModels: List<TransferRequestsAdapter.TransferRequestViewModel>) {
        adapter.submitList(viewModels)
    }

    override fun showAmountDetails(requestId: Double, transferRequestType: PayeeType) {
        val intent = Intent(this, M2STransferRequestDetailsActivity::class.java).apply {
            // The id travels as a Double extra and the payee type as its code.
            putExtra("transferRequestId", requestId)
            putExtra("transferRequestType", transferRequestType.code)
        }
        launchWithResult(intent, refreshLauncher)
    }

    override fun getScreenName(): String = getString(ResourceIds.transferRequestsScreenName)

    override fun setLoadingVisible(visible: Boolean) {
        binding.loadingOverlay.setVisible(visible)
    }

    /**
     * When the presenter reports an empty state, the search screen is opened, and its result comes
     * back under 1011.
     */
    override fun showEmptyState() {
        val intent = Intent(this, M2STransferRequestsSearchActivity::class.java)
        launchWithResult(intent, searchLauncher)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // A return from details (1010) always reloads with the current filter, while a return from
        // search (1011) reloads only on RESULT_OK, so cancelling the search leaves the list as it
        // is; every code then goes on to the base handling.
        if (requestCode == 1010 || (requestCode == 1011 && result.resultCode == RESULT_OK)) {
            presenter.loadRequests(statusFilter)
        }
        super.handleAuthResult(requestCode, result)
    }
}
