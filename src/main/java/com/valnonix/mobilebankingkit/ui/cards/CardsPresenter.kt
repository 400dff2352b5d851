/*
 * Loads the user's cards on a coroutine, orders and filters them, and tells the CardsView what to
 * show or open. requestCards runs on start and again whenever the activity gets a replacement
 * result back. replacementMode narrows the list to replaceable cards for the nested replacement
 * screen. The click handlers check feature toggles before asking the view to navigate, so a
 * disabled feature makes a tap do nothing.
 */
package com.valnonix.mobilebankingkit.ui.cards

import app.card.codes.CardStatus
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.CardService
import app.data.FeatureToggles
import contracts.CardsPresenterContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import kotlin.coroutines.CoroutineContext

class CardsPresenter(
        private val view: CardsView,
        private val coroutineContext: CoroutineContext,
        private val replacementMode: Boolean,
        private val configProvider: FeatureToggles,
        private val cardService: CardService
) : CardsPresenterContract {
    override fun start() {
        requestCards()
    }

    override fun onContactClick() {
        view.openSecureMessaging()
    }

    override fun requestCards() {
        CoroutineScope(coroutineContext).launch {
            try {
                val cards = cardService.coGetCards()

                val inactiveFirstComparator = Comparator<Card> { card1, card2 ->
                    // Inactive cards go first
                    val card1Block = card1.status == CardStatus.INACTIVE
                    val card2Block = card2.status == CardStatus.INACTIVE
                    compareValues(card2Block, card1Block)
                }

                // Puts active cards ahead of any status other than inactive, because card2's flag
                // is compared first and true sorts after false.
                val activeLastComparator = Comparator<Card> { card1, card2 ->
                    // Then active cards
                    val statusComparison = inactiveFirstComparator.compare(card1, card2)
                    if (statusComparison != 0) {
                        statusComparison
                    } else {
                        compareValues(card2.status == CardStatus.ACTIVE, card1.status == CardStatus.ACTIVE)
                    }
                }

                // The full order is inactive, then active, then the rest, with ties broken by
                // ascending id. For example, statuses LOST 1, ACTIVE 3, INACTIVE 2, ACTIVE 1 sort
                // to INACTIVE 2, ACTIVE 1, ACTIVE 3, LOST 1.
                val comparator = Comparator<Card> { card1, card2 ->
                    val statusComparison = activeLastComparator.compare(card1, card2)
                    if (statusComparison != 0) {
                        statusComparison
                    } else {
                        compareValues(card1.id, card2.id)
                    }
                }

                val visibleStatusCards =
                        cards.sortedWith(comparator).filter {
                            // Without replacement support only inactive and active cards are shown.
                            configProvider.isReplacementEnabled() || listOf(CardStatus.INACTIVE, CardStatus.ACTIVE).contains(it.status)
                        }.filter {
                            (replacementMode && it.canBeReplaced || !replacementMode)
                        }.map(::CardItem)

                // Every replaceable visible card goes into the single banner item. In replacement
                // mode the banner is not added, since the cards themselves make up the list.
                val replacementCardsItems = visibleStatusCards.filter { item ->
                    item.card.canBeReplaced
                }.map { it.card }

                var cardViews: List<CardsAdapter.CardItemModel> = visibleStatusCards

                if (replacementCardsItems.isNotEmpty() && configProvider.isReplacementEnabled() && !replacementMode) {
                    cardViews = (listOf<CardsAdapter.CardItemModel>(ReplacementCardsItem(replacementCardsItems)) + cardViews).toList()
                }

                // Counts only real cards, not the banner, so one visible card skips the list and
                // returns before any show call.
                if (configProvider.isAutoOpenReplacementEnabled() && visibleStatusCards.size == 1) {
                    view.openCardManagementAndFinish(visibleStatusCards.first().card)
                    return@launch
                }

                if (cardViews.isNotEmpty()) {
                    view.showContent(true)
                } else {
                    view.showEmptyState(true)
                }

                view.showCards(cardViews)
            } catch (exception: Exception) {
                // Any failure while loading or sorting is logged and shown as the empty state.
                Logger.log(exception)
                view.showEmptyState(true)
            }
        }
    }

    /**
     * ACTIVE needs the card management toggle, INACTIVE needs either management toggle, and LOST
     * and STOLEN need the replacement toggle; other statuses ignore the tap.
     */
    override fun onCardClick(card: Card) {
        when (card.status) {
            CardStatus.ACTIVE -> {
                if (configProvider.isCardManagementEnabled()) {
                    view.openCardManagement(card)
                }
            }
            CardStatus.INACTIVE -> {
                if (configProvider.isCardManagementEnabled() || configProvider.isInactiveCardManagementEnabled()) {
                    view.openCardManagement(card)
                }
            }
            CardStatus.LOST, CardStatus.STOLEN -> {
                if (configProvider.isReplacementEnabled()) {
                    view.openReplaceCard(card)
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * A single card goes straight to its replacement screen; any other count opens a nested
     * CardsActivity in replacement mode to pick one.
     */
    override fun onReplacementSelected(cards: List<Card>) {
        if (configProvider.isReplacementEnabled()) {
            when {
                cards.size == 1 -> view.openReplaceCard(cards[0])
                else -> view.openManageReplacementCards()
            }
        }
    }
}
