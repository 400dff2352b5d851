/*
 * Presents PayID management by mapping a PayID's flags onto view controls and running port,
 * deregister, lock and unlock requests through the PayID service. Update and close can first check
 * whether the PayID has a linked agreement, depending on a feature toggle. Every request sets the
 * busy state with setPayIdEnabled(true) and clears it in doFinally, whether the request succeeds,
 * fails or is disposed. Lock and unlock share operationSubscription, so a new toggle or refresh is
 * ignored while one is running. A finished lock or unlock can start the other to match the view's
 * current toggle.
 */
package app.payid.management

import analytics.AnalyticsTracker
import app.data.FeatureToggles
import app.status2.PayIdStatus
import com.valnonix.mobilebankingkit.model.payid.PayId
import com.valnonix.mobilebankingkit.service.NppVelnoLixService
import com.valnonix.mobilebankingkit.service.PayIdService
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class PayIdPresenter(
    private val view: PayIdView,
    private val analyticsManager: AnalyticsTracker,
    private val configProvider: FeatureToggles,
    private val payIdService: PayIdService,
    private val nppVelnoLixService: NppVelnoLixService,
) {
    /**
     * Holds only the latest lock or unlock request, so update and close flows never block
     * onLocked, onToggleLock or cancelPending. A null or disposed value means nothing is in
     * flight.
     */
    private var operationSubscription: Disposable? = null

    /**
     * Passes the negation to both controls. setEnabled(true) clears verified and switched while a
     * request runs, and setEnabled(false) turns both back on after a failure or a linked-agreement
     * result.
     */
    private fun setEnabled(enabled: Boolean) {
        view.setPayIdVerified(!enabled)
        view.setPayIdSwitched(!enabled)
    }

    fun refresh() {
        applyState(view.payId)
    }

    /**
     * Null flags count as false. A read-only PayID clears all three controls. Otherwise the
     * deregister and transfer permissions drive the switched and verified controls, and a pending
     * portability request also hides the PayID.
     */
    private fun applyState(payId: PayId) {
        if (payId.isReadOnly == true) {
            view.setPayIdVerified(false)
            view.setPayIdSwitched(false)
            view.setPayIdLinked(false)
        } else {
            view.setPayIdSwitched(payId.canDeregister == true)
            view.setPayIdVerified(payId.canTransfer == true)
            if (payId.alias?.status == PayIdStatus.PORTABLE_REQUESTED) {
                view.setPayIdVisible(false)
            }
        }
    }

    fun onUpdateTapped() {
        analyticsManager.trackEvent("PayID Management", "Update PayID", "")
        setEnabled(true)
        view.setPayIdEnabled(true)
        if (configProvider.isAgreementCheckEnabled) {
            // When the toggle is on, a linked agreement skips the port request and emits true,
            // which shows the PayID error. With no linked agreement, requestPort runs first and
            // false is emitted only after it completes, which shows the success message. A failure
            // in either step goes to the error handler.
            nppVelnoLixService
                .checkPayIdAgreement(view.payId.alias?.identifier)
                .flatMap { agreement ->
                    val port = if (agreement.hasLinkedAgreement) {
                        Completable.complete()
                    } else {
                        payIdService.requestPort(view.payId)
                    }
                    port.andThen(Single.fromCallable { agreement.hasLinkedAgreement })
                }.doFinally { view.setPayIdEnabled(false) }
                .subscribe({
                    if (it == true) {
                        view.showPayIdError()
                        setEnabled(false)
                    } else {
                        view.showMessage("PayID is transfer ready.")
                        view.hidePayIdForm()
                    }
                }, {
                    view.showError(it)
                    setEnabled(false)
                })
        } else {
            // Without the agreement check the port is requested directly, and a failure is only
            // logged before the controls are re-enabled, with no error shown.
            payIdService.requestPort(view.payId)
                .doFinally { view.setPayIdEnabled(false) }
                .subscribe({
                    view.showMessage("PayID is transfer ready.")
                    view.hidePayIdForm()
                }, {
                    it.printStackTrace()
                    setEnabled(false)
                })
        }
    }

    fun onCloseTapped() {
        analyticsManager.trackEvent("PayID Management", "Close PayID", "")
        setEnabled(true)
        view.setPayIdEnabled(true)
        if (configProvider.isAgreementCheckEnabled) {
            // Follows the same flow as update, except that a linked agreement shows
            // showPayIdDeleted and no linked agreement deregisters the PayID before the close
            // message.
            nppVelnoLixService
                .checkPayIdAgreement(view.payId.alias?.identifier)
                .flatMap { agreement ->
                    val deregister = if (agreement.hasLinkedAgreement) {
                        Completable.complete()
                    } else {
                        payIdService.deregisterPayId(view.payId)
                    }
                    deregister.andThen(Single.fromCallable { agreement.hasLinkedAgreement })
                }.doFinally { view.setPayIdEnabled(false) }
                .subscribe({
                    if (it == true) {
                        view.showPayIdDeleted()
                        setEnabled(false)
                    } else {
                        view.showMessage("PayID Closed.")
                        view.hidePayIdForm()
                    }
                }, {
                    view.showError(it)
                    setEnabled(false)
                })
        } else {
            payIdService.deregisterPayId(view.payId)
                .doFinally { view.setPayIdEnabled(false) }
                .subscribe({
                    view.showMessage("PayID Closed.")
                    view.hidePayIdForm()
                }, {
                    it.printStackTrace()
                    setEnabled(false)
                })
        }
    }

    fun onPayIdCleared() {
        view.setPayIdVisible(false)
    }

    fun onLocked() {
        // Verified is cleared before the in-flight check, so the control follows the tap even when
        // the lock request itself is skipped.
        view.setPayIdVerified(false)
        // An operation is still in flight
        if (operationSubscription != null && operationSubscription?.isDisposed() == false) {
            return
        }
        analyticsManager.trackEvent("PayID Management", "Locked PayID", null)
        startClose()
    }

    private fun startClose() {
        view.setPayIdEnabled(true)
        payIdService.clearCache()
        operationSubscription = payIdService.lockPayId(view.payId)
            .doFinally { view.setPayIdEnabled(false) }
            .subscribe({
                // If isPayIdActive became false while locking, an unlock follows. startTransfer
                // mirrors this, so requests alternate until the one that finishes last matches the
                // view's toggle.
                if (!view.isPayIdActive) startTransfer()
            }, {
                // On lock failure the PayID is shown again and verified is restored, unless a
                // portability request is pending.
                view.setPayIdVisible(true)
                if (view.payId.alias?.status != PayIdStatus.PORTABLE_REQUESTED) {
                    view.setPayIdVerified(true)
                }
            })
    }

    fun onToggleLock() {
        if (!view.isPayIdActive) {
            view.setPayIdVerified(true)
            if (operationSubscription != null && operationSubscription?.isDisposed() == false) {
                return
            }
            analyticsManager.trackEvent("PayID Management", "Unlocked PayID", null)
            startTransfer()
        } else {
            // When the PayID is active, no lock or unlock runs. The tap only uses the optional
            // agreement check to choose between the list and the created screen.
            if (configProvider.isAgreementCheckEnabled) {
                view.setPayIdEnabled(true)
                nppVelnoLixService
                    .checkPayIdAgreement(view.payId.alias?.identifier)
                    .doFinally { view.setPayIdEnabled(false) }
                    .subscribe({
                        if (it.hasLinkedAgreement) {
                            view.showPayIdList()
                        } else {
                            view.showPayIdCreated()
                        }
                    }, { view.showError(it) })
            } else {
                view.showPayIdCreated()
            }
        }
    }

    private fun startTransfer() {
        view.setPayIdEnabled(true)
        payIdService.clearCache()
        operationSubscription = payIdService.unlockPayId(view.payId)
            .doFinally { view.setPayIdEnabled(false) }
            .subscribe({
                if (view.isPayIdActive) startClose()
            }, {
                // On unlock failure the PayID is hidden and verified is cleared, undoing the
                // verified flag that onToggleLock set.
                view.setPayIdVisible(false)
                view.setPayIdVerified(false)
            })
    }

    fun cancelPending() {
        // Skips the refresh while a lock or unlock is still running, and update or close requests
        // don't count here.
        if (operationSubscription != null && operationSubscription?.isDisposed() == false) {
            return
        }
        view.refreshPayId()
    }
}
