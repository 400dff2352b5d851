/*
 * Submits payments built from a Transaction to three kinds of payee: external payees, institution
 * payees and the user's own accounts (SelfPayee). Each suspend method checks the payee type and
 * the source account, then derives a first date, a payment count and a frequency from the payment
 * schedule. It builds one of three request shapes (an update to an existing scheduled payment, a
 * new scheduled payment or an immediate payment), sends it through TransactionApi, and then
 * refreshes caches. The account cache is always refreshed after the API call, and the pelsaRio
 * cache only for scheduled payments. Cache failures are swallowed, so a payment the API accepted
 * still returns its receipt.
 */
package com.valnonix.mobilebankingkit.service

import app.data.FeatureToggles
import app.resources.Frequency
import com.valnonix.mobilebankingkit.api.TransactionApi
import com.valnonix.mobilebankingkit.api.request.transfer.ExistingScheduledTransaction
import com.valnonix.mobilebankingkit.api.request.transfer.ImmediateExternalTransaction
import com.valnonix.mobilebankingkit.api.request.transfer.ImmediateInstitutionTransaction
import com.valnonix.mobilebankingkit.api.request.transfer.ImmediateMembershipTransaction
import com.valnonix.mobilebankingkit.api.request.transfer.ScheduledExternalTransaction
import com.valnonix.mobilebankingkit.api.request.transfer.ScheduledInstitutionTransaction
import com.valnonix.mobilebankingkit.api.request.transfer.ScheduledMembershipTransaction
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.model.payee.generic.InstitutionPayee
import com.valnonix.mobilebankingkit.model.payee.generic.SelfPayee
import com.valnonix.mobilebankingkit.model.transaction.LaterPayment
import com.valnonix.mobilebankingkit.model.transaction.RecurringPayment
import com.valnonix.mobilebankingkit.model.transaction.Transaction
import com.valnonix.mobilebankingkit.model.transaction.receipt.PaymentReceipt
import com.valnonix.mobilebankingkit.network.ServiceBuilder

/**
 * Holds its collaborators for its whole lifetime. configProvider decides, per request kind,
 * whether the ThreatMetrix session id is attached as memberSessionId or left null.
 */
class TransactionCreationService(
    private val transactionApi: TransactionApi,
    private val accountService: AccountService,
    private val pelsaRioService: PelsaRioService,
    private val threatMetrixService: ThreatMetrixManager,
    private val configProvider: FeatureToggles
) {
    companion object {
        /**
         * Volatile, so an instance set by one thread is seen by the others reading through
         * getInstance.
         */
        @Volatile
        private var instance: TransactionCreationService? = null

        /**
         * Synchronized, so concurrent first calls build only one service. Once an instance exists,
         * it is returned and the arguments of later calls are ignored. The first call's
         * AccountService, PelsaRioService and ThreatMetrixManager are therefore kept for good. The
         * TransactionApi is created through ServiceBuilder for ApiEnvironment.DA_DV3, and the
         * toggles come from FeatureToggles.getInstance().
         */
        @Synchronized
        fun getInstance(accountService: AccountService, pelsaRioService: PelsaRioService, threatMetrixService: ThreatMetrixManager) = instance ?: run {
            TransactionCreationService(ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(TransactionApi::class.java), accountService, pelsaRioService, threatMetrixService, FeatureToggles.getInstance()).also { instance = it }
        }
    }

    /**
     * Returns the PaymentReceipt from the matching external endpoint. It throws
     * IllegalArgumentException when the payee is not an ExternalPayee or when no source account is
     * set. API exceptions propagate to the caller, and in that case no cache is refreshed.
     */
    suspend fun makeExternalPayment(transaction: Transaction):PaymentReceipt {
        val payee = transaction.payee
        if (payee is ExternalPayee) {
            // Past this check the code reads transaction.account.accountNumber without a null
            // operator.
            if(transaction.account != null)
            {
                // The first date is null for an immediate payment (no schedule). A LaterPayment
                // supplies paymentDate, and a RecurringPayment supplies firstPaymentDate.
                val firstPaymentDate = when {
                    transaction.paymentSchedule is LaterPayment -> (transaction.paymentSchedule as LaterPayment).paymentDate
                    transaction.paymentSchedule is RecurringPayment -> (transaction.paymentSchedule as RecurringPayment).firstPaymentDate
                    else -> null
                }
                // Ongoing recurring payments are sent as 999 payments
                val numberOfPayments = when {
                    // For example, a LaterPayment gives 1, an ongoing RecurringPayment gives 999
                    // whatever its numberOfPayments holds, and a fixed recurring payment of 12
                    // gives 12. The ongoing branch must stay above the plain RecurringPayment
                    // branch, or ongoing payments would send their own numberOfPayments.
                    transaction.paymentSchedule is LaterPayment -> 1
                    transaction.paymentSchedule is RecurringPayment && (transaction.paymentSchedule as RecurringPayment).isOngoing -> 999
                    transaction.paymentSchedule is RecurringPayment -> (transaction.paymentSchedule as RecurringPayment).numberOfPayments
                    else -> null
                }
                // A one-off later payment is sent as Frequency.ONCE_OFF. Immediate payments get
                // null, which the immediate request never uses.
                val paymentFrequency = when {
                    transaction.paymentSchedule is LaterPayment -> Frequency.ONCE_OFF
                    transaction.paymentSchedule is RecurringPayment -> (transaction.paymentSchedule as RecurringPayment).paymentFrequency
                    else -> null
                }

                // With a schedule and an id, the request updates an existing scheduled payment.
                // With a schedule but no id, it creates a new scheduled payment. With no schedule,
                // it is immediate and any id is ignored.
                val request = if (transaction.paymentSchedule != null && transaction.id != null) {
                    // The first three arguments are positional: id, amount and the source account
                    // number. The payee's bsb and account title are carried so the updated payment
                    // keeps its destination details.
                    ExistingScheduledTransaction(
                        transaction.id,
                        transaction.amount,
                        transaction.account.accountNumber,
                        toAccountNumber = payee.accountNumber,
                        lodgementReference = transaction.description,
                        toBsb = payee.bsb,
                        uniqueReferenceCode = transaction.uniqueReferenceCode,
                        payeeAccountTitle = payee.accountTitle,
                        nextTransferDate = firstPaymentDate,
                        numberOfTransfers = numberOfPayments,
                        frequency = paymentFrequency
                    )
                } else if (transaction.paymentSchedule != null) {
                    // The payee's nickname goes in description, and the transaction's own
                    // description becomes the lodgementReference. saveToFavourites passes
                    // payee.savePayee through.
                    ScheduledExternalTransaction(
                        toAccount = payee.accountNumber,
                        description = payee.nickname,
                        lodgementReference = transaction.description,
                        bsb = payee.bsb,
                        bsbName = payee.bsbName,
                        payeeAccountTitle = payee.accountTitle,
                        saveToFavourites = payee.savePayee,
                        memberSessionId = if (configProvider.isScheduledExternalEnabled()) threatMetrixService.sessionId else null,
                        fromAccount = transaction.account.accountNumber,
                        amount = transaction.amount,
                        uniqueReferenceCode = transaction.uniqueReferenceCode,
                        transferDate = firstPaymentDate,
                        numberOfTransfers = numberOfPayments,
                        frequency = paymentFrequency
                    )
                } else {
                    // Carries no date, count or frequency. The derived values above are null here
                    // in any case.
                    ImmediateExternalTransaction(
                        toAccount = payee.accountNumber,
                        description = payee.nickname,
                        lodgementReference = transaction.description,
                        bsb = payee.bsb,
                        bsbName = payee.bsbName,
                        payeeAccountTitle = payee.accountTitle,
                        saveToFavourites = payee.savePayee,
                        memberSessionId = if (configProvider.isImmediateExternalEnabled()) threatMetrixService.sessionId else null,
                        fromAccount = transaction.account.accountNumber,
                        amount = transaction.amount,
                        uniqueReferenceCode = transaction.uniqueReferenceCode
                    )
                }

                // Dispatches on the runtime type of the request chosen above. An update to an
                // existing schedule goes to the external update endpoint, not the create endpoint.
                val receipt = when (request) {
                    is ImmediateExternalTransaction -> transactionApi.makeImmediateExternalTransaction(request)
                    is ScheduledExternalTransaction -> transactionApi.makeScheduledExternalTransaction(request)
                    is ExistingScheduledTransaction -> transactionApi.updateScheduledExternalTransaction(request)
                    else -> throw Throwable("Unhandled transaction")
                }

                // Clearing comes before reloading so that coAccountsBasicData fetches balances
                // after the payment rather than serving cached ones. Any exception is dropped
                // because the payment has already gone through.
                try {
                    accountService.clearBasicAccountsCache()
                    accountService.coAccountsBasicData()
                }catch (ex:Exception){}

                // An immediate payment returns here and skips the pelsaRio refresh below.
                if(null == transaction.paymentSchedule)
                {
                    return receipt
                }
                // Runs only for scheduled payments, new or updated. It clears and then reloads
                // pelsaRio data, and failures are ignored as with the account refresh.
                try {
                    pelsaRioService.refreshCache()
                    pelsaRioService.coGetPelsaRio()
                }catch (ex:Exception){}

                return receipt

            } else {
                // Reached only when transaction.account is null.
                throw IllegalArgumentException("Function: payToAccount(): From account validation failed")
            }
        } else {
            // Reached when the payee is any type other than ExternalPayee, including an
            // InstitutionPayee or SelfPayee passed here by mistake.
            throw IllegalArgumentException("Function: payToAccount(): Payee validation failed.")
        }
    }

    /**
     * Follows the same flow as makeExternalPayment for an InstitutionPayee. New institution
     * requests carry the payee's account number and surname but no bsb or nickname. Only the
     * update request includes toBsb.
     */
    suspend fun makeInstitutionPayment(transaction: Transaction): PaymentReceipt {
        val payee = transaction.payee
        if (payee is InstitutionPayee) {
            if(transaction.account != null)
            {
                // Derived the same way as in makeExternalPayment: a paymentDate or
                // firstPaymentDate, otherwise null for immediate.
                val firstPaymentDate = when {
                    transaction.paymentSchedule is LaterPayment -> (transaction.paymentSchedule as LaterPayment).paymentDate
                    transaction.paymentSchedule is RecurringPayment -> (transaction.paymentSchedule as RecurringPayment).firstPaymentDate
                    else -> null
                }
                // Ongoing recurring payments are sent as 999 payments
                val numberOfPayments = when {
                    // Uses the same mapping as for external payments: LaterPayment gives 1,
                    // ongoing gives 999, and otherwise the schedule's own count is used. The
                    // ongoing check must come first.
                    transaction.paymentSchedule is LaterPayment -> 1
                    transaction.paymentSchedule is RecurringPayment && (transaction.paymentSchedule as RecurringPayment).isOngoing -> 999
                    transaction.paymentSchedule is RecurringPayment -> (transaction.paymentSchedule as RecurringPayment).numberOfPayments
                    else -> null
                }
                val paymentFrequency = when {
                    transaction.paymentSchedule is LaterPayment -> Frequency.ONCE_OFF
                    transaction.paymentSchedule is RecurringPayment -> (transaction.paymentSchedule as RecurringPayment).paymentFrequency
                    else -> null
                }

                // The same three-way choice applies: schedule and id means update, schedule alone
                // means new scheduled, and no schedule means immediate. The arguments here are
                // named, unlike the external update above.
                val request = if (transaction.paymentSchedule != null && transaction.id != null) {
                    ExistingScheduledTransaction(
                        id = transaction.id,
                        amount = transaction.amount,
                        fromAccountNumber = transaction.account.accountNumber,
                        toAccountNumber = payee.accountNumber,
                        lodgementReference = transaction.description,
                        toBsb = payee.bsb,
                        uniqueReferenceCode = transaction.uniqueReferenceCode,
                        payeeAccountTitle = payee.accountTitle,
                        nextTransferDate = firstPaymentDate,
                        numberOfTransfers = numberOfPayments,
                        frequency = paymentFrequency
                    )
                } else if (transaction.paymentSchedule != null) {
                    // The payee's lastName goes in the surname field for both new institution
                    // request types.
                    ScheduledInstitutionTransaction(
                        toAccount = payee.accountNumber,
                        lodgementReference = transaction.description,
                        toAccountSurname = payee.lastName,
                        uniqueReferenceCode = transaction.uniqueReferenceCode,
                        saveToFavourites = payee.savePayee,
                        memberSessionId = if (configProvider.isScheduledInstitutionEnabled()) threatMetrixService.sessionId else null,
                        fromAccount = transaction.account.accountNumber,
                        amount = transaction.amount,
                        transferDate = firstPaymentDate,
                        numberOfTransfers = numberOfPayments,
                        frequency = paymentFrequency
                    )
                } else {
                    // An immediate institution payment has no date, count or frequency. The
                    // session id depends on isImmediateInstitutionEnabled.
                    ImmediateInstitutionTransaction(
                        toAccount = payee.accountNumber,
                        lodgementReference = transaction.description,
                        toAccountSurname = payee.lastName,
                        uniqueReferenceCode = transaction.uniqueReferenceCode,
                        saveToFavourites = payee.savePayee,
                        memberSessionId = if (configProvider.isImmediateInstitutionEnabled()) threatMetrixService.sessionId else null,
                        fromAccount = transaction.account.accountNumber,
                        amount = transaction.amount
                    )
                }

                // Each request type goes to its institution-specific endpoint. Existing schedules
                // are updated through updateScheduledInstitutionTransaction.
                val receipt = when (request) {
                    is ImmediateInstitutionTransaction -> transactionApi.makeImmediateInstitutionTransaction(request)
                    is ScheduledInstitutionTransaction -> transactionApi.makeScheduledInstitutionTransaction(request)
                    is ExistingScheduledTransaction -> transactionApi.updateScheduledInstitutionTransaction(request)
                    else -> throw Throwable("Unhandled transaction")
                }

                // The account cache is refreshed after the API call, with errors ignored so the
                // receipt is still returned.
                try {
                    accountService.clearBasicAccountsCache()
                    accountService.coAccountsBasicData()
                }catch (ex:Exception){}

                // Immediate institution payments return without touching the pelsaRio cache.
                if(null == transaction.paymentSchedule)
                {
                    return receipt
                }
                // Scheduled institution payments also refresh and reload the pelsaRio data,
                // ignoring failures.
                try {
                    pelsaRioService.refreshCache()
                    pelsaRioService.coGetPelsaRio()
                }catch (ex:Exception){}
                return receipt

            } else {
                // Thrown when no source account is set on the transaction.
                throw IllegalArgumentException("Function: payToAccount(): From account validation failed")
            }
        } else {
            // Thrown when the payee is not an InstitutionPayee.
            throw IllegalArgumentException("Function: payToAccount(): Payee validation failed.")
        }
    }

    /**
     * Moves money to a SelfPayee account and returns the API's receipt. The update request here
     * carries only account numbers, without toBsb or payeeAccountTitle. New membership requests
     * carry no nickname, bsb or saveToFavourites flag.
     */
    suspend fun makeTransfer(transaction: Transaction) :PaymentReceipt{
        val payee = transaction.payee
        if (payee is SelfPayee) {
            if(transaction.account != null)
            {
                // The first date comes from the schedule as in the other two methods, and is null
                // when the transfer is immediate.
                val firstPaymentDate = when {
                    transaction.paymentSchedule is LaterPayment -> (transaction.paymentSchedule as LaterPayment).paymentDate
                    transaction.paymentSchedule is RecurringPayment -> (transaction.paymentSchedule as RecurringPayment).firstPaymentDate
                    else -> null
                }
                // Ongoing recurring payments are sent as 999 payments
                val numberOfPayments = when {
                    // For example, an ongoing weekly transfer is sent as 999 transfers, and a
                    // LaterPayment is sent as 1.
                    transaction.paymentSchedule is LaterPayment -> 1
                    transaction.paymentSchedule is RecurringPayment && (transaction.paymentSchedule as RecurringPayment).isOngoing -> 999
                    transaction.paymentSchedule is RecurringPayment -> (transaction.paymentSchedule as RecurringPayment).numberOfPayments
                    else -> null
                }
                val paymentFrequency = when {
                    transaction.paymentSchedule is LaterPayment -> Frequency.ONCE_OFF
                    transaction.paymentSchedule is RecurringPayment -> (transaction.paymentSchedule as RecurringPayment).paymentFrequency
                    else -> null
                }

                // With an id and a schedule, the scheduled transfer is updated. A schedule alone
                // creates a new one, and no schedule makes the transfer immediate.
                val request = if (transaction.paymentSchedule != null && transaction.id != null) {
                    ExistingScheduledTransaction(
                        id = transaction.id,
                        amount = transaction.amount,
                        fromAccountNumber = transaction.account.accountNumber,
                        toAccountNumber = payee.accountNumber,
                        lodgementReference = transaction.description,
                        uniqueReferenceCode = transaction.uniqueReferenceCode,
                        nextTransferDate = firstPaymentDate,
                        numberOfTransfers = numberOfPayments,
                        frequency = paymentFrequency
                    )
                } else if (transaction.paymentSchedule != null) {
                    // Here memberSessionId is the last argument. It is set only when
                    // isScheduledMembershipEnabled returns true.
                    ScheduledMembershipTransaction(
                        toAccount = payee.accountNumber,
                        fromAccount = transaction.account.accountNumber,
                        amount = transaction.amount,
                        uniqueReferenceCode = transaction.uniqueReferenceCode,
                        lodgementReference = transaction.description,
                        transferDate = firstPaymentDate,
                        numberOfTransfers = numberOfPayments,
                        frequency = paymentFrequency,
                        memberSessionId = if(configProvider.isScheduledMembershipEnabled()) threatMetrixService.sessionId else null
                    )
                } else {
                    // An immediate transfer between the user's own accounts carries only the
                    // accounts, amount, references and optional session id.
                    ImmediateMembershipTransaction(
                        toAccount = payee.accountNumber,
                        fromAccount = transaction.account.accountNumber,
                        amount = transaction.amount,
                        uniqueReferenceCode = transaction.uniqueReferenceCode,
                        lodgementReference = transaction.description,
                        memberSessionId = if(configProvider.isImmediateMembershipEnabled()) threatMetrixService.sessionId else null
                    )
                }

                // Immediate transfers go to makeTransfer and new scheduled ones to
                // makeScheduledTransfer. Existing schedules are updated through
                // updateScheduledMembershipTransaction.
                val receipt = when (request) {
                    is ImmediateMembershipTransaction -> transactionApi.makeTransfer(request)
                    is ScheduledMembershipTransaction -> transactionApi.makeScheduledTransfer(request)
                    is ExistingScheduledTransaction -> transactionApi.updateScheduledMembershipTransaction(request)
                    else -> throw Throwable("Unhandled transaction")
                }

                // Both account balances change after a transfer, so the basic account data is
                // cleared and reloaded, with errors ignored.
                try {
                    accountService.clearBasicAccountsCache()
                    accountService.coAccountsBasicData()
                }catch (ex:Exception){}

                // Immediate transfers stop here and skip the pelsaRio refresh.
                if(null == transaction.paymentSchedule)
                {
                    return receipt
                }

                // Scheduled transfers also refresh the pelsaRio data, and a failure there does not
                // affect the returned receipt.
                try {
                    pelsaRioService.refreshCache()
                    pelsaRioService.coGetPelsaRio()
                }catch (ex:Exception){}
                return receipt

            } else {
                // Thrown when the transaction has no source account.
                throw IllegalArgumentException("Function: payToAccount(): From account validation failed")
            }
        } else {
            // Thrown when the payee is not a SelfPayee.
            throw IllegalArgumentException("Function: payToAccount(): Payee validation failed.")
        }
    }

}
