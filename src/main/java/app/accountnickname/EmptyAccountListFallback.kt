/*
 * Replaces any failure of the account reload with a successful empty list, so the chain in
 * updateNickname still reaches onNicknameUpdated.
 */
package app.accountnickname

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

internal object EmptyAccountListFallback : Function<Throwable, SingleSource<out List<AccountBasicData>>> {
    override fun apply(it: Throwable) = Single.just(mutableListOf<AccountBasicData>())
}
