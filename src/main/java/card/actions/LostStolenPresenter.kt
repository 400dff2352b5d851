package card.actions

/**
 * What the lost or stolen card screen asks of CardActionsPresenter.
 */
interface LostStolenPresenter {
    fun onPrimaryAction()

    fun onSecondaryAction()

    fun onShare()

    fun onDelete()
}
