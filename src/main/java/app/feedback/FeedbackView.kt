package app.feedback

import app.startup.BaseView
import app.startup.ContactView

/**
 * The app feedback form as FeedbackPresenter drives it.
 */
interface FeedbackView : ContactView, BaseView {
    /** The contact may be left empty. */
    fun setDetailsHint()

    /** A contact is needed. */
    fun setEmailHint()

    fun setNameText(text: String?)
    fun setEmailText(text: String?)
    fun setBsbVisible(isVisible: Boolean)
    fun setSubmitEnabled(isEnabled: Boolean)
    fun setLoading(isLoading: Boolean)
    fun showDetailsError()
    fun showEmailError()
    fun showNameError()
    fun openSuccessScreen()
}
