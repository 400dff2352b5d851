/*
 * Saves a PayID payee. onCreate reads a ManageGenericPayee and a ValidateAliasResponse from the
 * launching intent. Only when both are present does it build the presenter, passing the activity
 * twice (as list view and as label source), and wire a FieldAdapter into the recycler list. The
 * callbacks below show field items, the loading overlay and error dialogs, and open one of two
 * follow-up screens. Each follow-up screen has its own result launcher tagged with a request code,
 * and handleAuthResult turns its result into this activity's result before finishing.
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee.create.payid

import app.form.FieldAdapter
import app.payees.ManagePayeeSavePayIdPresenter
import app.payees.PayeeLabels
import app.payees.PayeeListView
import app.resources.ResourceIds
import app.ui.binding.RecyclerOverlayBinding2
import app.util.DialogUtils
import app.util.setBottomInsetPadding
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnonix.mobilebankingkit.api.response.ValidateAliasResponse
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payment.managepayee.create.existingpayee.ManagePayeeExistingPayeeActivity
import com.valnonix.mobilebankingkit.ui.payment.managepayee.create.success.ManagePayeeSavePayeeSuccessActivity
import logging.Logger
import api.payees.ManagePayeesAnalytics

class ManagePayeeSavePayIdActivity :
        BaseActivity(),
        PayeeListView,
        PayeeLabels {

    private lateinit var viewBinding: RecyclerOverlayBinding2

    private lateinit var presenter: ManagePayeeSavePayIdPresenter

    /**
     * Stays null when either extra is missing; the callbacks use ?. on it, so they then do
     * nothing.
     */
    private var adapter: FieldAdapter? = null

    /**
     * This is a mutable property, so the null check in onCreate does not smart-cast it, and the
     * presenter call needs !!.
     */
    private var validateAliasResponse: ValidateAliasResponse? = null

    // Launcher for Save Payee Success Activity result
    private lateinit var payeeCreateResultLauncher: ActivityResultLauncher<Intent>

    // Launcher for Payee Already Exists Activity result
    private lateinit var payeeExistsResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = RecyclerOverlayBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)

        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.includedSection.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.contentLayout.setBottomInsetPadding()

        // Registration happens in onCreate because launchers must be registered before the
        // activity is started. Request codes 10189 and 10190 let handleAuthResult tell the two
        // screens apart.
        payeeCreateResultLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    handleAuthResult(10189, it)
                }

        payeeExistsResultLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    handleAuthResult(10190, it)
                }

        // On API 33+ the typed getParcelableExtra is used. Older versions use the untyped form
        // with a safe cast, so an extra of the wrong type becomes null.
        val managePayeeItem =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("managePayeeItem", ManageGenericPayee::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("managePayeeItem") as? ManageGenericPayee
            }
        validateAliasResponse =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("validatealiasresponse", ValidateAliasResponse::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>("validatealiasresponse") as? ValidateAliasResponse
                }

        // If either extra is missing, the screen logs and finishes without setting a result.
        if (managePayeeItem != null && validateAliasResponse != null) {
            presenter = ManagePayeeSavePayIdPresenter(this, coroutineContext, this, managePayeeItem, ServiceLocator.createBranchSearch(), validateAliasResponse!!)

            adapter = FieldAdapter()

            viewBinding.recyclerList.setHasFixedSize(true)
            viewBinding.recyclerList.layoutManager = LinearLayoutManager(this)
            viewBinding.recyclerList.adapter = adapter

            viewBinding.actionButton.setOnClickListener {
                presenter.onSaveClicked()
            }
            // Called last, after the adapter is attached, so items sent back through showPayees
            // are not dropped by adapter?.
            presenter.start()
        } else {
            Logger.log("Missing Payee or Create option when creating Payee")
            finish()
        }
    }

    override fun setLoadingOverlayVisible(visible: Boolean) {
        viewBinding.loadingOverlay.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun getTrackingTitle(): String {
        return resources.getString(ResourceIds.MANAGEPAYEE_SAVE_PAYID)
    }

    override fun getSubtitle(): String {
        return getString(ResourceIds.PAYID_TITLE)
    }

    override fun getButtonText(): String {
        return resources.getString(ResourceIds.MANAGEPAYEE_CONFIRM)
    }

    override fun getPlaceholder(): String {
        return resources.getString(ResourceIds.MANAGEPAYEE_PAYID)
    }

    override fun getErrorMessage(): String {
        return resources.getString(ResourceIds.MANAGEPAYEE_PAYEE_ERROR)
    }

    override fun showPayees(viewModels: List<FieldAdapter.FieldItem>) {
        // The whole list is replaced and redrawn; no per-item diff is done.
        adapter?.setItems(viewModels)
        adapter?.notifyDataSetChanged()
    }

    override fun showNoPayees() {
        // Only refreshes the list; whatever items the adapter already holds stay in place.
        adapter?.notifyDataSetChanged()
    }

    override fun showPayeeSaved(payee: ManageGenericPayee) {
        val intent = Intent(this, ManagePayeeExistingPayeeActivity::class.java)
        intent.putExtra("managePayeeItem", payee)
        // Goes through payeeExistsResultLauncher, so the result comes back tagged 10190.
        launchWithResult(intent, payeeExistsResultLauncher)
    }

    override fun showPayeeDeleted(payee: ManageGenericPayee) {
        val intent = Intent(this, ManagePayeeSavePayeeSuccessActivity::class.java)
        intent.putExtra("managePayeeItem", payee)
        // Goes through payeeCreateResultLauncher, so the result comes back tagged 10189.
        launchWithResult(intent, payeeCreateResultLauncher)
    }

    override fun showErrorDialog(message: String) {
        // builder may return null, and every step is null-safe, so in that case no dialog appears.
        val dialog =
            DialogUtils
                .builder(this)
                ?.setMessage(message)
                ?.setPositiveButton(getString(ResourceIds.GENERIC_OK)) {
                        dialog,
                        _,
                    ->
                    dialog.dismiss()
                }?.create()
        dialog?.show()
    }

    override fun getScreenName(): String {
        return ManagePayeesAnalytics.getNewPayIdDetailsScreenName()
    }

    /**
     * For example, RESULT_OK from either screen finishes this one with RESULT_OK. RESULT_CANCELED
     * finishes it only when it comes from the existing-payee screen (10190); a cancel from the
     * success screen leaves this screen open. super runs in every case, after any finish.
     */
    override fun handleAuthResult(
        requestCode: Int,
        result: ActivityResult
    ) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == 10189 || requestCode == 10190) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            Activity.RESULT_CANCELED -> {
                if (requestCode == 10190) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            } 10186 -> {
                setResult(10186)
                finish()
            }
        }
        super.handleAuthResult(requestCode, result)
    }
}
