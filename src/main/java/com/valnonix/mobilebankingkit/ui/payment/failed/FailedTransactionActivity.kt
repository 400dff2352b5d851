/*
 * Shows one failed payment and lets the user delete it or retry it. onCreate reads the payment id
 * and debtor account number from the launching intent, loads the payment and the matching source
 * account, and fills the screen through populateDetails; without an id the screen closes at once.
 * Delete asks for confirmation, calls the payment service and then closes. Retry builds a Payment
 * from the loaded response and opens a payee creation screen. The load sets paymentResponse and
 * sourceAccount and the retry path reads them, so retry does nothing until the load has finished.
 */
package com.valnonix.mobilebankingkit.ui.payment.failed

import org.threeten.bp.format.DateTimeFormatter
import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.data.FeatureToggles
import app.resources.ResourceIds
import app.status2.PaymentType
import app.ui.binding.ConstraintLayoutBinding
import app.util.DateFormats
import app.util.DialogUtils
import app.util.setTopBottomInsetPadding
import app.util.setVisible
import com.valnonix.mobilebankingkit.TransactionRepository
import com.valnonix.mobilebankingkit.api.response.NppPaymentResponse
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.PaymentConfigService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payment.payee.create.account.AccountPayeeCreationActivity
import com.valnonix.mobilebankingkit.ui.payment.payee.create.alias.create.AliasCreationActivity
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FailedTransactionActivity : BaseActivity() {

    private lateinit var viewBinding: ConstraintLayoutBinding
    private var debtorAccountNumber: String? = null
    private var paymentResponse: NppPaymentResponse? = null
    private var sourceAccount: AccountBasicData? = null

    private val accountService: AccountService = ServiceLocator.createSessionManager()
    private val paymentService: PaymentConfigService = ServiceLocator.createPaymentService()
    private var paymentId: String? = null
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private val createdDateFormat =
        DateTimeFormatter.ofPattern(FeatureToggles.getInstance().isNewPayeeForRaltaVoWarning, Locale.ENGLISH)

    override fun getScreenName(): String = getString(ResourceIds.failedTransactionScreenName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ConstraintLayoutBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setSupportActionBar(viewBinding.summarySection.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.bottomRow.setTopBottomInsetPadding()

        // The launcher is registered in onCreate, before the activity starts, as AndroidX
        // requires. Every result is routed to handleAuthResult under the fixed code 1110.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(1110, result)
        }

        paymentId = intent.getStringExtra("PaymentId")
        debtorAccountNumber = intent.getStringExtra("DebtorAccountNumber")

        // paymentId is a mutable property, so it is copied to a local value that stays non-null
        // inside the coroutine.
        val pid = paymentId
        if (pid != null) {
            // Hides the first row and covers the screen with the loading overlay until the payment
            // arrives or the load fails.
            viewBinding.firstRow.setVisible(false)
            viewBinding.loadingOverlay.setVisible(true)

            CoroutineScope(coroutineContext).launch {
                try {
                    val payment = paymentService.getPayment(pid)
                    // A failed source account lookup still shows the payment details
                    val account = try {
                        // Takes the first account whose number equals the debtor account number
                        // from the intent, or null when none matches.
                        accountService.coAccountsBasicData().firstOrNull { it.accountNumber == debtorAccountNumber }
                    } catch (_: Exception) {
                        null
                    }
                    // Must be set before populateDetails, which returns early while
                    // paymentResponse is null.
                    paymentResponse = payment
                    populateDetails(account)
                    // If getPayment returns null, populateDetails returns early and this hides the
                    // row.
                    viewBinding.firstRow.setVisible(payment?.description != null)
                    viewBinding.loadingOverlay.setVisible(false)
                } catch (e: Exception) {
                    viewBinding.firstRow.setVisible(true)
                    viewBinding.loadingOverlay.setVisible(false)
                    showError(e)
                    finish()
                }
            }
        } else {
            finish()
        }

        // The primary button deletes only after confirmation, and the secondary button starts a
        // retry.
        viewBinding.primaryButton.setOnClickListener {
            showDeleteConfirmation()
        }

        viewBinding.secondaryButton.setOnClickListener {
            retryPayment()
        }
    }

    private fun showDeleteConfirmation() {
        // Tracked when the dialog opens, whether or not the user goes on to confirm.
        AnalyticsTracker.instance.trackEvent("Failed Payments", "Delete", null)

        // Every call is null-safe, so no dialog appears if the builder returns null.
        DialogUtils.builder(this)?.setTitle("Delete Payment")?.setMessage("Are you sure?")
            ?.setNegativeButton("Cancel", null)
            ?.setPositiveButton("Delete") { dialog, which ->
                reallyDeletePayment()
            }
            ?.create()?.show()
    }

    private fun reallyDeletePayment() {
        paymentId?.also { pid ->
            viewBinding.loadingOverlay.setVisible(true)
            // Disabled so a second delete cannot start while one is in flight. It is enabled again
            // only on failure, because success closes the screen.
            viewBinding.primaryButton.isEnabled = false

            CoroutineScope(coroutineContext).launch {
                try {
                    paymentService.deleteNppPayment(pid)
                    AnalyticsTracker.instance.trackEvent("Failed Payments", "deleted failed payment", null)
                    showMessage("Payment deleted.")
                    viewBinding.loadingOverlay.setVisible(false)
                    finish()
                } catch (e: Exception) {
                    viewBinding.loadingOverlay.setVisible(false)
                    showError(e)
                    viewBinding.primaryButton.isEnabled = true
                }
            }
        }
    }

    private fun retryPayment() {
        AnalyticsTracker.instance.trackEvent("Failed Payments", "Re-try", null)
        launchRetryFlow()
    }

    private fun launchRetryFlow() {
        // Returns early until the load has stored a response, so a tap during loading does
        // nothing.
        val response = paymentResponse ?: return

        // The payee type is derived from the response and decides which creation screen opens
        // below.
        val payeeType = ServiceLocator.createPushService().toPayeeType(response)

        val intent = Intent().apply {
            // A missing amount becomes 0.0. sourceAccount is null when the account lookup failed,
            // and each retry gets a newly generated reference code.
            val payment = Payment(
                response.paymentId,
                null,
                response.amount ?: 0.0,
                null,
                response.description,
                sourceAccount,
                null,
                null,
                response.endToEndId,
                PaymentType.PAY_ANYONE,
                true,
                response.payeeIdentifier,
                response.payeeAccountNumber,
                response.payeeName,
                response.payeeBsb,
                ServiceLocator.createAuthService().generateReferenceCode()
            )

            // Only the account payee type opens the account screen. Every other type, including
            // null, opens the alias screen.
            if (payeeType == NppPayee.NppPayeeType.NPP_ACCOUNT) {
                setClass(this@FailedTransactionActivity, AccountPayeeCreationActivity::class.java)
            } else {
                setClass(this@FailedTransactionActivity, AliasCreationActivity::class.java)
            }

            putExtra("transaction", payment)
        }
        // The outcome comes back through resultLauncher to handleAuthResult.
        launchWithResult(intent, resultLauncher)
    }

    private fun populateDetails(fromAccount: AccountBasicData?) {
        val response = paymentResponse ?: return

        viewBinding.footerLabelTwo.text = DateFormats.formatDate(response.created, createdDateFormat)

        viewBinding.labelFive.text = response.rejectionReason?.getReasonText()

        // sourceAccount is stored only when an account was found. Otherwise the account number
        // label is left unset and the name label shows a fallback text.
        if (fromAccount != null) {
            sourceAccount = fromAccount
            viewBinding.labelFour.text = fromAccount.name
            viewBinding.labelThree.text = debtorAccountNumber
        } else {
            viewBinding.labelFour.text = "No source account found"
        }

        val amountFormatter = TransactionRepository.getInstance().amountFormat
        // The amount is formatted with the repository's format, and the repository writes it into
        // labelOne.
        TransactionRepository.getInstance().setAmountText(amountFormatter.format(response.amount), viewBinding.labelOne)

        // The description row and its divider are only ever made visible here, never hidden, so
        // without a description they keep whatever visibility they already had.
        response.description?.let { desc ->
            viewBinding.labelTwo.text = desc
            viewBinding.firstRow.visibility = View.VISIBLE
            viewBinding.firstDivider.visibility = View.VISIBLE
        }

        viewBinding.labelSix.text = response.receiptNumber

        // The end-to-end row and its divider are shown only when the id is present.
        response.endToEndId?.let { e2e ->
            viewBinding.footerLabelThree.text = e2e
            viewBinding.thirdRow.visibility = View.VISIBLE
            viewBinding.secondDivider.visibility = View.VISIBLE
        }

        // The payee identifier wins when present. Otherwise bsb "062000" and account "12345678"
        // give "062000 | 12345678", a missing bsb leaves just the account, and a missing account
        // gives an empty string.
        val payeeId = response.payeeIdentifier ?: run {
            val bsb = response.payeeBsb
            val account = response.payeeAccountNumber
            if (account != null) {
                (if (bsb != null) "$bsb | " else "") + account
            } else ""
        }

        viewBinding.labelEight.text = response.payeeName
        viewBinding.labelSeven.text = payeeId
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        when (requestCode) {
            // Only a RESULT_OK for code 1110 closes the screen. Any other result leaves the failed
            // payment on show.
            1110 -> {
                if (result.resultCode == RESULT_OK) {
                    finish()
                }
            }
        }
    }
}
