package cancelcard

/**
 * The cancel card screen as CancelCardPresenter drives it.
 */
interface CancelCardView {
    fun showConfirmDialog()

    fun setLoading(isLoading: Boolean)

    fun showCancelledMessage()

    fun openSuccessScreen()

    fun showError(throwable: Throwable)
}
