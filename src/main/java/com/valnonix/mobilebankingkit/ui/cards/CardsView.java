/*
 * Display contract for the cards screen: card rows, content and empty-state visibility, and
 * navigation to card replacement, card management (optionally finishing the screen) and secure
 * messaging.
 */
package com.valnonix.mobilebankingkit.ui.cards;

import com.valnonix.mobilebankingkit.model.cards.Card;

import java.util.List;

public interface CardsView {

    void showCards(List<? extends CardsAdapter.CardItemModel> cardItems);

    void openReplaceCard(Card card);

    void openManageReplacementCards();

    void showContent(boolean visible);

    void openCardManagementAndFinish(Card card);

    void openCardManagement(Card card);

    void openSecureMessaging();

    void showEmptyState(boolean visible);
}
