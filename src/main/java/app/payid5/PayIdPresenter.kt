/*
 * Shows the loading overlay and the account details at once. It then fetches every PayId, keeps
 * those belonging to the account, and either shows that list or shows the error. The overlay is
 * hidden on both outcomes.
 */
package app.payid5

import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payid.PayId
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.PayIdService
import unnamed.AccountMyPayIdView

/**
 * Loads the PayIds linked to an account and shows them in the view.
 */
internal class PayIdPresenter(private val view: AccountMyPayIdView) {

    fun loadPayIds(
        account: AccountBasicData,
        configProvider: FeatureToggles,
        accountService: AccountService,
        payIdService: PayIdService
    ) {
        view.setLoadingOverlayVisible(visible = true)
        view.showAccountData(account = account, configProvider = configProvider)

        // The filter runs inside map, so subscribers only ever receive the account's own PayIds.
        payIdService.getPayIds()
            .map(AccountPayIdFilter(account)::filterByAccount)
            .subscribe({
                view.setLoadingOverlayVisible(visible = false)
                view.showPayIds(payIds = it)
            }, {
                // The error is shown before the overlay is hidden. On success the overlay is
                // hidden before the list is shown.
                view.showError(throwable = it)
                view.setLoadingOverlayVisible(visible = false)
            })
    }

    /**
     * Keeps only the PayIds whose account number matches the given account's.
     */
    class AccountPayIdFilter(private val data: AccountBasicData) {

        fun filterByAccount(item: ArrayList<PayId>): List<PayId> {
            val list = ArrayList<PayId>()

            for (payId in item) {
                // A PayId with no account yields a null number, so it matches only if the
                // account's own number is null too. An empty input gives an empty list.
                if (payId.account?.accountNumber == data.accountNumber) {
                    list.add(payId)
                }
            }

            return list
        }

    }

}
