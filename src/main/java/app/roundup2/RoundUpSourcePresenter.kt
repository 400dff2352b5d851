/*
 * Loads the user's accounts as round-up sources and pushes loading state and results to the view
 * in response to RoundUpSourceCallback events. onConfirm starts the load: each basic account is
 * fetched in full, and the collected list is converted to RoundUpSourceAccount values.
 * Subscriptions sit in one CompositeDisposable, and onCancel clears it, so a load still running
 * reaches neither result handler.
 */
package app.roundup2

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import timber.log.Timber
import app.format.CardFormatter
import app.util.formatCurrencySpanned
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

    private val disposables = CompositeDisposable()

    private fun handleLoadError(error: Throwable) {
        Timber.w(error)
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
        disposables.clear()
    }

    override fun onConfirm() {
        val getAccountsBasicsStream = accountService
                .observeBasicAccounts()

        // The empty check reads only the cache and runs before subscribing, so it can fire even
        // when the stream later delivers accounts; loading is switched on either way.
        if (!accountService.hasCachedBasicAccounts()) {
            view.showNoAccounts()
        }

        view.setLoading(true)
        // Loads every basic account's full details and maps them to round-up sources
        val accountsStream = getAccountsBasicsStream
                .toObservable()
                .flatMapIterable(BasicDataToIterable)
                .concatMapSingle { accountService.fetchAccount(it.accountNumber) }
                .toList()
                .map(AccountToRoundUpMapper)

        // subscribeBy takes the error handler first and the success handler second.
        disposables.add(accountsStream.subscribeBy(
                this@RoundUpSourcePresenter::handleLoadError,
                this@RoundUpSourcePresenter::handleAccountsLoaded
        ))
    }

    private object BasicDataToIterable : Function<List<AccountBasicData>, Iterable<AccountBasicData>> {
        override fun apply(it: List<AccountBasicData>): Iterable<AccountBasicData> {
            return it
        }
    }

    private object AccountToRoundUpMapper : Function<List<Account>, List<RoundUpSourceAccount>> {
        override fun apply(accountsList: List<Account>): List<RoundUpSourceAccount> {
            return accountsList.map {
                // The !! on type and both balances throws for an account missing any of them;
                // thrown inside map, that reaches handleLoadError, so one such account drops the
                // whole list.
                RoundUpSourceAccount(

                        name = it.description,
                        number = it.accountNumber,
                        type = it.accountType!!,
                        linkedCardNumber = null,
                        // if it.getRoundUpSource is NULL set it to FALSE
                        isRoundUpSource = it.isRoundUpSource ?: false,
                        currentBalance = it.currentBalance!!.formatCurrencySpanned().toString(),
                        availableBalance = it.availableBalance!!.formatCurrencySpanned().toString()
                )
            }
        }
    }
}
