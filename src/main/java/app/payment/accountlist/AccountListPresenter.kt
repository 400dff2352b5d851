package app.payment.accountlist

import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * The presenter of an account list of the payment form, as its view calls it.
 */
interface AccountListPresenter {
    fun accountClicked(account: AccountBasicData)
}
