package app.cards.controls

import com.valnonix.mobilebankingkit.model.cards.CardControl

/**
 * What CardControlsActivity asks of CardControlsPresenter.
 */
interface CardControlsContract {
    fun loadControls()

    fun controlSwitchClicked(enabled: Boolean, cardControl: CardControl)
}
