package accountsheet

import account.AccountType
import analytics.EventSink
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payment.Payment
import kotlin.coroutines.CoroutineContext

/**
 * The presenter of the transfer account sheet, as the sheet calls it.
 */
interface AccountSourceContract {
    fun handleAccountType(
        coroutineContext: CoroutineContext,
        analyticsController: EventSink,
        payment: Payment,
        accountType: AccountType
    )

    fun onAccountUpdated(account: AccountBasicData)
}
