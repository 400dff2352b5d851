/*
 * Collects the calls a card screen accepts from its presenter. It opens detail, settings, replace,
 * cancel, renew, block, PIN and transaction views for a Card, and sets many boolean display
 * states. It also shows failures, messages and linked accounts, and asks the user to confirm or
 * verify. getCardToken is the only method that hands a value back to the caller.
 */
package app.card.views;

import com.valnonix.mobilebankingkit.model.cards.Card;
import com.valnonix.mobilebankingkit.model.cards.CardDetail;
import com.valnonix.mobilebankingkit.model.cards.CardLinkedAccount;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import java.util.List;

public interface CardView2 {

    void showCardDetailsScreen(Card card);

    void reloadCards();

    void dismissDialog();

    /**
     * The error reaches the view as a Throwable, not as ready-made text.
     */
    void showFailure(Throwable throwable);

    void setLoadingVisible(boolean visible);

    void setSearchEnabled(boolean enabled);

    void setAutoPayEnabled(boolean enabled);

    void setAlertsEnabled(boolean enabled);

    void hideProgress();

    void setCardSwitchOn(boolean on);

    /**
     * The third argument is a callback typed on Unit. requestVerification takes the same three
     * parameters.
     */
    void requestConfirmation(String title, String message, Function0<Unit> onConfirm);

    void showMessage(String message);

    void showCardDetail(Card card, CardDetail cardDetail);

    void showCardSettings(Card card);

    void hideCardDetails();

    void showCardReplace(Card card);

    void showCardCancel(Card card);

    void showCardRenew(Card card);

    void setCardLocked(boolean locked);

    void showMireLix(Card card);

    void showCardOptions(Card card);

    void setCardVisible(boolean visible);

    void showLinkedAccounts(List<CardLinkedAccount> accounts);

    void hideConfirmation();

    void setCardEnabled(boolean enabled);

    void showCardPin(Card card);

    void showCardTransactions(Card card);

    void setSwitchChecked(boolean checked);

    void setCardDisplayed(boolean displayed);

    /**
     * A Java lambda passed as onConfirm must return Unit.INSTANCE, because Function0<Unit>.invoke
     * returns a Unit value.
     */
    void requestVerification(String title, String message, Function0<Unit> onConfirm);

    void setCardNotified(boolean notified);

    void showEmptyState();

    void showCardBlock(Card card);

    void showCardActivated(Card card);

    void setCardLimitEnabled(boolean enabled);

    void showConfirmation(String message, boolean enabled);

    void setCardActive(boolean active);

    void setSecureModeEnabled(boolean enabled);

    String getCardToken();

}
