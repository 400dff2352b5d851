package app.payment.payee

import com.valnonix.mobilebankingkit.model.payment.Payment

/**
 * The member payee form: member number, last name, nickname and the save-payee switch.
 */
interface MemberPayeeCreationView {
    fun limitNicknameLength()

    fun showDisclaimer()

    fun setNicknameVisible(isVisible: Boolean)

    fun setToggleChecked(isChecked: Boolean)

    fun isToggleChecked(): Boolean

    fun getAccountNumber(): String

    fun getLastName(): String

    fun getNickname(): String

    fun showInvalidAccountNumber()

    fun showInvalidLastName()

    fun setContentVisible(isLoading: Boolean)

    fun showMessage(message: String)

    fun navigateToPayment(payment: Payment)
}
