/*
 * Shows the field list for a payee and hands it to ManagePayeeCreateBpayPresenter to submit.
 * onCreate reads the ManageGenericPayee from the intent, builds the presenter with this activity
 * as view and as PayeeInfoSource, wires the list and submit button, then loads the payee. The
 * presenter calls back to fill the list, toggle the overlay, show errors or messages, or open the
 * success screen. That screen's result returns through a single launcher to handleAuthResult,
 * which finishes this activity with a matching result. The PayeeInfoSource getters return
 * localized label text, not values from the payee.
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee.create.bpay

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import api.payees.ManagePayeesAnalytics
import app.form.FieldAdapter
import app.logging.Logger2
import app.payee.ManagePayeeCreateBpayPresenter
import app.payee.ManagePayeesView
import app.payee.PayeeInfoSource
import strings.StringResources
import app.ui.binding.ListScreenBinding
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity

class ManagePayeeCreateBpayActivity : BaseActivity(), ManagePayeesView, PayeeInfoSource {

    private lateinit var viewBinding: ListScreenBinding
    /**
     * Assigned only when the intent carries a payee, so it must not be used if onCreate took the
     * finish path.
     */
    private lateinit var presenterNpp: ManagePayeeCreateBpayPresenter
    private var payeeAdapter: FieldAdapter? = null

    /**
     * Registered in onCreate as the Activity Result API requires; every result from the launched
     * screen is tagged 10189.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ListScreenBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.included.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewInsets.setBottomInsetPadding(viewBinding.container)

        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(
                10189,
                result
            )
        }

        // Uses the typed extra lookup on API 33 and up, and a safe cast below that, so a missing
        // or mistyped extra becomes null.
        val managePayeeItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("managePayeeItem", ManageGenericPayee::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("managePayeeItem") as? ManageGenericPayee
        }

        // Without a payee this logs and finishes with no result set, leaving presenterNpp
        // unassigned.
        managePayeeItem
            ?.let { payee ->
                val servicesPaymentApi = ServiceLocator.createBranchSearch()

                // Initialize BpayPresenter specific to this activity
                presenterNpp = ManagePayeeCreateBpayPresenter(
                    this, coroutineContext, this, payee, servicesPaymentApi
                )

                payeeAdapter = FieldAdapter()
                viewBinding.recyclerView.setHasFixedSize(true)
                viewBinding.recyclerView.layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                viewBinding.recyclerView.adapter = payeeAdapter

                viewBinding.button.setOnClickListener {
                    presenterNpp.update()
                }

                // Called after the adapter and button are wired, so callbacks made during loading
                // have a list to fill.
                presenterNpp.loadPayee()
            } ?: run {
            Logger2.info("Missing Payee or Create option when creating Payee")
            finish()
        }
    }

    override fun getScreenName(): String {
        return ManagePayeesAnalytics.getNewBillerScreenName()
    }

    override fun showEmpty() {
        // Refreshes without clearing, so previously shown items remain.
        payeeAdapter?.notifyDataSetChanged()
    }

    override fun showPayees(viewModels: List<FieldAdapter.FieldItem>) {
        payeeAdapter?.setItems(viewModels)
        payeeAdapter?.notifyDataSetChanged()
    }

    override fun setLoadingOverlayVisible(isVisible: Boolean) {
        viewBinding.loadingOverlay.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showError(message: String?) {
        // Errors replace the title text instead of opening a dialog; a null message leaves the
        // title empty.
        viewBinding.title.text = message
    }

    override fun showPayee(payee: ManageGenericPayee) {
        val intent = Intent(this, ManagePayeeCreateBpaySuccessActivity::class.java).apply {
            putExtra("managePayeeItem", payee)
        }
        // Goes through launchWithResult with the only launcher, so this screen's result reaches
        // handleAuthResult as request code 10189.
        launchWithResult(intent, resultLauncher)
    }

    /**
     * Example: the success screen finishes with RESULT_OK, so with request code 10189 this
     * activity also finishes with RESULT_OK. A child result of 10186 is forwarded as-is before
     * finishing. Every other result code goes to the base class, while RESULT_OK with any other
     * request code is ignored.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    10189 -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
            10186 -> {
                setResult(10186)
                finish()
            }
            else -> super.handleAuthResult(requestCode, result)
        }
    }

    override fun showMessage(message: String) {
        // Short toast for non-blocking presenter messages, separate from the error shown in the
        // title.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Each getter resolves a string resource at call time, giving the presenter localized labels.
     */
    override fun getName(): String {
        return resources.getString(StringResources.nameLabel)
    }

    override fun getBankName(): String {
        return resources.getString(StringResources.bankNameLabel)
    }

    override fun getBsb(): String {
        return resources.getString(StringResources.bsbLabel)
    }

    override fun getAccountNumber(): String {
        return resources.getString(StringResources.accountNumberLabel)
    }

    override fun getEmail(): String {
        return resources.getString(StringResources.emailLabel)
    }

    override fun getReference(): String {
        return resources.getString(StringResources.referenceLabel)
    }
}
