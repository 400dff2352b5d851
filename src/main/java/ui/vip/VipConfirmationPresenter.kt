package ui.vip

/**
 * What the VIP confirmation screen asks of its presenter ([SymantecRegistrationPresenter]).
 */
interface VipConfirmationPresenter {
    fun onCreate()

    fun onReplaceDeviceSelected()

    fun onRegisterAsNewSelected()
}
