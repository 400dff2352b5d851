package app.phone

/**
 * The forgot-password screen: the bank's number on a button that calls it, or a link.
 */
interface ForgotPasswordView {
    fun showPhoneNumber(formattedPhoneNumber: String)

    fun callPhone()

    fun openLink()
}
