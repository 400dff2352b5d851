/*
 * Screen for creating an account payee from a Payment passed in the launching intent under the key
 * "transaction". onCreate builds the view binding, toolbar and result launcher. It then creates an
 * AccountPayeePresenter with services from ServiceLocator and settings from FeatureToggles and
 * asks it to render; without a payment, the activity finishes instead. The PaymentView overrides
 * let the presenter read field text and push errors, text and visibility back onto the bound
 * views. showPayment opens the deep-linked payment screen through the launcher, and an OK result
 * from there is passed back to this screen's caller before the activity finishes.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee.create.account

import app.payee.create.AccountPayeePresenter
import app.payee.create.PaymentView
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payment.payee.create.member.MemberPayeeCreationActivity
import app.data.FeatureToggles
import app.ui.binding.FormWithEditsBinding
import app.deeplink.DeepLinkParser
import android.text.InputFilter
import app.resources.LayoutIds
import app.resources.ResourceIds
import styling.applyLayout
import app.util.DialogUtils
import app.util.IntentUtils
import app.util.htmlToSpannable
import app.util.setBottomInsetPadding
import app.util.setVisible

/**
 * Acts as the PaymentView for its presenter. The getters hand over the current text of the bound
 * fields, and the other overrides apply the errors, text, visibility or layouts the presenter asks
 * for.
 */
class AccountPayeeCreationActivity : BaseActivity(), PaymentView {

    private lateinit var viewBinding: FormWithEditsBinding
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Assigned in onCreate only when the intent carries a Payment. The toggle, row and next-button
     * listeners call into it.
     */
    private lateinit var presenter: AccountPayeePresenter

    override fun getScreenName(): String = getString(ResourceIds.accountPayeeCreationScreenName)

    /**
     * Returns the title as a plain String, so any styling spans on a Spanned title are dropped.
     */
    override fun formatScreenTitle(title: CharSequence): String {
        return title.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        // use view binding to inflate the layout
        viewBinding = FormWithEditsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        // set toolbar as the app bar for the activity
        setSupportActionBar(viewBinding.toolbarInclude.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // listen for the result of the launched payment screen
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(3141, result)
        }

        viewBinding.borderedTextContainer.setBottomInsetPadding()

        // get transaction data from the intent
        val transaction = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("transaction", Payment::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("transaction") as? Payment
        }
        // A missing or mistyped extra leaves no presenter, and the screen finishes instead of
        // rendering.
        if (transaction != null) {
            // setup the presenter
            presenter = AccountPayeePresenter(
                view = this,
                coroutineContext = coroutineContext,
                payment = transaction,
                transactionService = ServiceLocator.createPushService(),
                nppService = ServiceLocator.createPaymentService(),
                paymentConfig = FeatureToggles.getInstance().getAppSettings(),
                configProvider = FeatureToggles.getInstance()
            )
            presenter.renderPayment()
        } else {
            // when no transaction found, go back
            finish()
        }

        // When the app settings ask to hide optional fields, both the toggle row and the
        // description field are removed from layout with GONE.
        val paymentConfig = FeatureToggles.getInstance().getAppSettings()
        if (paymentConfig.hideOptionalFields()) {
            viewBinding.borderedTextContainer2.visibility = View.GONE
            viewBinding.phoneEditText.visibility = View.GONE
        }

        // set input filters for fields
        viewBinding.asterEditText.filters = arrayOf(InputFilter.LengthFilter(6))

        // set listeners for click-ables
        viewBinding.switchWidget.setOnCheckedChangeListener { _, _ ->
            presenter.trackSelection()
        }
        // Tapping the row flips the toggle. That also fires the toggle's change listener, which
        // calls trackSelection().
        viewBinding.borderedTextContainer2.setOnClickListener {
            viewBinding.switchWidget.isChecked = !viewBinding.switchWidget.isChecked
        }
        // Validation and submission are left to the presenter; this screen only forwards the tap.
        viewBinding.nextBtn.setOnClickListener {
            presenter.validateAndSubmit()
        }
    }

    /**
     * If DialogUtils.builder returns null, the safe calls skip showing any dialog. Confirming
     * calls presenter.openReview, while the negative button's handler does nothing beyond the
     * dialog closing.
     */
    override fun showConfirmDialog() {
        DialogUtils.builder(this)
            ?.setTitle(getString(ResourceIds.confirmDialogTitle))
            ?.setMessage(
                getString(ResourceIds.confirmDialogMessage, getString(ResourceIds.confirmDialogMessageArgument)).htmlToSpannable()
            )
            ?.setPositiveButton(getString(ResourceIds.confirmDialogPositive)) { _, _ -> presenter.openReview() }
            ?.setNegativeButton(getString(ResourceIds.confirmDialogNegative)) { _, _ -> }
            ?.show()
    }

    override fun setEnabled(enabled: Boolean) {
        viewBinding.phoneEditText.setVisibility(if (enabled) View.VISIBLE else View.GONE)
    }

    override fun getAccountNumber(): String {
        return viewBinding.asterEditText3.text.toString()
    }

    override fun setAccountNumber(accountNumber: String?) {
        viewBinding.asterEditText3.setText(accountNumber)
    }

    /**
     * Resolves the payment-creation deep link and starts it through resultLauncher, so its outcome
     * reaches handleAuthResult. If the link does not resolve, nothing is launched and no message
     * is shown.
     */
    override fun showPayment(payment: Payment) {
        val link = DeepLinkParser.resolve("mbk://pay/create")
        if (link != null) {
            val intent = IntentUtils.intentForDeepLink(this, link)
            intent.putExtra("transaction", payment)
            launchWithResult(intent, resultLauncher)
        }
    }

    override fun showEmptyState() {
        viewBinding.asterEditText.setError(
            getString(ResourceIds.primaryInputEmptyError)
        )
    }

    override fun setAmount(amount: String?) {
        viewBinding.asterEditText2.setText(amount)
    }

    override fun dismiss() {
        viewBinding.phoneEditText.applyLayout(LayoutIds.dismissLayout)
    }

    override fun showProgress() {
        viewBinding.asterEditText2.setError(
            getString(ResourceIds.secondaryInputProgressError)
        )
    }

    override fun hideProgress() {
        viewBinding.asterEditText2.setError(
            getString(ResourceIds.secondaryInputHideProgressError)
        )
    }

    override fun showSuccess() {
        viewBinding.asterEditText.setError(
            getString(ResourceIds.primaryInputSuccessError)
        )
    }

    /**
     * Validity here is only the toggle state, so the presenter sees true only when switchWidget is
     * checked.
     */
    override fun isValid(): Boolean {
        return viewBinding.switchWidget.isChecked
    }

    override fun navigateBack() {
        viewBinding.asterEditText.visibility = View.GONE
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun clearFields() {
        viewBinding.asterEditText3.setError(
            getString(ResourceIds.tertiaryInputError)
        )
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        viewBinding.loadingOverlay.setVisibility(if (enabled) View.VISIBLE else View.GONE)
    }

    /**
     * Passes the payment to MemberPayeeCreationActivity under the same "transaction" key this
     * screen reads, and expects no result back.
     */
    override fun showConfirmation(payment: Payment) {
        val intent = Intent(this, MemberPayeeCreationActivity::class.java)
        intent.putExtra("transaction", payment)
        startActivity(intent)
    }

    override fun onRetry() {
        viewBinding.phoneEditText.setError(
            getString(ResourceIds.fourthInputError)
        )
    }

    override fun getReference(): String {
        return viewBinding.asterEditText.text.toString()
    }

    override fun hideMessage() {
        viewBinding.phoneEditText.applyLayout(LayoutIds.hideMessageLayout)
    }

    override fun refresh() {
        viewBinding.confirmInputTextView.setVisible(true)
    }

    override fun showFailure() {
        viewBinding.asterEditText.setError(
            getString(ResourceIds.primaryInputFailureError)
        )
    }

    override fun setFailedPayeeBsb(bsb: String?) {
        viewBinding.asterEditText.setText(bsb)
    }

    override fun setToggleChecked(checked: Boolean) {
        viewBinding.switchWidget.isChecked = checked
    }

    override fun getAmount(): String {
        return viewBinding.asterEditText2.text.toString()
    }

    override fun getDescription(): String {
        return viewBinding.phoneEditText.text.toString()
    }

    /**
     * Always hides the loading overlay first, through setSubmitEnabled(false). Only request code
     * 3141 with RESULT_OK forwards that result code to this screen's caller and finishes. The base
     * class handler still runs afterwards for every result, even after finish.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        setSubmitEnabled(false)

        if (requestCode == 3141) {
            if (result.resultCode == RESULT_OK) {
                // send the result back to the previous activity
                setResult(result.resultCode)
                finish()
            }
        }
        super<BaseActivity>.handleAuthResult(requestCode, result)
    }

}
