/*
 * Drives the card controls screen. loadControls shows the card and its control groups at once.
 * controlSwitchClicked sends one changed control to CardService inside a coroutine, stores the
 * returned groups on the shared card and redraws. Both paths pass the groups through sortGroups,
 * which drops the group that findControlGroup(1) returns and orders the rest by displayOrder.
 */
package app.cards.controls

import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.model.cards.CardControl
import com.valnonix.mobilebankingkit.model.cards.CardControlGroup
import com.valnonix.mobilebankingkit.service.CardService
import app.data.FeatureToggles
import app.auth.ErrorResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CardControlsPresenter constructor(
        private val view: CardControlsView, private val coroutineContext: CoroutineContext, private val card: Card,
        private val configProvider: FeatureToggles,
        private val cardService: CardService): CardControlsContract {

    override fun loadControls() {
        view.showCard(card)
        view.hideLoading()

        if (configProvider.isDebugEnabled)
            view.showDebugInfo()

        view.showGroups(sortGroups(card.controlGroups).toList())
    }

    /**
     * Works on a mutable copy, so card.controlGroups itself is never reordered or shortened here.
     */
    private fun sortGroups(groups: List<CardControlGroup>): MutableList<CardControlGroup> {
        val mutable = groups.toMutableList()
        val updateLimits = card.findControlGroup(1)
        mutable.remove(updateLimits)
        // An empty or single-item list is returned as it is, without sorting.
        if (mutable.size > 1) {
            mutable.sortWith(ControlGroupComparator())
        }
        return mutable
    }

    override fun controlSwitchClicked(enabled: Boolean, cardControl: CardControl) {
        view.showLoading()
        // The control is sent as a copy: enabled true gives value "0", and false gives "1". The
        // caller's cardControl is left unchanged.
        val control = cardControl.copy(value = (if(enabled) "0" else "1"))
        CoroutineScope(coroutineContext).launch {
            try {
                val response = cardService.setCardControls(card, listOf(control))
                // The server's groups replace the card's groups, so later calls to loadControls
                // show the updated state.
                card.controlGroups = response.controlGroups
                view.showGroups(sortGroups(card.controlGroups).toList())
                view.hideLoading()
            } catch (exception: Exception) {
                val error = ErrorResponse.fromThrowable(exception)
                view.showError(error.getLocalizedMessage())
                view.hideLoading()
            }
        }
    }

    class ControlGroupComparator : Comparator<CardControlGroup> {
        override fun compare(o1: CardControlGroup, o2: CardControlGroup): Int {
            // Sorts ascending by displayOrder. sortWith is stable, so groups with equal orders
            // keep their incoming order.
            return compareValues(o1.displayOrder, o2.displayOrder)
        }
    }
}
