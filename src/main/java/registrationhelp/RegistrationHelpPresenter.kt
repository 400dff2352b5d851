package registrationhelp

/**
 * Presenter of the registration help screen: its button contacts support.
 */
class RegistrationHelpPresenter(private val view: RegistrationHelpView) {
    fun contact() = view.contactSupport()
}
