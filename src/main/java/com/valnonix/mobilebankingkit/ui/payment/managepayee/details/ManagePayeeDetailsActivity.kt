/*
 * Shows the details of one payee that arrives in the launching intent under "managePayeeItem".
 * Logic lives in ManagePayeeDetailsPresenter, which calls back through the ManagePayeeDetailsView
 * methods here to fill the list, show or hide the loading overlay, ask to confirm a delete, and
 * move to another screen. The secondary button starts a payment and the primary button opens the
 * edit screen through resultLauncher. When the edit screen returns an updated payee, a new
 * presenter is built for it and the details are shown again. After that, closing the screen
 * reports RESULT_OK to the caller.
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee.details

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import res.ColorResources
import res.IdResources
import res.MenuResources
import res.StringResources
import app.ui.binding.FullScreenListBinding
import app.util.DialogUtils
import app.util.IntentUtils
import app.util.setBottomInsetPadding
import app.deeplink.DeepLinkParser
import api.payees.ManagePayeesAnalytics
import api.payees.ResourceStringProvider
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageBPayPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payment.managepayee.edit.ManageRenvoVexActivity
import app.ui.widgets.GroupedBackgroundDecoration

class ManagePayeeDetailsActivity : BaseActivity(), ManagePayeeDetailsView {

    private lateinit var viewBinding: FullScreenListBinding
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Assigned in onCreate only when the payee extra is present, and replaced with a new instance
     * after a successful edit.
     */
    private lateinit var presenterNpp: ManagePayeeDetailsPresenter
    /**
     * Stays null if onCreate finishes early, so the safe call in showPayees then does nothing.
     */
    private var adapter: ManagePayeeDetailsAdapter? = null
    /**
     * Set only once an edit returns an updated payee; closeScreen reads it to decide whether to
     * report RESULT_OK.
     */
    private var hasUpdatedPayee: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = FullScreenListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        // The toolbar inside the emptyState layout serves as the action bar, so the title and the
        // up arrow appear there.
        setSupportActionBar(viewBinding.emptyState.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.toolbar.setBottomInsetPadding()
        viewBinding.emptyState.appBar.setBackgroundColor(ContextCompat.getColor(this, ColorResources.app_120))
        viewBinding.emptyState.toolbar.setBackgroundColor(ContextCompat.getColor(this, ColorResources.app_120))

        // 10187 is the request code of the edit payee screen
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(10187, result)
        }

        // From API 33 the typed getParcelableExtra overload is used; older versions read the extra
        // untyped and safe-cast it, so an extra of any other type becomes null.
        val managePayeeItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("managePayeeItem", ManageGenericPayee::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("managePayeeItem") as? ManageGenericPayee
        }
        if (managePayeeItem != null) {
            // BPay payees get their own screen title; all other payees keep the default one.
            if (managePayeeItem is ManageBPayPayee) {
                setTitle(StringResources.title_bpoint_detail)
            }
            presenterNpp = ManagePayeeDetailsPresenter(
                view = this,
                coroutineContext = coroutineContext,
                resourceProvider = ResourceStringProvider(resources),
                payee = managePayeeItem,
                managePayeeService = ServiceLocator.createBranchSearch()
            )

            // Converts 1dp to whole pixels for the divider, e.g. a density of 2.75 gives 2.75,
            // truncated to 2.
            val lineWidthPx = (1 * resources.displayMetrics.density).toInt()
            val lineColor = ContextCompat.getColor(this, ColorResources.divider_line)
            val itemDecoration = GroupedBackgroundDecoration(lineColor, 0, lineWidthPx, 0)
            viewBinding.list.addItemDecoration(itemDecoration)

            adapter = ManagePayeeDetailsAdapter()
            viewBinding.list.setAdapter(adapter)
            // Both listeners hand off to the presenter, which answers through showPayment or
            // showPayee.
            viewBinding.secondaryButton.setOnClickListener {
                presenterNpp.pay()
            }
            viewBinding.primaryButton.setOnClickListener {
                presenterNpp.editPayee()
            }
            // Starts the first render; the presenter then pushes rows through showPayees.
            presenterNpp.showDetails()
        } else {
            // Without a payee there is nothing to show, so the screen closes without setting a
            // result.
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.menu_manage_payees, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The delete item goes through the presenter. The confirmation dialog itself is built in
        // showTitle, and its positive button calls deletePayee.
        if (item.itemId == IdResources.delete) {
            presenterNpp.updateTitle()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        viewBinding.loadingOverlay.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showTitle(title: String) {
        // DialogUtils.builder can return null; the safe-call chain then skips the dialog entirely.
        DialogUtils.builder(this)
            ?.setMessage(title)
            ?.setPositiveButton(StringResources.button_delete) { _, _ ->
                presenterNpp.deletePayee()
            }
            ?.setNegativeButton(android.R.string.cancel, null)
            ?.show()
    }

    override fun showPayees(viewModels: List<ManagePayeeDetailsAdapter.DisplayViewModel>) {
        adapter?.submitList(viewModels)
    }

    override fun getScreenName(): String {
        return ManagePayeesAnalytics.getOverviewScreenName()
    }

    override fun navigateBack() {
        // Reports RESULT_OK whether or not the payee was edited here.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showTitleRes(titleRes: Int) {
        viewBinding.icon.setImageResource(titleRes)
    }

    override fun showMessageRes(messageRes: Int) {
        viewBinding.subtitle.setVisibility(messageRes)
    }

    override fun showError(message: String?) {
        viewBinding.subtitle.text = message
    }

    override fun showSuccess(name: String) {
        viewBinding.title.text = name
    }

    override fun closeScreen() {
        // A plain close keeps the default result unless an edit came back with an updated payee.
        if (hasUpdatedPayee) {
            setResult(Activity.RESULT_OK)
        }
        super.closeScreen()
    }

    override fun showPayee(payee: ManageGenericPayee) {
        // The payee goes out under the same "managePayeeItem" key that handleAuthResult reads
        // back. The result arrives through resultLauncher, which passes request code 10187.
        val i = Intent(this, ManageRenvoVexActivity::class.java)
        i.putExtra("managePayeeItem", payee)
        launchWithResult(i, resultLauncher)
    }

    override fun showPayment(payment: Payment) {
        // If the deep link does not resolve, no payment screen starts, but this screen still sets
        // 10186 and finishes.
        DeepLinkParser.resolve("mbk://pay/create")?.let { deepLink ->
            val intent = IntentUtils.intentForDeepLink(this, deepLink)
            intent.putExtra("transaction", payment)
            intent.putExtra("enable_back_to_dashboard", true)
            intent.putExtra("enable_edit_payee", false)
            startActivity(intent)
        }
        setResult(10186)
        finish()
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Branches on the result code first; the request code matters only for RESULT_OK.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    10187 -> {
                        val updatedPayee = result.data?.let { data ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                data.getParcelableExtra("managePayeeItem", ManageGenericPayee::class.java)
                            } else {
                                data.getParcelableExtra<Parcelable>("managePayeeItem") as? ManageGenericPayee
                            }
                        }
                        // A missing or wrongly typed payee in the result leaves the current
                        // presenter and list unchanged.
                        if (updatedPayee != null) {
                            hasUpdatedPayee = true
                            // A fresh presenter is built around the updated payee rather than
                            // changing the old one. Later button taps and menu actions use this
                            // new instance.
                            presenterNpp = ManagePayeeDetailsPresenter(
                                view = this,
                                coroutineContext = coroutineContext,
                                ResourceStringProvider(resources),
                                payee = updatedPayee,
                                managePayeeService = ServiceLocator.createBranchSearch()
                            )
                            presenterNpp.showDetails()
                        }
                    }
                }
            }
            // Passed on to the caller unchanged
            10185 -> {
                // Finishing right after setting 10185 hands that code back to whatever launched
                // this screen.
                setResult(10185)
                finish()
            }
            else -> super.handleAuthResult(requestCode, result)
        }
    }
}
