package ui.vip

/**
 * The screen that confirms this device's VIP credential after registration: it shows the device
 * whose credential would be replaced and asks whether to replace it or register as a new device.
 */
interface VipConfirmationView {
    fun showDeviceToReplace(deviceName: String, lastLoginDate: String)

    fun showReplaceDialog(confirmCallback: () -> Unit, cancelCallback: () -> Unit)

    fun setLoadingVisible(visible: Boolean)

    fun showToast(message: String)

    /** The VIP step is done. */
    fun finishWithResultOk()
}
