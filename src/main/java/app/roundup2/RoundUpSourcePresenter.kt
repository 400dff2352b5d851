package app.roundup2

import app.format.CardFormatter
import app.util.format
import com.valnonix.mobilebankingkit.model.account.Account
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.zalvenix.RoundUpSourceAccount
import com.valnonix.mobilebankingkit.service.CardService
import com.valnonix.mobilebankingkit.service.AccountService

class RoundUpSourcePresenter(
        private val view: RoundUpView,
        private val accountService: AccountService,
        private val cardService: CardService,
        private val cardFormatter: CardFormatter

) : RoundUpSourceCallback {

    private val disposables = Nd.a_2()

    /**
     * Turns loading off on failure too, so the indicator never stays on after an error.
     */
    private fun handleLoadError(error: Throwable) {
        Pf.a_2.a.d(error)
        view.setLoading(false)
    }

    private fun handleAccountsLoaded(accountsList: List<RoundUpSourceAccount>) {
        view.setLoading(false)
        view.showSourceAccounts(accountsList)
    }

    override fun onAccountSelected(sourceAccount: RoundUpSourceAccount) {
        view.showSourceAccount(sourceAccount)
    }

    override fun onCancel() {
        disposables.f()
    }

    override fun onConfirm() {
        val getAccountsBasicsStream = accountService
                .getAccountBasics()

        // Only an uncached service shows the empty state first; the load below still runs either
        // way.
        if (!accountService.isCached) {
            view.showNoAccounts()
        }

        // Both result handlers turn loading off, so it must be turned on before the stream is
        // started.
        view.setLoading(true)
        // Loads every basic account's full details and maps them to round-up sources
        val accountsStream = getAccountsBasicsStream
                .y()
                .e(BasicDataToIterable)
                .f { accountService.getAccount(it.accountNumber) }
                .P()
                .q(AccountToRoundUpMapper)

        be.a_2.a(disposables, be.b_2.f(
                accountsStream,
                this@RoundUpSourcePresenter::handleLoadError,
                this@RoundUpSourcePresenter::handleAccountsLoaded
        ))
    }

    /**
     * Gives back the same list, only typed as Iterable.
     */
    private object BasicDataToIterable : Pd.e_2<List<AccountBasicData>, Iterable<AccountBasicData>> {
        override fun apply(it: List<AccountBasicData>): Iterable<AccountBasicData> {
            return it
        }
    }

    /**
     * Any account without a type or either balance throws at the !!, so one incomplete account
     * stops the whole list from mapping.
     */
    private object AccountToRoundUpMapper : Pd.e_2<List<Account>, List<RoundUpSourceAccount>> {
        override fun apply(accountsList: List<Account>): List<RoundUpSourceAccount> {
            return accountsList.map {
                // A null round-up flag counts as not a source, and the display number is always
                // left null.
                RoundUpSourceAccount(

                        accountName = it.description,
                        number = it.accountNumber,
                        type = it.accountType!!,
                        displayNumber = null,
                        // if it.getRoundUpSource is NULL set it to FALSE
                        roundUpSource = it.roundUpSource ?: false,
                        currentBalance = it.currentBalance!!.format().toString(),
                        availableBalance = it.availableBalance!!.format().toString()
                )
            }
        }
    }
}
