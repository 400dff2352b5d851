/*
 * AgreementDetails holds one payment agreement as read from JSON through Gson and passed between
 * Android components as a Parcelable, and it adds the display and decision rules that screens ask
 * of it. Several methods overlay the first pending action's proposed changes on the current values
 * when that action is an AMEND with changes. setupAgreementSupportedAction derives the mutable
 * activeAgreementAction from displayStatus and the pending actions, and the change-account,
 * authoriser, final-approval and expiry checks read that field, which stays null until it is set.
 * The multi-sign checks combine multiSignPendingAction, displayApprovers and settings read from
 * remote config and FeatureToggles.
 */
package com.valnonix.mobilebankingkit.api.response.velnolix

import org.threeten.bp.LocalDateTime

import app.auth.StringUtils

import app.data.FeatureToggles

import app.resources.ResourceIds

import app.util.positiveOrNull

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

import com.valnonix.mobilebankingkit.api.request.velnolix.AgreementDisplayStatus
import com.valnonix.mobilebankingkit.service.ServiceLocator

@Parcelize
data class AgreementDetails(
    @field:SerializedName("Id") val id: String,
    @field:SerializedName("PayeeName") val payeeName: String? = null,
    @field:SerializedName("CreditorName") val creditorName: String? = null,
    @field:SerializedName("Amount") val amount: Double? = null,
    @field:SerializedName("MaximumAmount") val maximumAmount: Double? = null,
    @field:SerializedName("FirstPaymentAmount") val firstPaymentAmount: Double? = null,
    @field:SerializedName("LastPaymentAmount") val lastPaymentAmount: Double? = null,
    @field:SerializedName("FirstPaymentDate") val firstPaymentDate: LocalDateTime? = null,
    @field:SerializedName("LastPaymentDate") val lastPaymentDate: LocalDateTime? = null,
    @field:SerializedName("PaymentType") val paymentType: AgreementPaymentType? = null,
    @field:SerializedName("Frequency") val frequency: AgreementFrequency? = null,
    @field:SerializedName("CountPerPeriod") val countPerPeriod: Double? = null,
    @field:SerializedName("PointInTime") val pointInTime: Int? = null,
    @field:SerializedName("DisplayStatus") val displayStatus: AgreementDisplayStatus,
    @field:SerializedName("Status") val status: AgreementStatus? = null,
    @field:SerializedName("Description") val description: String? = null,
    @field:SerializedName("ShortDescription") val shortDescription: String? = null,
    @field:SerializedName("StartDate") val startDate: LocalDateTime? = null,
    @field:SerializedName("EndDate") val endDate: LocalDateTime? = null,
    @field:SerializedName("SourceAccountNumber") val sourceAccountNumber: String? = null,
    @field:SerializedName("SourceAccountDescription") val sourceAccountDescription: String? = null,
    @field:SerializedName("SourcePayId") val sourcePayId: String? = null,
    @field:SerializedName("AutoRenew") val autoRenew: Boolean? = null,
    @field:SerializedName("PayerName") val payerName: String? = null,
    @field:SerializedName("DebtorName") val debtorName: String? = null,
    @field:SerializedName("Reference") val reference: String? = null,
    @field:SerializedName("Purpose") val purpose: AgreementPurpose? = null,
    @field:SerializedName("ConditionsOfPayment") val conditionsOfPayment: String? = null,
    @field:SerializedName("ExecutionTime") val executionTime: String? = null,
    @field:SerializedName("IsPaymentSourceEligible") val isPaymentSourceEligible: Boolean? = null,
    @field:SerializedName("PendingActions") val pendingActions: List<PendingAction>? = null,
    @field:SerializedName("IsMultiToSign") val isMultiToSign: Boolean? = null,
    @field:SerializedName("MultiSignPendingAction") val multiSignPendingAction: AgreementMultiSignActionDetails? = null,
    @field:SerializedName("DisplayApprovers") val displayApprovers: List<AgreementMultiSignApprover>? = null,
    @field:SerializedName("SourceAccountTotalNumberOfSignatures") val sourceAccountTotalNumberOfSignatures: Int? = 0,
    @field:SerializedName("IsMigratedDirectDebit") val isMigratedDirectDebit: Boolean? = null,
    @field:SerializedName("IsViewOnly") val isViewOnly: Boolean? = null,
    @field:SerializedName("IsAccountViewOnly") val isAccountViewOnly: Boolean? = null,
    var activeAgreementAction: AgreementActionType? = null
): Parcelable {
    // Returns a label and a value for the payee row. The payee or creditor name from a pending
    // amendment replaces the current one only when it is non-null and differs from it.
    val fullPayeeNamePair: Pair<String, String> get() {
        var displayPayeeName = payeeName
        var displayCreditorName = creditorName

        // Must check changes and override the variable with a non-null value
        if (hasChanges()) {
            val action = getFirstAction()
            action?.changes?.let { changes ->
                changes.payeeName?.let {
                    if (it != payeeName) {
                        displayPayeeName = it
                    }
                }

                changes.creditorName?.let {
                    if (it != creditorName) {
                        displayCreditorName = it
                    }
                }
            }
        }

        // Cases are tried in order, so a missing payee name wins even when a creditor name exists:
        // with payee null and creditor "B" the result is (payeeLabel, "").
        return if (displayPayeeName.isNullOrEmpty()) {
            Pair(StringUtils.getString(ResourceIds.payeeLabel), "")
        }
        else if (displayPayeeName == displayCreditorName) {
            // Payee and creditor are the same party, so the name is shown once.
            Pair(StringUtils.getString(ResourceIds.payeeLabel), displayPayeeName ?: "")
        }
        else if (displayCreditorName.isNullOrEmpty()) {
            // Only reached with a non-empty payee and no creditor, so the payee-only label is
            // used.
            Pair(StringUtils.getString(ResourceIds.payeeOnlyLabel), displayPayeeName ?: "")
        }
        else {
            // Different payee and creditor: with payee "A" and creditor "B", both go through
            // payeeAndCreditorFormat under the payee label.
            Pair(
                StringUtils.getString(ResourceIds.payeeLabel),
                StringUtils.format(ResourceIds.payeeAndCreditorFormat, displayPayeeName, displayCreditorName)
            )
        }
    }

    // Reports an agreement with no amount limit once the amended amounts are overlaid: true only
    // when positiveOrNull yields null for both the amount and the maximum amount.
    fun isNoLimitAmount(): Boolean {
        var displayAmount = amount
        var displayMaximumAmount = maximumAmount

        // Must check changes and override the variable with null value
        if (hasChanges()) {
            val action = getFirstAction()
            action?.changes?.let { changes ->
                // Use changed amounts when they differ from the current ones
                if (changes.amount != null && !changes.amountRemoved && changes.amount != amount) {
                    displayAmount = changes.amount
                }
                else if (changes.amountRemoved) {
                    displayAmount = null
                }

                // The maximum amount follows the same rule as the amount, using its own removal
                // flag.
                if (changes.agreementMaximumAmount != null &&
                    !changes.agreementMaximumAmountRemoved &&
                    changes.agreementMaximumAmount != maximumAmount) {
                    displayMaximumAmount = changes.agreementMaximumAmount
                }
                else if (changes.agreementMaximumAmountRemoved) {
                    displayMaximumAmount = null
                }
            }
        }

        return displayAmount.positiveOrNull() == null &&
                displayMaximumAmount.positiveOrNull() == null
    }

    // Looks only at the first pending action, so an AMEND later in the list is ignored; a null or
    // empty list gives false.
    fun hasChanges(): Boolean {
        val action = getFirstAction()
        return (action?.pendingActionType == AgreementActionType.AMEND) &&
                (action.changes != null)
    }

    // Needs both view-only flags to be other than true. With multi-sign allowed and status
    // ACTION_REQUIRED, the first group holds only for an AMEND whose payment source is explicitly
    // ineligible. The second group needs an active or paused display status, or ACTION_REQUIRED
    // with an underlying status of ACTIVE or SUSPENDED.
    fun shouldShowChangeAccount(): Boolean {
        return isViewOnly != true &&
                isAccountViewOnly != true &&
                (
                        (
                            !this.isMultiToSignAllowed() ||
                            this.displayStatus != AgreementDisplayStatus.ACTION_REQUIRED ||
                            (
                                this.activeAgreementAction == AgreementActionType.AMEND &&
                                this.isPaymentSourceEligible == false
                            )
                        ) &&
                                (
                                        displayStatus == AgreementDisplayStatus.ACTIVE ||
                                                displayStatus == AgreementDisplayStatus.PAUSED_BY_CUSTOMER ||
                                                displayStatus == AgreementDisplayStatus.PAUSED_BY_INITIATOR ||
                                                displayStatus == AgreementDisplayStatus.PAUSED_BY_PAYER_INSTITUTION ||
                                                (
                                                        displayStatus == AgreementDisplayStatus.ACTION_REQUIRED &&
                                                                (
                                                                        status == AgreementStatus.ACTIVE ||
                                                                                status == AgreementStatus.SUSPENDED
                                                                        )
                                                        )
                                        )
                        )
    }

    // True only while multi-sign approval is PENDING and the pending action changes the account.
    fun isChangeAccountAuthorisationPending(): Boolean {
        return this.isMultiSignApprovalProcessPending() &&
                (multiSignPendingAction?.type == AgreementMultiSignApprovalAction.CHANGE_ACCOUNT)
    }

    fun hasNewSourceAccount(): Boolean {
        // A null or empty proposed account number counts as no new source account.
        return this.isChangeAccountAuthorisationPending() && !multiSignPendingAction?.newPaymentSourceAccountNumber.isNullOrEmpty()
    }

    fun showAuthorisers(): Boolean {
        // A null activeAgreementAction also differs from UNKNOWN, so before
        // setupAgreementSupportedAction runs this returns true.
        return this.activeAgreementAction != AgreementActionType.UNKNOWN ||
                this.multiSignPendingAction != null
    }

    // These five display statuses are the same set that setupAgreementSupportedAction maps to
    // CREATE, AMEND or STATUS_CHANGE.
    fun isActionableStatus(): Boolean = when (this.displayStatus) {
        AgreementDisplayStatus.ACTION_REQUIRED,
        AgreementDisplayStatus.ACTIVE,
        AgreementDisplayStatus.PAUSED_BY_PAYER_INSTITUTION,
        AgreementDisplayStatus.PAUSED_BY_INITIATOR,
        AgreementDisplayStatus.PAUSED_BY_CUSTOMER -> true
        else -> false
    }

    fun shouldShowInEligibleAccountsStatus(): Boolean {
        return isActionableStatus()
    }

    fun isActionRequired(): Boolean {
        // Eligibility must be exactly true to take this branch; false and null both fall through
        // to the status check alone.
        return if (isPaymentSourceEligible == true) {
            if (displayStatus == AgreementDisplayStatus.ACTION_REQUIRED) {
                return true
            }
            // For an eligible source outside ACTION_REQUIRED: an ACTIVE agreement without an
            // amendment gives false, while the same agreement with a null eligibility gives true
            // through the else branch.
            return this.hasChanges() && isActionableStatus()
        } else {
            isActionableStatus()
        }
    }

    // Checks the three paused statuses only and does not look at isMultiToSign or the multi-sign
    // settings.
    fun isM2SPaused(): Boolean {
        return this.displayStatus == AgreementDisplayStatus.PAUSED_BY_INITIATOR ||
                this.displayStatus == AgreementDisplayStatus.PAUSED_BY_CUSTOMER ||
                this.displayStatus == AgreementDisplayStatus.PAUSED_BY_PAYER_INSTITUTION
    }

    fun isMultiToSignAllowed(): Boolean {
        // The remote config is read on every call; a missing config makes the whole check false.
        return (ServiceLocator.getNetworkMonitor().getConfig()?.nppPayToMultiSignEnabled == true)
                && (FeatureToggles.getInstance().isMultiToSignEnabled())
                && (isMultiToSign == true)
    }

    fun isMultiToSignInitialRequest(): Boolean {
        // Also true when no multi-sign action exists at all.
        return !this.isMultiSignApprovalProcessPending()
    }

    fun isMultiSignApprovalProcessPending(): Boolean {
        return this.multiSignPendingAction?.status == AgreementMultiSignApprovalStatus.PENDING
    }

    fun isMultiSignApprovalProcessApproved(): Boolean {
        return this.multiSignPendingAction?.status == AgreementMultiSignApprovalStatus.APPROVED
    }

    fun isFinalApproval(): Boolean {
        // While approval is pending, this is the final approval only when exactly one signature
        // remains; a missing count gives false.
        return if (this.isMultiSignApprovalProcessPending()) {
            this.multiSignPendingAction?.numberOfSignaturesRemaining?.let {
                it == 1
            } ?: false
        } else {
            // With nothing pending, needs activeAgreementAction to be UNKNOWN, so a null value,
            // left before setup, gives false.
            this.activeAgreementAction == AgreementActionType.UNKNOWN &&
                    this.multiSignPendingAction == null
        }
    }

    fun hasM2SDeclinedActionFromMember(): Boolean {
        // A null approver list counts as no rejection.
        return this.displayApprovers?.any{
            it.approverMutiSignActionStatus == AgreementMultiSignApprovalStatus.REJECTED
        } ?: false
    }

    fun hasCurrentUserApprovedM2SAction(): Boolean {
        // Takes the first approver flagged as the current user, whatever its status, then checks
        // that status.
        val currentUserApproverAction = this.displayApprovers?.firstOrNull { it.isCurrentUser == true }?.approverMutiSignActionStatus
        return this.isMultiSignApprovalProcessPending() &&
                currentUserApproverAction == AgreementMultiSignApprovalStatus.APPROVED
    }

    fun hasCurrentUserPerformedM2SAction(): Boolean {
        val validStatuses = listOf(AgreementMultiSignApprovalStatus.REJECTED, AgreementMultiSignApprovalStatus.APPROVED)
        // Unlike the approval check above, this skips current-user entries whose status is neither
        // REJECTED nor APPROVED and uses the first one that matches.
        val currentUserApprover = this.displayApprovers?.firstOrNull { it.isCurrentUser == true && validStatuses.contains(it.approverMutiSignActionStatus) }
        return this.isMultiSignApprovalProcessPending() && currentUserApprover != null
    }

    private fun hasPendingAgreementActionOfType(actionType: AgreementActionType): Boolean {
        // Scans the whole list, unlike hasChanges; a null list leaves the result false.
        var hasPendingAgreementActionOfType = false
        this.pendingActions?.let { actions ->
            hasPendingAgreementActionOfType = actions.any { action ->
                actionType == action.pendingActionType
            }
        }
        return hasPendingAgreementActionOfType
    }

    fun getFirstAction(): PendingAction? = pendingActions?.firstOrNull()

    // Returns the first action of the given type; return@let leaves the scan at the first match.
    fun getActionOfActionType(actionType:AgreementActionType?): PendingAction?{
        var pendingAgreementActionOfType:PendingAction? = null
        this.pendingActions?.let { actions ->
            actions.forEach {action ->
                if (action.pendingActionType == actionType) {
                    pendingAgreementActionOfType = action
                    return@let
                }
            }
        }
        return pendingAgreementActionOfType
    }

    fun getExpiryDateForMultiSignPendingAction(): LocalDateTime?{
        // For AUTHORISE and RE_AUTHORISE the expiry comes from the pending action matching
        // activeAgreementAction, so it is null before setup or when no such action exists. Other
        // types use the multi-sign action's own expiry date.
        return if ((this.multiSignPendingAction?.type == AgreementMultiSignApprovalAction.AUTHORISE) || (this.multiSignPendingAction?.type == AgreementMultiSignApprovalAction.RE_AUTHORISE)) {
            getActionOfActionType(this.activeAgreementAction)?.expiryTime
        }else {
            return this.multiSignPendingAction?.expiryDate
        }

    }

    // Overwrites any earlier value. For ACTION_REQUIRED, a CREATE anywhere in the pending list
    // gives CREATE; otherwise AMEND is chosen even when no AMEND action exists.
    fun setupAgreementSupportedAction() {
        this.activeAgreementAction = when (displayStatus) {
            AgreementDisplayStatus.ACTION_REQUIRED -> {
                if (hasPendingAgreementActionOfType(AgreementActionType.CREATE)) {
                    AgreementActionType.CREATE
                } else {
                    AgreementActionType.AMEND
                }
            }
            AgreementDisplayStatus.ACTIVE,
            AgreementDisplayStatus.PAUSED_BY_PAYER_INSTITUTION,
            AgreementDisplayStatus.PAUSED_BY_INITIATOR,
            AgreementDisplayStatus.PAUSED_BY_CUSTOMER -> {
                AgreementActionType.STATUS_CHANGE
            }
            else -> AgreementActionType.UNKNOWN
        }
    }

    fun shouldShowInEligibleAccountsDetails(): Boolean {
        // Needs the migrated-direct-debit setting on in remote config; a missing config gives
        // false.
        val isFeatureEnabled = ServiceLocator.getNetworkMonitor().getConfig()?.payToMigratedDirectDebitEnabled == true

        // Eligibility must be exactly false, so null does not count. A CREATE action, or an
        // agreement that timed out, was cancelled or was recalled, is left out.
        val isNotEligibleWithCancellationPending = activeAgreementAction != AgreementActionType.CREATE &&
                displayStatus != AgreementDisplayStatus.AUTHORISATION_TIMED_OUT &&
                displayStatus != AgreementDisplayStatus.CANCELLED &&
                displayStatus != AgreementDisplayStatus.RECALLED_BY_PAYMENT_INITIATOR &&
                isPaymentSourceEligible == false

        return isFeatureEnabled && isNotEligibleWithCancellationPending
    }

    // A null or empty list gives an empty list.
    fun sortedApproversArray(): List<AgreementMultiSignApprover> {
        displayApprovers?.let {
            if (it.isEmpty()) {
                return emptyList<AgreementMultiSignApprover>()
            }

            // Current user first
            return it.sortedByDescending { approver -> approver.isCurrentUser == true }
        }

        return emptyList<AgreementMultiSignApprover>()
    }

    // Computed on every read and not stored, so it is not written into the parcel.
    val isPausedReviewRequired: Boolean
        get() {
            if (this.isMigratedDirectDebit == true) { // Migrated Direct Debit
                    // Only a migrated direct debit with an explicitly eligible payment source and
                    // an actionable status needs this review.
                    return  this.isPaymentSourceEligible == true &&
                            this.isActionableStatus()
            } // Migrated Direct Debit
            return false
        }
}
