/*
 * Shows the success screen after a BPAY payee is created, built in Compose from the payee passed
 * in the intent under "managePayeeItem". The view model supplies the screen state, which is
 * collected for the composable, and its pay call runs on the finish action. When the composable's
 * onGoToSendPayment callback hands back a Payment, the activity opens the create-payment deep link
 * and closes with its own result code. Closing any other way reports RESULT_OK.
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee.create.bpay

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import api.payees.ManagePayeesAnalytics
import app.auth.StringUtils
import app.deeplink.DeepLinkParser
import app.payee.ManagePayeeCreateBpaySuccess
import app.payee.ManagePayeeCreateBpaySuccessViewModel
import app.resources.ResourceIds
import app.util.IntentUtils
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageBPayPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.ui.BaseActivity

class ManagePayeeCreateBpaySuccessActivity : BaseActivity() {

    private val viewModel by viewModels<ManagePayeeCreateBpaySuccessViewModel>()

    override fun getScreenName(): String {
        return ManagePayeesAnalytics.getCreateSuccessScreenName()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        // API 33 added the typed getParcelableExtra; older versions use the deprecated untyped
        // call with a safe cast, so an extra of the wrong type gives null instead of throwing.
        val bpayPayee: ManageGenericPayee? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("managePayeeItem", ManageGenericPayee::class.java)
        } else {
            @Suppress("DEPRECATION") (intent.getParcelableExtra<Parcelable>("managePayeeItem") as? ManageGenericPayee)
        }
        // Without a payee there is nothing to describe or pay, so the activity closes before any
        // content is set.
        if (bpayPayee == null) {
            finish()
            return
        }

        // Both stay empty unless the payee is a ManageBPayPayee, so other payee types reach the
        // screen with a blank description and action label.
        var description = ""
        var helperText = ""

        when (bpayPayee) {
            is ManageBPayPayee -> {
                description = StringUtils.format(ResourceIds.bpaySuccessDescription, bpayPayee.billerName).toString()
                helperText = StringUtils.format(ResourceIds.bpaySuccessHelperText, bpayPayee.billerName).toString()
            }
        }

        // The state is collected with lifecycle awareness, so the composable follows uiState only
        // while the activity is at least started.
        setContent {
            ManagePayeeCreateBpaySuccess(
                sharedViewModel = viewModel,
                state = viewModel.uiState.collectAsStateWithLifecycle().value,
                title = title.toString(),
                description = description,
                actionLabel = helperText,
                onFinish = {
                    viewModel.pay(bpayPayee)
                },
                onGoToSendPayment = { payment ->
                    openCreatePayment(payment)
                }
            )
        }
    }

    /**
     * Passes the payment as "transaction", allows going back to the dashboard and turns off payee
     * editing. If the deep link does not resolve, no activity starts, but the result code is still
     * set and this screen still finishes.
     */
    private fun openCreatePayment(payment: Payment) {
        DeepLinkParser.resolve("mbk://pay/create")?.let { deepLink ->
            IntentUtils.intentForDeepLink(this, deepLink).apply {
                putExtra("transaction", payment)
                putExtra("enable_back_to_dashboard", true)
                putExtra("enable_edit_payee", false)
            }.also { this@ManagePayeeCreateBpaySuccessActivity.startActivity(it) }
        }
        // Set before finish so the caller receives 10186 here and RESULT_OK only from closeScreen.
        setResult(10186)
        finish()
    }

    /**
     * The result is set before the base class closes the screen, so the caller can tell a plain
     * close apart from the payment handoff.
     */
    override fun closeScreen() {
        setResult(Activity.RESULT_OK)
        super.closeScreen()
    }
}
