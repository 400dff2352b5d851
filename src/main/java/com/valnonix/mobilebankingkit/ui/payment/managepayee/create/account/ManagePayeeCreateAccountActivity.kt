/*
 * Shows a payee's fields in a list, lets the user submit them, and sends the outcome on to
 * follow-up screens. onCreate reads a ManageGenericPayee from the launching intent and builds an
 * UpdatePayeePresenter around it and this activity. It then asks the presenter to load the payee.
 * The presenter calls back through the ManagePayeesView methods to fill the FieldAdapter, toggle
 * the overlay, show errors or open the next screen. Each next screen is started through one of two
 * result launchers, and its result comes back to handleAuthResult, which can finish this screen
 * and pass a result to its caller.
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee.create.account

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
import api.payees.ManagePayeesAnalytics
import app.form.FieldAdapter
import app.logging.Logger2
import strings.StringResources
import app.ui.binding.RecyclerOverlayBinding2
import app.util.DialogUtils
import app.util.ViewInsets
import accountpayee.ManagePayeesView
import app.payee.update.PayeeLabels
import app.payee.update.UpdatePayeePresenter
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payment.managepayee.create.existingpayee.ManagePayeeExistingPayeeActivity
import com.valnonix.mobilebankingkit.ui.payment.managepayee.create.success.ManagePayeeSavePayeeSuccessActivity

class ManagePayeeCreateAccountActivity : BaseActivity(), ManagePayeesView, PayeeLabels {

    private lateinit var presenter: UpdatePayeePresenter
    private lateinit var viewBinding: RecyclerOverlayBinding2 // ViewBinding
    /**
     * Nullable because it is created only when the intent carries a payee; the view callbacks use
     * safe calls, so they do nothing if loading never started.
     */
    private var payeeAdapter: FieldAdapter? = null

    /**
     * Both launchers are registered in onCreate, before the activity starts, as the Activity
     * Result API requires. Each tags its result with a fixed request code, so handleAuthResult can
     * tell which screen returned.
     */
    private lateinit var payeeCreateResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var payeeExistsResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RecyclerOverlayBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.includedSection.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewInsets.setBottomInsetPadding(viewBinding.contentLayout)

        payeeCreateResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(
                10189,
                result
            )
        }

        payeeExistsResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(
                10190,
                result
            )
        }

        // From API 33 the typed getParcelableExtra overload is used; older versions use the
        // untyped one with a safe cast, so a missing or wrongly typed extra gives null either way.
        val managePayeeItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("managePayeeItem", ManageGenericPayee::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("managePayeeItem") as? ManageGenericPayee
        }

        // Without a payee the screen logs and finishes without setting a result, and the lateinit
        // presenter is never assigned, so nothing after this point may touch it.
        managePayeeItem
            ?.let { payee ->
                val servicesPaymentApi = ServiceLocator.createBranchSearch()
                // The activity is passed twice, since it implements both ManagePayeesView and
                // PayeeLabels.
                presenter = UpdatePayeePresenter(
                    this,
                    coroutineContext,
                    this,
                    payee,
                    servicesPaymentApi
                )
                payeeAdapter = FieldAdapter()
                // A fixed size lets RecyclerView skip re-measuring itself when the adapter
                // contents change.
                viewBinding.recyclerList.setHasFixedSize(true)
                viewBinding.recyclerList.layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                viewBinding.recyclerList.adapter = payeeAdapter
                viewBinding.actionButton.setOnClickListener {
                    // Submission is left to the presenter; this screen only reacts to the view
                    // callbacks it makes.
                    presenter.update()
                }
                // Called last so the adapter and button are ready before the presenter starts
                // pushing items through showPayees.
                presenter.loadPayee()
            } ?: run {
            Logger2.info("Missing Payee or Create option when creating Payee")
            finish()
        }
    }


    override fun getScreenName(): String {
        return ManagePayeesAnalytics.getNewAccountScreenName()
    }

    override fun showPayees(viewModels: List<FieldAdapter.FieldItem>) {
        // Replaces the whole list, so a full notifyDataSetChanged is used instead of per-item
        // notifications.
        payeeAdapter?.setItems(viewModels)
        payeeAdapter?.notifyDataSetChanged()
    }

    override fun showEmptyState() {
        // Only refreshes; the adapter keeps whatever items it last received.
        payeeAdapter?.notifyDataSetChanged()
    }

    override fun showPayeeAdded(payee: ManageGenericPayee) {
        val intent = Intent(this, ManagePayeeExistingPayeeActivity::class.java)
        intent.putExtra("managePayeeItem", payee)
        // Results from this screen come back through payeeExistsResultLauncher with request code
        // 10190.
        launchWithResult(intent, payeeExistsResultLauncher)
    }

    override fun showPayeeRemoved(payee: ManageGenericPayee) {
        val intent = Intent(this, ManagePayeeSavePayeeSuccessActivity::class.java)
        intent.putExtra("managePayeeItem", payee)
        // Results from this screen come back through payeeCreateResultLauncher with request code
        // 10189.
        launchWithResult(intent, payeeCreateResultLauncher)
    }

    override fun showError(message: String) {
        // If builder returns null, no dialog is shown; the OK button only dismisses the dialog.
        DialogUtils.builder(this)?.setMessage(message)
            ?.setPositiveButton(getString(StringResources.okLabel)) { dialog, _ -> dialog.dismiss() }
            ?.create()
            ?.show()
    }

    override fun setLoadingOverlayVisible(isVisible: Boolean) {
        viewBinding.loadingOverlay.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Example: the screen opened by showPayeeRemoved returns RESULT_OK, so requestCode is 10189
     * and this screen finishes with RESULT_OK. A child result code of 10186 is passed on unchanged
     * before finishing, and any other result code does nothing here. In every case the base
     * handleAuthResult is still called afterwards.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    10189 -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    10190 -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
            10186 -> {
                setResult(10186)
                finish()
            }
        }
        super.handleAuthResult(requestCode, result)
    }

    /**
     * Each label getter resolves a string resource at call time, so the presenter receives text
     * for the current locale.
     */
    override fun getEditLabel(): String {
        return resources.getString(StringResources.editLabel)
    }

    override fun getAddLabel(): String {
        return resources.getString(StringResources.addLabel)
    }

    override fun getDeleteLabel(): String {
        return resources.getString(StringResources.deleteLabel)
    }

    override fun getSaveLabel(): String {
        return getString(StringResources.saveLabel)
    }

    override fun getCancelLabel(): String {
        return resources.getString(StringResources.cancelLabel)
    }

    override fun getPayeeLabel(): String {
        return resources.getString(StringResources.payeeLabel)
    }

    override fun getSearchHint(): String {
        return resources.getString(StringResources.searchHint)
    }

    override fun getHelpText(): String {
        return resources.getString(StringResources.helpText)
    }

    override fun getRemoveLabel(): String {
        return resources.getString(StringResources.removeLabel)
    }

    override fun getConfirmMessage(): String {
        return resources.getString(StringResources.confirmMessage)
    }

    override fun getErrorMessage(): String {
        return getString(StringResources.errorMessage)
    }

    override fun getEmptyMessage(): String {
        return resources.getString(StringResources.emptyMessage)
    }

}
