package changeflow

/**
 * Moves the change screen ([ChangeView]) through its pages ([app.tabs.ChangeTypeActions]).
 */
interface ChangePresenter {
    /** The current PIN was checked: the new details page comes next. */
    fun submitRequest()

    /** The change was saved: the confirmation page comes next. */
    fun onConfirm()
}
