/*
 * Display contract for a cards screen: show/hide pairs for loading and retry, empty, details and
 * removal states, and boolean toggles.
 */
package app.cards.view;

import com.valnonix.mobilebankingkit.model.cards.Card;

public interface CardsView {
    void showLoading();
    void hideLoading();

    void showRetry();
    void hideRetry();

    void showEmptyState();

    void showCardDetails(Card card);

    void showCardRemoved(Card card);

    void setRefreshing(boolean refreshing);

    void setCardsEnabled(boolean enabled);

    void setDeleteVisible(boolean visible);

    void setSwipeEnabled(boolean enabled);
}
