package com.valnonix.mobilebankingkit.ui.payto.details

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.agreements.AgreementDetailsView
import app.payto.details.ConfirmDialog
import app.payto.details.PayToAgreementDetailsPresenter
import app.util.formatCurrency
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementDisplayStatus
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementMultiSignApproverActionType
import com.valnonix.mobilebankingkit.api.request.velnolix.UserAgreementAction
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementDetails
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payto.SuccessActivity
import com.valnonix.mobilebankingkit.ui.payto.attention.AgreementsAttentionActivity
import com.valnonix.mobilebankingkit.ui.payto.details.accountpicker.AccountSourceActivity

/**
 * One PayTo agreement ("agreement_id" extra): its payee, status, amount and paying account, with
 * the actions its state allows. Authorise and decline answer a pending request here; pause and
 * cancel go to the attention screen; change account goes to the account picker.
 */
class PayToAgreementDetailsActivity : BaseActivity(), PayToDetailsView, AgreementDetailsView {

    private lateinit var presenter: PayToAgreementDetailsPresenter
    private var agreement by mutableStateOf<AgreementDetails?>(null)
    private var loading by mutableStateOf(false)
    private var failed by mutableStateOf(false)

    override fun getScreenName(): String = getString(R.string.payto_details_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val agreementId = intent.getStringExtra("agreement_id")
        if (agreementId == null) {
            finish()
            return
        }
        title = getString(R.string.payto_details_title)
        presenter = PayToAgreementDetailsPresenter(this, this, coroutineContext, ServiceLocator.getAccountService())
        setContent { MaterialTheme { DetailsScreen() } }
        presenter.fetchAgreementDetails(agreementId)
    }

    @Composable
    private fun DetailsScreen() {
        Box(Modifier.fillMaxSize()) {
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                agreement?.let { Details(it) }
                if (failed) Text(stringResource(R.string.payto_details_error))
            }
            if (loading) CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }

    @Composable
    private fun Details(details: AgreementDetails) {
        val payee = details.fullPayeeNamePair
        Row(payee.first.ifEmpty { stringResource(R.string.payto_details_payee) }, payee.second)
        Row(stringResource(R.string.payto_details_status), details.displayStatus.toString())
        (details.amount ?: details.maximumAmount)?.let { Row(stringResource(R.string.payto_details_amount), formatCurrency(it)) }
        details.frequency?.let { Row(stringResource(R.string.payto_details_frequency), it.toString()) }
        Row(stringResource(R.string.payto_details_account), details.sourceAccountDescription ?: details.sourcePayId.orEmpty())
        details.description?.let { Row(stringResource(R.string.payto_details_description), it) }
        if (details.isViewOnly == true) return
        val status = details.displayStatus
        val pending = details.multiSignPendingAction
        when {
            pending != null && !details.hasCurrentUserPerformedM2SAction() -> Actions(
                R.string.authorise_button, { showApproverAction(AgreementMultiSignApproverActionType.APPROVE) },
                R.string.decline_button, { showApproverAction(AgreementMultiSignApproverActionType.DECLINE) },
            )
            status == AgreementDisplayStatus.ACTION_REQUIRED -> Actions(
                R.string.authorise_button, { authoriseAgreement(UserAgreementAction.CONFIRM, true) },
                R.string.decline_button, { authoriseAgreement(UserAgreementAction.DECLINE, false) },
            )
            status == AgreementDisplayStatus.ACTIVE -> Actions(
                R.string.pause_button, { openAttention(details, "pause") },
                R.string.cancel_button, { openAttention(details, "cancel") },
            )
            status == AgreementDisplayStatus.PAUSED_BY_CUSTOMER -> Actions(
                R.string.resume_button, { presenter.setResume() },
                R.string.cancel_button, { openAttention(details, "cancel") },
            )
        }
        if (details.shouldShowChangeAccount()) {
            OutlinedButton({ openAccountPicker(details) }, Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.change_account_button))
            }
        }
    }

    @Composable
    private fun Row(label: String, value: String) {
        Column {
            Text(label, style = MaterialTheme.typography.labelMedium)
            Text(value, style = MaterialTheme.typography.bodyLarge)
        }
    }

    @Composable
    private fun Actions(firstLabel: Int, onFirst: () -> Unit, secondLabel: Int, onSecond: () -> Unit) {
        Button(onFirst, Modifier.fillMaxWidth()) { Text(stringResource(firstLabel)) }
        OutlinedButton(onSecond, Modifier.fillMaxWidth()) { Text(stringResource(secondLabel)) }
    }

    private fun openAttention(details: AgreementDetails, key: String) {
        val multiSign = details.isMultiToSignAllowed()
        startActivity(
            Intent(this, AgreementsAttentionActivity::class.java)
                .putExtra("agreement_details", details)
                .putExtra("action_key", if (multiSign) "m2s_$key" else key)
        )
    }

    private fun openAccountPicker(details: AgreementDetails) {
        startActivity(Intent(this, AccountSourceActivity::class.java).putExtra("agreement", details))
    }

    /** Declines only after the member confirms; authorises at once. */
    override fun authoriseAgreement(action: UserAgreementAction, confirmed: Boolean) {
        if (confirmed) return setAuthorise(action, true)
        ConfirmDialog(
            this,
            body = getString(R.string.payto_decline_confirm),
            yesBtnText = getString(R.string.decline_button),
            cancelBtnText = getString(R.string.cancel_button),
        ) { setAuthorise(action, true) }.show()
    }

    override fun setAuthorise(action: UserAgreementAction, confirmed: Boolean) {
        if (confirmed) presenter.setAuthorise(action)
    }

    override fun showApproverAction(actionType: AgreementMultiSignApproverActionType) =
        presenter.updateM2SApprover(actionType)

    override fun showAgreementDetails() {
        failed = false
        agreement = presenter.agreement
    }

    override fun showAgreementError() {
        failed = true
    }

    override fun showAgreementUpdated() {
        Toast.makeText(this, R.string.payto_details_updated, Toast.LENGTH_SHORT).show()
    }

    /** The buttons follow the agreement's own state, so there is nothing more to show. */
    override fun showAuthorisationState(first: Boolean, second: Boolean) = Unit

    override fun showLoading() = setLoadingOverlayVisible(true)

    override fun hideLoading() = setLoadingOverlayVisible(false)

    override fun setLoadingOverlayVisible(visible: Boolean) {
        loading = visible
    }

    /** The action went through: the success screen says what happens next. */
    override fun showAgreement(agreementDetails: AgreementDetails, key: String) {
        startActivity(
            Intent(this, SuccessActivity::class.java)
                .putExtra("agreement_details", agreementDetails)
                .putExtra("action_key", key)
        )
        finish()
    }

    override fun showProgress() = setLoadingOverlayVisible(true)

    override fun showRetry() {
        Toast.makeText(this, R.string.retry_message, Toast.LENGTH_SHORT).show()
    }
}
