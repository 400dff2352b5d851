package app.cards.controls

import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.model.cards.CardControlGroup

/**
 * The card controls screen as CardControlsPresenter drives it.
 */
interface CardControlsView {
    fun showCard(card: Card)

    fun showLoading()

    fun hideLoading()

    fun showDebugInfo()

    fun showGroups(controlGroups: List<CardControlGroup>)

    fun showError(message: String?)
}
