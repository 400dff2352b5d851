/*
 * Confirms a newly created payee. It reads a ManageGenericPayee from the intent, picks the toolbar
 * title, description and button text by payee kind, and renders a Compose screen from the view
 * model's observed state. The button calls viewModel.pay(item). When a Payment comes back through
 * onSuccessData, it opens the payment-creation deep link and finishes with result 10186;
 * closeScreen finishes with RESULT_OK instead. A missing extra finishes the screen at once.
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee.create.success

import app.auth.StringUtils
import app.deeplink.DeepLinkParser
import app.resources.ResourceIds
import app.util.IntentUtils
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageAccountPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManagePayidPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.ui.BaseActivity
import tordato.showScreenContent
import tordato.ManagePayeeSavePayeeSuccessViewModel
import api.payees.ManagePayeesAnalytics

class ManagePayeeSavePayeeSuccessActivity : BaseActivity() {
    private val viewModel: ManagePayeeSavePayeeSuccessViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        val managePayeeItem =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("managePayeeItem", ManageGenericPayee::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("managePayeeItem") as? ManageGenericPayee
            }

        // For payee kinds other than account or PayID, both texts stay empty and the toolbar title
        // is left unchanged.
        managePayeeItem?.let { item ->
            var title = ""
            var message = ""
            if (item is ManageAccountPayee) {
                supportActionBar?.setTitle(ResourceIds.MANAGE_PAYEES_ACCOUNT)
                // The local title feeds the Compose description and message feeds the button text,
                // not a body message.
                title = StringUtils.format(ResourceIds.MANAGEPAYEE_PAYEE_CREATED, getAccountDisplayName(item)).toString()
                message = StringUtils.format(ResourceIds.MANAGEPAYEE_PAY_ACCOUNT_PAYEE, getAccountDisplayName(item)).toString()
            } else if (item is ManagePayidPayee) {
                supportActionBar?.setTitle(ResourceIds.MANAGE_PAYEES_PAYID_SCREEN_TITLE)
                title = StringUtils.format(ResourceIds.MANAGEPAYEE_PAYEE_PAYID_CREATED, getPayIdDisplayName(item)).toString()
                message = StringUtils.format(ResourceIds.MANAGEPAYEE_PAY_PAYID_PAYEE, getPayIdDisplayName(item)).toString()
            }
            setContent {
                val uiState = viewModel.getObserveState().collectAsStateWithLifecycle()
                showScreenContent(
                    viewModel = viewModel,
                    state = uiState.value,
                    title = this@ManagePayeeSavePayeeSuccessActivity.title.toString(),
                    description = title,
                    buttonText = message,
                    onButtonClick = { viewModel.pay(item) },
                    onSuccessData = { payment -> openPaymentScreen(payment) },
                )
            }
        } ?: run {
            finish()
        }
    }

    private fun getAccountDisplayName(item: ManageAccountPayee): String =
        if (item.nickname.isNullOrEmpty()) item.payeeName ?: "" else item.nickname

    /**
     * Same rule for PayID payees, falling back to the payId itself.
     */
    private fun getPayIdDisplayName(item: ManagePayidPayee): String = if (item.nickname.isNullOrEmpty()) item.payId else item.nickname

    override fun getScreenName(): String {
        return ManagePayeesAnalytics.getCreateSuccessScreenName()
    }

    private fun openPaymentScreen(payment: Payment) {
        val deepLink = DeepLinkParser.resolve("mbk://pay/create")
        // If the link does not resolve, no payment screen opens, but the activity still finishes
        // with 10186.
        if (deepLink != null) {
            val nextIntent = IntentUtils.intentForDeepLink(this, deepLink)
            nextIntent.putExtra("transaction", payment)
            nextIntent.putExtra("enable_back_to_dashboard", true)
            nextIntent.putExtra("enable_edit_payee", false)
            this.startActivity(nextIntent)
        }
        // The PayID save screen maps 10186 to finishing itself with the same code.
        setResult(10186)
        finish()
    }

    override fun closeScreen() {
        // Set before delegating, so the caller sees RESULT_OK. The PayID save screen then finishes
        // with RESULT_OK as well.
        setResult(
            Activity.RESULT_OK,
        )
        super.closeScreen()
    }
}
