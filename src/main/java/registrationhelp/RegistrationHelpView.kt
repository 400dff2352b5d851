package registrationhelp

/**
 * The registration help screen.
 */
interface RegistrationHelpView {
    /** Calls the help line, or opens the help link when one is set. */
    fun contactSupport()
}
