/*
 * Drives a per-account opt-in settings list from view callbacks. onStart fetches basic accounts,
 * caches them in accounts and renders rows by matching them against the service's opt-in list,
 * then onRetry copies two service flags to the view. onConfirm updates one account in the service
 * and re-renders; the remote sync in updateBraraVio starts from onConfirm when isBraraVioAvailable
 * is false, otherwise from onSubmit. A failed sync writes back the opposite state.
 */
package app.presenter

import analytics.AnalyticsTracker
import app.data.FeatureToggles
import app.resources.AccountType
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.BraraVioService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import io.reactivex.functions.Consumer
import timber.log.Timber

class BraraVioPresenter(
    private val view: ListPresenter,
    private val analyticsManager: AnalyticsTracker,
    private val braraVioService: BraraVioService,
    private val accountService: AccountService,
    private val configProvider: FeatureToggles
) : ActionPresenter {

    private object LogErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    /**
     * Swallows optOutAll failures in onStop, so view.onRefresh runs only after success.
     */
    private object NoOpErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) = Unit
    }

    /**
     * Set only by a non-empty fetch in onStart; until then re-renders map an empty list and show
     * no rows.
     */
    private var accounts: List<AccountBasicData> = emptyList()

    private fun mapToSettings(basicData: List<AccountBasicData>, braraVioAccounts: List<String>?): ArrayList<BraraVioAccountSetting> {
        val list = ArrayList<BraraVioAccountSetting>()
        for (data in basicData) {
            // Matches the account number's string form, e.g. 123 with opt-in list ["123"] gives
            // true; a null list marks every row false.
            val enabled = braraVioAccounts?.contains("${data.accountNumber}") ?: false
            val type = data.accountType ?: AccountType.Generic
            val description = data.name ?: ""
            list.add(BraraVioAccountSetting("${data.accountNumber}", type, description, enabled))
        }
        return list
    }

    private fun updateBraraVio(accountNumber: String, enabled: Boolean, listener: ResultCallback2) {
        // Sync runs only when canAddAccount returns false; otherwise nothing happens and the
        // listener is never called.
        val isMax = braraVioService.canAddAccount(accountNumber)
        if (!isMax) {
            view.onSelect(true)
            braraVioService.syncAccounts().doFinally { view.onSelect(false) }
                .subscribe({
                    val event = if (enabled) "Quick Balance Turned On" else "Quick Balance Turned Off"
                    analyticsManager.trackEvent("Quick Balance", event, "")
                    view.onDismiss()
                }, Consumer<Throwable> { throwable ->
                    // Roll back the local change when syncing fails
                    analyticsManager.trackEvent("Quick Balance", "Quick Balance Error", "")
                    view.onReset()
                    // Writing !enabled reverses the updateAccount call onConfirm makes before
                    // syncing, and the listener gets that reverted value.
                    braraVioService.updateAccount(accountNumber, !enabled)
                    listener.onResult(!enabled)
                    view.showItems(mapToSettings(accounts, braraVioService.getBraraVioAccounts()))
                })
        }
    }

    override fun onStart() {
        view.onSelect(true)
        accountService.fetchBasicAccounts()
                .doFinally { view.onSelect(false) }
                .subscribe(Consumer<List<AccountBasicData>> { accountsBasicData ->
                    if (accountsBasicData.isNotEmpty()) {
                        // An empty result is ignored, keeping the earlier cache and rows.
                        accounts = accountsBasicData
                        view.showItems(mapToSettings(accountsBasicData, braraVioService.getBraraVioAccounts()))
                    }
                }, LogErrorConsumer)
        // Called as soon as subscribe returns, without waiting for the fetch to finish.
        onRetry()
    }

    override fun onToggle(availableEnabled: Boolean, currentEnabled: Boolean) {
        // Stores both flags when either is true; when both are false nothing is stored and the
        // view goes back.
        if (availableEnabled || currentEnabled) {
            braraVioService.setAvailableEnabled(availableEnabled)
            braraVioService.setCurrentEnabled(currentEnabled)
        } else {
            view.onBack()
        }
    }

    override fun onEnabled(enabled: Boolean) {
        ServiceLocator.createTimeProvider().putBoolean("qbShowOnLoginEnabled", enabled)
    }

    override fun onStop() {
        braraVioService.optOutAll().subscribe({ view.onRefresh() }, NoOpErrorConsumer)
    }

    override fun onSubmit(accountNumber: String, enabled: Boolean, braraVioOptInOutListener: ResultCallback2) {
        // With the toggle off this does nothing, since onConfirm has already started the sync.
        if (configProvider.isBraraVioAvailable()) {
            updateBraraVio(accountNumber, enabled, braraVioOptInOutListener)
        }
    }

    override fun onRetry() {
        view.setBusy(braraVioService.isAvailableEnabled())
        view.setVisible(braraVioService.isCurrentEnabled())
    }

    override fun onConfirm(accountNumber: String, enabled: Boolean, braraVioOptInOutListener: ResultCallback2) {
        val isMax = braraVioService.canAddAccount(accountNumber)
        // Here the service is left unchanged: the error is tracked, the view is told and the
        // listener gets false.
        if (isMax) {
            analyticsManager.trackEvent("Quick Balance", "Quick Balance Error", "")
            view.onLoad()
            braraVioOptInOutListener.onResult(false)
        } else {
            // Applied before syncing so the re-render shows the new state and a failed sync has
            // something to undo.
            braraVioService.updateAccount(accountNumber, enabled)
            view.showItems(mapToSettings(accounts, braraVioService.getBraraVioAccounts()))
            // The sync runs here only when isBraraVioAvailable is false; onSubmit covers the
            // true case.
            if (!configProvider.isBraraVioAvailable()) {
                updateBraraVio(accountNumber, enabled, braraVioOptInOutListener)
            }
        }
    }

    override fun onCancel() {
        // Picks onRefresh while any account is still opted in, onClick when the opt-in list is
        // empty.
        if (braraVioService.getBraraVioAccounts().isNotEmpty()) {
            view.onRefresh()
        } else {
            view.onClick()
        }
    }
}
