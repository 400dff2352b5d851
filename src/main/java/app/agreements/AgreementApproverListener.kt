package app.agreements

import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementMultiSignApproverActionType
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementStatusChange

/** The actions of the agreement attention screen's button. */
interface AgreementApproverListener {
    /** Pauses, resumes or cancels the agreement. */
    fun onStatusChange(statusChange: AgreementStatusChange)

    /** Approves or declines the agreement's pending multi-sign request. */
    fun onApproverAction(actionType: AgreementMultiSignApproverActionType)
}
