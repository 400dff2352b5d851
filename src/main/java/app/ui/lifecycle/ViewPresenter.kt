package app.ui.lifecycle

/**
 * A screen's presenter that the screen asks to refresh it.
 */
interface ViewPresenter {
    fun refresh()
}
