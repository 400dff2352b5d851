package app.payee.alias

import com.valnonix.mobilebankingkit.api.response.ValidateAliasResponse
import com.valnonix.mobilebankingkit.model.payment.Payment

/**
 * The screen where a PayID (alias) is typed or picked from contacts and validated before paying it.
 */
interface AliasView {

    /** The text reported with an alias rejected for having no type. */
    fun getNumber(): String

    fun setAlias(text: String)

    /** Fills the alias field with a number or address picked from contacts. */
    fun setNumber(phoneNumber: String)

    fun showAliasHint()

    fun showNppInfo()

    fun showAliasEmptyError()

    fun showAliasInUse()

    fun showInvalidAlias()

    fun clearErrors()

    fun showError(message: String)

    fun setLoading(show: Boolean)

    fun navigateBack()

    fun onAliasValidated(response: ValidateAliasResponse, payment: Payment)
}
