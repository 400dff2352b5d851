/*
 * Drives a settings screen for one registered device and compares its deviceId with the user's
 * device token, ignoring case, to tell the current device from others. loadDeviceStatus and
 * loadHistory start RxJava requests and return the Disposable so the caller can cancel them. The
 * switch is set checked when a request starts and unchecked when it ends, on both the success and
 * the error path. Dates from the device record are formatted with a pattern taken from
 * FeatureToggles.
 */
package app.settings.view

import app.data.FeatureToggles
import app.logging.Logger2
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.UserService
import java.text.SimpleDateFormat
import java.util.Locale

class DeviceStatusPresenter(
    private val view: SettingsView,
    private val deviceId: String,
    private val configProvider: FeatureToggles,
    private val userService: UserService,
    private val deviceService: DeviceService2
) {

    /**
     * Built once from the configured pattern with an English locale, so month and day names do not
     * follow the device locale.
     */
    private val dateFormat =
        SimpleDateFormat(configProvider.dateFormatPattern, Locale.ENGLISH)

    fun showDeviceStatus() {
        // A null token never matches here, because deviceId itself is non-null.
        if (deviceId.equals(userService.getDeviceToken(), true)) {
            view.showBiometricPrompt()
        } else {
            view.hideKeyboard()
        }
    }

    fun loadDeviceStatus(): Disposable {
        view.setSwitchChecked(true)

        // The current device (its id equal to the user's device token, ignoring case, as below)
        // is handled by logging the whole session out; any other device is deregistered by its id.
        return if (deviceId.equals(userService.getDeviceToken(), true)) {
            // For the current device, the session is logged out instead of deregistering the
            // device. On success this path ends with showErrorBanner, while the other device path
            // finishes the screen.
            userService.logout(true).subscribeBy(
                { throwable ->
                    view.setSwitchChecked(false)
                    Logger2.logError(throwable)
                    view.navigateBack()
                },
                {
                    view.setSwitchChecked(false)
                    view.showLogoutDialog()
                    view.showSaveSuccess()
                    view.showErrorBanner()
                }
            )
        } else {
            // Both paths handle errors the same way: they log the error and navigate back.
            deviceService.deregisterDevice(deviceId).subscribeBy(
                { throwable ->
                    view.setSwitchChecked(false)
                    Logger2.logError(throwable)
                    view.navigateBack()
                },
                {
                    view.setSwitchChecked(false)
                    view.showLogoutDialog()
                    view.showSaveSuccess()
                    view.finishScreen()
                }
            )
        }
    }

    fun loadHistory(): Disposable {
        view.setSwitchChecked(true)

        // Errors are only logged here and the screen stays open, unlike the error paths in
        // loadDeviceStatus.
        return deviceService.getRegisteredDevice(deviceId).subscribeBy(
            { throwable ->
                view.setSwitchChecked(false)
                Logger2.logError(throwable)
            },
            { data ->
                data.value?.name?.let(view::showEmailError)
                // Each field of data.value is optional, and a missing one just skips its view
                // call.
                data.value?.lastUsedDate
                    ?.let { dateFormat.format(it) }
                    ?.let(view::showPasswordError)

                // Kotlin's nullable String equals gives true for a null record id only when the
                // token is also null.
                if (data.value?.deviceId.equals(userService.getDeviceToken(), true)) {
                    view.hideProgress()
                    view.showPhoneError()

                    if (view.isSwitchChecked) {
                        view.hidePinPrompt()
                    } else {
                        view.showNotificationsOn()
                    }
                }

                data.value?.registrationDate
                    ?.let { dateFormat.format(it) }
                    ?.let(view::showAddressError)

                // A missing record or a null allowNotification is treated the same as false.
                if (data.value?.allowNotification == true) {
                    view.showProgress()
                } else {
                    view.showPinPrompt()
                }

                // The switch is unchecked only after all fields are applied.
                view.setSwitchChecked(false)
            }
        )
    }

    fun onRefresh() {
        view.clearFields()
    }

    fun onDetailsClicked() {
        // Acts only for the current device and uses the same switch check as loadHistory.
        if (deviceId.equals(userService.getDeviceToken(), true)) {
            if (view.isSwitchChecked) {
                view.hidePinPrompt()
            } else {
                view.showNotificationsOn()
            }
        }
    }
}
