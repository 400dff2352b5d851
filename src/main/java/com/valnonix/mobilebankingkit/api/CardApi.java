/*
 * Declares the card endpoints for Retrofit: listing cards, activation, controls, limit reduction,
 * cancellation, replacement, PIN setting, sensitive details and status changes. Each operation
 * pairs a request type with its own response type. All of them are suspend calls, except getCards,
 * which is also offered as an RxJava Single. Suspend calls resume with the parsed response, or
 * throw on a non-2xx status or I/O failure.
 */
package com.valnonix.mobilebankingkit.api;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.valnonix.mobilebankingkit.api.request.card.ActivationRequest;
import com.valnonix.mobilebankingkit.api.request.card.CardCancellationRequest;
import com.valnonix.mobilebankingkit.api.request.card.CardLimitReductionRequest;
import com.valnonix.mobilebankingkit.api.request.card.GetCardsRequest;
import com.valnonix.mobilebankingkit.api.request.card.ReplaceCardRequest;
import com.valnonix.mobilebankingkit.api.request.card.SensitiveDetailsRequest;
import com.valnonix.mobilebankingkit.api.request.card.SetPinRequest;
import com.valnonix.mobilebankingkit.api.request.card.UpdateCardControlRequest;
import com.valnonix.mobilebankingkit.api.request.card.UpdateStatusRequest;
import com.valnonix.mobilebankingkit.api.response.card.ActivationResponse;
import com.valnonix.mobilebankingkit.api.response.card.CardCancellationResponse;
import com.valnonix.mobilebankingkit.api.response.card.CardControlsResponse;
import com.valnonix.mobilebankingkit.api.response.card.CardLimitReductionResponse;
import com.valnonix.mobilebankingkit.api.response.card.GetCardResponse;
import com.valnonix.mobilebankingkit.api.response.card.ReplaceCardResponse;
import com.valnonix.mobilebankingkit.api.response.card.SensitiveDetailsResponse;
import com.valnonix.mobilebankingkit.api.response.card.SetPinResponse;
import com.valnonix.mobilebankingkit.api.response.card.UpdateStatusResponse;

import kotlin.coroutines.Continuation;

public interface CardApi {
    /**
     * reduceCardLimit and reduceCardLimitEndToEnd post to the same path with identical request and
     * response types.
     */
    @POST("Card/RequestCardLimitReduction")
    Object reduceCardLimit(@Body CardLimitReductionRequest request, Continuation<? super CardLimitReductionResponse> continuation);
    @POST("Card/RequestCardLimitReduction")
    Object reduceCardLimitEndToEnd(@Body CardLimitReductionRequest request, Continuation<? super CardLimitReductionResponse> continuation);

    /**
     * coGetCards and getCards share the path and types; pick the suspend or Rx form to suit the
     * caller.
     */
    @POST("Card/GetCards")
    Object coGetCards(@Body GetCardsRequest request, Continuation<? super GetCardResponse> continuation);
    @POST("Card/GetCards")
    Single<GetCardResponse> getCards(@Body GetCardsRequest request);

    @POST("Card/ActivateCard")
    Object activateCard(@Body ActivationRequest request, Continuation<? super ActivationResponse> continuation);

    /**
     * Card control changes go to Card/Controls and come back as a CardControlsResponse.
     */
    @POST("Card/Controls")
    Object setControls(@Body UpdateCardControlRequest request, Continuation<? super CardControlsResponse> continuation);

    @POST("Card/RequestCardCancellation")
    Object cancelCard(@Body CardCancellationRequest request, Continuation<? super CardCancellationResponse> continuation);

    @POST("Card/ReplaceCard")
    Object replaceCard(@Body ReplaceCardRequest request, Continuation<? super ReplaceCardResponse> continuation);

    /**
     * The PIN travels inside the SetPinRequest body, not the URL, so it does not appear in the
     * request path.
     */
    @POST("Card/SetPin")
    Object setPin(@Body SetPinRequest request, Continuation<? super SetPinResponse> continuation);

    /**
     * The request goes out as a POST body rather than a GET query, which keeps its fields out of
     * the URL.
     */
    @POST("Card/SensitiveDetails")
    Object getSensitiveDetails(@Body SensitiveDetailsRequest sensitiveDetailsRequest, Continuation<? super SensitiveDetailsResponse> continuation);

    /**
     * The new status is carried in UpdateStatusRequest, and the outcome comes back as
     * UpdateStatusResponse.
     */
    @POST("Card/UpdateCardStatus")
    Object updateCardStatus(@Body UpdateStatusRequest request, Continuation<? super UpdateStatusResponse> continuation);
}
