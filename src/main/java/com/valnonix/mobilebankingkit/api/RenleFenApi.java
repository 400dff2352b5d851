package com.valnonix.mobilebankingkit.api;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import com.valnonix.mobilebankingkit.api.request.inbox.MailboxNoticesRequest;
import com.valnonix.mobilebankingkit.api.request.inbox.MessageAttachmentIdRequest;
import com.valnonix.mobilebankingkit.api.request.inbox.MessageCategoryRequest;
import com.valnonix.mobilebankingkit.api.request.inbox.MessageIdentifierRequest;
import com.valnonix.mobilebankingkit.api.request.inbox.MessageSummaryRequest;
import com.valnonix.mobilebankingkit.api.request.inbox.UpdateReadStatusRequest;
import com.valnonix.mobilebankingkit.api.response.inbox.MessageSummaryResponse;
import com.valnonix.mobilebankingkit.api.response.inbox.ReplyMessageResponse;
import com.valnonix.mobilebankingkit.api.response.inbox.SaveDraftResponse;
import com.valnonix.mobilebankingkit.api.response.inbox.SendMessageDaftResponse;
import com.valnonix.mobilebankingkit.api.response.inbox.UnreadMessagesSummaryResponse;
import com.valnonix.mobilebankingkit.api.response.inbox.UploadAttachmentResponse;
import com.valnonix.mobilebankingkit.model.inbox.MessageAttachment;
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails;

import kotlin.Unit;

import java.util.List;

import app.messages.model.MessageCategory;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Secure mail API endpoints for managing the member's mail box and its contents including
 * attachments.
 */
public interface RenleFenApi {

	/**
	 * Requests all mail messages as groups based on the provided filters in {@code request}
	 * including number of mail messages on each page.
	 *
	 * @param request containing the filters according to which returned mails are to be grouped
	 * @param continuation completes with a response containing the message summaries
	 */
	@POST("Mailbox/GetMessageSummary")
	public Object getMessageSummary(@Body MessageSummaryRequest request,
			Continuation<? super MessageSummaryResponse> continuation);

	/**
	 * Creates and returns a single which requests unread mail messages as groups based on the
	 * category of messages filtered by {@code request}.
	 *
	 * @param request containing the filter according to which returned mails are to be grouped
	 * @return a single that completes with an unread mail message summary response
	 */
	@POST("Mailbox/GetUnreadMessageSummary")
	public Single<UnreadMessagesSummaryResponse> getUnreadMessageSummary(@Body MailboxNoticesRequest request);

	/**
	 * Requests unread mail messages as groups based on the category of messages filtered by
	 * {@code request}.
	 *
	 * @param request containing the filter according to which returned mails are to be grouped
	 * @param continuation completes with an unread mail message summary response
	 */
	@POST("Mailbox/GetUnreadMessageSummary")
	public Object coGetUnreadMessageSummary(@Body MailboxNoticesRequest request,
			Continuation<? super UnreadMessagesSummaryResponse> continuation);

	/**
	 * Gets a list of message categories.
	 *
	 * @param request the message category request
	 * @param continuation completes with the list of message categories
	 */
	@POST("Mailbox/GetMessageCategories")
	public Object getCategory(
		@Body MessageCategoryRequest request,
		Continuation<? super List<MessageCategory>> continuation
	);

	/**
	 * Gets a mail message based on the identifier provided in {@code request}.
	 *
	 * @param request containing the mail message identifier
	 * @param continuation completes with the details of the mail message
	 */
	@POST("Mailbox/GetMessage")
	public Object getMessage(
		@Body MessageIdentifierRequest request,
		Continuation<? super MessageDetails> continuation
	);

	/**
	 * Gets the attachments for a given mail message.
	 *
	 * @param request containing the message's identifier
	 * @param continuation completes with a list of message attachments that are for the message
	 */
	@POST("Mailbox/GetMessageAttachmentList")
	public Object getAttachments(
		@Body MessageIdentifierRequest request,
		Continuation<? super List<MessageAttachment>> continuation
	);

	/**
	 * Updates the read status of a message.
	 *
	 * @param request containing the message and its status
	 * @param continuation gives no value once request completes
	 */
	@POST("Mailbox/UpdateReadStatus")
	public Object updateReadStatus(@Body UpdateReadStatusRequest request, Continuation<? super Unit> continuation);

	/**
	 * Deletes a group of messages based on the identifiers provided in the {@code request}.
	 *
	 * @param request containing a list of mail message that are to be deleted
	 * @param continuation gives no value once request completes
	 */
	@POST("Mailbox/DeleteMessages")
	public Object deleteMessages(
		@Body List<MessageIdentifierRequest> request,
		Continuation<? super Unit> continuation
	);

	/**
	 * Deletes a mail message attachment based on the attachment identifier provided in
	 * {@code request}.
	 *
	 * @param request containing the mail message attachment identifier that is to be deleted
	 * @param continuation gives no value once request completes
	 */
	@POST("Mailbox/DeleteMessageAttachment")
	public Object deleteAttachmentById(@Body MessageAttachmentIdRequest request,
			Continuation<? super Unit> continuation);

	/**
	 * Gets the attachment with the given identifier.
	 *
	 * @param attachmentId the unique identifier of the attachment file
	 * @param continuation completes with the streamed attachment body
	 */
	@GET("Mailbox/GetMessageAttachment")
	@Streaming
	public Object getMessageAttachment(
		@Query("attachmentId") String attachmentId,
		Continuation<? super ResponseBody> continuation
	);

	/**
	 * Replies to an existing mail message.
	 *
	 * @param messageBody the request body for replying to an existing message
	 * @param continuation completes with a reply message response
	 */
	@Headers("Content-Type: application/json; charset=UTF-8")
	@POST("Mailbox/ReplyToMessage")
	public Object replyToMessage(
		@Body RequestBody messageBody,
		Continuation<? super ReplyMessageResponse> continuation
	);

	/**
	 * Sends a new mail message.
	 *
	 * @param messageBody the request body for sending a new mail
	 * @param continuation gives no value once request completes
	 */
	@Headers("Content-Type: application/json; charset=UTF-8")
	@POST("Mailbox/SendMessage")
	public Object sendMail(@Body RequestBody messageBody, Continuation<? super Unit> continuation);

	/**
	 * Saves a new mail message as draft if it is not a reply to an existing mail.
	 *
	 * @param messageBody the request body for saving draft mail
	 * @param continuation completes with a save draft response
	 */
	@Headers("Content-Type: application/json; charset=UTF-8")
	@POST("Mailbox/SaveMessageDraft")
	public Object saveAsDraftMail(@Body RequestBody messageBody, Continuation<? super SaveDraftResponse> continuation);

	/**
	 * Saves a new mail message as draft if its a reply to an existing mail.
	 *
	 * @param messageBody the request body for saving draft reply to mail
	 * @param continuation completes with a save draft response
	 */
	@Headers("Content-Type: application/json; charset=UTF-8")
	@POST("Mailbox/SaveReplyToMessageDraft")
	public Object saveReplyToDraft(@Body RequestBody messageBody, Continuation<? super SaveDraftResponse> continuation);

	/**
	 * Uploads a chunk of a mail attachment.
	 *
	 * @param file the uploaded file
	 * @param continuation completes with an upload attachment response
	 */
	@Multipart
	@POST("File/UploadMessageAttachment")
	public Object uploadAttachmentChunk(
		@Part("resumableChunkNumber") RequestBody rChunkNumber,
		@Part("resumableChunkSize") RequestBody rChunkSize,
		@Part("resumableCurrentChunkSize") RequestBody rCurrentChunkSize,
		@Part("resumableTotalSize") RequestBody rTotalSize,
		@Part("resumableType") RequestBody rType,
		@Part("resumableRelativePath") RequestBody rRelativePath,
		@Part("resumableTotalChunks") RequestBody rTotalChunks,
		@Part("resumableIdentifier") RequestBody rIdentifier,
		@Part("resumableFilename") RequestBody rFileName,
		@Part MultipartBody.Part file,
		Continuation<? super UploadAttachmentResponse> continuation
	);

	/**
	 * Sends a mail message draft.
	 *
	 * @param sendRequest the request body for sending the draft
	 * @param continuation completes with a send message draft response
	 */
	@Headers("Content-Type: application/json; charset=UTF-8")
	@POST("Mailbox/SendMessageDraft")
	public Object sendMessageDraft(
		@Body RequestBody sendRequest,
		Continuation<? super SendMessageDaftResponse> continuation
	);
}
