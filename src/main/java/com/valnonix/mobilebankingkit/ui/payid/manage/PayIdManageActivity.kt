/*
 * Shows the user's PayIds in a list and hands user actions to PayIdsPresenter, which drives the
 * screen back through the PayIdManageView methods. The payIds list is shared by reference with the
 * adapter, so presenter callbacks change it through clearPayIds and addPayIds and then call
 * refreshAdapter to redraw. Data is reloaded on every onResume, and the current list is kept in
 * the saved-instance bundle across recreation. The navigation methods open the modify, creation,
 * check or onboarding screens, or jump back to the dashboard through a deep link.
 */
package com.valnonix.mobilebankingkit.ui.payid.manage

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerWithOverlayBinding
import com.valnonix.mobilebankingkit.model.payid.PayId
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payid.creation.PayIdCheckActivity
import com.valnonix.mobilebankingkit.ui.payid.creation.PayIdCreationActivity
import com.valnonix.mobilebankingkit.ui.payid.modify.PayIdModifyActivity
import com.valnonix.mobilebankingkit.ui.payid.onboarding.PayIdOnboardingActivity
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.payid3.PayIdManageView
import app.payid3.PayIdsPresenter
import app.resources.ResourceIds
import app.util.IntentUtils
import app.util.ViewInsets

class PayIdManageActivity : BaseActivity(), PayIdManageView, PayIdAdapter.OnPayIdClickListener {

    /**
     * Backing list for payIdAdapter, passed by reference; the RecyclerView shows a change only
     * after refreshAdapter runs.
     */
    private val payIds =  ArrayList<PayId>()
    private lateinit var binding: RecyclerWithOverlayBinding

    private lateinit var presenter: PayIdsPresenter
    private lateinit var payIdAdapter: PayIdAdapter

    // Overrides

    override fun getScreenName(): String = getString(ResourceIds.payIdManageScreenName)

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding Load
        binding = RecyclerWithOverlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Auto logout
        setAutoLogoutAllowed(true)

        // Toolbar configuration
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Edge-to-Edge
        ViewInsets.setBottomInsetPadding(binding.recyclerView)

        // Presenter init
        presenter = PayIdsPresenter(this)

            // Adapter
            payIdAdapter = PayIdAdapter(this, payIds, this)
            val layoutManager = LinearLayoutManager(this)
            binding.recyclerView.run {
                adapter = payIdAdapter
                // The label is needed because inside run the bare name resolves to the local val,
                // which cannot be assigned.
                this@run.layoutManager = layoutManager
                // The divider orientation is taken from the layout manager, vertical by default,
                // so dividers fall between rows.
                addItemDecoration(DividerItemDecoration(context, layoutManager.orientation))
            }

        // Create button hidden at start
        setCreateButtonVisible(false)

        // Listeners
        binding.emptyStateLayout.setOnClickListener {
            // The empty-state layout doubles as the create button; the presenter decides which
            // screen follows the click.
            presenter.onAddPayId()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from the modify or creation
        // screens.
        presenter.loadPayIds()
    }

    // State persistence

    override fun onSaveInstanceState(outState: Bundle) {
        // The list can be stored directly because it is an ArrayList of Parcelable PayId items.
        outState.putParcelableArrayList(KEY_PAYID_LIST, payIds)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // API 33 and later use the typed getter; older versions fall back to the deprecated
        // untyped one.
        val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getParcelableArrayList(KEY_PAYID_LIST, PayId::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelableArrayList<PayId>(KEY_PAYID_LIST)
        }
        // A missing key yields null and nothing is added; restored items are appended to whatever
        // the list already holds, without an adapter refresh.
        list?.let { addPayIds(it) }
        super.onRestoreInstanceState(savedInstanceState)
    }

    // View Implementation

    override fun clearPayIds() {
        payIds.clear()
        // Unlike addPayIds, clearing notifies the adapter straight away.
        refreshAdapter()
    }

    override fun addPayIds(ids: List<PayId>) {
        // Appends only, with no notify, so the caller must follow with refreshAdapter; adding the
        // same ids twice shows them twice.
        payIds.addAll(ids)
    }

    override fun refreshAdapter() {
        // A full rebind, since list changes are not tracked per item.
        payIdAdapter.notifyDataSetChanged()
    }

    override fun setLoadingVisible(visible: Boolean) {
        binding.loadingOverlay.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setCreateButtonVisible(visible: Boolean) {
        // The empty-state layout starts hidden in onCreate until the presenter shows it.
        binding.emptyStateLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun navigateToModify(payId: PayId) {
        Intent(this@PayIdManageActivity, PayIdModifyActivity::class.java).apply {
            // PayIdModifyActivity reads the PayId back from this "payid" extra.
            putExtra("payid", payId)
            startActivity(this)
        }
    }

    override fun navigateToCreation() {
        val intent = Intent(this@PayIdManageActivity, PayIdCreationActivity::class.java)
        startActivity(intent)
    }

    override fun navigateToCheckOrOnboarding() {
        // The toggle is read at call time, so a change takes effect on the next tap.
        if(FeatureToggles.getInstance().isPayIdCheckEnabled()){
            val intent = Intent(this, PayIdCheckActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, PayIdOnboardingActivity::class.java)
            startActivity(intent)
        }
    }

    override fun closeScreen() {
        // If the link does not resolve, nothing happens and this screen stays open.
        val deeplink = DeepLinkParser.resolve("mbk://dashboard")
        if (deeplink != null) {
            val intent = IntentUtils.intentForDeepLink(this, deeplink)
            // CLEAR_TOP brings an existing dashboard forward and removes the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    override fun finishScreen() {
        // Only finishes this activity, unlike closeScreen, which opens the dashboard.
        finish()
    }

    // Click listener

    override fun onPayIdClick(payId: PayId) = presenter.onPayIdClicked(payId)

    // Constants

    companion object {
        private const val KEY_PAYID_LIST = "payid_list"
    }
}
