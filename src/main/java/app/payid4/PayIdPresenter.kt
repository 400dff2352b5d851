/*
 * Drives a screen for editing a PayID: moving it to another account and choosing its shortname.
 * loadPayIdDetails fills the view from the PayID and from three service lookups that are zipped
 * together. checkOwnersBeforeSave decides whether the PayID's customised alias name can carry over
 * to the newly selected account, and then refreshes the shortname options. savePayId validates the
 * chosen values and sends the update. The presenter keeps no state of its own: it reads the PayID,
 * the selected account and the nickname back from the view each time. Most errors are logged and
 * shown as messages, but errors from the owner lookups are dropped.
 */
package app.payid4

import app.account.enums.AccountOwner
import analytics.AnalyticsTracker
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payid.PayId
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.ConfigurationService
import com.valnonix.mobilebankingkit.service.PayIdService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import app.logging.Logger2
import app.security.prefs.SecurePreferences
import payidmodify.PayIdView

class PayIdPresenter(
    private val view: PayIdView,
    private val payIdService: PayIdService,
    private val accountService: AccountService,
    private val configService: ConfigurationService,
    private val encryptedPreferences: SecurePreferences
) {

    // Puts the shortname first unless it already contains one of the listed names.
    private fun ArrayList<String>.mergeShortnames(shortname: String?): List<String> {
        // A null shortname leaves the list unchanged. The receiver is changed in place and then
        // returned, so the list that getShortnames emitted is the one that gets mutated. The match
        // is a substring test: with items [Jo, Smith], the shortname "Jo Smith" contains "Jo" and
        // nothing is added, while "Ann" gives [Ann, Jo, Smith].
        shortname?.let { name ->
            for (item in this) {
                if (name.contains(item)) {
                    return this
                }
            }
            this.add(0, name)
        }
        return this
    }

    private fun getAccountName(): String? {
        // Returns the selected account's number, not a display name, and null when no account is
        // selected.
        return view.getSelectedAccount()?.accountNumber
    }

    private fun checkSoleOwner(owners: List<AccountOwner>): Boolean {
        val userId = ServiceLocator.createUserService().getSession()?.userId?.toInt()
        // True only when there is exactly one owner, that owner is primary, and its ownerId equals
        // the session user id; a joint account or a single non-primary owner gives false.
        return owners.size == 1 && owners[0].ownerId == userId && owners[0].isPrimary
    }

    private fun isPayIdEditable(payId: PayId): Boolean {
        // If reading the config throws, the error is logged and the PayID counts as not editable.
        // The config flag matters only when the alias name is customised; with no alias, or with a
        // default name, the result is false.
        val keepCustomNames = try {
            configService.getConfig()?.nppKeepCustomPayIDNames ?: false
        } catch (e: Exception) {
            Logger2.d(e)
            return false
        }
        val alias = payId.alias ?: return false
        if (alias.isNameCustomised()) return keepCustomNames
        return false
    }

    private fun updateShortnameFromPayId(payId: PayId) {
        var shortname: String? = null
        // Only a customised alias name is offered. A default name is passed on as null, so
        // updateShortname shows the fetched options without adding anything.
        payId.alias?.takeIf { alias ->
            alias.isNameCustomised()
        }?.let { alias ->
            shortname = alias.name
        }
        updateShortname(view.getSelectedAccount(), shortname)
    }

    private fun updateShortname(selectedAccount: AccountBasicData?, shortname: String?) {
        if (selectedAccount == null) return

        // A missing account number is sent to the service as an empty string.
        val accountNumber = selectedAccount.accountNumber ?: ""

        view.hideProgress()
        view.submit()
        // On success, the merged list goes to showOptions before dismiss and showProgress are
        // called. On error, the view is dismissed and submitted and the error is logged, with no
        // options shown.
        payIdService.getShortnames(accountNumber).subscribe(
            { shortnames ->
                view.showOptions(shortnames.mergeShortnames(shortname))
                view.dismiss()
                view.showProgress()
            },
            {
                view.dismiss()
                view.submit()
                Logger2.logError(it)
            }
        )
    }

    private fun dismissLoading() {
        view.dismiss()
    }

    private fun onPayIdUpdated() {
        view.dismiss()
        view.showSuccess()
        view.showMessage("PayId Updated")
    }

    fun checkOwnersBeforeSave() {
        val payId = view.getPayId()
        val payIdAccountNumber = payId.account?.accountNumber
        val payIdName = payId.alias?.name
        val selectedAccountNumber = getAccountName()
        // String?.equals treats two nulls as equal, so a PayID with no account and no selected
        // account takes the same-account path.
        val isAccountNumberSame = (selectedAccountNumber
            .equals(payIdAccountNumber, ignoreCase = true))

        if (isAccountNumberSame) {
            updateShortnameFromPayId(payId)
            return
        }

        // When the account differs, the name carries over only if isPayIdEditable allows it and
        // the user is sole primary owner of both the PayID's account and the selected account. Any
        // other outcome refreshes the options with no shortname.
        if (!isPayIdEditable(view.getPayId())) {
            updateShortname(view.getSelectedAccount(), null)
            return
        }
        // The lookup for the selected account starts only after this one succeeds. A failure of
        // either lookup goes to an ignoring consumer, so no options refresh happens.
        accountService.getAccountOwners(payIdAccountNumber).subscribe({ originalOwners ->
            if (checkSoleOwner(originalOwners)) {
                accountService.getAccountOwners(selectedAccountNumber).subscribe(
                    OwnersSelectedCallback(payIdName),
                    IgnoredErrorConsumer
                )
            } else {
                updateShortname(view.getSelectedAccount(), null)
            }
        }, IgnoredLookupErrorConsumer)
    }

    fun loadPayIdDetails() {
        view.hideProgress()
        val payId = view.getPayId()
        // Comparing with false means a null flag is treated as updatable; the same holds for
        // canUpdateAccount below.
        if (payId.canUpdate == false) {
            view.showConfirm()
            view.showEmpty()
            view.clearForm()
        }

        if (payId.canUpdateAccount == false) {
            view.showEmpty()
        }

        // The nickname field gets the alias identifier, while the alias name goes to showError
        // further down.
        view.getPayId().alias?.let { view.showNickname(it.identifier) }

        //check if account is linked or not to the pay id
        payId.account?.let {
            // zip emits only after all three Singles succeed, and the first failure goes to the
            // error handler. doFinally dismisses loading after either outcome. When no account is
            // linked, none of this runs.
            Single.zip(
                accountService.fetchBasicAccount(it.accountNumber),
                accountService.observeBasicAccounts(),
                payIdService.getShortnames(it.accountNumber ?: ""),
                AccountDataCombiner
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(::dismissLoading)
                .subscribe({ data ->
                    view.setSelectedAccount(data.first)
                    // data.first is the fetched account; data.second holds the list of all
                    // accounts and the shortname options, as packed by AccountDataCombiner.
                    view.selectAccount(data.first)
                    view.showError(view.getPayId().alias?.name)
                    view.showTitle(view.getNickname())
                    view.showAccounts(data.second.first)
                    view.showOptions(data.second.second)
                }, { error ->
                    Logger2.logError(error)
                    view.showMessage("Failed to load account information")
                    view.showAccounts(emptyList())
                    view.clearForm()
                })

        }
    }

    fun onPayIdSettingsClick() {
        AnalyticsTracker.instance.trackEvent("PayID Management", "PayID Settings Tapped", "")
        view.goBack()
    }

    fun savePayId() {
        val payId = view.getPayId()
        val selectedAccount = view.getSelectedAccount()
        val nickName = view.getNickname()
        // A null or empty nickname stops the save before any analytics or service call.
        if (nickName.isNullOrEmpty()) {
            view.showMessage("Shortname has not been selected.")
            return
        }

        //if the account, pay id has not been updated
        payId.account?.let { account ->
            account.accountNumber?.let { accountNumber ->
                payId.alias?.let { alias ->
                    if (account.accountNumber == selectedAccount?.accountNumber
                        && alias.name == nickName) {
                        // Reached only when the PayID has an account number and an alias, the
                        // selected account has that same number, and the nickname equals the alias
                        // name. If any of these is null or differs, the save goes ahead.
                        view.showMessage("PayId has not been changed.")
                        return
                    }
                }
            }
        }

        AnalyticsTracker.instance.trackEvent("PayID Management", "Update PayID", null)
        view.hideProgress()
        view.showConfirm()
        // The account number sent may be null when nothing is selected. Success runs
        // onPayIdUpdated; failure logs the error and shows a failure message.
        payIdService.updatePayId(payId, nickName, selectedAccount?.accountNumber)
            .subscribe({
                onPayIdUpdated()
            }, { error ->
                Logger2.logError(error)
                view.dismiss()
                view.showSuccess()
                view.showMessage("Failed to update PayId")
            })

    }

    /**
     * Packs the three zip results as Pair(account, Pair(accounts, shortnames)), which
     * loadPayIdDetails reads as data.first, data.second.first and data.second.second.
     */
    private object AccountDataCombiner :
        Function3<AccountBasicData, List<AccountBasicData>, ArrayList<String>,
            Pair<AccountBasicData, Pair<List<AccountBasicData>, ArrayList<String>>>> {
        override fun apply(
            account: AccountBasicData,
            accountList: List<AccountBasicData>,
            shortNames: ArrayList<String>
        ): Pair<AccountBasicData, Pair<List<AccountBasicData>, ArrayList<String>>> {
            return Pair(account, Pair(accountList, shortNames))
        }
    }

    /**
     * Drops a failed owner lookup for the selected account without logging it or touching the
     * view.
     */
    private object IgnoredErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            // I.m doing nothing here
        }
    }

    /**
     * Does the same as IgnoredErrorConsumer, but for the owner lookup on the PayID's own account.
     */
    private object IgnoredLookupErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            // I.m doing nothing here
        }
    }

    /**
     * Declared inner so it can reach view and checkSoleOwner. It passes the PayID's alias name on
     * only if the current user is also sole primary owner of the selected account.
     */
    private inner class OwnersSelectedCallback(
        private val shortname: String?
    ) : Consumer<List<AccountOwner>> {
        override fun accept(selectedOwners: List<AccountOwner>) {
            if (checkSoleOwner(selectedOwners)) {
                updateShortname(view.getSelectedAccount(), shortname)
            } else {
                updateShortname(view.getSelectedAccount(), null)
            }
        }
    }

}
