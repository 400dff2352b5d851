package app.accountnickname

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * The rename (nickname) screen of one account: its header themed for the account type, the name
 * field with its error, and the outcome of saving.
 */
interface NicknameView {

    fun getTitleText(): String

    fun setColors(@ColorRes backgroundColor: Int, @ColorRes textColor: Int, @DrawableRes iconRes: Int)

    fun setDescriptionVisible(visible: Boolean)

    fun setInputText(text: String)

    fun setAccountDescription(accountDescription: String)

    fun setLoading(loading: Boolean)

    fun setNameText(text: String)

    fun showNameError()

    fun finishScreen()

    /** The new nickname was saved. */
    fun showEmptyNameDialog()

    /** The nickname was not saved. */
    fun showDuplicateNameDialog()
}
