/*
 * Shows optional title and subtitle messages on the view; reset clears the stored
 * version-restricted response and then opens the store.
 */
package p7

import com.valnonix.mobilebankingkit.service.DeviceService2

class StatusPresenter(
  private val view: StatusView,
  private val deviceService: DeviceService2,
) {

  fun showMessages(firstMessage: String?, secondMessage: String?) {
    if (firstMessage != null) {
      view.showTitle(firstMessage)
    }
    if (secondMessage != null) {
      view.showSubtitle(secondMessage)
    }
  }

  fun reset() {
    deviceService.clearVersionRestrictedResponse()
    view.openStore()
  }
}
