/*
 * Edits a single payee that arrives in the launching intent. Its form fields are shown in a list,
 * and a presenter does the loading, saving and deleting, reporting back through the view
 * interface. onCreate reads the payee, builds the presenter and adapter, wires both buttons and
 * then starts the load. The result goes back to the caller in one of two ways: the updated payee
 * under the same extra key it arrived with, or a bare result code after deletion. Load and save
 * errors that name a known field become field errors on the presenter's inputs; other errors
 * become a short toast.
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee.edit

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.payees.ManagePayeesAnalytics
import api.payees.ResourceStringProvider
import app.auth.ErrorResponse
import app.form.FieldAdapter
import app.resources.ResourceIds
import app.resources.ResourceIdsSecondary
import app.resources.StringIds
import app.resources.ViewIds2
import app.ui.binding.FullScreenListBinding
import app.util.DialogUtils
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageBPayPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import payees.view.ManageRenvoVexPresenter
import payees.view.ManagePayeesView

class ManageRenvoVexActivity : BaseActivity(), ManagePayeesView {

    /**
     * Nullable because it is only created when a payee was supplied, so the callbacks below use
     * safe calls on it.
     */
    private var adapter: FieldAdapter? = null

    /**
     * Assigned only on the non-null payee branch of onCreate; every later use of it depends on
     * that branch having run.
     */
    private lateinit var presenterNpp: ManageRenvoVexPresenter

    private lateinit var resourceProvider: ResourceStringProvider

    override fun getScreenName(): String = ManagePayeesAnalytics.getEditScreenName()

    private lateinit var viewBinding: FullScreenListBinding

    override fun setLoadingOverlayVisible(visible: Boolean) {
        viewBinding.loadingOverlay.visibility = if (visible) View.VISIBLE else View.GONE
    }


    override fun showNoPayees() {
        adapter?.notifyDataSetChanged()
    }
    /**
     * The items are replaced and then fully redrawn, so there is no item-level diffing or
     * animation.
     */
    override fun showPayees(viewModels: List<FieldAdapter.FieldItem>) {
        adapter?.setItems(viewModels)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only the subtitle text changes here; whether the subtitle is visible is set separately by
     * showPayeeCount.
     */
    override fun showError(message: String?) {
        viewBinding.subtitle.setText(message)
    }


    override fun showPayeeCount(visibility: Int) {
        viewBinding.subtitle.visibility = visibility
    }

    /**
     * Deletion happens only through this dialog's positive button, which calls deleteConfirmed.
     * Cancel just dismisses the dialog. If the builder comes back null, the safe calls mean
     * nothing is shown.
     */
    override fun showSuccess(title: String) {
        DialogUtils.builder(this)?.setTitle(title)
            ?.setPositiveButton(ResourceIds.positiveButtonText) { _, _ ->
                presenterNpp.deleteConfirmed()
            }
            ?.setNegativeButton(android.R.string.cancel, null)
            ?.show()
    }

    override fun showPayeeDetails(updatedPayee: ManageGenericPayee) {
        // The key matches the one read in onCreate, so the caller gets back the same extra type it
        // sent.
        setResult(RESULT_OK, Intent().putExtra("managePayeeItem", updatedPayee))
        finish()
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = FullScreenListBinding.bind(layoutInflater.inflate(R.layout.activity_manage_renvo_vex, null))

        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.emptyState.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewInsets.setBottomInsetPadding(viewBinding.toolbar)

        viewBinding.emptyState.appBar.setBackgroundColor(
            ContextCompat.getColor(this, StringIds.toolbarBackground)
        )

        viewBinding.emptyState.toolbar.setBackgroundColor(
            ContextCompat.getColor(this, StringIds.toolbarBackground)
        )

        resourceProvider = ResourceStringProvider(resources)

        val intent: Intent = intent
        // On API 33 and above the typed lookup is used. Older versions use the untyped call with a
        // safe cast, so an extra of the wrong type becomes null and the screen closes.
        val managePayeeItem: ManageGenericPayee? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("managePayeeItem", ManageGenericPayee::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("managePayeeItem") as? ManageGenericPayee
            }

        if (managePayeeItem != null) {
            // Only BPay payees override the title; every other payee type keeps the default.
            if (managePayeeItem is ManageBPayPayee) {
                setTitle(ResourceIds.bpayPayeeTitle);
            }
            presenterNpp = ManageRenvoVexPresenter(
                this,
                coroutineContext,
                resourceProvider,
                managePayeeItem,
                ServiceLocator.createBranchSearch()
            )

            // The adapter is created before loadPayee runs, so the presenter's first showPayees
            // call has a list to fill.
            adapter = FieldAdapter()

            viewBinding.list.setHasFixedSize(true);
            viewBinding.list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            viewBinding.list.adapter = adapter

            // The primary button saves through the presenter, and the secondary button leaves
            // without saving.
            viewBinding.primaryButton.setOnClickListener {
                presenterNpp.update()
            }
            viewBinding.secondaryButton.setOnClickListener {
                closeScreen()
            }

            presenterNpp.loadPayee()

        } else {
            // With no payee in the intent, the screen closes without setting a result.
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ResourceIdsSecondary.manageRenvoVexMenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The delete action calls resolveTitle rather than deleting directly.
        if (item.itemId == ViewIds2.actionDeletePayee){
            presenterNpp.resolveTitle()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun clearPayees() {
        // custom result code returned to the caller
        setResult(10185)
        finish()
    }

    override fun setFilter(resId: Int) {
        viewBinding.icon.setImageResource(resId)
    }

    override fun showWarning(name: String) {
        viewBinding.title.text = name
    }

    /**
     * For a Validation error that has sub-errors, only BillerCode and CustomerReference are mapped
     * to inputs. For example, a Validation error whose only sub-error names some other field shows
     * neither a field error nor a toast. Other errors whose code contains the given string put the
     * top-level message on the biller code field.
     */
    override fun showLoadError(e: Exception) {
        val errorResponse = ErrorResponse.fromThrowable(e)
        if (errorResponse.errorType == "Validation" && !errorResponse.subErrors.isNullOrEmpty())
            errorResponse.subErrors?.forEach {
                when (it.field) {
                    "BillerCode" -> {
                        presenterNpp.formInputBillerCode.error = it.message
                    }
                    "CustomerReference" -> {
                        presenterNpp.formInputCustomerReference.error = it.message
                    }
                }
            }
        else if (errorResponse.code.contains("X01188"))
            presenterNpp.formInputBillerCode.error = errorResponse.message
        else {
            showToast(errorResponse.getLocalizedMessage())
        }
    }

    /**
     * A Validation error maps only PayeeAccountNumber. A NullPointerException and an error whose
     * code contains the given string both show the same provider text on the BSB field. Anything
     * else falls through to a toast.
     */
    override fun showSaveError(e: Exception) {
        val errorResponse = ErrorResponse.fromThrowable(e)
        if (errorResponse.errorType == "Validation" && !errorResponse.subErrors.isNullOrEmpty())
            errorResponse.subErrors?.forEach {
                if (it.field == "PayeeAccountNumber") {
                    presenterNpp.formInputAccountNumber.error = it.message
                }
            }
        else if (e is NullPointerException)
            presenterNpp.formInputBSB.error = resourceProvider.getPrimaryText()
        else if (errorResponse.code.contains("X01150"))
            presenterNpp.formInputBSB.error = resourceProvider.getPrimaryText()
        else {
            showToast(errorResponse.getLocalizedMessage())
        }
    }

    override fun closeScreen() {
        finish()
    }
}
