/*
 * Shows a tabbed, searchable list of agreement summaries and opens a details screen for the tapped
 * one. Picking a tab asks the view model for the current or cancelled category, and text from the
 * toolbar SearchView goes to its filter. Both feed one load-state flow that this activity
 * collects. Each state sets the loading overlay, the empty-state label, the count subtitle and the
 * list container, and an error state shows a dialog instead of the list. onCreate sets up the
 * binding and adapter before subscribeUi starts collecting, so the first state always has views to
 * update.
 */
package com.valnonix.mobilebankingkit.ui.payto.agreements

import app.payto.agreements.AgreementListAdapter
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementsFilterCategory
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementSummary
import com.valnonix.mobilebankingkit.service.LoadState
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payto.details.PayToAgreementDetailsActivity
import app.auth.ErrorResponse
import app.auth.SearchViewUtils
import app.auth.createViewModelFactory
import app.ui.binding.TabScreenBinding
import app.ui.widgets.ToastDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import velnolix.VelnoLixViewModel
import app.resources.ResourceIds
import app.resources.ResourceIdsSecondary
import app.resources.ViewIds2
import app.util.htmlToSpannable
import app.util.setBottomSystemBarPadding
import app.util.setVisible

class VelnoLixActivity : BaseActivity(), SearchView.OnQueryTextListener {

    private lateinit var viewBinding: TabScreenBinding
    private lateinit var adapter: AgreementListAdapter
    /**
     * The factory builds the view model around the account service from ServiceLocator, and
     * viewModels keeps one instance across configuration changes.
     */
    private val viewModel: VelnoLixViewModel by viewModels {
        createViewModelFactory {
            VelnoLixViewModel(ServiceLocator.getAccountService())
        }
    }
    /**
     * Holds the last search text. A success state reads it to tell an empty account apart from a
     * search with no matches.
     */
    private var searchQuery: String? = null

    /**
     * Read once when the activity is constructed. When it or its max count is null, the max-count
     * subtitle is never filled in or toggled.
     */
    private val loadThreshold = ServiceLocator.getNetworkMonitor().getConfig()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = TabScreenBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbarBinding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        val list = viewBinding.recyclerView
        list.setBottomSystemBarPadding(list.paddingBottom)

        val rightLabel = viewBinding.rightLabel
        // The description HTML becomes a spannable, and LinkMovementMethod makes its links respond
        // to taps.
        val clickableTxt = getString(ResourceIds.velnoLixDescription).htmlToSpannable()
        rightLabel.text = clickableTxt
        rightLabel.movementMethod = LinkMovementMethod.getInstance()

        adapter = AgreementListAdapter { agreement ->
            startActivity(
                Intent(this, PayToAgreementDetailsActivity::class.java).apply {
                    // The details screen reads the agreement id from the "agreement_id" extra.
                    putExtra("agreement_id", agreement.id)
                }
            )
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.recyclerView.adapter = adapter

        viewBinding.tabLayout.apply {
            // Each tab callback requests its own category. updateEmptyState later reads
            // viewModel.category to choose the matching empty message.
            addTab(getString(AgreementsFilterCategory.CURRENT.resId)) {
                viewModel.getAgreementsBy(AgreementsFilterCategory.CURRENT)
            }
            addTab(getString(AgreementsFilterCategory.CANCELLED.resId)) {
                viewModel.getAgreementsBy(AgreementsFilterCategory.CANCELLED)
            }
        }

        loadThreshold?.nppPayToMaxAgreementCount?.let {
            // The configured maximum is converted to an Int before formatting, so a value of 5 is
            // inserted as "5".
            viewBinding.titleText.text = getString(ResourceIds.velnoLixMaxCount, it.toInt().toString())
        }

        subscribeUi()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(ResourceIdsSecondary.searchMenu, menu)

        val searchMenuItem = menu.findItem(ViewIds2.actionSearch)
        val searchView = searchMenuItem.actionView as SearchView

        // Submitting and every text change both call filterAgreements, so the list narrows as the
        // user types.
        searchView.setOnQueryTextListener(this)
        searchView.setIconifiedByDefault(true)
        SearchViewUtils.configure(searchView)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        searchQuery = query
        viewModel.filterAgreements(query)
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        searchQuery = newText
        viewModel.filterAgreements(newText)
        return true
    }

    override fun getScreenName(): String = getString(ResourceIds.velnoLixTitle)

    private fun subscribeUi() {
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED. It keeps updating views
            // while stopped and is cancelled on destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectVelnoLixFlow()
            }
        }
        // Registering the view model as an observer lets it react to this activity's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
    }

    private fun CoroutineScope.collectVelnoLixFlow() {
        launch {
            viewModel.observeAgreements().collect { state ->
                when (state) {
                    is LoadState.Loading -> {
                        viewBinding.overlay.setVisible(true)
                    }

                    is LoadState.Success -> {
                        viewBinding.overlay.setVisible(false)
                        // An empty query with no data gives true and shows the category's empty
                        // message. A query of "abc" with no data gives false, so a search with no
                        // matches is not reported as having no agreements.
                        val hasNoAgreements = (searchQuery == null || searchQuery.isNullOrEmpty()) && state.data.isEmpty()
                        updateEmptyState(hasNoAgreements)
                        loadThreshold?.nppPayToMaxAgreementCount?.let {
                            // The subtitle appears only when resultCount reaches the configured
                            // maximum. With a maximum of 10, a count of 10 shows it and 9 hides
                            // it.
                            setSubtitleVisible(viewModel.resultCount >= it.toInt())
                        }
                        renderAgreements(state.data)
                        setListContainerVisible(true)
                    }

                    is LoadState.Error -> {
                        viewBinding.overlay.setVisible(false)
                        // An error hides both the list container and the subtitle, so stale
                        // results are not shown behind the dialog.
                        showErrorDialog(state.error)
                        setListContainerVisible(false)
                        setSubtitleVisible(false)
                    }

                    else -> {}
                }
            }
        }
    }

    private fun setListContainerVisible(visible: Boolean) {
        viewBinding.tabContainer.setVisible(visible)
    }

    private fun setSubtitleVisible(visible: Boolean) {
        viewBinding.titleText.setVisible(visible)
    }

    private fun renderAgreements(list: List<AgreementSummary>) {
        adapter.submitList(list)
        adapter.notifyDataSetChanged()
    }

    private fun updateEmptyState(hasNoAgreements: Boolean) {
        // This when has no else branch, so it compiles only while CURRENT and CANCELLED are the
        // only categories. A new category needs its own message here.
        viewBinding.leftLabel.text = when (viewModel.category) {
            AgreementsFilterCategory.CURRENT -> getString(ResourceIds.noCurrentAgreements)
            AgreementsFilterCategory.CANCELLED -> getString(ResourceIds.noCancelledAgreements)
        }

        viewBinding.leftLabel.setVisible(hasNoAgreements)
    }

    private fun showErrorDialog(t: Throwable) {
        val error = ErrorResponse.fromThrowable(t)
        // The code "PT00002" gets a fixed message. Any other code shows the error's own localized
        // message.
        val message = when (error.code) {
            "PT00002" -> getString(ResourceIds.payToErrorMessage)
            else -> error.getLocalizedMessage()
        }

        ToastDialog.show(this, message!!)?.show()
    }
}
