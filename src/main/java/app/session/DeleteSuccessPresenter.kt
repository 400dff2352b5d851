/*
 * Runs a verification check through the service and reports to the SessionListener:
 * onSessionStarted first, then onSessionEnded, onSessionRenewed or an error message, then
 * onSessionTimeout. The detach method cancels a pending check.
 */
package app.session

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import app.auth.ErrorResponse
import com.valnonix.mobilebankingkit.service.PayIdService
import com.valnonix.mobilebankingkit.service.ServiceLocator

public class DeleteSuccessPresenter {

    private val view: SessionListener

    private val service: PayIdService

    /**
     * Holds the current subscription. It is null before the first run and after detach.
     */
    private var disposable: Disposable? = null

    public constructor(view: SessionListener) {
        this.service = ServiceLocator.createBillService()
        this.view = view
    }

    public fun runDelete(): Unit {
        this.view.onSessionStarted()

        // Disposes any earlier subscription so repeated calls leave only one check running and no
        // stale result reaches the view.
        this.disposable?.dispose()
        // doAfterTerminate calls onSessionTimeout after either the result or the error callback
        // has run, but not when the subscription is disposed.
        this.disposable = this.service
            .isVerified()
            .doAfterTerminate { this.view.onSessionTimeout() }
            .subscribe(
                Consumer<Boolean> { ok ->
                    if (ok) {
                        this.view.onSessionEnded()
                    } else {
                        this.view.onSessionRenewed()
                    }
                },
                Consumer<Throwable> { x ->
                    val err = ErrorResponse.fromThrowable(x)
                    this.view.showMessage(err.getLocalizedMessage())
                }
            )
    }

    public fun detach(): Unit {
        this.disposable?.dispose()
        this.disposable = null
    }

}
