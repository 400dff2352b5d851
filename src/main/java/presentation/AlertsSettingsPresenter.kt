package presentation

/**
 * What the alert settings form asks of its presenter.
 */
interface AlertsSettingsPresenter {
    /** Loads the member's settings and registration into the form. */
    fun start()

    /** Saves the form. */
    fun onCancel()

    /** Deregisters from alerts, after the user confirms. */
    fun onSubmit()

    fun onInputChanged()
    fun onPhoneChanged(checked: Boolean)
    fun onRememberChanged(checked: Boolean)
    fun onAddressChanged(checked: Boolean)
    fun onTermsChanged(checked: Boolean)
    fun setStartTime(hourOfDay: Int, minute: Int)
    fun setEndTime(hourOfDay: Int, minute: Int)
    fun onDeregisterConfirmed()
    fun onRemoveConfirmed()
    fun onRemoveCancelled()
}
