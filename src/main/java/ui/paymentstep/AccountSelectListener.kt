package ui.paymentstep

import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * Hears which account an account slot now holds; null when it holds none.
 */
interface AccountSelectListener {
    fun onAccountSelected(data: AccountBasicData?)
}
