package com.valnonix.mobilebankingkit.ui.cards;

import com.valnonix.mobilebankingkit.model.cards.Card;

import java.util.List;

/**
 * Display contract for the card list, card actions, and the loading, refresh and empty states.
 */
public interface CardsView {

    void showCardList(List<? extends CardsAdapter.CardItemModel> cardItems);

    void showCardOptions(Card card);

    void hideCards();

    void setCardsRefreshing(boolean refreshing);

    void showCardActivation(Card editCard);

    void showCardDetails(Card card);

    void showNoCards();

    void setCardsLoading(boolean loading);
}
