package app.payto.details

import app.agreements.AgreementDetailsView
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementMultiSignApproverActionType
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementStatusChange
import com.valnonix.mobilebankingkit.api.request.velnolix.GetAgreementDetailsRequest
import com.valnonix.mobilebankingkit.api.request.velnolix.UserAgreementAction
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementDetails
import com.valnonix.mobilebankingkit.service.NppVelnoLixService
import com.valnonix.mobilebankingkit.ui.payto.details.PayToDetailsView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Loads one PayTo agreement and sends the member's answer to it: authorise or decline a pending
 * request, resume a paused agreement, or approve or decline a co-signatory's request. Each
 * request's loader hides the loading overlay when it ends, whether it worked or not.
 */
class PayToAgreementDetailsPresenter(
    val view: AgreementDetailsView,
    private val detailsView: PayToDetailsView,
    coroutineContext: CoroutineContext,
    private val service: NppVelnoLixService,
) {
    private val scope = CoroutineScope(coroutineContext)

    /** The agreement as last loaded; null until the first load succeeds. */
    var agreement: AgreementDetails? = null
        private set

    fun fetchAgreementDetails(agreementId: String) {
        view.setLoadingOverlayVisible(true)
        scope.launch {
            try {
                agreement = service.getAgreementDetails(GetAgreementDetailsRequest(agreementId))
                    .also { it.setupAgreementSupportedAction() }
                detailsView.showAgreementDetails()
            } catch (e: Exception) {
                detailsView.showAgreementError()
            } finally {
                FetchAgreementDetailsHideLoader(this@PayToAgreementDetailsPresenter).invoke(this)
            }
        }
    }

    /** Answers the agreement's pending create or amend request. */
    fun setAuthorise(action: UserAgreementAction) {
        val details = agreement ?: return
        val pending = details.getActionOfActionType(details.activeAgreementAction) ?: details.getFirstAction()
        val confirm = action == UserAgreementAction.CONFIRM
        val key = when {
            details.isMultiToSignAllowed() -> if (!confirm) "decline_m2s_complete" else if (details.isFinalApproval()) "auth_m2s_complete" else "auth_m2s_pending"
            details.hasChanges() -> if (confirm) "authorise_change" else "decline_change"
            else -> if (confirm) "authorise" else "decline"
        }
        send(details, key, SetAuthoriseHideLoader(this)) {
            service.updateAgreementsToActionType(details.id, pending?.actionId, action)
        }
    }

    /** Resumes an agreement the member paused. */
    fun setResume() {
        val details = agreement ?: return
        val key = if (details.isMultiToSignAllowed()) "auth_resume_m2s_pending" else "resume"
        send(details, key, SetResumeHideLoader(this)) {
            service.updateAgreementsStatus(details.id, AgreementStatusChange.RESUME)
        }
    }

    /** Approves or declines the co-signatory request waiting on this member. */
    fun updateM2SApprover(actionType: AgreementMultiSignApproverActionType) {
        val details = agreement ?: return
        val pending = details.multiSignPendingAction ?: return
        val key = when {
            actionType == AgreementMultiSignApproverActionType.DECLINE -> "decline_m2s_complete"
            details.isFinalApproval() -> "auth_m2s_complete"
            else -> "auth_m2s_pending"
        }
        send(details, key, UpdateM2SApproverHideLoader(this)) {
            service.updateMultiSignApproverAction(details.id, pending.id, actionType)
        }
    }

    private fun send(
        details: AgreementDetails,
        key: String,
        hideLoader: suspend (CoroutineScope) -> Unit,
        request: suspend () -> Unit,
    ) {
        view.setLoadingOverlayVisible(true)
        scope.launch {
            try {
                request()
                view.showAgreement(details, key)
            } catch (e: Exception) {
                view.showRetry()
            } finally {
                hideLoader(this)
            }
        }
    }
}
