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
import transfer.TransferType

object RaltaVoWarnings {
    /**
     * Read once, when the object is first used. Later config or toggle changes are not seen here,
     * except in isAmountAboveThreshold, which reads the config again on each call.
     */
    private val config = ServiceLocator.getNetworkMonitor().getConfig()
    /**
     * Needs the fraud-scam toggle and NPP enabled in the config. A null config counts as disabled.
     */
    private val raltaVoEnabled = FeatureToggles.getInstance().getRaltaVoEnabled() && config?.getIsNppEnabled() == true
    private val bpayEnabled = FeatureToggles.getInstance().getBpayEnabled()

    /**
     * True when no saved payee matches and false when one does. Null when the type is missing or
     * unhandled, or when the search returns null.
     */
    suspend fun isNewPayeeForRaltaVoWarningM2S(request: TransferRequest): Boolean? {
        val requestType = request.getTransferRequestType() ?: return null
        return when (requestType) {
            PayeeType.EXTERNAL -> {
                val request = request as ExternalTransferRequest
                ServiceLocator.createPushService().searchForExternalPayees(
                    SearchExternalPayeeRequest(request.getToAccount()?.getBsb()?.toAlphanumericString(), request.getToAccount()?.getAccountNumber())
                )?.isEmpty()
            }
            PayeeType.INTERNAL -> {
                val request = request as InstitutionTransferRequest
                // The institution ID stands in as the BSB. It is only used if the external lookup
                // fallback runs.
                searchIsInstitutionPayeeNew(FeatureToggles.getInstance().getInstitutionId(), request.getToAccountNumber())
            }
            PayeeType.BPAY -> {
                val request = request as BPayTransferRequest
                // For BPAY, only a null data field counts as new. An empty result does not.
                ServiceLocator.createBiometricService()
                    .searchBpayPayees(SearchBpayPayeeRequest(request.getBillerCode(), request.getBillerCrn()))?.data == null
            }
            PayeeType.NPP_TO_ACCOUNT -> {
                val request = request as NppTransferRequest
                ServiceLocator.getCardService().searchForNppPayees(PayeeSearchRequest(
                    bsb = request.getToAccount()?.getBsb()?.toAlphanumericString(),
                    accountNumber = request.getToAccount()?.getAccountNumber()))?.isEmpty()
            }
            PayeeType.NPP_TO_ALIAS -> {
                val request = request as NppTransferRequest
                ServiceLocator.getCardService().searchForNppPayees(PayeeSearchRequest(accountAlias = request.getToAlias()?.getIdentifier()))?.isEmpty()
            }
            else -> null
        }

    }

    suspend fun isNewPayeeForRaltaVoWarningScheduledTransfer(transfer: ScheduledTransfer): Boolean? {
        val requestType = transfer.getType() ?: return null
        return when (requestType) {
            TransferType.EXTERNAL -> {
                searchIsExternalPayeeNew(transfer.getPayeeBsb(), transfer.getPayeeAccountNumber())
            }
            TransferType.BPAY -> {
                ServiceLocator.createBiometricService()
                    .searchBpayPayees(SearchBpayPayeeRequest(transfer.getBillerCode(), transfer.getBillerCustomerReferenceNumber()))?.data == null
            }
            TransferType.INSTITUTION -> {
                searchIsInstitutionPayeeNew(transfer.getPayeeBsb(), transfer.getPayeeAccountNumber())
            }
            else -> null
        }      }

    /**
     * Drops every character that is not a letter or digit, e.g. "062-000" becomes "062000".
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
        // A null search result is returned as null, and the external lookup is not tried.
        val matches =
            ServiceLocator.createPushService().searchForInstitutionPayees(SearchInstitutionPayeeRequest(accountNumber))
                ?: return null
        return when (matches.isEmpty()) {
            false -> false
            true -> searchIsExternalPayeeNew(bsb, accountNumber)
        }
    }


    fun isFraudCheckRequired(transferRequest: TransferRequest): Boolean {
        // Only pending requests are checked. BPAY is checked only when the BPAY toggle is on.
        return isFraudCheckFeatureEnabled() && transferRequest.getRequestStatusGroup() == OrderStatus.PENDING && (
                transferRequest.getTransferRequestType() == PayeeType.EXTERNAL
                        || (bpayEnabled && transferRequest.getTransferRequestType() == PayeeType.BPAY)
                        || transferRequest.getTransferRequestType() == PayeeType.NPP_TO_ACCOUNT
                        || transferRequest.getTransferRequestType() == PayeeType.NPP_TO_ALIAS
                        || transferRequest.getTransferRequestType() == PayeeType.INTERNAL)
    }

    fun isFraudCheckRequiredForPaymentType(paymentType: PaymentType?): Boolean {
        // Only PAY_ANYONE and, with the BPAY toggle on, BPAY qualify. Null never does.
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
        // Both the local toggle and the remote threshold flag must be on. A null config counts as
        // off.
        return FeatureToggles.getInstance().getFraudCheckEnabled() && config?.getWarningFraudTransactionThresholdEnabled() == true
    }

    /**
     * Strictly greater than the threshold, e.g. with a threshold of 1000, 1000.0 gives false and
     * 1000.01 gives true. A missing threshold always gives false.
     */
    fun isAmountAboveThreshold(isNewPayee: Boolean, amount: Double): Boolean{
        val threshold = if (isNewPayee) {
            ServiceLocator.getNetworkMonitor().getConfig()?.getWarningFraudTransactionToNewPayeeThreshold()
        } else {
            ServiceLocator.getNetworkMonitor().getConfig()?.getWarningFraudTransactionToExistingPayeeThreshold()
        }
        return threshold != null && amount > threshold.toDouble()
    }
}
