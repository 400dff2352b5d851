package app.phone

/**
 * What the forgot-password screen asks of its presenter ([PhoneCallPresenter]).
 */
interface ForgotPasswordPresenter {
    /** Shows [phoneNumber] when [url] is a telephone link. */
    fun dialIfTel(url: String?, phoneNumber: String)

    /** The button was tapped: calls once the number is shown, else opens the link. */
    fun setBusy(busy: Boolean)
}
