package p7

/**
 * The forced-update screen as [StatusPresenter] drives it.
 */
interface StatusView {
    fun showTitle(title: String)

    fun showSubtitle(message: String)

    /** Leaves for the store to update the app. */
    fun openStore()
}
