package app.navigation2


/**
 * Shows the member number contained in a redirect URL, or handles the
 * other navigation targets.
 */
class MemberNumberRedirector(private val view: NavigationView2, private val domain: String)
    : InputValidator {

    // The third group captures the member number
    private val memberNoPattern = "(.*)[?](.*)?memberNo=(\\d*)[&]?(.*)".toRegex()

    override fun isValid(destination: String): Boolean {
        view.showDetails()

        // Since matches requires the whole string to fit, find returns a result here; an empty
        // number gives an empty group.
        if(memberNoPattern.matches(destination)) {
            memberNoPattern.find(destination)?.also {
                view.showAlert(it.groupValues[3])
            } ?: return false

        } else if (destination.startsWith("mbk://inAppCreateMember/cancel", true)) {
            view.finish()

        } else if (destination.startsWith(domain, true)){
            // Only this branch returns false; every other destination returns true.
            return false

        } else {
            view.openPage(destination)
            view.showHome()
        }
        return true
    }

}
