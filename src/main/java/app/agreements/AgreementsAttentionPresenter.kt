package app.agreements

import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementMultiSignApproverActionType
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementStatusChange
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementDetails
import com.valnonix.mobilebankingkit.service.NppVelnoLixService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Sends the status change or approver action that the attention screen confirms, then hands the
 * agreement and the success key to the view. One request runs at a time.
 */
class AgreementsAttentionPresenter(
    private val view: AgreementDetailsView,
    private val coroutineContext: CoroutineContext,
    private val details: AgreementDetails,
    private val service: NppVelnoLixService,
) : AgreementApproverListener {

    private var running = false

    override fun onStatusChange(statusChange: AgreementStatusChange) {
        val key = when (statusChange) {
            AgreementStatusChange.PAUSE -> "pause"
            AgreementStatusChange.RESUME -> "resume"
            // A co-signed agreement's cancel waits for the other signatories.
            AgreementStatusChange.CANCEL -> if (details.isMultiToSignAllowed()) "auth_cancel_m2s_pending" else "cancel"
        }
        send(key) { service.updateAgreementsStatus(details.id, statusChange) }
    }

    override fun onApproverAction(actionType: AgreementMultiSignApproverActionType) {
        val pending = details.multiSignPendingAction ?: return view.showRetry()
        val key = when {
            actionType == AgreementMultiSignApproverActionType.DECLINE -> "decline_cancel_m2s"
            details.isFinalApproval() -> "auth_cancel_m2s_complete"
            else -> "auth_cancel_m2s_pending"
        }
        send(key) { service.updateMultiSignApproverAction(details.id, pending.id, actionType) }
    }

    private fun send(key: String, request: suspend () -> Unit) {
        if (running) return view.showProgress()
        running = true
        view.setLoadingOverlayVisible(true)
        CoroutineScope(coroutineContext).launch {
            try {
                request()
                view.showAgreement(details, key)
            } catch (e: Exception) {
                view.showRetry()
            } finally {
                running = false
                view.setLoadingOverlayVisible(false)
            }
        }
    }
}
