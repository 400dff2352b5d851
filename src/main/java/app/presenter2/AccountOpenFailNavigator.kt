package app.presenter2

/**
 * The texts of the account-open failure screen ([ResourcePresenter]).
 */
interface AccountOpenFailNavigator {
    fun getPrimaryLabel(): String

    fun getSecondaryLabel(): String

    fun getMessageText(): String
}
