package app.cards.reportlost

import analytics.AnalyticsTracker
import app.card.codes.CardStatus
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.CardService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Handles the lost/stolen business logic.
 *
 */
class ReportLostStolenPresenter(
    private val view: ReportLostStolenView,
    private val coroutineContext: CoroutineContext,
    private val card: Card,
    private val cardService: CardService,
    private val configProvider: FeatureToggles
) : ReportLostStolenContract {

    private var lost = false
    private var stolen = false


    /**
     * Sets up the view for reporting a lost or stolen card.
     *
     * @param lost If display should be updated for lost card
     * @param stolen If display should be updated for stolen card
     */
    override fun updateStatus(lost: Boolean, stolen: Boolean) {

        // Exactly one flag must be true; both or neither throws before any local state or view is
        // touched.
        if (!(stolen xor lost)) {
            // This should never happen.
            throw Throwable("State cannot be both lost and stolen")
        }

        // Update local state
        this.lost = lost
        this.stolen = stolen

        view.showCard(card)

        if (this.lost) {
            view.showLostMessage()
            view.showLostActions()
            view.showLostDetails()
        } else if (this.stolen) {
            view.showStolenMessage()
            view.showStolenActions()
            view.showStolenDetails()
        }
    }

    /**
     * Closes the view.
     *
     */
    override fun onCancel() {
        view.close()
    }

    /**
     * Does nothing but log analytics until updateStatus has set a flag; reportCard runs only
     * through the view's confirmation callback.
     */
    override fun onReportClick() {
        AnalyticsTracker.instance.trackEvent("Card Management", "Card lost/stolen", null)
        if (lost) {
            view.confirmLost(card, cardLostMaxTransaction = configProvider.cardLostMaxTransaction()) {
                reportCard()
            }
        } else if (stolen) {
            view.confirmStolen(card, cardStolenMaxTransaction = configProvider.cardStolenMaxTransaction()) {
                reportCard()
            }
        }
    }

    /**
     * Uses the card service to report the card as lost or stolen.
     *
     * On success it passes the updated card to the view.
     * On failure it calls showError to notify the user
     */
    private fun reportCard() {

        // Work out which status to report
        val cardStatus = when {
            lost -> CardStatus.LOST
            stolen -> CardStatus.STOLEN
            else -> return
        }

        // Loading is switched off on both the success and failure paths below.
        view.setLoading(true)
        CoroutineScope(coroutineContext).launch {

            try {
                val response = cardService.updateCardStatus(card, cardStatus)
                view.setLoading(false)
                // A response without a card leaves the view unchanged once loading stops; lost
                // tells the view which report succeeded.
                response.card?.run {
                    view.onCardUpdated(this,lost)
                }
            } catch (e: Exception) {
                view.setLoading(false)
                view.showError(e)
            }
        }
    }
}
