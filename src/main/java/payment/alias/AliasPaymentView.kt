package payment.alias

import com.valnonix.mobilebankingkit.api.response.ValidateAliasResponse
import com.valnonix.mobilebankingkit.model.payment.Payment

/**
 * The PayID validation screen: the validated name, the save-payee switch with its nickname field,
 * and the way on to the payment.
 */
interface AliasPaymentView {
    fun setInputFieldVisible(isVisible: Boolean)

    fun setPayeeSaveEnabled(isEnabled: Boolean)

    fun isPayeeSaveEnabled(): Boolean

    fun getAliasInput(): String

    fun getValidateAliasResponse(): ValidateAliasResponse?

    fun showInputError()

    fun showAnimatedError()

    fun navigateToPayment(payment: Payment)
}
