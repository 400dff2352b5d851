/*
 * Builds the app detail list and handles taps on its link rows. loadItems puts the user section
 * and then the device section into one list and passes it to the view. Each section starts with a
 * HEADER item, followed by LABEL and link rows. Values are read from the device info, user and
 * fingerprint services when the list is built, so calling loadItems again picks up changed state.
 * The tap lambdas call back into this presenter, which then drives the view.
 */
package appdetail

import appdetail.AppDetailItem.AppDetailType
import com.valnonix.mobilebankingkit.service.FingerprintPreferences
import com.valnonix.mobilebankingkit.service.UserService
import deviceinfo.DeviceInfo

class AppDetailPresenter constructor(
        private val deviceInfoUtil: DeviceInfo,
        private val userService: UserService,
        private val fingerprintService: FingerprintPreferences,
        private val resourceProvider: AppDetailsStrings,
        private val view: HistoryView
) {

  private fun buildDeviceItems() : MutableList<AppDetailItem> {
    val items: MutableList<AppDetailItem> = ArrayList()

    // Each of these three reads chooses between a pair of strings below. For example, offline
    // gives offlineValue for the network status row.
    val isOnline = deviceInfoUtil.isOnline()
    val isNotEmpty = !view.isEmpty()
    val isFingerprint = fingerprintService.isUseFingerprints()

    val onlineMessage = if (isOnline) resourceProvider.onlineValue else resourceProvider.offlineValue
    val historyMessage = if (isNotEmpty) resourceProvider.historyValue else resourceProvider.emptyHistoryValue
    val fingerprintMessage = if (isFingerprint) resourceProvider.fingerprintEnabled else resourceProvider.fingerprintDisabled
    items.add(AppDetailItem(AppDetailType.HEADER, resourceProvider.deviceSectionTitle))
    items.add(AppDetailItem(AppDetailType.LABEL, resourceProvider.osVersionLabel, deviceInfoUtil.getOsVersion()))
    items.add(AppDetailItem(AppDetailType.LABEL, resourceProvider.manufacturerLabel, deviceInfoUtil.getManufacturer()))
    items.add(AppDetailItem(AppDetailType.LABEL, resourceProvider.brandLabel, deviceInfoUtil.getBrand()))
    items.add(AppDetailItem(AppDetailType.LABEL, resourceProvider.deviceLabel, deviceInfoUtil.getDevice()))
    items.add(AppDetailItem(AppDetailType.LABEL, resourceProvider.modelLabel, deviceInfoUtil.getModel()))
    items.add(AppDetailItem(AppDetailType.LABEL, resourceProvider.displayLabel, deviceInfoUtil.getDisplay()))
    items.add(AppDetailItem(AppDetailType.LABEL, resourceProvider.hardwareLabel, deviceInfoUtil.getHardware()))
    items.add(AppDetailItem(AppDetailType.LABEL, resourceProvider.productLabel, deviceInfoUtil.getProduct()))
    items.add(AppDetailItem(AppDetailType.LABEL, resourceProvider.networkStatusLabel, onlineMessage))
    // The free space row appears only when getFreeSpace returns a non-null value. That value is
    // converted with toLong before view.formatDuration turns it into text.
    deviceInfoUtil.getFreeSpace()?.toLong()?.let { freeSpace ->
      items.add(AppDetailItem(AppDetailType.LABEL, resourceProvider.freeSpaceLabel, view.formatDuration(freeSpace)))
    }
    items.add(AppDetailItem(AppDetailType.LABEL, resourceProvider.networkConnectivityLabel, fingerprintMessage))
    items.add(AppDetailItem(AppDetailType.LABEL, resourceProvider.historyLabel, historyMessage))
    // This EXTERNAL_LINK row carries no value and is the last device row. Tapping it runs
    // openDeviceSettings.
    items.add(AppDetailItem(AppDetailType.EXTERNAL_LINK, resourceProvider.externalLinkLabel, null,
            {
              openDeviceSettings()
            })
            )

    return items
  }

  private fun buildUserItems() : MutableList<AppDetailItem> {
    val items: MutableList<AppDetailItem> = ArrayList()

    // Registration is checked first, so an unregistered device shows unregisteredStatus whatever
    // isAuthenticated returns. guestStatus means registered but not authenticated.
    val status = when {
      !userService.isDeviceRegistered() -> resourceProvider.unregisteredStatus
      userService.isAuthenticated() -> resourceProvider.authenticatedStatus
      else -> resourceProvider.guestStatus
    }

    items.add(AppDetailItem(AppDetailType.HEADER, resourceProvider.userSectionTitle))
    items.add(AppDetailItem(AppDetailType.LABEL, resourceProvider.preferredNameLabel, view.getAppLabel()))
    items.add(AppDetailItem(AppDetailType.LABEL, resourceProvider.appVersionLabel, deviceInfoUtil.getAppVersion()))
    // This row's value is the status above. Tapping it runs promptForSetup, which checks the same
    // conditions again at tap time.
    items.add(AppDetailItem(AppDetailType.INTERNAL_LINK, resourceProvider.manageSettingsLabel, status,
            {
              promptForSetup()
            })
    )
    // This row is borderless, so the last user row shows no divider before the device section
    // header.
    items.add(AppDetailItem(AppDetailType.LABEL_BORDERLESS, resourceProvider.userDisplayNameLabel, userService.getDisplayLabel()))

    return items
  }

  private fun openDeviceSettings() {
    view.showEmptyState()
  }

  /**
   * An unregistered device goes to registration, and a registered but unauthenticated one triggers
   * view.onRefresh. A registered, authenticated user gets no action.
   */
  private fun promptForSetup() {
    if (!userService.isDeviceRegistered()) {
      view.showRegistration()
    } else if (!userService.isAuthenticated()){
      view.onRefresh()
    }
  }

  fun loadItems() {
    val items: MutableList<AppDetailItem> = ArrayList()

    // User items are added first, so the user header is the top row.
    items.addAll(buildUserItems())
    items.addAll(buildDeviceItems())

    view.showItems(items)
  }
}
