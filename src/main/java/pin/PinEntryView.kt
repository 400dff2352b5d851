package pin

/**
 * The screen that asks for the app PIN before it is stored for biometric login
 * ([ui.pin.PinEntryPresenter]).
 */
interface PinEntryView {
    /** The PIN was checked and stored. */
    fun onPinSaved()

    fun showLoading()

    fun hideLoading()

    fun showError(throwable: Throwable)

    /** The PIN was refused: the field is emptied for another try. */
    fun clearPinField()
}
