package com.valnonix.mobilebankingkit.api.response.velnolix

/**
 * The status and sub-status texts that AgreementStatusFormatter shows beside an agreement's display
 * status: multi-sign progress once the current member has acted, an ineligible payment source, and
 * a pause by the payer's institution.
 */
object AgreementStatusText {
    const val authorizeM2SCurrentUserApprovedStatusText = "PENDING OTHER APPROVALS"
    const val reAuthorizeM2SCurrentUserApprovedSubStatusText = "Re-authorisation pending other approvals"
    const val changeAccountM2SCurrentUserApprovedSubStatusText = "Account change pending other approvals"
    const val changeAccountM2SCurrentUserPendingSubStatusText = "Account change awaiting your approval"
    const val resumeM2SCurrentUserApprovedSubStatusText = "Resume pending other approvals"
    const val resumeM2SCurrentUserPendingSubStatusText = "Resume awaiting your approval"
    const val cancelM2SCurrentUserApprovedSubStatusText = "Cancellation pending other approvals"
    const val cancelM2SCurrentUserPendingSubStatusText = "Cancellation awaiting your approval"
    const val ineligibleAccountStatusText = "Payment account not eligible"
    const val pausedByPayerInstitutionSubStatusText = "Paused by your bank"
}
