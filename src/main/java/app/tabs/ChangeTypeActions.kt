package app.tabs

/**
 * Forwards each listener callback straight to the matching view method.
 */
class ChangeTypeActions(
    private val view: ChangeTypeView
) : ChangeTypeListener {
    override fun onFirst() = view.showFirstType()

    override fun onSecond() = view.showSecondType()
}
