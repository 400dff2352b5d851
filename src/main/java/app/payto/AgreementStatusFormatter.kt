/*
 * Builds the one-line status label for a payment agreement by joining a main status text with an
 * optional substatus. getStatusText first asks getM2SDisplayStatusText for the main text, then
 * passes that result into getM2SDisplayStatusSubstatus, so the substatus depends on which main
 * text was chosen. Both helpers read the same config snapshot, and a null config makes every flag
 * check behave as disabled.
 */
package app.payto

import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementDisplayStatus
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementMultiSignApprovalAction
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementStatus
import com.valnonix.mobilebankingkit.api.response.velnolix.AgreementStatusText
import com.valnonix.mobilebankingkit.service.ServiceLocator

object AgreementStatusFormatter {
    /**
     * Read once when the object is first used and then kept for the life of the process, so config
     * changes made after that are not seen here. Because it is nullable, each check compares
     * against true rather than unwrapping it.
     */
    private val config = ServiceLocator.getNetworkMonitor().getConfig()

    private fun getM2SDisplayStatusText(
        agreementDisplayStatus: AgreementDisplayStatus,
        isMultiApprover: Boolean,
        multiSignApprovalAction: AgreementMultiSignApprovalAction?,
        m2sCurrentUserApproved: Boolean,
        m2sInternalStatus: AgreementStatus?,
        isProductSupported: Boolean?,
        ineligibleAccountEnabled: Boolean,
        showActionRequiredStatus: Boolean,
    ): String {
        // can be updated to other AgreementDisplayStatus.SOMETHING.m2sDisplayStatusText
        var statusText = agreementDisplayStatus.m2sDisplayStatusText

        // isProductSupported must be exactly false, so null counts as supported. Example: flag on,
        // isProductSupported false, ineligibleAccountEnabled true and showActionRequiredStatus
        // false give the ACTION_REQUIRED text, whatever displayStatus was passed.
        if (
            config?.nppPayToIneligibleProcessEnhancementsEnabled == true &&
                isProductSupported == false &&
                ineligibleAccountEnabled &&
                !showActionRequiredStatus
        ) {
            statusText = AgreementDisplayStatus.ACTION_REQUIRED.m2sDisplayStatusText
        }

        // Without the multi-sign flag, or for a single approver, the text from the steps above is
        // final and the action is ignored.
        if (config?.nppPayToMultiSignEnabled != true || !isMultiApprover) {
            return statusText
        }

        // Each branch changes the text in one case only and otherwise keeps the earlier text.
        // RESUME, CANCEL, any other action and null reach the final return unchanged.
        when (multiSignApprovalAction) {
            AgreementMultiSignApprovalAction.AUTHORISE -> {
                if (m2sCurrentUserApproved)
                    statusText = AgreementStatusText.authorizeM2SCurrentUserApprovedStatusText
                return statusText
            }
            AgreementMultiSignApprovalAction.RE_AUTHORISE -> {
                if (m2sCurrentUserApproved)
                    // A null internal status gives an empty main text, so the final label then
                    // holds only the substatus, if there is one.
                    statusText = m2sInternalStatus?.m2sInternalStatusText ?: ""
                return statusText
            }
            AgreementMultiSignApprovalAction.CHANGE_ACCOUNT -> {
                // This tests the incoming displayStatus, not statusText, so the ineligible
                // override above does not trigger this branch. Unlike the other two branches, the
                // approval flag plays no part here.
                if (agreementDisplayStatus == AgreementDisplayStatus.ACTION_REQUIRED)
                    statusText = m2sInternalStatus?.m2sInternalStatusText ?: ""
                return statusText
            }
            else -> {}
        }

        return statusText
    }

    private fun getM2SDisplayStatusSubstatus(
        status: String,
        agreementDisplayStatus: AgreementDisplayStatus,
        isMultiApprover: Boolean,
        multiSignApprovalAction: AgreementMultiSignApprovalAction?,
        m2sCurrentUserApproved: Boolean,
        isProductSupported: Boolean?,
        ineligibleAccountEnabled: Boolean,
    ): String {
        // A main text equal to the ACTION_REQUIRED text always clears the substatus. So when the
        // ineligible override above applies, the ineligible substatus below never shows; it shows
        // only when that override was skipped, for example with showActionRequiredStatus true.
        if (status == AgreementDisplayStatus.ACTION_REQUIRED.m2sDisplayStatusText) return ""

        // For a multi-approver with multi-sign on, this branch always returns, so the ineligible
        // and paused checks below are never reached. AUTHORISE and null actions get an empty
        // substatus.
        if (config?.nppPayToMultiSignEnabled == true && isMultiApprover) {
            when (multiSignApprovalAction) {
                AgreementMultiSignApprovalAction.RE_AUTHORISE ->
                    return if (m2sCurrentUserApproved)
                        AgreementStatusText.reAuthorizeM2SCurrentUserApprovedSubStatusText
                    else ""
                AgreementMultiSignApprovalAction.CHANGE_ACCOUNT ->
                    return if (m2sCurrentUserApproved)
                        AgreementStatusText.changeAccountM2SCurrentUserApprovedSubStatusText
                    else AgreementStatusText.changeAccountM2SCurrentUserPendingSubStatusText
                AgreementMultiSignApprovalAction.RESUME ->
                    return if (m2sCurrentUserApproved)
                        AgreementStatusText.resumeM2SCurrentUserApprovedSubStatusText
                    else AgreementStatusText.resumeM2SCurrentUserPendingSubStatusText
                AgreementMultiSignApprovalAction.CANCEL ->
                    return if (m2sCurrentUserApproved)
                        AgreementStatusText.cancelM2SCurrentUserApprovedSubStatusText
                    else AgreementStatusText.cancelM2SCurrentUserPendingSubStatusText
                else -> return ""
            }
        } else if (isProductSupported == false && ineligibleAccountEnabled) {
            return AgreementStatusText.ineligibleAccountStatusText
        } else if (
            agreementDisplayStatus == AgreementDisplayStatus.PAUSED_BY_PAYER_INSTITUTION
        ) {
            return AgreementStatusText.pausedByPayerInstitutionSubStatusText
        } else {
            return ""
        }
    }

    fun getStatusText(
        displayStatus: AgreementDisplayStatus,
        isMultiApprover: Boolean,
        multiSignApprovalAction: AgreementMultiSignApprovalAction?,
        m2sCurrentUserApproved: Boolean,
        m2sInternalStatus: AgreementStatus?,
        isProductSupported: Boolean?,
        ineligibleAccountEnabled: Boolean,
        showActionRequiredStatus: Boolean,
    ): String {
        val status =
            getM2SDisplayStatusText(
                displayStatus,
                isMultiApprover,
                multiSignApprovalAction,
                m2sCurrentUserApproved,
                m2sInternalStatus,
                isProductSupported,
                ineligibleAccountEnabled,
                showActionRequiredStatus,
            )
        val substatus =
            getM2SDisplayStatusSubstatus(
                status,
                displayStatus,
                isMultiApprover,
                multiSignApprovalAction,
                m2sCurrentUserApproved,
                isProductSupported,
                ineligibleAccountEnabled,
            )

        // The " - " separator is added only when both parts are non-empty: "A" and "B" give "A -
        // B", "A" and "" give "A", and "" and "B" give "B".
        return status + (if ((status.isNotEmpty() && substatus.isNotEmpty())) " - " else "") + substatus
    }
}
