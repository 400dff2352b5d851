/*
 * Validates a feedback form and sends it, either as a request through the account repository or as
 * a support email, reporting progress and outcome to the view. loadUserDetails picks the contact
 * hint and fills the name and email from the observed user, and onMessageChanged toggles the BSB
 * notice. submitFeedback disables submit and shows loading before sending; each failure path
 * restores both and shows the error, and success opens the success screen.
 */
package app.feedback

import com.valnonix.mobilebankingkit.api.request.engage.appfeedback.EngageAppFeedbackRequest
import com.valnonix.mobilebankingkit.api.request.engage.appfeedback.EngageFeedbackType
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.service.UserService
import app.auth.ErrorResponse
import app.auth.isValidEmail
import app.data.FeatureToggles
import app.startup.ContactPresenter
import deviceinfo.DeviceInfo
import app.email.Email
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.enquiry.EmailSender
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class FeedbackPresenter(
    private val view: FeedbackView,
    private val coroutineContext: CoroutineContext,
    private val userService: UserService,
    private val deviceInfoUtil: DeviceInfo,
    private val configProvider: FeatureToggles,
    private val emailService: EmailSender
) : ContactPresenter {

    /**
     * Messages shorter than this fail validation, so "hi" is rejected and "abc" passes.
     */
    private val minMessageLength = 3

    override fun loadUserDetails() {
        if (configProvider.isContactRequired()) {
            view.setEmailHint()
        } else {
            view.setDetailsHint()
        }

        userService.observeUser()
            .subscribe({ user ->
                view.setNameText("${user.givenName} ${user.lastName}")
                // Uses the home email unless it is null or blank, and otherwise falls back to the
                // business email, which may itself be null.
                val subtitle = user.homeEmail?.takeUnless { it.isBlank() } ?: user.businessEmail
                view.setEmailText(subtitle)
            }, Throwable::printStackTrace)
    }

    override fun onMessageChanged(message: String) {
        // The notice toggles only when a warning message is configured, and the match ignores
        // case, so "Bsb" or "BSB" also shows it.
        if (!configProvider.bsbWarningMessage().isBlank()) {
            view.setBsbVisible(message.lowercase(Locale.getDefault()).contains("bsb"))
        }
    }

    fun submitFeedback(type: String, name: String, contact: String, message: String) {

        // Every check runs instead of returning early, so all failing fields show their errors at
        // once.
        var isFormValid = true
        if (message.isBlank() || message.length < minMessageLength) {
            view.showDetailsError()
            isFormValid = false
        }

        if (name.isBlank()) {
            view.showNameError()
            isFormValid = false
        }

        // Contact is flagged only when it is empty and required; a non-empty value is not checked
        // any further here.
        if (contact.isEmpty() && configProvider.isContactRequired()) {
            view.showEmailError()
            isFormValid = false
        }

        if (!isFormValid) {
            return
        }

        view.setSubmitEnabled(false)
        view.setLoading(true)

        // The contact field holds either an e-mail address or a phone number
        var emailAddress = contact
        var phoneNumber = ""
        // Any text that fails the email check, such as "0412 555", is moved to the phone number
        // and the email is cleared.
        if (!emailAddress.isValidEmail()) {
            phoneNumber = emailAddress
            emailAddress = ""
        }

        if (configProvider.isEngageFeedbackEnabled()) {

            // The type is appended on its own line only when one was chosen.
            val feedbackMessage = if (type.isBlank()) {
               message
            } else {
                "$message \nFeedback type: $type"
            }

            CoroutineScope(coroutineContext).launch {
                try {
                    // This request takes the raw contact text, not the split email and phone
                    // values.
                    val feedbackRequest = EngageAppFeedbackRequest(feedbackType = EngageFeedbackType.Feedback.ordinal,
                        name = name, contact = contact, message = feedbackMessage,
                        loggedIn = userService.isAuthenticated())
                    ServiceLocator.createAccountRepository().sendFeedback(feedbackRequest)
                    view.openSuccessScreen()
                } catch (t: Exception) {
                    // Restoring the button and loading state lets the user retry after a failure.
                    view.setSubmitEnabled(true)
                    view.setLoading(false)
                    val error = ErrorResponse.fromThrowable(t)
                    view.showErrorMessage(error.getLocalizedMessage())
                }
            }
        } else {
            // The body is the message, then the type, an optional login line, and the device
            // report below a separator line.
            val reportLines = mutableListOf<String>()
            reportLines.add(message)
            reportLines.add("")
            reportLines.add("Feedback type: $type")
            if (configProvider.includeLoginStatusInSupport()) {
                // Writes Y or N depending on whether the session is valid when the feedback is
                // sent.
                reportLines.add("Logged in: ${if (userService.isSessionValid()) "Y" else "N"}")
            }
            reportLines.add("")
            reportLines.add("")
            reportLines.add("--- The lines below were added by the app to assist with support ---")
            reportLines.add("")
            reportLines.add(deviceInfoUtil.buildReport())
            val emailBody = reportLines.joinToString("\n")
            // Unlike the request path, the email gets the contact split into separate email and
            // phone fields.
            val email = Email(name, emailAddress, phoneNumber, "Feedback", emailBody, deviceInfoUtil.getDetailsMap())
            emailService.sendEmail(email)
                .subscribe({
                    view.openSuccessScreen()
                }, {
                    view.setSubmitEnabled(true)
                    view.setLoading(false)
                    val error = ErrorResponse.fromThrowable(it)
                    view.showErrorMessage(error.getLocalizedMessage())
                })
        }
    }
}
