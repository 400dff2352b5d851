package cancelcard

import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.CardService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Asks for confirmation, then requests the card's cancellation through CardService. A cancelled
 * card goes on to the success screen; a failed request shows its error and leaves the screen open.
 */
class CancelCardPresenter(
    private val view: CancelCardView,
    private val coroutineContext: CoroutineContext,
    private val cardService: CardService
) {
    fun onCancelClicked() {
        view.showConfirmDialog()
    }

    fun cancelCard(card: Card) {
        view.setLoading(true)
        CoroutineScope(coroutineContext).launch {
            try {
                val response = cardService.cancelCard(card)
                view.setLoading(false)
                if (response.successful) {
                    view.showCancelledMessage()
                    view.openSuccessScreen()
                }
            } catch (exception: Exception) {
                view.setLoading(false)
                view.showError(exception)
            }
        }
    }
}
