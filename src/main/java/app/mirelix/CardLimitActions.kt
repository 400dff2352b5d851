package app.mirelix

import com.valnonix.mobilebankingkit.model.cards.Card

/**
 * What the reduce credit limit screen asks of CardLimitPresenter.
 */
interface CardLimitActions {
    fun showCardLimit(card: Card)

    fun updateLimitRange(limit: Double, total: Double)

    fun onDialogDismissed()

    fun confirmDialogOptionClicked(card: Card, limit: Double)
}
