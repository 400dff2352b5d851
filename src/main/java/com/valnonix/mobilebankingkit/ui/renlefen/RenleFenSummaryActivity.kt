/*
 * Shows message summaries in a vertical list, with a search field, a refresh menu item and a
 * button that opens the compose screen. Search text and refresh taps go to the view model. The
 * activity collects the view model's UI state and uses it to switch the loading overlay, the empty
 * placeholder, the list contents and error display. Tapping a row opens the detail screen and
 * passes the tapped summary along. The adapter must exist before subscribeUi runs, because the
 * state collector writes into it.
 */
package com.valnonix.mobilebankingkit.ui.renlefen

import app.attachment.ui.SummaryAdapter
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import auth.modifyForBiometrics
import app.ui.binding.OverlayListBinding
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.renlefen.create.RenleFenActivity
import com.valnonix.mobilebankingkit.ui.renlefen.message.RenleFenMessageActivity
import kotlinx.coroutines.launch
import resources.MenuIds
import app.resources.ResourceIds
import resources.ViewIds
import app.renlefen.RenleFenSummaryViewModel
import app.util.setBottomSystemBarPadding
import app.util.setVisible

class RenleFenSummaryActivity : BaseActivity(), SearchView.OnQueryTextListener {
    private lateinit var viewBinding: OverlayListBinding
    private val viewModel: RenleFenSummaryViewModel by viewModels()

    private lateinit var adapter: SummaryAdapter

    override fun getScreenName(): String = getString(ResourceIds.renleFenTitle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = OverlayListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        setSupportActionBar(viewBinding.footer.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        with(viewBinding) {
            content.setBottomSystemBarPadding()
            recycler.setBottomSystemBarPadding()
            recycler.layoutManager =
                LinearLayoutManager(this@RenleFenSummaryActivity, LinearLayoutManager.VERTICAL, false)

            // This is assigned before subscribeUi is called; the collector calls submitSummaries,
            // which would throw on an uninitialised lateinit adapter.
            adapter = SummaryAdapter { openMessageDetail(it) }
            recycler.adapter = adapter
            fab.setOnClickListener(::openNewMessage)
        }
        subscribeUi()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.renleFenSummary, menu)
        (menu.findItem(ViewIds.search).actionView as SearchView).apply {
            setOnQueryTextListener(this@RenleFenSummaryActivity)
            setIconifiedByDefault(true)
            modifyForBiometrics()
        }
        // Returning true from the listener marks the click as handled, so it is not passed on to
        // onOptionsItemSelected.
        menu.findItem(ViewIds.refresh).setOnMenuItemClickListener { onRefreshMenuItemClicked(it) }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every keystroke filters the list, and the text may be null; returning true marks the event
     * as handled.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        viewModel.applySearchQuery(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        viewModel.applySearchQuery(query)
        return true
    }

    private fun openNewMessage(view: View) = startActivity(
        Intent(this, RenleFenActivity::class.java)
    )

    private fun openMessageDetail(message: MessageSummary) =
        Intent(this, RenleFenMessageActivity::class.java).apply {
            // The detail activity must read the summary under this same key.
            putExtra("latestmessagesummary", message)
            startActivity(this)
        }

    private fun onRefreshMenuItemClicked(item: MenuItem): Boolean {
        viewModel.refresh()
        return true
    }


    private fun subscribeUi() {
        lifecycleScope.launch {
            // Collection starts once the activity is created and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.getUiState().collect { state ->
                        setLoadingOverlayVisible(state.showLoading)

                        // While loading, the placeholder, list and error are left untouched, so
                        // the previous list stays behind the overlay.
                        if (!state.showLoading) {
                            setEmptyPlaceholderVisible(state.showEmptyListPlaceHolder)

                            state.data?.let { submitSummaries(it) }
                            state.error?.let { showError(it) }
                        }
                    }
                }
            }
        }
        // The view model receives lifecycle callbacks from here on; this runs once per onCreate.
        lifecycle.addObserver(viewModel)
    }

    private fun submitSummaries(list: List<MessageSummary>) {
        with(adapter) {
            submitList(list)
            // This makes every row rebind, even when the new list holds the same items as before.
            notifyDataSetChanged()
        }
    }

    private fun setEmptyPlaceholderVisible(visible: Boolean) {
        // The title view serves as the empty-list placeholder.
        viewBinding.title.setVisible(visible)
    }

    private fun setLoadingOverlayVisible(visible: Boolean) {
        viewBinding.overlay.setVisible(visible)
    }
}
