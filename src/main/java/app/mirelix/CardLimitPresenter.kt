/*
 * Drives a card-limit reduction view. On confirmation it shows loading, calls
 * CardService.reduceCardLimit in a coroutine on the injected context, then clears loading and
 * shows success, error, or the thrown exception. updateLimitRange checks a chosen limit against a
 * total and toggles the range warning and the slider. showCardLimit formats the card's current
 * limit for display.
 */
package app.mirelix

import app.util.formatCurrency
import com.valnonix.mobilebankingkit.api.response.card.CardLimitReductionResponse
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.CardService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CardLimitPresenter(
    private val view: CardLimitView,
    private val coroutineContext: CoroutineContext,
    private val cardService: CardService
) : CardLimitActions {

    override fun confirmDialogOptionClicked(card: Card, limit: Double) {
        view.setLoading(true)
        CoroutineScope(coroutineContext).launch {
            try {
                val response: CardLimitReductionResponse = cardService.reduceCardLimit(card, limit)
                view.setLoading(false)
                if (response.successful) {
                    view.showSuccess()
                } else {
                    view.showError()
                }
            } catch (e: Exception) {
                view.setLoading(false)
                view.showException(e)
            }
        }
    }

    override fun onDialogDismissed() {
        view.dismissDialog()
    }

    override fun updateLimitRange(limit: Double, total: Double) {
        // A limit is valid only strictly between zero and the total. With a total of 1000, 500 is
        // valid, while 0 and 1000 are both out of range.
        val outOfRange = !(limit < total && limit > 0.0)
        view.setRangeInvalid(outOfRange)
        view.setSliderEnabled(!outOfRange)
        view.setCurrentLimit(limit)
    }

    override fun showCardLimit(card: Card) {
        view.setLimitText(
            card.cardLimit?.let {
                formatCurrency(it)
            }
        )
    }
}
