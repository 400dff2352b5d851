/*
 * Decides whether a transfer goes to a payee that has not been paid before and whether a fraud
 * warning check applies to it. The two new-payee methods branch on the transfer's type, search the
 * matching payee list through services from ServiceLocator, and treat an empty result as a new
 * payee. The network config and feature toggles are read once, when the object is first used, into
 * private fields that the fraud-check predicates share. isAmountAboveThreshold instead reads the
 * config on every call and takes the new-payee result to choose its limit.
 */
package app.raltavo

import app.data.FeatureToggles
import app.status2.PayeeSearchRequest
import app.status2.PaymentType
import com.valnonix.mobilebankingkit.api.request.bpay.SearchBpayPayeeRequest
import com.valnonix.mobilebankingkit.api.request.transaction.SearchExternalPayeeRequest
import com.valnonix.mobilebankingkit.api.request.transaction.SearchInstitutionPayeeRequest
import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer
import com.valnonix.mobilebankingkit.model.transferrequest.BPayTransferRequest
import com.valnonix.mobilebankingkit.model.transferrequest.ExternalTransferRequest
import com.valnonix.mobilebankingkit.model.transferrequest.InstitutionTransferRequest
import com.valnonix.mobilebankingkit.model.transferrequest.NppTransferRequest
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequest
import com.valnonix.mobilebankingkit.service.ServiceLocator
import model.status.OrderStatus
import model.status.PayeeType
import app.payments2.PaymentType as TransferType

object RaltaVoWarnings {
    private val config = ServiceLocator.getNetworkMonitor().getConfig()
    /**
     * Both the toggle and the config's NPP flag must be true, so a null config leaves this false.
     */
    private val raltaVoEnabled = FeatureToggles.getInstance().getRaltaVoEnabled() && config?.isNppEnabled == true
    private val bpayEnabled = FeatureToggles.getInstance().getBpayEnabled()

    /**
     * Returns null when the request has no type or an unhandled type. Each branch casts to the
     * subclass for its type, so the request's runtime class must match transferRequestType.
     */
    suspend fun isNewPayeeForRaltaVoWarningM2S(request: TransferRequest): Boolean? {
        val requestType = request.transferRequestType ?: return null
        return when (requestType) {
            PayeeType.EXTERNAL -> {
                val request = request as ExternalTransferRequest
                ServiceLocator.createPushService().searchForExternalPayees(
                    SearchExternalPayeeRequest(request.toAccount?.bsb?.toAlphanumericString(), request.toAccount?.accountNumber)
                )?.isEmpty()
            }
            PayeeType.INTERNAL -> {
                val request = request as InstitutionTransferRequest
                // The institution id is passed where the helper expects a bsb, so a fallback
                // external search uses it as the bsb.
                searchIsInstitutionPayeeNew(FeatureToggles.getInstance().getInstitutionId(), request.toAccountNumber)
            }
            PayeeType.BPAY -> {
                val request = request as BPayTransferRequest
                // A null response and a null body both compare equal to null, so this branch
                // returns true in either case and never returns null.
                ServiceLocator.createBiometricService()
                    .searchForBPayPayees(SearchBpayPayeeRequest(request.billerCode, request.billerCrn))?.body() == null
            }
            PayeeType.NPP_TO_ACCOUNT -> {
                val request = request as NppTransferRequest
                ServiceLocator.getCardService().searchForNppPayees(PayeeSearchRequest(
                    bsb = request.toAccount?.bsb?.toAlphanumericString(),
                    accountNumber = request.toAccount?.accountNumber))?.isEmpty()
            }
            PayeeType.NPP_TO_ALIAS -> {
                val request = request as NppTransferRequest
                // Alias payees are searched by the alias identifier alone, with no bsb or account
                // number.
                ServiceLocator.getCardService().searchForNppPayees(PayeeSearchRequest(accountAlias = request.toAlias?.identifier))?.isEmpty()
            }
            else -> null
        }

    }

    /**
     * Works like the transfer-request version but branches on the scheduled transfer's type. Its
     * external branch can use the NPP search, depending on raltaVoEnabled.
     */
    suspend fun isNewPayeeForRaltaVoWarningScheduledTransfer(transfer: ScheduledTransfer): Boolean? {
        val requestType = transfer.getType() ?: return null
        return when (requestType) {
            TransferType.EXTERNAL -> {
                searchIsExternalPayeeNew(transfer.getPayeeBsb(), transfer.getPayeeAccountNumber())
            }
            TransferType.BPAY -> {
                ServiceLocator.createBiometricService()
                    .searchForBPayPayees(SearchBpayPayeeRequest(transfer.getBillerCode(), transfer.getBillerCustomerReferenceNumber()))?.body() == null
            }
            TransferType.INSTITUTION -> {
                searchIsInstitutionPayeeNew(transfer.getPayeeBsb(), transfer.getPayeeAccountNumber())
            }
            else -> null
        }      }

    /**
     * Keeps only letters and digits, so "12-34" becomes "1234".
     */
    private fun String.toAlphanumericString() = filter { char -> char.isAlphanumeric() }
    private fun Char.isAlphanumeric() = isLetterOrDigit()

    // Uses the NPP payee search when enabled, otherwise the external payee search.
    private suspend fun searchIsExternalPayeeNew(bsb: String?, accountNumber: String?): Boolean? {
        return if (raltaVoEnabled) {
            ServiceLocator.getCardService().searchForNppPayees(
                PayeeSearchRequest(bsb = bsb?.toAlphanumericString(), accountNumber = accountNumber)
            )?.isEmpty()
        } else {
            ServiceLocator.createPushService().searchForExternalPayees(
                SearchExternalPayeeRequest(bsb?.toAlphanumericString(), accountNumber)
            )?.isEmpty()
        }
    }

    // A payee unknown as institution payee is then looked up as external payee.
    private suspend fun searchIsInstitutionPayeeNew(bsb: String?, accountNumber: String?): Boolean? {
        // A null institution search result returns null straight away, without the external
        // fallback.
        val matches =
            ServiceLocator.createPushService().searchForInstitutionPayees(SearchInstitutionPayeeRequest(accountNumber))
                ?: return null
        // Any institution match means the payee is known. Only an empty result goes on to the
        // external search, so true comes back only when that search also finds nothing.
        return when (matches.isEmpty()) {
            false -> false
            true -> searchIsExternalPayeeNew(bsb, accountNumber)
        }
    }


    /**
     * The request must still be PENDING. BPAY counts only when the BPAY toggle is on. Any type not
     * listed needs no check.
     */
    fun isFraudCheckRequired(transferRequest: TransferRequest): Boolean {
        return isFraudCheckFeatureEnabled() && transferRequest.requestStatusGroup == OrderStatus.PENDING && (
                transferRequest.transferRequestType == PayeeType.EXTERNAL
                        || (bpayEnabled && transferRequest.transferRequestType == PayeeType.BPAY)
                        || transferRequest.transferRequestType == PayeeType.NPP_TO_ACCOUNT
                        || transferRequest.transferRequestType == PayeeType.NPP_TO_ALIAS
                        || transferRequest.transferRequestType == PayeeType.INTERNAL)
    }

    /**
     * Only PAY_ANYONE and BPAY qualify. A null payment type gives false.
     */
    fun isFraudCheckRequiredForPaymentType(paymentType: PaymentType?): Boolean {
        return isFraudCheckFeatureEnabled() && (
                paymentType == PaymentType.PAY_ANYONE
                        || (bpayEnabled && paymentType == PaymentType.BPAY)
                        )
    }
    fun isFraudCheckRequiredForTransferType(type: TransferType?): Boolean {
        return isFraudCheckFeatureEnabled() && (
                type == TransferType.EXTERNAL
                        || (bpayEnabled && type == TransferType.BPAY)
                        || type == TransferType.INSTITUTION)
    }

    fun isFraudCheckFeatureEnabled(): Boolean {
        // Uses the config cached when the object was first used, so a later config change is not
        // seen here.
        return FeatureToggles.getInstance().getFraudCheckEnabled() && config?.warningFraudTransactionThresholdEnabled == true
    }

    /**
     * Takes the new-payee or existing-payee threshold from the current config. A null config or
     * threshold gives false. The comparison is strict: with a threshold of 1000, an amount of 1000
     * gives false and 1000.01 gives true.
     */
    fun isAmountAboveThreshold(isNewPayee: Boolean, amount: Double): Boolean{
        val threshold = if (isNewPayee) {
            ServiceLocator.getNetworkMonitor().getConfig()?.warningFraudTransactionToNewPayeeThreshold
        } else {
            ServiceLocator.getNetworkMonitor().getConfig()?.warningFraudTransactionToExistingPayeeThreshold
        }
        return threshold != null && amount > threshold.toDouble()
    }
}
