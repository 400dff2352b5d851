/*
 * Lists Round Up source accounts through a RoundUpSourcePresenter, which reports back through the
 * RoundUpView methods this activity implements. onCreate wires a vertical RecyclerView to a
 * RoundUpSourceAdapter whose row clicks go to onAccountSelected, then builds the presenter.
 * onResume calls onConfirm and onStop calls onCancel. When the presenter calls showSourceAccount,
 * the chosen account is passed on to one of two destination screens, picked by a feature toggle.
 */
package com.valnonix.mobilebankingkit.ui.zalvenix.sourceaccount

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerOverlayBinding4
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.model.zalvenix.RoundUpSourceAccount
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.destinationaccount.ZalveNixDestinationActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.destinationaccount.ZalveNixDestinationRedesignActivity
import app.data.FeatureToggles
import app.resources.ResourceIds
import app.format.CardFormatter
import app.roundup2.RoundUpSourceAdapter
import app.roundup2.RoundUpSourceCallback
import app.roundup2.RoundUpSourcePresenter
import app.roundup2.RoundUpView
import app.util.ViewInsets

/**
 * Screen prompting the user to select a source account for Round Ups.
 */
class ZalveNixSourceSelectionActivity : BaseActivity(), RoundUpView {
    private lateinit var viewBinding: RecyclerOverlayBinding4
    private lateinit var presenter: RoundUpSourceCallback
    private lateinit var sourceAccountsAdapter: RoundUpSourceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RecyclerOverlayBinding4.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        ViewInsets.setTopBottomInsetPadding(viewBinding.list)

        // The lambda reads presenter only when a row is clicked, so creating the adapter before
        // presenter is assigned below works because clicks arrive only after onCreate returns.
        sourceAccountsAdapter = RoundUpSourceAdapter {
            presenter.onAccountSelected(it)
        }
        viewBinding.list.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.list.adapter = sourceAccountsAdapter

        presenter = RoundUpSourcePresenter(
            this,
            ServiceLocator.createSessionManager(),
            ServiceLocator.getCryptoService(),
            CardFormatter()
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the user comes back from the destination screen,
        // since showSourceAccount does not finish this activity.
        presenter.onConfirm()
    }

    override fun onStop() {
        presenter.onCancel()
        super.onStop()
    }

    override fun getHelpInformation(): HelpInformation {
        return HelpInformation(ResourceIds.zalveNixSourceHelpTitle, ResourceIds.zalveNixSourceHelpMessage)
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.zalveNixSourceScreenName)
    }

    override fun setLoading(isVisible: Boolean) {
        ViewInsets.setVisible(viewBinding.loadingOverlay, isVisible)
    }

    override fun showNoAccounts() {
        // Submitting an empty list clears any rows that were shown before.
        sourceAccountsAdapter.submitList(emptyList())
    }

    override fun showSourceAccounts(sourceAccounts: List<RoundUpSourceAccount>) {
        sourceAccountsAdapter.submitList(sourceAccounts)
    }

    override fun showSourceAccount(sourceAccount: RoundUpSourceAccount) {
        // With the redesign toggle on, ZalveNixDestinationRedesignActivity opens; otherwise
        // ZalveNixDestinationActivity does.
        val destinationActivityClass = if (FeatureToggles.getInstance().isZalveNixRedesignEnabled()) {
            ZalveNixDestinationRedesignActivity::class.java
        } else {
            ZalveNixDestinationActivity::class.java
        }
        val intent = Intent(this, destinationActivityClass)
        // Both destination screens receive the account under the key sourceAccount; putExtra
        // accepts it only as a Parcelable or Serializable value.
        intent.putExtra("sourceAccount", sourceAccount)
        startActivity(intent)
    }
}
