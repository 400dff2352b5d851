package com.valnonix.mobilebankingkit.api.response.velnolix

import android.os.Parcel
import android.os.Parcelable
import app.data.FeatureToggles
import app.payto.AgreementStatusFormatter
import app.resources.ResourceIds
import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementDisplayStatus
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import app.auth.StringUtils

/**
 * Represents a summary of a PayTo agreement.
 *
 * @property id The unique identifier of the PayTo agreement.
 * @property payeeName The name of the payee associated with the agreement.
 * @property displayStatus The display status of the agreement.
 * @property status The status of the agreement.
 * @property isMultiToSign Indicates whether the agreement is multi-to-sign.
 * @property description The description of the agreement.
 * @property multiSignPendingAction The pending multi-sign action associated with the agreement.
 * @property isMigratedDirectDebit Indicates whether the agreement is a migrated direct debit
 * @property isPaymentSourceEligible Indicates whether the agreement payer account is eligible as debiting for payments
 * @property ultimateCreditorName The name of the ultimate creditor of the agreement.
 */
@Parcelize
data class AgreementSummary(
    @field:SerializedName("Id") val id: String,
    @field:SerializedName("PayeeName") val payeeName: String? = null,
    @field:SerializedName("DisplayStatus") val displayStatus: AgreementDisplayStatus,
    @field:SerializedName("Status") val status: AgreementStatus? = null,
    @field:SerializedName("IsMultiToSign") val isMultiToSign: Boolean? = null,
    @field:SerializedName("Description") val description: String? = null,
    @field:SerializedName("MultiSignPendingAction") val multiSignPendingAction: AgreementMultiSignPendingAction? = null,
    @field:SerializedName("IsMigratedDirectDebit") val isMigratedDirectDebit: Boolean? = null,
    @field:SerializedName("IsPaymentSourceEligible") val isPaymentSourceEligible: Boolean? = null,
    @field:SerializedName("UltimateCreditorName") val ultimateCreditorName: String? = null,
) : Parcelable {

    /**
     * The payee name, combined with the ultimate creditor name when that one is present and differs.
     * Empty when there is no payee name.
     */
    val fullPayeeName: String
        get() {
            return when {
                // Both null and empty payee names give "", even when an ultimate creditor name is
                // present.
                payeeName.isNullOrEmpty() -> ""
                // Equal names are shown once, for example "Acme" and "Acme" give "Acme". A null or
                // empty ultimate creditor falls to the plain payee name below.
                payeeName == ultimateCreditorName -> payeeName
                // Differing names, for example "Acme" and "Acme Holdings", are combined through
                // the string resource.
                !ultimateCreditorName.isNullOrEmpty() -> StringUtils.format(
                    ResourceIds.payeeNameWithUltimateCreditor,
                    payeeName,
                    ultimateCreditorName
                )

                else -> payeeName
            }
        }
    /**
     * Checks if the current display status is actionable.
     *
     * Statuses ACTION_REQUIRED, ACTIVE, PAUSED_BY_PAYER_INSTITUTION, PAUSED_BY_INITIATOR,
     * and PAUSED_BY_CUSTOMER are considered actionable.
     *
     * @return True if the display status is one of the specified actionable statuses, false otherwise
     */
    private fun isActionableStatus(): Boolean = when (displayStatus) {
        // This set also drives isPausedReviewRequired, shouldShowInEligibleAccountsStatus and
        // isActionRequired, so adding or removing a status changes all of them.
        AgreementDisplayStatus.ACTION_REQUIRED, AgreementDisplayStatus.ACTIVE, AgreementDisplayStatus.PAUSED_BY_PAYER_INSTITUTION,
        AgreementDisplayStatus.PAUSED_BY_INITIATOR, AgreementDisplayStatus.PAUSED_BY_CUSTOMER,
        -> true

        else -> false
    }

    /**
     * Determines if the agreement is to be highlighted.
     *
     * This function checks if the agreement's status is either action required
     * or the display status is paused by the payer's institution.
     *
     * @return True if the agreement should be highlighted, false otherwise
     */
    private fun isHighlighted() =
        isStatusActionRequired() || displayStatus == AgreementDisplayStatus.PAUSED_BY_PAYER_INSTITUTION

    /**
     * Checks if the status action is required for the agreement.
     *
     * This function evaluates the current status text of the agreement based on various
     * attributes such as multi-sign approval process, pending actions, display status,
     * and payment source eligibility. It returns true if the status text is not empty and
     * contains the description of ACTION_REQUIRED, ignoring case.
     *
     * @return True if the status action is required, false otherwise
     */
    private fun isStatusActionRequired(): Boolean {
        // These values are derived from this same agreement, so the status text reflects
        // multi-sign state, eligibility and the toggles checked in isMultiToSignAllowed.
        val statusText = AgreementStatusFormatter.getStatusText(
            displayStatus,
            isMultiSignApprovalProcessPending(),
            multiSignPendingAction?.type,
            hasCurrentUserApprovedM2SAction(),
            status,
            isPaymentSourceEligible,
            shouldShowInEligibleAccountsStatus(),
            isMultiToSignAllowed()
        )
        // The result hinges on a case-insensitive substring match against the ACTION_REQUIRED
        // description, so rewording either that description or the formatter's text changes which
        // agreements are highlighted. An empty text never counts.
        return statusText.length > 0 && statusText.contains(
            AgreementDisplayStatus.ACTION_REQUIRED.description,
            ignoreCase = true
        )
    }

    /**
     * Checks if the paused agreement requires review.
     *
     * This function determines if an agreement that is paused requires review based on the following criteria:
     * - The agreement must be a migrated direct debit.
     * - The agreement's payer account must be eligible as a debiting source for payments.
     * - The agreement's display status must be actionable.
     *
     * @return True if the paused agreement requires review, false otherwise.
     */
    fun isPausedReviewRequired(): Boolean {
        // Null flags count as false, so an agreement with unknown migration or eligibility never
        // requires review.
        return isMigratedDirectDebit == true && isPaymentSourceEligible == true && isActionableStatus()
    }

    /**
     * Determines if the agreement's status requires action due to an ineligible account.
     *
     * This function checks if the agreement is highlighted, the payment source is not eligible,
     * and the status is not "CREATED".
     *
     * @return True if the status action is required for an ineligible account, false otherwise.
     */
    fun isStatusActionRequiredForIneligibleAccount(): Boolean {
        // A null eligibility is not treated as ineligible here. A null status differs from
        // CREATED, so it passes that part of the check.
        return isHighlighted() && (isPaymentSourceEligible == false && status != AgreementStatus.CREATED)
    }

    /**
     * Determines if agreements in an ineligible accounts section should have status text shown.
     *
     * @return True if agreements in an ineligible accounts status should have status shows.
     */
    fun shouldShowInEligibleAccountsStatus(): Boolean {
        // This uses the same status set as isActionableStatus.
        return isActionableStatus()
    }

    /**
     * Checks if a multi-sign approval process is pending for the agreement.
     *
     * @return True if a multi-sign approval process is pending, false otherwise.
     */
    fun isMultiSignApprovalProcessPending(): Boolean {
        // With no pending action this is false.
        return multiSignPendingAction?.status == AgreementMultiSignApprovalStatus.PENDING
    }

    /**
     * Determines whether the agreement represents an initial multi-to-sign request.
     *
     * This function checks whether the current state of the agreement within the
     * multi-sign approval process is not pending.
     *
     * @return True if the agreement is an initial request, false otherwise.
     */
    fun isMultiToSignInitialRequest(): Boolean {
        // This is true both when no pending action exists and when one exists in a status other
        // than PENDING.
        return !isMultiSignApprovalProcessPending()
    }

    /**
     * Determines if the current user has approved a multi-sign (M2S) action on the agreement.
     *
     * This function checks whether the multi-sign approval process is pending and whether the
     * current member's approval status is approved.
     *
     * @return True if the user has approved the M2S action, false otherwise.
     */
    fun hasCurrentUserApprovedM2SAction(): Boolean {
        // The current member's approval counts only while the process is still pending.
        return isMultiSignApprovalProcessPending() &&
            multiSignPendingAction?.currentMemberApprovalStatus == AgreementMultiSignApprovalStatus.APPROVED
    }

    /**
     * Determines if the agreement is multi-to-sign allowed.
     *
     * This function checks if NPP PayTo multi-sign is enabled, the feature toggle for
     * multi-to-sign is enabled, and if the agreement itself is marked as multi-to-sign.
     *
     * @return True if multi-to-sign is allowed for this agreement, false otherwise.
     */
    fun isMultiToSignAllowed(): Boolean {
        // All three must hold. Capabilities that are not yet available (null) and a null
        // isMultiToSign both count as not allowed.
        return ServiceLocator.getNetworkMonitor().getConfig()?.nppPayToMultiSignEnabled == true && FeatureToggles.getInstance()
            .isMultiToSignEnabled() && isMultiToSign == true
    }

    /**
     * Determines if the agreement requires action.
     *
     * This function evaluates the eligibility of the payment source and the display status
     * to determine if the agreement is marked as action required.
     *
     * @return True if the agreement requires action, false otherwise.
     */
    fun isActionRequired(): Boolean {
        // Only an explicit true narrows this to ACTION_REQUIRED. A null or false eligibility falls
        // through to the wider actionable set.
        return if (isPaymentSourceEligible == true) {
            displayStatus == AgreementDisplayStatus.ACTION_REQUIRED
        } else {
            isActionableStatus()
        }
    }
}
