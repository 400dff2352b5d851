/*
 * Four no-argument callbacks for removing or adding a card, refreshing, and dismissing.
 */
package app.cards.view;

public interface CardActionListener {
    void onRemoveCard();
    void onAddCard();
    void onRefresh();
    void onDismiss();
}
