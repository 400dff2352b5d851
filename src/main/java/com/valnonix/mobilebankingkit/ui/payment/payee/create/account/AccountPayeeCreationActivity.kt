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
import filters.InputLengthFilter
import app.resources.LayoutIds
import app.resources.ResourceIds
import styling.applyLayout
import app.util.DialogUtils
import app.util.IntentUtils
import util.TextFormatting
import util.applyInsetPadding
import util.setVisible

class AccountPayeeCreationActivity : BaseActivity(), PaymentView {

    private lateinit var viewBinding: FormWithEditsBinding
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var presenter: AccountPayeePresenter

    override fun getScreenName(): String = getString(ResourceIds.accountPayeeCreationScreenName)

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
        setSupportActionBar(viewBinding.footerBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // listen for the result of the launched payment screen
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResult(3141, result)
        }

        viewBinding.accountPayeeCreationContainer.applyInsetPadding()

        // get transaction data from the intent
        val transaction = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("transaction", Payment::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("transaction") as? Payment
        }
        // presenter is only initialised when a transaction is present. Without one, the activity
        // finishes.
        if (transaction != null) {
            // setup the presenter
            presenter = AccountPayeePresenter(
                view = this,
                context = coroutineContext,
                transaction = transaction,
                pushService = ServiceLocator.createPushService(),
                paymentService = ServiceLocator.createPaymentService(),
                config = FeatureToggles.getInstance().getAppSettings(),
                configProvider = FeatureToggles.getInstance()
            )
            presenter.renderPayment()
        } else {
            // when no transaction found, go back
            finish()
        }

        val paymentConfig = FeatureToggles.getInstance().getAppSettings()
        // Hides both the third row and the fourth input when the config asks for optional fields
        // to be hidden.
        if (paymentConfig.hideOptionalFields()) {
            viewBinding.thirdLayout.visibility = View.GONE
            viewBinding.fourthInput.visibility = View.GONE
        }

        // set input filters for fields
        viewBinding.primaryInput.filters = arrayOf(InputLengthFilter(6))

        // set listeners for click-ables
        viewBinding.toggle.setOnCheckedChangeListener { _, _ ->
            presenter.trackSelection()
        }
        // Tapping the row flips the toggle. That also fires the toggle's change listener, so
        // trackSelection() is called from both places.
        viewBinding.thirdLayout.setOnClickListener {
            viewBinding.toggle.isChecked = !viewBinding.toggle.isChecked
            presenter.trackSelection()
        }
        viewBinding.actionButton.setOnClickListener {
            presenter.validateAndSubmit()
        }
    }

    override fun showConfirmDialog() {
        // The builder may be null, in which case no dialog is shown. The negative button takes no
        // action beyond closing.
        DialogUtils.createDialogBuilder(this)
            ?.setTitle(getString(ResourceIds.confirmDialogTitle))
            ?.setMessage(
                TextFormatting.format(
                    getString(ResourceIds.confirmDialogMessage, getString(ResourceIds.confirmDialogMessageArgument))
                )
            )
            ?.setPositiveButton(getString(ResourceIds.confirmDialogPositive)) { _, _ -> presenter.onConfirmed() }
            ?.setNegativeButton(getString(ResourceIds.confirmDialogNegative)) { _, _ -> }
            ?.show()
    }

    override fun setEnabled(enabled: Boolean) {
        // "Enabled" here only controls whether the fourth input is visible.
        viewBinding.fourthInput.setVisibility(if (enabled) View.VISIBLE else View.GONE)
    }

    override fun getAccountNumber(): String {
        return viewBinding.tertiaryInput.text.toString()
    }

    override fun setAccountNumber(accountNumber: String?) {
        viewBinding.tertiaryInput.setText(accountNumber)
    }

    override fun showPayment(payment: Payment) {
        // If the link does not resolve, nothing is launched and the screen stays as it is.
        val link = DeepLinkParser.resolve("mbk://pay/create")
        if (link != null) {
            val intent = IntentUtils.intentForDeepLink(this, link)
            intent.putExtra("transaction", payment)
            // The result comes back through resultLauncher, which forwards it to onActivityResult
            // with request code 3141.
            launchWithResult(intent, resultLauncher)
        }
    }

    override fun showEmptyState() {
        viewBinding.primaryInput.setError(
            getString(ResourceIds.primaryInputEmptyError)
        )
    }

    override fun setAmount(amount: String?) {
        viewBinding.secondaryInput.setText(amount)
    }

    override fun dismiss() {
        viewBinding.fourthInput.applyLayout(LayoutIds.dismissLayout)
    }

    override fun showProgress() {
        viewBinding.secondaryInput.setError(
            getString(ResourceIds.secondaryInputProgressError)
        )
    }

    override fun hideProgress() {
        viewBinding.secondaryInput.setError(
            getString(ResourceIds.secondaryInputHideProgressError)
        )
    }

    override fun showSuccess() {
        viewBinding.primaryInput.setError(
            getString(ResourceIds.primaryInputSuccessError)
        )
    }

    /**
     * Validity depends only on the toggle being checked.
     */
    override fun isValid(): Boolean {
        return viewBinding.toggle.isChecked
    }

    override fun navigateBack() {
        viewBinding.primaryInput.visibility = View.GONE
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun clearFields() {
        viewBinding.tertiaryInput.setError(
            getString(ResourceIds.tertiaryInputError)
        )
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // true shows the loading overlay and false hides it.
        viewBinding.loadingOverlay.setVisibility(if (enabled) View.VISIBLE else View.GONE)
    }

    override fun showConfirmation(payment: Payment) {
        // Started without a result launcher, so this screen does not wait for a result from it.
        val intent = Intent(this, MemberPayeeCreationActivity::class.java)
        intent.putExtra("transaction", payment)
        startActivity(intent)
    }

    override fun onRetry() {
        viewBinding.fourthInput.setError(
            getString(ResourceIds.fourthInputError)
        )
    }

    override fun getReference(): String {
        return viewBinding.primaryInput.text.toString()
    }

    override fun hideMessage() {
        viewBinding.fourthInput.applyLayout(LayoutIds.hideMessageLayout)
    }

    override fun refresh() {
        viewBinding.disclaimerNotice.setVisible(true)
    }

    override fun showFailure() {
        viewBinding.primaryInput.setError(
            getString(ResourceIds.primaryInputFailureError)
        )
    }

    override fun setTitle3(title: String?) {
        viewBinding.primaryInput.setText(title)
    }

    override fun setToggleChecked(checked: Boolean) {
        viewBinding.toggle.isChecked = checked
    }

    override fun getAmount(): String {
        return viewBinding.secondaryInput.text.toString()
    }

    override fun getDescription(): String {
        return viewBinding.fourthInput.text.toString()
    }

    override fun onActivityResult(requestCode: Int, result: ActivityResult) {
        // The overlay is hidden for every returned result, whatever its outcome.
        setSubmitEnabled(false)

        // 3141 is the code passed by the resultLauncher callback in onCreate.
        if (requestCode == 3141) {
            // Only RESULT_OK is passed back to the caller and closes this screen. A cancelled
            // payment leaves the form open for another attempt.
            if (result.resultCode == RESULT_OK) {
                // send the result back to the previous activity
                setResult(result.resultCode)
                finish()
            }
        }
        super<BaseActivity>.onActivityResult(requestCode, result)
    }

}
