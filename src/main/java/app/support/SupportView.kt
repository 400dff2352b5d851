package app.support

import app.startup.BaseView
import app.startup.ContactView

/**
 * The support form as SupportPresenter drives it.
 */
interface SupportView : ContactView, BaseView {
    /** The recipient (message category) of a secure-mail enquiry. */
    fun getSupportHint(): String

    /** The subject of a secure-mail enquiry. */
    fun getDescriptionText(): String

    fun setBsbVisible(visible: Boolean)
    fun setSubmitEnabled(enabled: Boolean)
    fun setLoadingVisible(visible: Boolean)
    fun setNameText(name: String?)
    fun setEmailText(email: String?)
    fun showNameError()
    fun showEmailError()
    fun showMessageError()

    /** Support is given on this page instead of the form. */
    fun openUrl(url: String)
    fun openSuccessScreen()
}
