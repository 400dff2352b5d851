package app.mirelix

/**
 * The reduce credit limit screen (onboarding variant) as CardLimitPresenter drives it.
 */
interface CardLimitView {
    fun setLimitText(cardLimitText: String?)

    fun setSliderEnabled(isEnabled: Boolean)

    fun setRangeInvalid(showError: Boolean)

    fun setCurrentLimit(requestedLimit: Double)

    fun dismissDialog()

    fun setLoading(isLoading: Boolean)

    fun showSuccess()

    fun showError()

    fun showException(throwable: Throwable)
}
