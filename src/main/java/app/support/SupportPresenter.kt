/*
 * Drives a support contact form. On load it either redirects to an external page or prefills the
 * user's name and email. On send it validates the name, contact and message, then submits by one
 * of three routes chosen by feature toggles: an inbox mail, an app-feedback request, or an email.
 * Before sending, each route disables submit and shows loading. On success it opens the success
 * screen; on failure it re-enables submit, hides loading and shows a localized error.
 */
package app.support

import app.auth.ErrorResponse
import app.auth.isValidEmail
import app.data.FeatureToggles
import app.startup.ContactPresenter
import deviceinfo.DeviceInfo
import com.valnonix.mobilebankingkit.api.request.engage.appfeedback.EngageAppFeedbackRequest
import com.valnonix.mobilebankingkit.api.request.engage.appfeedback.EngageFeedbackType
import com.valnonix.mobilebankingkit.api.request.inbox.ComposeMailRequest
import com.valnonix.mobilebankingkit.service.RenleFenService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.service.UserService
import app.enquiry.EmailSender
import app.email.Email
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SupportPresenter(
    private val view: SupportView,
    private val coroutineContext: CoroutineContext,
    private val userService: UserService,
    private val deviceInfoUtil: DeviceInfo,
    private val configProvider: FeatureToggles,
    private val inboxService: RenleFenService,
    private val emailService: EmailSender
) : ContactPresenter {
    /**
     * Both minimums count raw characters once the blank check has passed, so "Al" passes, "A"
     * fails, and surrounding spaces count toward the length.
     */
    private val minNameLength = 2
    private val minMessageLength = 3
    private val lineBreak = "\n"

    override fun loadUserInfo() {
        // The user is redirected only when an external URL is configured and nobody is signed in.
        // Otherwise, including when the URL is empty, the form is prefilled from the observed
        // user.
        if (configProvider.externalSupportUrl().isNotEmpty() && !userService.isAuthenticated()) {
            view.openUrl(configProvider.externalSupportUrl())
        } else {
            userService.observeUser()
                .subscribe({
                    view.setNameText("${it.givenName} ${it.lastName}")
                    // Home email is used unless it is null or blank; in that case business email
                    // is passed, even if that is null too.
                    view.setEmailText(it.homeEmail?.takeIf { e -> !e.isBlank() } ?: it.businessEmail)
                }, Throwable::printStackTrace)
        }
    }

    override fun validateBsb(message: String) {
        // The BSB field is toggled only when a warning message is configured. The match ignores
        // case, so "My Bsb is" shows it.
        if (configProvider.bsbWarningMessage().isBlank().not())
            view.setBsbVisible(message.lowercase(Locale.getDefault()).contains("bsb"))
    }

    fun sendButtonClicked(name: String, contact: String, message: String) {
        // Checks run in order and only the first failing field shows an error.
        if (name.isBlank() || name.length < minNameLength) {
            view.showNameError()
        } else if (contact.isBlank() || (!contact.isValidEmail() && contact.toIntOrNull() == null)) {
            view.showEmailError()
        } else if (message.isBlank() || message.length < minMessageLength) {
            view.showMessageError()
        } else {
            // Submit is disabled before any asynchronous work so that repeated taps cannot send
            // twice.
            view.setSubmitEnabled(false)
            view.setLoadingVisible(true)
            // Exactly one of email and phone holds the contact. A contact that got past validation
            // without being an email must be numeric, so it goes to phone.
            var email = if (!contact.isValidEmail()) {
                ""
            } else {
                contact
            }
            var phone = if (!contact.isValidEmail()) {
                contact
            } else {
                ""
            }
            // Inbox mail takes precedence over feedback, and feedback over email.
            if (configProvider.isRenleFenSupportEnabled()) {
                val stringBuilder = mutableListOf<String>()
                stringBuilder.add("Name: $name")
                if (!phone.isBlank()) phone.let {
                    stringBuilder.add("Phone: $it")
                }
                if (!email.isBlank()) email.let {
                    stringBuilder.add("Email: $it")
                }
                stringBuilder.add("Message: $message")
                //Add device info
                stringBuilder.add("")
                stringBuilder.add("The information below about your device has been added to assist with support")
                stringBuilder.add(deviceInfoUtil.buildReport())
                //Build an email
                val body = stringBuilder.joinToString(lineBreak)
                val subject = view.getDescriptionText()
                // A non-numeric support hint gives a null category id.
                val recipientId = view.getSupportHint().toIntOrNull()
                val request = ComposeMailRequest(
                    categoryId = recipientId,
                    subject = subject,
                    body = body,
                    isReply = false
                )
                // Loading is hidden in finally under NonCancellable, so it is cleared even if the
                // coroutine is cancelled. Submit is re-enabled only when an exception is caught.
                CoroutineScope(coroutineContext).launch {
                    try {
                        inboxService.sendMessage(request)
                        view.openSuccessScreen()
                    } catch (e: Exception) {
                        view.setSubmitEnabled(true)
                        val c = ErrorResponse.fromThrowable(e)
                        view.showErrorMessage(c.getLocalizedMessage())
                    } finally {
                        withContext(NonCancellable) {
                            view.setLoadingVisible(false)
                        }
                    }
                }
            } else if (configProvider.isEngageFeedbackEnabled()) {
                // This route sends the raw contact string rather than the split email and phone.
                // Loading is hidden only on failure.
                CoroutineScope(coroutineContext).launch {
                    try {
                        val request = EngageAppFeedbackRequest(
                            feedbackType = EngageFeedbackType.Support.ordinal,
                            name = name,
                            contact = contact,
                            message = message,
                            loggedIn = userService.isAuthenticated()
                        )
                        ServiceLocator.createAccountRepository()
                            .sendFeedback(request)
                        view.openSuccessScreen()
                    } catch (e: Exception) {
                        view.setSubmitEnabled(true)
                        view.setLoadingVisible(false)
                        val c = ErrorResponse.fromThrowable(e)
                        view.showErrorMessage(c.getLocalizedMessage())
                    }
                }
            } else {
                val stringBuilder = mutableListOf<String>()
                stringBuilder.add("$message")
                if (configProvider.includeLoginStatusInSupport()) {
                    val isLoggedIn = userService.isSessionValid()
                    // Session validity at the moment of sending is recorded as Y or N.
                    val validSession = if (isLoggedIn) "Y" else "N"
                    stringBuilder.add("Logged in: $validSession")
                }
                stringBuilder.add("")
                stringBuilder.add("")
                //Add device info
                stringBuilder.add("--- The lines below were added by the app to assist with support ---")
                stringBuilder.add("")
                stringBuilder.add(deviceInfoUtil.buildReport())
                //Build an email
                val message = stringBuilder.joinToString(lineBreak)
                // Arguments are positional. One of email or phone is always empty, and the
                // category is fixed as "Support".
                val email = Email(
                    name,
                    email,
                    phone,
                    "Support",
                    message,
                    deviceInfoUtil.getDetailsMap()
                )
                emailService.sendEmail(email).subscribe(
                    { view.openSuccessScreen() },
                    {
                        view.setSubmitEnabled(true)
                        view.setLoadingVisible(false)
                        val c = ErrorResponse.fromThrowable(it)
                        view.showErrorMessage(c.getLocalizedMessage())
                    })
            }
        }
    }
}
