package changeflow

/**
 * The pages of the change screen.
 */
interface ChangeNavigator {
    /** The page where the new PIN or password is entered. */
    fun goToFirstPage()

    /** The page that confirms the change. */
    fun goToConfirmPage()
}
