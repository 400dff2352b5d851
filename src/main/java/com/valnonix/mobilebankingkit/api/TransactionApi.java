package com.valnonix.mobilebankingkit.api;

import payments.payee.ExternalPayeeSearch;
import payments.payee.InstitutionPayeeSearch;
import payments.payee.ExternalBsb;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.UpdatePayeeRequest;
import com.valnonix.mobilebankingkit.api.request.transaction.CreateJalsaRaRequest;
import com.valnonix.mobilebankingkit.api.request.transaction.LwcTransactionHistoryRequest;
import com.valnonix.mobilebankingkit.api.request.transaction.SearchExternalPayeeRequest;
import com.valnonix.mobilebankingkit.api.request.transaction.SearchInstitutionPayeeRequest;
import com.valnonix.mobilebankingkit.api.request.transaction.TransactionHistoryRequest;
import com.valnonix.mobilebankingkit.api.request.transfer.ExistingScheduledTransaction;
import com.valnonix.mobilebankingkit.api.request.transfer.ImmediateExternalTransaction;
import com.valnonix.mobilebankingkit.api.request.transfer.ImmediateInstitutionTransaction;
import com.valnonix.mobilebankingkit.api.request.transfer.ImmediateMembershipTransaction;
import com.valnonix.mobilebankingkit.api.request.transfer.ScheduledExternalTransaction;
import com.valnonix.mobilebankingkit.api.request.transfer.ScheduledInstitutionTransaction;
import com.valnonix.mobilebankingkit.api.request.transfer.ScheduledMembershipTransaction;
import com.valnonix.mobilebankingkit.api.response.transaction.LwcTransactionHistoryResponse;
import com.valnonix.mobilebankingkit.api.response.transaction.SearchExternalPayeeResponse;
import com.valnonix.mobilebankingkit.api.response.transaction.SearchInstitutionPayeeResponse;
import com.valnonix.mobilebankingkit.api.response.transaction.TransactionHistory;
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee;
import com.valnonix.mobilebankingkit.model.payee.generic.InstitutionPayee;
import com.valnonix.mobilebankingkit.model.transaction.receipt.TransactionReceipt;
import com.valnonix.mobilebankingkit.model.transaction.receipt.UpdateScheduleReceipt;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Transaction history, transfer and payee endpoints. Methods returning Object are Kotlin suspend
 * functions seen from Java. Retrofit resumes the Continuation with an HttpException when the
 * response is not 2xx.
 */
public interface TransactionApi {

	/**
	 * Returns a cold Single. Each subscription sends the request again, so subscribing twice calls
	 * the server twice.
	 */
	@POST("Transaction/GetTransactionHistory")
	public Single<TransactionHistory> getTransactionHistory(
		@Body TransactionHistoryRequest transactionHistoryRequest
	);

	/**
	 * Reads history through the enhanced endpoint, with its own request and response types. It is
	 * not a drop-in for getTransactionHistory.
	 */
	@POST("Transaction/GetTransactionHistoryEnhanced")
	public Single<LwcTransactionHistoryResponse> getLwcTransactionHistory(
		@Body LwcTransactionHistoryRequest transactionHistoryRequest
	);

	/**
	 * Membership transfers use three calls on one path pattern: make scheduled, update scheduled
	 * and make immediate. Make calls resume with a TransactionReceipt.
	 */
	@POST("Transaction/MakeScheduledMembershipTransaction")
	public Object makeScheduledTransfer(
		@Body ScheduledMembershipTransaction transferRequest,
		Continuation<? super TransactionReceipt> continuation
	);

	/**
	 * All three update calls take ExistingScheduledTransaction, so only the path decides whether
	 * it is handled as membership, institution or external. Update calls resume with
	 * UpdateScheduleReceipt, not TransactionReceipt.
	 */
	@POST("Transaction/UpdateScheduledMembershipTransaction")
	public Object updateScheduledMembershipTransaction(
		@Body ExistingScheduledTransaction existingTransaction,
		Continuation<? super UpdateScheduleReceipt> continuation
	);

	/**
	 * The immediate request type differs from the scheduled one. Moving a call between these paths
	 * means changing the body type as well.
	 */
	@POST("Transaction/MakeImmediateMembershipTransaction")
	public Object makeTransfer(
		@Body ImmediateMembershipTransaction transferRequest,
		Continuation<? super TransactionReceipt> continuation
	);

	/**
	 * Institution transfers follow the same make/update/make-immediate pattern as membership
	 * transfers.
	 */
	@POST("Transaction/MakeScheduledInstitutionTransaction")
	public Object makeScheduledInstitutionTransaction(
		@Body ScheduledInstitutionTransaction transferRequest,
		Continuation<? super TransactionReceipt> continuation
	);

	/**
	 * Uses the same body type as the other update calls; the institution path alone selects the
	 * kind.
	 */
	@POST("Transaction/UpdateScheduledInstitutionTransaction")
	public Object updateScheduledInstitutionTransaction(
		@Body ExistingScheduledTransaction existingTransaction,
		Continuation<? super UpdateScheduleReceipt> continuation
	);

	/**
	 * Immediate institution transfer resumes with a TransactionReceipt, like the scheduled one.
	 */
	@POST("Transaction/MakeImmediateInstitutionTransaction")
	public Object makeImmediateInstitutionTransaction(
		@Body ImmediateInstitutionTransaction transferRequest,
		Continuation<? super TransactionReceipt> continuation
	);

	/**
	 * External transfers repeat the make/update/make-immediate pattern with their own request
	 * types.
	 */
	@POST("Transaction/MakeScheduledExternalTransaction")
	public Object makeScheduledExternalTransaction(
		@Body ScheduledExternalTransaction transferRequest,
		Continuation<? super TransactionReceipt> continuation
	);

	/**
	 * Uses the same body type as the other update calls; the external path alone selects the kind.
	 */
	@POST("Transaction/UpdateScheduledExternalTransaction")
	public Object updateScheduledExternalTransaction(
		@Body ExistingScheduledTransaction existingTransaction,
		Continuation<? super UpdateScheduleReceipt> continuation
	);

	@POST("Transaction/MakeImmediateExternalTransaction")
	public Object makeImmediateExternalTransaction(
		@Body ImmediateExternalTransaction transferRequest,
		Continuation<? super TransactionReceipt> continuation
	);

	/**
	 * Requests a list of {@link InstitutionPayee institute payees} filtered using
	 * {@link InstitutionPayeeSearch institutionPayeeSearch}.
	 *
	 * @param institutionPayees the search used to filter the institution payees
	 * @param continuation completes with a list of institution payees
	 */
	@POST("Transaction/GetSavedInstitutionTransactions")
	public Object getInstitutePayees(
		@Body InstitutionPayeeSearch institutionPayees,
		Continuation<? super List<InstitutionPayee>> continuation
	);

	/**
	 * Updates an institution payee.
	 *
	 * @param request member and an institution payee details
	 * @param continuation notify of completion
	 */
	@POST("Transaction/UpdateInstitutionPayeeDetails")
	public Object updateInstitutionPayee(@Body UpdatePayeeRequest request, Continuation<? super Unit> continuation);

	/**
	 * Updates an external payee.
	 *
	 * @param request member and an external payee details
	 * @param continuation notify of completion
	 */
	@POST("Transaction/UpdateExternalPayeeDetails")
	public Object updateExternalPayee(@Body UpdatePayeeRequest request, Continuation<? super Unit> continuation);

	/**
	 * Requests a list of institution payees filtered using {@code request}.
	 *
	 * @param request containing search filter
	 * @param continuation completes with a list of institution payees
	 */
	@POST("transaction/GetAllSavedInstitutionTransactions")
	public Object searchInstitutionPayee(
		@Body SearchInstitutionPayeeRequest request,
		Continuation<? super List<SearchInstitutionPayeeResponse>> continuation
	);

	/**
	 * Validates the given BSB number.
	 *
	 * @param request containing the BSB number to be validated
	 * @param continuation completes with the BSB number that was validated
	 */
	@POST("Transaction/ValidateExternalBsb")
	public Object validateExternalBsb(
		@Body ExternalBsb request,
		Continuation<? super ExternalBsb> continuation
	);

	/**
	 * Creates and requests a transaction listing with the provided filters.
	 *
	 * @param request containing the required filters for transaction listing
	 * @param continuation gives no value once request completes
	 */
	@POST("TransactionPdfListing/JalsaRaRequest")
	public Object createTransactionPdfListing(
		@Body CreateJalsaRaRequest request,
		Continuation<? super Unit> continuation
	);

	/**
	 * The external counterpart of searchInstitutionPayee. It resumes with search results rather
	 * than ExternalPayee models, unlike getExternalPayees.
	 */
	@POST("transaction/GetAllSavedExternalTransactions")
	public Object searchExternalPayee(
		@Body SearchExternalPayeeRequest externalPayees,
		Continuation<? super List<SearchExternalPayeeResponse>> continuation
	);

	/**
	 * Requests a list of {@link ExternalPayee external payees} filtered using
	 * {@link ExternalPayeeSearch externalPayeeSearch}.
	 *
	 * @param externalPayeeSearch the search used to filter the external payees
	 * @param continuation completes with a list of external payees
	 */
	@POST("Transaction/GetSavedExternalTransactions")
	public Object getExternalPayees(
		@Body ExternalPayeeSearch externalPayeeSearch,
		Continuation<? super List<ExternalPayee>> continuation
	);
}
