/*
 * Shows PayTo agreement notifications in a vertical list that follows the shared app state, and
 * opens an agreement's details screen when an item is tapped. onCreate builds the layout, toolbar
 * and adapter, then collects AppEventStore.state and pushes each state's payToNotifications list
 * into the adapter. Taps go from the adapter to openAgreementDetails.
 */
package com.valnonix.mobilebankingkit.ui.payto.notification

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.agreements2.AgreementsAdapter
import resources.StringResources
import app.state.AppEventStore
import app.ui.binding.RecyclerContentBinding
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementsSummary
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payto.details.PayToAgreementDetailsActivity
import kotlinx.coroutines.launch

class AgreementsNotificationsActivity : BaseActivity() {

    private lateinit var viewBinding: RecyclerContentBinding
    private lateinit var adapter: AgreementsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = RecyclerContentBinding.inflate(layoutInflater)

        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        // The recycler's current bottom padding from the layout is passed in as the base value for
        // the system bar padding.
        ViewInsets.setBottomSystemBarPadding(viewBinding.recyclerView, viewBinding.recyclerView.paddingBottom)

        // The adapter must be created before the collector starts, because the collector calls
        // submitList on it.
        adapter = AgreementsAdapter(this::openAgreementDetails)

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.recyclerView.adapter = adapter

        // Keep the list in sync with the PayTo notifications held in the app state
        lifecycleScope.launch {
            // With CREATED, collection keeps running while the activity is stopped in the
            // background. It is cancelled only when the activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                AppEventStore.state.collect { state ->
                    adapter.submitList(state.payToNotifications)
                }
            }
        }
    }

    private fun openAgreementDetails(item: AgreementsSummary) {
        val intent = Intent(this, PayToAgreementDetailsActivity::class.java)
        // Only the agreement's id is handed to the details screen, under the key agreement_id, not
        // the whole summary.
        intent.putExtra("agreement_id", item.id)
        startActivity(intent)
    }

    override fun getScreenName(): String {
        return getString(StringResources.agreementNotificationsScreenName)
    }
}
