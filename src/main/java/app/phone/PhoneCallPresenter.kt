/*
 * Relays presenter calls to the view: a URL starting with "tel" shows a "Call" label, and the busy
 * flag picks callPhone or openLink.
 */
package app.phone

class PhoneCallPresenter (private val view: ForgotPasswordView) : ForgotPasswordPresenter {
    override fun dialIfTel(url: String?, phoneNumber: String) {
        if (url?.startsWith("tel") == true) {
            view.showPhoneNumber("Call " + phoneNumber)
        }
    }

    override fun setBusy(busy: Boolean) {
        if (busy) view.callPhone() else view.openLink()
    }
}
