package p7

import com.valnonix.mobilebankingkit.service.DeviceService

class StatusPresenter(
  private val view: StatusView,
  private val deviceService: DeviceService,
) {

  /**
   * A null message is skipped, so the view keeps whatever it last showed in that slot.
   */
  fun showMessages(firstMessage: String?, secondMessage: String?) {
    if (firstMessage != null) {
      view.showFirstMessage(firstMessage)
    }
    if (secondMessage != null) {
      view.showSecondMessage(secondMessage)
    }
  }

  fun reset() {
    deviceService.clearVersionRestrictedResponse()
    view.showReset()
  }
}
