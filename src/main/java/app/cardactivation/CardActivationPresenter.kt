/*
 * Runs the card activation screen. It shows the card, decides whether an expiry date is needed,
 * checks the date and calls the card service on a coroutine. It then reports loading, errors or
 * the activated card to the view. isEditingAllowed is read fresh on every call, so start,
 * onExpiryChanged and activateButtonClicked all agree on whether expiry is needed.
 */
package app.cardactivation

import app.auth.ErrorResponse
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.CardService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CardActivationPresenter(private val view: CardActivationView, private val coroutineContext: CoroutineContext, private var card: Card, private val configProvider: FeatureToggles, private val cardService: CardService) : CardActivationActions {

    /**
     * True when the per-card expiry rule is off, or when this card needs month and year. It is
     * false only when the rule is on and the card does not need them.
     */
    val isEditingAllowed: Boolean
        get() = !configProvider.isExpiryRequirementPerCard() || card.requiresMonthYearForActivate

    override fun start() {
        view.showCard(card)
        if (!isEditingAllowed) {
            view.setExpiryEnabled(false)
            view.setActivateEnabled(true)
        }
    }

    override fun onExpiryChanged(expiry: String) {
        if (isEditingAllowed) view.setActivateEnabled(!expiry.isBlank()) else view.setActivateEnabled(true)
    }

    override fun activateButtonClicked(expiry: String) {
        var month: String? = null
        var year: String? = null
        if (isEditingAllowed) {
            // Slashes are removed and the length must then be 4, so "12/27" becomes "1227", giving
            // month "12" and year "27". When editing is not allowed, both stay null.
            val stripped = expiry.replace("/", "")
            if (stripped.length != 4) {
                view.showError("Please enter expiry date as MM/YY.")
                return
            } else {
                month = stripped.substring(0, 2)
                year = stripped.substring(2, 4)
            }
        }

        view.setActivateEnabled(false)
        view.setLoading(true)

        // Each click makes a new scope on the constructor's context. On success or failure,
        // loading ends and the button is enabled again before the card or message is shown.
        val scope = CoroutineScope(coroutineContext)

        scope.launch {
            try {
                val activateCardResponse = cardService.activateCard(card, month, year)
                view.setLoading(false)
                view.setActivateEnabled(true)
                val activatedCard = activateCardResponse.activatedCard
                if (activatedCard != null) {
                    view.showActivatedCard(activatedCard)
                }
            } catch (exception: Exception) {
                view.setActivateEnabled(true)
                view.setLoading(false)
                val errorResponse = ErrorResponse.fromThrowable(exception)
                view.showError(errorResponse.getLocalizedMessage())
            }

        }
    }
}
