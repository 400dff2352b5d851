/*
 * Declares suspend-style Retrofit endpoints for transfer requests of five kinds: institution,
 * external, membership, BPay and NPP. For each kind there is a Get call that loads one request
 * from a TransferRequestGet body, an ApprovalAction call that applies a TransferRequestAction, and
 * one or more calls that create an immediate payment. A single Search call spans the kinds. Every
 * method takes a trailing Continuation and returns Object, the Java form of a Kotlin suspend
 * function, and Retrofit resumes that continuation with the decoded body or with an exception.
 */
package com.valnonix.mobilebankingkit.api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.transferrequest.BPayPaymentTransferRequest;
import com.valnonix.mobilebankingkit.api.request.transferrequest.ExternalPaymentTransferRequest;
import com.valnonix.mobilebankingkit.api.request.transferrequest.InstitutionPaymentTransferRequest;
import com.valnonix.mobilebankingkit.api.request.transferrequest.MembershipPaymentTransferRequest;
import com.valnonix.mobilebankingkit.api.request.transferrequest.PayToAccountTransferRequest;
import com.valnonix.mobilebankingkit.api.request.transferrequest.PayToAliasTransferRequest;
import com.valnonix.mobilebankingkit.api.request.transferrequest.TransferRequestAction;
import com.valnonix.mobilebankingkit.api.request.transferrequest.TransferRequestGet;
import com.valnonix.mobilebankingkit.api.request.transferrequest.TransferRequestSearch;
import com.valnonix.mobilebankingkit.api.response.transferrequest.BpayTransferRequestApprovalResponse;
import com.valnonix.mobilebankingkit.api.response.transferrequest.ExternalTransferRequestApprovalResponse;
import com.valnonix.mobilebankingkit.api.response.transferrequest.InstitutionTransferRequestApprovalResponse;
import com.valnonix.mobilebankingkit.api.response.transferrequest.MembershipTransferRequestApprovalResponse;
import com.valnonix.mobilebankingkit.api.response.transferrequest.NppTransferRequestApprovalResponse;
import com.valnonix.mobilebankingkit.api.response.transferrequest.TransferRequestGroupSearchResult;
import com.valnonix.mobilebankingkit.api.response.transferrequest.TransferRequestPaymentResponse;
import com.valnonix.mobilebankingkit.model.transferrequest.BPayTransferRequest;
import com.valnonix.mobilebankingkit.model.transferrequest.ExternalTransferRequest;
import com.valnonix.mobilebankingkit.model.transferrequest.InstitutionTransferRequest;
import com.valnonix.mobilebankingkit.model.transferrequest.MembershipTransferRequest;
import com.valnonix.mobilebankingkit.model.transferrequest.NppTransferRequest;

import kotlin.coroutines.Continuation;

public interface TransferRequestApi {

	/**
	 * Loads one institution transfer request. The External, Membership, BPay and NPP Get calls
	 * below use the same TransferRequestGet body, and only the path and the decoded model type
	 * differ.
	 */
	@POST("InstitutionTransferRequest/Get")
	Object getInstitutionTransferRequest(
		@Body TransferRequestGet transferRequestGet,
		Continuation<? super InstitutionTransferRequest> continuation
	);

	/**
	 * Sends an approval action for an institution request. Every ApprovalAction endpoint takes a
	 * TransferRequestAction, but each decodes a response type specific to its kind, so callers
	 * must use the method that matches the request they loaded.
	 */
	@POST("InstitutionTransferRequest/ApprovalAction")
	Object actionOnInstitutionTransferRequest(
		@Body TransferRequestAction request,
		Continuation<? super InstitutionTransferRequestApprovalResponse> continuation
	);

	@POST("ExternalTransferRequest/Get")
	Object getExternalTransferRequest(
		@Body TransferRequestGet transferRequestGet,
		Continuation<? super ExternalTransferRequest> continuation
	);

	@POST("MembershipTransferRequest/Get")
	Object getMembershipTransferRequest(
		@Body TransferRequestGet transferRequestGet,
		Continuation<? super MembershipTransferRequest> continuation
	);

	@POST("ExternalTransferRequest/ApprovalAction")
	Object actionOnExternalTransferRequest(
		@Body TransferRequestAction transferRequestGet,
		Continuation<? super ExternalTransferRequestApprovalResponse> continuation
	);

	/**
	 * Uses the kind-neutral TransferRequest path and decodes a grouped search result, not one of
	 * the per-kind request models returned by the Get calls.
	 */
	@POST("TransferRequest/Search")
	Object searchTransferRequests(
		@Body TransferRequestSearch search,
		Continuation<? super TransferRequestGroupSearchResult> continuation
	);

	@POST("BPayTransferRequest/Get")
	Object getBPayTransferRequest(
		@Body TransferRequestGet transferRequestGet,
		Continuation<? super BPayTransferRequest> continuation
	);

	@POST("BPayTransferRequest/ApprovalAction")
	Object actionOnBpayTransferRequest(
		@Body TransferRequestAction request,
		Continuation<? super BpayTransferRequestApprovalResponse> continuation
	);

	@POST("NppTransferRequest/Get")
	Object getNppTransferRequest(
		@Body TransferRequestGet transferRequestGet,
		Continuation<? super NppTransferRequest> continuation
	);

	@POST("NppTransferRequest/ApprovalAction")
	Object actionOnNppTransferRequest(
		@Body TransferRequestAction request,
		Continuation<? super NppTransferRequestApprovalResponse> continuation
	);

	@POST("MembershipTransferRequest/ApprovalAction")
	Object actionOnMembershipTransferRequest(
		@Body TransferRequestAction request,
		Continuation<? super MembershipTransferRequestApprovalResponse> continuation
	);

	/**
	 * Creates an immediate BPay payment. This call and the five pay calls after it all decode the
	 * shared TransferRequestPaymentResponse, so their results can be handled the same way whatever
	 * the payment kind.
	 */
	@POST("BPayTransferRequest/CreateImmediateBPayTransaction")
	Object payBill(
		@Body BPayPaymentTransferRequest request,
		Continuation<? super TransferRequestPaymentResponse> continuation
	);

	/**
	 * NPP payments have two entry points: this one pays to an account, while payToAlias posts a
	 * separate request type to pay to an alias.
	 */
	@POST("NppTransferRequest/PayToAccount")
	Object payToAccount(
		@Body PayToAccountTransferRequest request,
		Continuation<? super TransferRequestPaymentResponse> continuation
	);

	@POST("MembershipTransferRequest/CreateImmediateMembershipTransaction")
	Object payToMembership(
		@Body MembershipPaymentTransferRequest request,
		Continuation<? super TransferRequestPaymentResponse> continuation
	);

	/**
	 * Alias counterpart of payToAccount, under the same NppTransferRequest path prefix.
	 */
	@POST("NppTransferRequest/PayToAlias")
	Object payToAlias(
		@Body PayToAliasTransferRequest request,
		Continuation<? super TransferRequestPaymentResponse> continuation
	);

	/**
	 * Creates the immediate payment for an institution request, matching the Get and
	 * ApprovalAction calls for the same kind above.
	 */
	@POST("InstitutionTransferRequest/CreateImmediateInstitutionTransaction")
	Object payToInstitution(
		@Body InstitutionPaymentTransferRequest request,
		Continuation<? super TransferRequestPaymentResponse> continuation
	);

	@POST("ExternalTransferRequest/CreateImmediateExternalTransaction")
	Object payToExternal(
		@Body ExternalPaymentTransferRequest request,
		Continuation<? super TransferRequestPaymentResponse> continuation
	);
}
