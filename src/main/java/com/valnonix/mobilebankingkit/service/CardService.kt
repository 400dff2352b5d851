/*
 * Wraps card API calls and keeps one cached card list, shared by every instance, in step with what
 * those calls return. coGetCards and observeCards fetch from the network only when the cache
 * reports itself invalid, then return the cache's contents. Most changing calls run the request
 * first and then put an edited copy of the card into the cached list. They patch that list only
 * while it is valid, so an expired cache is fetched again rather than edited. The coroutine and
 * RxJava read paths both use the same companion-level cache.
 */
package com.valnonix.mobilebankingkit.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single

import io.reactivex.functions.Function

import app.util.Cache

import app.card.codes.CardStatus

import app.data.FeatureToggles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import com.valnonix.mobilebankingkit.api.CardApi
import com.valnonix.mobilebankingkit.api.request.card.ActivationRequest
import com.valnonix.mobilebankingkit.api.request.card.CardCancellationRequest
import com.valnonix.mobilebankingkit.api.request.card.CardLimitReductionRequest
import com.valnonix.mobilebankingkit.api.request.card.GetCardsRequest
import com.valnonix.mobilebankingkit.api.request.card.ReplaceCardRequest
import com.valnonix.mobilebankingkit.api.request.card.SensitiveDetailsRequest
import com.valnonix.mobilebankingkit.api.request.card.SetPinRequest
import com.valnonix.mobilebankingkit.api.request.card.UpdateCardControlRequest
import com.valnonix.mobilebankingkit.api.request.card.UpdateStatusRequest
import com.valnonix.mobilebankingkit.api.response.card.ActivationResponse
import com.valnonix.mobilebankingkit.api.response.card.CardCancellationResponse
import com.valnonix.mobilebankingkit.api.response.card.CardControlsResponse
import com.valnonix.mobilebankingkit.api.response.card.CardLimitReductionResponse
import com.valnonix.mobilebankingkit.api.response.card.GetCardResponse
import com.valnonix.mobilebankingkit.api.response.card.SensitiveDetailsResponse
import com.valnonix.mobilebankingkit.api.response.card.SetPinResponse
import com.valnonix.mobilebankingkit.api.response.card.UpdateStatusResponse
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.model.cards.CardControl
import com.valnonix.mobilebankingkit.model.cards.CardOverride
import com.valnonix.mobilebankingkit.network.ServiceBuilder

class CardService(
    private val cardApi: CardApi,
    private val configProvider: FeatureToggles
) {
    /**
     * Stores a fetched response's cards into the shared cache; the write runs when the returned
     * Completable is subscribed, not when apply is called.
     */
    private object CacheUpdater : Function<GetCardResponse, CompletableSource> {
        override fun apply(t: GetCardResponse): CompletableSource = Completable.fromAction { updateCache(t) }

        private fun updateCache(t: GetCardResponse) {
            cardsCache.set(t.cards)
        }
    }

    /**
     * An empty input, or one with no ACTIVE cards, gives an empty list.
     */
    private object ActiveCardsFilter : Function<List<Card>, List<Card>> {
        override fun apply(t: List<Card>) = t.filter {
            it.status == CardStatus.ACTIVE
        }
    }

    // Skips the network update while the cache still holds valid data
    private class CacheRefreshSwitch(private val update: Completable) : Function<Boolean, CompletableSource> {
        /**
         * True means the cache is valid, so the update Completable is never subscribed and no
         * network request is made.
         */
        override fun apply(t: Boolean): CompletableSource = if (t) {
            Completable.complete()
        } else {
            update
        }
    }

    suspend fun activateCard(card: Card, otpToken: String?, code: String?): ActivationResponse {
        val request = ActivationRequest(card.id, card.number, otpToken, code)
        // If the request throws, the exception propagates before the cache is touched.
        val response = cardApi.activateCard(request)

        // The status is set to ACTIVE locally whatever the response holds, and the returned
        // response carries that same edited card.
        val updatedCard = card.copy(status = CardStatus.ACTIVE)
        replaceCachedCard(card, updatedCard)
        return response.copy(activatedCard = updatedCard)
    }

    suspend fun cancelCard(card: Card): CardCancellationResponse {
        val request = CardCancellationRequest(card.id)
        val response = cardApi.cancelCard(request)

        // Only a successful cancellation edits the cache: both request flags are cleared and an
        // override with a zero pending limit marks the pending cancellation.
        if (response.successful) {
            val updatedCard = card.copy(
                canRequestCancellation = false,
                canRequestLimitReduction = false,
                cardOverride =
                CardOverride(
                    pendingLimit = 0.0,
                    overrideStatus = CardOverride.OverrideStatus.CANCELLATION_REQUEST
                ))
            replaceCachedCard(card, updatedCard)
        }
        return response
    }

    suspend fun coGetCards(): List<Card> {
        // The request is built even when the cache is valid and it goes unused.
        val request = GetCardsRequest(configProvider.cardsRequestParameter(), true, null)
        if (!cardsCache.isValid()) {
            val response = cardApi.coGetCards(request)
            cardsCache.set(response.cards)
        }

        // Returns whatever the cache holds, so a valid but empty cache gives an empty list without
        // a network call.
        return cardsCache.get()
    }

    fun invalidateCardsCache() {
        cardsCache.invalidate()
    }

    fun observeActiveCards(): Single<List<Card>> {
        return observeCards()
            .map(ActiveCardsFilter)
    }

    suspend fun getCard(number: String): Card? {
        val cards = coGetCards()
        // Matches the card number ignoring case and returns null when nothing matches; this may
        // trigger a fetch through coGetCards.
        return cards.firstOrNull { it.number.equals(number, ignoreCase = true) }
    }

    fun observeCards(): Single<List<Card>> {
        val request = GetCardsRequest(configProvider.cardsRequestParameter(), true, null)

        // This chain is only assembled here; no request is sent unless CacheRefreshSwitch
        // subscribes to it.
        val update = cardApi.getCards(request)
            .flatMapCompletable(CacheUpdater)
        // The steps run in order: check validity, refresh if needed, then read the cache.
        // subscribeOn moves all three off the main thread, and results arrive on the Android main
        // thread.
        return Single.fromCallable { cardsCache.isValid() }
            .flatMapCompletable(CacheRefreshSwitch(update))
            .andThen(Single.fromCallable { cardsCache.get() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun getSensitiveDetails(cardId: Long, reveal: Boolean): SensitiveDetailsResponse {
        val request = SensitiveDetailsRequest(cardId, reveal)
        return cardApi.getSensitiveDetails(request)
    }

    suspend fun reduceCardLimit(card: Card, requestedLimit: Double): CardLimitReductionResponse {
        val request = CardLimitReductionRequest(card.id, requestedLimit)
        val response = cardApi.reduceCardLimit(request)

        if (response.successful) {
            val updatedCard = card.copy(
                canRequestLimitReduction = false,
                cardOverride =
                CardOverride(
                    pendingLimit = requestedLimit,
                    overrideStatus = CardOverride.OverrideStatus.LIMIT_REDUCTION_REQUEST
                ))
            replaceCachedCard(card, updatedCard)
        }
        return response
    }

    /**
     * The flow is cold, so each collection sends a new request. The whole cache is invalidated
     * rather than patched, so the next read fetches again.
     */
    fun reduceCardLimitEndToEnd(card: Card, requestedLimit: Double): Flow<CardLimitReductionResponse> = flow {
        val request = CardLimitReductionRequest(card.id, requestedLimit)
        val response = cardApi.reduceCardLimitEndToEnd(request)
        invalidateCardsCache()
        emit(response)
    }

    suspend fun replaceCard(card: Card, force: Boolean): Card {
        val request = ReplaceCardRequest(card.id, force)

        val response = cardApi.replaceCard(request)

        // Update the state of the old card and add the new one
        val updatedCard = card.copy(canBeReplaced = false)
        // The old card is marked as no longer replaceable and the server's new card is appended;
        // both edits are skipped if the cache has expired.
        replaceCachedCard(card, updatedCard)
        addCachedCard(response.card)

        return response.card
    }

    suspend fun setCardControls(card: Card, cardControls: List<CardControl>): CardControlsResponse {
        val request = UpdateCardControlRequest(card.id, cardControls)
        val response = cardApi.setControls(request)

        // Control groups come from the response, not from the controls that were sent.
        val updatedCard = card.copy(controlGroups = response.controlGroups)
        replaceCachedCard(card, updatedCard)
        return response
    }

    suspend fun setPin(cardId: Long, otpToken: String?, newPin: String): SetPinResponse {
        val request = SetPinRequest(cardId, otpToken, newPin)
        return cardApi.setPin(request)
    }

    suspend fun updateCardStatus(card: Card, newStatus: CardStatus): UpdateStatusResponse {
        // The status goes over the wire as its enum ordinal, so reordering the CardStatus
        // constants changes the value sent.
        val request = UpdateStatusRequest(card, newStatus.ordinal)
        val response = cardApi.updateCardStatus(request)

        // Uses the server's card when the response has one; otherwise uses a local copy with the
        // new status.
        val updatedCard = response.card ?: card.copy(status = newStatus)
        replaceCachedCard(card, updatedCard)
        return response
    }

    companion object {
        @Volatile
        private var instance: CardService? = null
        /**
         * Synchronized on the companion, so concurrent first calls build only one API client and
         * service; later calls return the same instance.
         */
        @Synchronized
        fun getInstance(): CardService {
            if (instance == null) {
                val cardApi = ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(
                    CardApi::class.java)
                instance = CardService(cardApi, FeatureToggles.getInstance())
            }

            return instance!!
        }

        /**
         * Lives in the companion, so every CardService shares it; it starts as an empty list.
         */
        private val cardsCache = Cache<List<Card>>(emptyList(), 300000)
        /**
         * Has the same effect as invalidateCardsCache, but needs no instance.
         */
        fun clearCache() {
            cardsCache.invalidate()
        }
        private fun addCachedCard(card: Card) {
            // Does nothing on an invalid cache, leaving the next read to fetch the full list.
            cardsCache.takeIf { it.isValid() }?.let { cache ->
                val list = cache.get().toMutableList()
                list.add(card)
                cache.set(list)
            }
        }
        private fun replaceCachedCard(oldCard: Card, newCard: Card) {
            cardsCache.takeIf { it.isValid() }?.let { cache ->
                val idx = cache.get().indexOf(oldCard)
                if (idx >= 0) {
                    val list = cache.get().toMutableList()
                    list.set(idx, newCard)
                    cache.set(list)
                }
            }
        }
    }
}
