package providers

/**
 * The texts that the account opening introduction takes from its screen.
 */
interface ResourceProvider {
    fun getToolbarTitle(): String

    fun getCloseLabel(): String
}
