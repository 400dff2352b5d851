/*
 * Shows a list of accounts, lets the user pick some, and opens the date-range screen with the
 * chosen account IDs. onCreate inflates the binding, wires the toolbar and list, then observeUi
 * asks the view model to load accounts and collects two flows. listState drives the loading
 * overlay, an error dialog and the adapter contents, while uiEvents drives navigation and the
 * title's visibility. Row taps and the fab click only report back to the view model as ScreenState
 * values, and the view model decides what follows.
 */
package com.valnonix.mobilebankingkit.ui.accounts.jalsara

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.ErrorResponse
import app.auth.createViewModelFactory
import app.data.FeatureToggles
import app.resources.R
import app.ui.accounts.NavigationEvent
import app.ui.accounts.ScreenState
import app.ui.binding.OverlayListBinding
import app.util.DialogUtils
import app.util.nullIfBlank
import app.util.setBottomSystemBarPadding
import app.util.setVisible
import com.valnonix.mobilebankingkit.service.LoadState
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.accounts.jalsara.presentation.activity.TransactionHistoryDateRangeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import payments.ui.payee.PayeeListAdapter
import transaction.listing.JalsaRaAccountState
import transactionhistory.TransactionHistoryListingViewModel

class TransactionHistoryListingActivity : BaseActivity(), PayeeListAdapter.Listener {

    private lateinit var viewBinding: OverlayListBinding
    /**
     * Built at field initialisation with this activity as its listener; it touches no views, so it
     * can exist before onCreate.
     */
    private val listAdapter: PayeeListAdapter = PayeeListAdapter(this)
    /**
     * The factory runs lazily on first access to viewModel, which first happens in observeUi after
     * the binding is set up.
     */
    private val viewModel by viewModels<TransactionHistoryListingViewModel> {
        createViewModelFactory { createViewModel() }
    }

    override fun getScreenName(): String {
        return getString(R.string.select_accounts)
    }

    /**
     * The feature toggles and the priority IDs are both read from the same FeatureToggles
     * instance.
     */
    private fun createViewModel(): TransactionHistoryListingViewModel {
        return TransactionHistoryListingViewModel(
            ServiceLocator.createSessionManager(),
            FeatureToggles.getInstance(),
            resources.getInteger(R.integer.currency_precision_max),
            FeatureToggles.getInstance().priorityIds
        )
    }

    private fun setLoadingVisible(visible: Boolean) {
        viewBinding.overlay.setVisible(visible)
    }

    /**
     * Declared on CoroutineScope so that launch attaches to the repeatOnLifecycle scope and is
     * cancelled with it.
     */
    private fun CoroutineScope.collectScreenEventFlow() {
        launch {
            viewModel.listState.collect { listState ->
                when (listState) {
                    is LoadState.Loading -> setLoadingVisible(listState.isLoading)
                    is LoadState.Error -> {
                        // Any throwable is mapped to an ErrorResponse so that the dialog shows its
                        // localized message.
                        val messageError = ErrorResponse.fromThrowable(listState.error).getLocalizedMessage()
                        // The builder call is null-safe, so if it returns null no dialog is shown.
                        DialogUtils.builder(this@TransactionHistoryListingActivity)
                            ?.setTitle(resources.getString(R.string.title_transaction_history))
                            ?.setMessage(messageError.nullIfBlank())
                            ?.setPositiveButton(R.string.ok, null)
                            ?.show()
                    }
                    is LoadState.Success -> showAccounts(listState.data)
                    else -> Unit
                }
            }
        }
    }

    private fun CoroutineScope.collectUiEventFlow() {
        launch {
            // A ShowNoAccountSelectedError event toggles the title by its shouldShow flag, so the
            // same event can both show and hide it.
            viewModel.uiEvents.collect { uiEvent ->
                when (uiEvent) {
                    is NavigationEvent.NavigateToSelectDateRangeScreen -> openDateRange(uiEvent.selectedAccountIds)
                    is NavigationEvent.ShowNoAccountSelectedError -> {
                        viewBinding.title.setVisible(uiEvent.shouldShow)
                    }
                    else -> Unit
                }

            }
        }
    }

    private fun showAccounts(accounts: List<JalsaRaAccountState>) {
        listAdapter.updateItems(accounts)
    }

    /**
     * The account IDs travel under the "selectedAccountIds" key of the intent extras.
     */
    private fun openDateRange(selectedAccountIds: List<String>) {
        val intent = Intent(this, TransactionHistoryDateRangeActivity::class.java).apply {
            putStringArrayListExtra("selectedAccountIds", selectedAccountIds as ArrayList<String>)
        }
        startActivity(intent)
    }

    private fun observeUi() {
        // The load is requested on every onCreate, so a recreated activity asks for the list
        // again.
        viewModel.retrieveAccountList()
        lifecycleScope.launch {
            // With CREATED as the state, the collectors run from creation until destroy, so events
            // are handled even while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectScreenEventFlow()
                collectUiEventFlow()
            }
        }
        // Registering the view model lets it receive this activity's lifecycle callbacks.
        lifecycle.addObserver(viewModel)

    }

    private fun setupRecyclerView() {
        viewBinding.recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.recycler.adapter = listAdapter
    }

    private fun setupToolbar() {
        setSupportActionBar(viewBinding.footer.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        viewBinding.content.setBottomSystemBarPadding()
        // The fab sends ScreenState.Empty, while a row tap sends ScreenState.Content with that
        // row's state.
        viewBinding.fab.setOnClickListener {
            viewModel.onEventCalled(
                ScreenState.Empty
            )
        }
    }

    override fun onItemSelected(state: JalsaRaAccountState) {
        viewModel.onEventCalled(ScreenState.Content(state))
    }

    /**
     * Order matters: viewBinding is lateinit and must be inflated before the setup steps and
     * observeUi read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = OverlayListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupToolbar()
        setupRecyclerView()
        observeUi()
    }
}
