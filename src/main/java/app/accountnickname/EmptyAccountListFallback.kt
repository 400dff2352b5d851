package app.accountnickname

import Md.p_2
import Md.t_2
import Pd.e_2
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * Every throwable is discarded and replaced by a new empty account list.
 */
internal object EmptyAccountListFallback : e_2<Throwable, t_2<out List<AccountBasicData>>> {
    override fun apply(it: Throwable) = p_2.p(mutableListOf<AccountBasicData>())
}
