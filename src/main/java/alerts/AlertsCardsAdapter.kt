/*
 * Fills a list with card views, each showing one card and a bubble with that card's alert count,
 * which is fetched in the background. getView reuses or inflates a layout, binds the card and tags
 * the view with it. When the count arrives, it is applied only if the view still shows that card.
 * setCards replaces the list that getCount and getItem read, and clicks go to onCardClick.
 */
package alerts

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.logging.Logger2
import app.resources.ResourceIdsPrimary
import app.resources.ViewIds2
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.service.MemberAlertsService
import com.valnonix.mobilebankingkit.ui.customview.cardview.CreditCardView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AlertsCardsAdapter(
    private val context: Context,
    private val coroutineContext: CoroutineContext,
    private val onCardClick: (card: Card) -> Unit,
    private val alertsService: MemberAlertsService
) :
    BaseAdapter() {
    /**
     * Backing list for getCount and getItem; empty until setCards is called.
     */
    private var cards: List<Card> = emptyList()

    fun setCards(data: List<Card>) {
        cards = data
    }

    override fun getCount(): Int {
        return cards.size
    }

    override fun getItem(position: Int): Any {
        return cards[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is the position, so it is not tied to the card at that position.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView: View? = convertView
        // A recycled view is only reused when it contains the card view
        if (convertView != null) {
            val cardView = convertView.findViewById<View?>(ViewIds2.cardView)
            // Setting it to null forces a fresh inflate below.
            convertView = if (cardView == null) null else convertView
        }

        if (convertView == null) {
            convertView = View.inflate(context, ResourceIdsPrimary.cardItem, null)!!
        }

        val cardView = convertView.findViewById<CreditCardView>(ViewIds2.cardView)!!
        val card = getItem(position) as Card
        cardView.setCard(card)
        // The tag records which card this view shows now; the coroutine checks it after the count
        // returns.
        cardView.tag = card

        // Runs on the supplied context; getView returns before the count arrives.
        CoroutineScope(coroutineContext).launch {
            try {
                val count = alertsService.getCardAlertCount(card.id)
                // Identity check: if the view was recycled for another card while the request ran,
                // the tag now holds that card and the stale count is dropped.
                if (cardView.tag !== card) return@launch
                if (count > 0) {
                    cardView.setNumberBubbleVisible(true)
                    cardView.setAlertsBubble(count)
                } else {
                    cardView.setNumberBubbleVisible(false)
                }
            } catch (e: Exception) {
                // A failure hides the bubble only if the view still shows this card.
                if (cardView.tag === card) cardView.setNumberBubbleVisible(false)
                Logger2.logError(e)
            }
        }

        cardView.setOnClickListener { v -> handleCardClick(card, v) }

        return convertView
    }

    private fun handleCardClick(card: Card, view: View?) {
        onCardClick(card)
    }
}
