package app.accountnickname

/**
 * The rename-account screen as [AccountNicknamePresenter] drives it: the header themed for the
 * account's type, the current nickname, the new-name field with its error, and the outcome.
 */
interface NicknameView {
    fun getTitleText(): String

    fun setColors(backgroundColor: Int, textColor: Int, iconRes: Int)

    fun setDescriptionVisible(visible: Boolean)

    fun setInputText(text: String)

    fun setAccountDescription(accountDescription: String)

    fun setLoading(loading: Boolean)

    fun setNameText(text: String)

    fun showNameError()

    fun finishScreen()

    fun showEmptyNameDialog()

    fun showDuplicateNameDialog()
}
