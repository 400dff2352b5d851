/*
 * Shows a fraud and scam warning before a payment goes ahead, with wording that depends on whether
 * the payee is new, and moves on only after the user confirms in a dialog. onCreate reads the
 * navigation entry, payment and international transfer from the intent. From whichever source the
 * entry selects, it derives newPayee and transferAmount, then renders the Compose screen.
 * Confirming logs a session-history event and then, depending on the entry, returns the payment,
 * launches the IMT review or finishes with OK. The IMT review's result returns through
 * imtReviewResultLauncher to handleAuthResult, which passes it on to this screen's caller.
 */
package com.valnonix.mobilebankingkit.ui.payment.fraudandscam

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.res.stringResource
import app.raltavo.FraudAndScamWarningConfirmScreen
import app.raltavo.FraudAndScamWarningConfirmViewModel
import app.raltavo.PaymentType as NavigationEntry
import app.status2.PaymentType
import resources.StringResources
import app.util.formatCurrencySpanned
import app.util.DialogUtils
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.api.request.sessionhistory.SessionHistoryActivityCode
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.imt.review.ImtReviewActivity

class FraudAndScamWarningConfirmActivity : BaseActivity() {

    private val viewModel by viewModels<FraudAndScamWarningConfirmViewModel>()

    /**
     * Stays STANDARD_PAYMENT when the extra is missing or has another type.
     */
    private var navigationEntry: NavigationEntry = NavigationEntry.STANDARD_PAYMENT
    /**
     * Null or non-positive values make logRiskAcknowledged log no amount text.
     */
    private var transferAmount: Double? = null
    private lateinit var imtReviewResultLauncher: ActivityResultLauncher<Intent>
    private var payment: Payment? = null
    private var internationalTransfer: InternationalTransfer? = null
    private var newPayee: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        // Registered in onCreate, because the Activity Result API requires registration before the
        // activity is started.
        imtReviewResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onImtReviewResult(it)
        }

        // API 33 and later use the typed getter; older versions use the untyped one with a safe
        // cast, so a wrong type gives null.
        val entry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("fraud_scram_warning_navigation_entry", NavigationEntry::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("fraud_scram_warning_navigation_entry") as? NavigationEntry
        }
        navigationEntry = entry ?: NavigationEntry.STANDARD_PAYMENT
        payment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("transaction", Payment::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("transaction") as? Payment
        }
        internationalTransfer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("internationalTransfer", InternationalTransfer::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("internationalTransfer") as? InternationalTransfer
        }

        // A missing payment or transfer gives newPayee false and a null amount; for M2S the
        // defaults treat the payee as new with amount -1.0, which is left out of the log.
        when (navigationEntry){
            NavigationEntry.STANDARD_PAYMENT, NavigationEntry.SCHEDULED_PAYMENT_REVIEW -> {
                newPayee = payment?.isNewPayeeForRaltaVoWarning == true
                transferAmount = payment?.amount
            }
            NavigationEntry.IMT_PAYMENT -> {
                newPayee = internationalTransfer?.isNewPayeeForRaltaVoWarning == true
                transferAmount = internationalTransfer?.quote?.audAmount
            }
            NavigationEntry.M2S_PAYMENT_REVIEW -> {
                newPayee = intent.getBooleanExtra("fraud_scram_warning_m2s_review_is_new_payee", true)
                transferAmount = intent.getDoubleExtra("fraud_scram_warning_m2s_review_transfer_amount", -1.0)
            }
        }

        setContent {
            FraudAndScamWarningConfirmScreen(
                headerText = stringResource(if (newPayee) StringResources.raltaVoNewPayeeTitle else StringResources.raltaVoExistingPayeeTitle),
                subHeaderText = stringResource(if (newPayee) StringResources.raltaVoNewPayeeMessage else StringResources.raltaVoExistingPayeeMessage),
                nextBtnClicked = ::showConfirmDialog
            )
        }
    }

    /**
     * Example: STANDARD_PAYMENT with a BPAY payment gives bpayTitle; SCHEDULED_PAYMENT_REVIEW with
     * no schedule gives an empty string.
     */
    override fun getScreenName(): String = when (navigationEntry) {
        NavigationEntry.STANDARD_PAYMENT -> when (payment?.paymentType) {
            PaymentType.PAY_ANYONE -> if (payment?.payee is AliasNppPayee) getString(StringResources.payAnyoneAliasTitle) else getString(StringResources.payAnyoneTitle)
            PaymentType.BPAY -> getString((StringResources.bpayTitle))
            else -> ""
        }
        NavigationEntry.SCHEDULED_PAYMENT_REVIEW -> payment?.let { payment ->
            payment.paymentSchedule?.let {
                when(payment.payee) {
                    is AccountNppPayee, is ExternalPayee -> getString(StringResources.scheduledTransferTitle)
                    is BPayPayee -> getString(StringResources.scheduledBpayTitle)
                    else -> ""
                }
            }  ?: ""
        } ?: ""
        NavigationEntry.IMT_PAYMENT -> getString(StringResources.internationalTransferTitle)
        NavigationEntry.M2S_PAYMENT_REVIEW -> getString(StringResources.m2sReviewTitle)
    }

    private fun navigateOnConfirm() {
        when (navigationEntry) {
            NavigationEntry.STANDARD_PAYMENT,
            NavigationEntry.SCHEDULED_PAYMENT_REVIEW -> returnPaymentResult()

            NavigationEntry.IMT_PAYMENT -> launchImtReview()

            NavigationEntry.M2S_PAYMENT_REVIEW -> finishWithOk()
        }
    }

    private fun launchImtReview() {
        val imtReviewIntent = Intent(this, ImtReviewActivity::class.java).apply {
            putExtra("internationalTransfer", internationalTransfer)
        }
        // The review's result arrives in onImtReviewResult.
        launchWithResult(imtReviewIntent, imtReviewResultLauncher)
    }

    private fun finishWithOk() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Hands back the same payment under the same "transaction" key it was received with.
     */
    private fun returnPaymentResult() {
        val resultIntent = Intent().apply {
            putExtra("transaction", payment)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun logRiskAcknowledged() {
        val activityCode = if (newPayee) {
            SessionHistoryActivityCode.FRAUD_SCAM_WARNING_RISK_ACKNOWLEDGED_NEW_PAYEE
        } else {
            SessionHistoryActivityCode.FRAUD_SCAM_WARNING_RISK_ACKNOWLEDGED_EXISTING_PAYEE
        }

        // Example: an amount of 0.0 or -1.0 gives null text, so only the code is logged; 150.0 is
        // formatted as currency into the new-payee or existing-payee template.
        val activityText = transferAmount
            ?.takeIf { it > 0.0 }
            ?.let { amount ->
                val stringRes = if (newPayee) StringResources.raltaVoNewPayeeAmountLog else StringResources.raltaVoExistingPayeeAmountLog
                getString(stringRes, formatCurrencySpanned(amount).toString())
            }

        viewModel.logSessionHistory(activityCode.code, activityText)
    }

    private fun showConfirmDialog() {
        // If the builder is null, no dialog appears and tapping next does nothing.
        DialogUtils.builder(this)?.apply {
                    setTitle(getString(StringResources.raltaVoDialogTitle).nullIfBlank())
                    .setMessage(getString(StringResources.raltaVoDialogMessage))
                    .setPositiveButton(getString(StringResources.raltaVoDialogConfirm)) { _, _ -> onConfirmClicked() }
                    .setNegativeButton(getString(StringResources.raltaVoDialogCancel)) { dialog, _ -> onCancelClicked(dialog) }
                    .show()
            }
    }

    /**
     * Logging runs first, because every navigation branch either finishes this screen or hands off
     * to another.
     */
    private fun onConfirmClicked() {
        logRiskAcknowledged()
        navigateOnConfirm()
    }

    /**
     * The user stays on the warning screen and can tap next again.
     */
    private fun onCancelClicked(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun onImtReviewResult(result: ActivityResult) {
        // Passing 1349 sends this result to the IMT branch of handleAuthResult.
        handleAuthResult(1349, result)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // 1349 is the request code of the IMT review launch; its OK and 110 results are passed back to the caller.
        if (requestCode == 1349) {
            // Any other result code leaves this screen open on the warning.
            if (result.resultCode == RESULT_OK || result.resultCode == 110) {
                setResult(result.resultCode)
                finish()
            }
        }
        // Runs for every request code, including after finish() above.
        super.handleAuthResult(requestCode, result)
    }
}
