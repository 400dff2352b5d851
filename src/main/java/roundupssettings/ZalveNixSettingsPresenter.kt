package roundupssettings

import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.api.request.account.CancelRoundUpRequest
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNix
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.ZalveNixService
import io.reactivex.disposables.CompositeDisposable
import zalvenix.ui.ZalveNixContract

/**
 * Drives the round-ups settings screen for the ZalveNix it is given: shows its source account,
 * destination and amount, opens the destination picker and cancels round-ups.
 */
class ZalveNixSettingsPresenter(
    private val view: ZalveNixContract,
    private val zalveNix: ZalveNix,
    private val zalveNixService: ZalveNixService,
    private val accountService: AccountService,
    private val configProvider: FeatureToggles
) {
    private val disposables = CompositeDisposable()

    /**
     * The destination is looked up again in the member's accounts, so one that is no longer held
     * shows as invalid instead of the account view.
     */
    fun loadSourceAccount() {
        val sourceAccount = zalveNix.sourceAccount
        view.showV2SourceAccount(sourceAccount, configProvider)
        view.setSwitchEnabled(sourceAccount != null)
        sourceAccount?.amount?.let { view.showRoundUpAmount(it) }
        view.setZalveNixEnabled(true)

        val destinationNumber = zalveNix.destinationAccount?.accountNumber
        if (destinationNumber == null) {
            view.setSaveEnabled(false)
            return
        }
        view.setLoadingOverlayVisible(true)
        disposables.add(
            accountService.fetchBasicAccount(destinationNumber)
                .doFinally { view.setLoadingOverlayVisible(false) }
                .subscribe({ account ->
                    view.showSourceAccount(account, configProvider)
                    view.setSaveEnabled(true)
                }, {
                    view.setSaveEnabled(false)
                })
        )
    }

    /** Opens the destination picker for this ZalveNix. */
    fun showZalveNix() {
        view.showZalveNix(zalveNix)
    }

    /** Asks the member to confirm cancelling round-ups. */
    fun showRoundUpDetails() {
        view.showZalveNixDetails(zalveNix)
    }

    /** Cancels round-ups on the source account; success moves on to the success screen. */
    fun cancelRoundUp() {
        val sourceAccount = zalveNix.sourceAccount ?: return
        view.setLoadingOverlayVisible(true)
        disposables.add(
            zalveNixService.cancelRoundUp(CancelRoundUpRequest(sourceAccount.number, sourceAccount.type))
                .subscribe({
                    view.setLoadingOverlayVisible(false)
                    view.onRefresh()
                }, { throwable ->
                    view.setLoadingOverlayVisible(false)
                    view.showError(throwable)
                })
        )
    }
}
