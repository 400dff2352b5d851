package app.payment.transfer

import account.AccountUpdateAction
import app.status2.PaymentType
import com.valnonix.mobilebankingkit.model.payment.Payment

/**
 * The steps of the payment form for one payment, in the order they show. The end-to-end id step
 * is not listed: it is reached from the source account when the account supports it.
 */
class PaymentSteps private constructor(val steps: List<AccountUpdateAction>) {

    companion object {
        fun stepsFor(payment: Payment): PaymentSteps = PaymentSteps(
            when (payment.paymentType) {
                // Both accounts are picked together on the transfer accounts step.
                PaymentType.TRANSFER, PaymentType.TRANSFER_FUND -> listOf(
                    AccountUpdateAction.TRANSFER_TO_ACCOUNT,
                    AccountUpdateAction.AMOUNT,
                    AccountUpdateAction.DESCRIPTION,
                    AccountUpdateAction.REVIEW
                )
                PaymentType.PAY_OD, PaymentType.PAY_OD_FIXED_AMOUNT,
                PaymentType.PAY_CC, PaymentType.PAY_CC_FIXED_AMOUNT -> listOf(
                    AccountUpdateAction.FROM_ACCOUNT,
                    AccountUpdateAction.AMOUNT,
                    AccountUpdateAction.REVIEW
                )
                PaymentType.BPAY -> listOf(
                    AccountUpdateAction.AMOUNT,
                    AccountUpdateAction.FROM_ACCOUNT,
                    AccountUpdateAction.REVIEW
                )
                else -> listOf(
                    AccountUpdateAction.AMOUNT,
                    AccountUpdateAction.DESCRIPTION,
                    AccountUpdateAction.FROM_ACCOUNT,
                    AccountUpdateAction.FRAUD_SCAM_WARNING_CONFIRMATION,
                    AccountUpdateAction.REVIEW
                )
            }
        )
    }
}
