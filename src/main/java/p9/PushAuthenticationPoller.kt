/*
 * Repeatedly polls the status of a push authentication transaction and maps each status to one of
 * the caller's callbacks. Each poll response goes through doOnNext, which sets the shared stopped
 * flag on any final status. repeatWhen resubscribes five seconds after each poll completes, and
 * takeUntil ends the chain once the flag is set. The returned Disposable lets the caller cancel
 * the subscription, while stop() ends polling at the next response.
 */
package p9

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.status.PushStatus
import app.auth.ErrorResponse
import com.valnonix.mobilebankingkit.api.response.vip.DevicePollResponse
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.VipCredentialManager
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

/**
 * Polls for the authentication represented by a transaction ID.
 */
class PushAuthenticationPoller(
  private val deviceService: DeviceService2,
  private val symantecService: VipCredentialManager
) {

  /**
   * Any final status or stop() sets this, and the Predicate lambda below reads it.
   */
  private var stopped: Boolean = false
  private val timeoutSeconds = 5L

  fun startPolling(
    transactionid: String,
    accepted: () -> Unit,
    declined: () -> Unit,
    timeout: () -> Unit,
    cancelled: () -> Unit
  ): Disposable {
    stopped = false
    // Approved, denied and any status other than in progress are final. An in-progress response
    // leaves the flag false, so another poll follows after the delay.
    return symantecService.pollPushRegistration(transactionid)
        .doOnNext(Consumer { pollResponse ->
          when (pollResponse.status) {
            PushStatus.APPROVED -> {
              stopped = true
              accepted()
            }
            PushStatus.DENIED -> {
              stopped = true
              declined()
            }
            PushStatus.IN_PROGRESS -> {} // Do nothing.
            else -> {
              stopped = true
              timeout()
            }
          }
        })
        .repeatWhen(Function { attempts ->
          attempts.delay(
              timeoutSeconds,
              TimeUnit.SECONDS
          )
        })
        .takeUntil(Predicate { stopped })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(NoOpResponseConsumer, ExpiredErrorConsumer(cancelled))
  }

  fun stop() {
    stopped = true
  }

  private object NoOpResponseConsumer : Consumer<DevicePollResponse> {
    override fun accept(devicePollResponse: DevicePollResponse) {
      // Do nothing.
    }
  }

  private class ExpiredErrorConsumer(private val cancelled: () -> Unit) : Consumer<Throwable> {
    /**
     * Only one error code reaches the cancelled callback; any other error ends polling with no
     * callback.
     */
    override fun accept(throwable: Throwable) {
      val error = ErrorResponse.fromThrowable(throwable)
      if (error.code == "F00054") {
        cancelled()
      }
    }
  }
}
