package app.startup

/**
 * The presenter of a contact form (support enquiry, app feedback) behind BaseContactActivity.
 * Each form fills in the member's details when it starts; a presenter overrides the steps its
 * form has.
 */
interface ContactPresenter {

    /** Runs once, on the form's first resume: fills in the member's details. */
    fun start() {
        loadUserInfo()
        loadUserDetails()
    }

    /** Fills in the member's name and contact on the support form. */
    fun loadUserInfo() {}

    /** Fills in the member's name and contact on the feedback form. */
    fun loadUserDetails() {}

    /** Checks the message as it is typed for a BSB. */
    fun validateBsb(message: String) {}

    /** Reacts to the message as it is typed. */
    fun onMessageChanged(message: String) {}
}
