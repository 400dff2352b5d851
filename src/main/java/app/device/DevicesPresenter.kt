/*
 * Loads the registered devices into DeviceItem rows for the view and removes a chosen device.
 * loadDevices and fetchDevice each switch on refreshing, subscribe to a service call and return
 * the Disposable to the caller. Every success and failure handler switches refreshing off.
 * onDevicesLoaded builds one header row followed by one row per device. onDeviceClick and
 * onDeviceDelete just pass the id on to the view.
 */
package app.device

import app.data.FeatureToggles
import app.device2.DeviceInfo
import app.logging.Logger2
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.UserService
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class DevicesPresenter(
    private val view: DeviceView,
    private val configProvider: FeatureToggles,
    private val userService: UserService,
    private val deviceService: DeviceService2,
) {

    private fun onCurrentDeviceFailure(throwable: Throwable) {
        view.setRefreshing(false)
        Logger2.logError(throwable)
        view.clearDevices()
    }

    /**
     * Runs after logout completes. It matches onDeviceSuccess except that it also calls
     * showContent.
     */
    private fun onCurrentDeviceSuccess() {
        view.setRefreshing(false)
        view.showDevices()
        view.hideLoading()
        view.showEmptyState()
        view.showContent()
    }

    private fun onDeviceFailure(throwable: Throwable) {
        view.setRefreshing(false)
        Logger2.logError(throwable)
        view.clearDevices()
    }

    private fun onDeviceSuccess() {
        view.setRefreshing(false)
        view.showDevices()
        view.hideLoading()
        view.showEmptyState()
    }

    /**
     * A failed load only logs the error and stops refreshing, so the rows already shown stay in
     * place.
     */
    private fun onDevicesFailure(throwable: Throwable) {
        Logger2.logError(throwable)
        view.setRefreshing(false)
    }

    private fun onDevicesLoaded(devicesInfo: List<DeviceInfo>) {
        view.setRefreshing(false)
        val headers = ArrayList<DeviceItem>()
        // The header's content is the configured title string, which DeviceViewHolder formats into
        // its title.
        headers.add(DeviceItem(DeviceType.HEADER, configProvider.headerTitle))

        // map is used only for its side effect. Devices keep the service's order after the header,
        // and an empty list produces just the header.
        devicesInfo.map {
            // Compared ignoring case, so "ABC" and "abc" match and that device becomes
            // CURRENT_DEVICE. The token is read again for each device.
            if (it.deviceId.equals(userService.getDeviceToken(), true)) {
                headers.add(DeviceItem(DeviceType.CURRENT_DEVICE, it))
            } else {
                headers.add(DeviceItem(DeviceType.DEVICE, it))
            }
        }

        view.showHeaders(headers)
    }

    fun onDeviceClick(deviceId: String) {
        view.showTitle(deviceId)
    }

    fun fetchDevice(deviceId: String): Disposable {
        view.setRefreshing(true)
        // Case-insensitive match, as in the listing. The current device goes through logout(true), and any other
        // id through deregisterDevice.
        return if (deviceId.equals(userService.getDeviceToken(), true)) {
            // The handlers are passed by position, first onError and then onComplete, so the
            // success handlers take no argument.
            userService.logout(true).subscribeBy(
                ::onCurrentDeviceFailure,
                ::onCurrentDeviceSuccess
            )
        } else {
            deviceService.deregisterDevice(deviceId).subscribeBy(
                ::onDeviceFailure,
                ::onDeviceSuccess
            )
        }
    }

    fun onDeviceDelete(deviceId: String) {
        view.showError(deviceId)
    }

    fun loadDevices(): Disposable {
        view.setRefreshing(true)
        // The first argument handles errors, and the trailing lambda receives the device list.
        return deviceService.getRegisteredDevices().subscribeBy(
            ::onDevicesFailure
        ) { devicesInfo ->
            onDevicesLoaded(devicesInfo)
        }
    }
}
