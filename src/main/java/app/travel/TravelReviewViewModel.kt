/*
 * Builds a plain-text travel notification from a TravelNotification, sends it and reports the
 * outcome through a LoadState<Boolean> flow. sendTravelNotification first sets loading and builds
 * the body, then picks a route. When the RenleFen toggle is on, the body goes out as a secure
 * message. Otherwise a device support report is appended and sendViaEmail sends it, either as a
 * coroutine feedback request or as an Rx email, depending on a second toggle. Every route ends by
 * writing data = true or the caught error into the same state flow.
 */
package app.travel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.status2.LoadState
import app.auth.StringUtils.getString
import app.resources.ResourceIds
import app.data.FeatureToggles
import app.email.Email
import com.valnonix.mobilebankingkit.api.request.engage.appfeedback.EngageAppFeedbackRequest
import com.valnonix.mobilebankingkit.api.request.engage.appfeedback.EngageFeedbackType
import com.valnonix.mobilebankingkit.api.request.inbox.ComposeMailRequest
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import com.valnonix.mobilebankingkit.service.ServiceLocator
import deviceinfo.DeviceInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class TravelReviewViewModel : ViewModel() {

    private val lineSeparator = "\n"
    private val config = FeatureToggles.getInstance()
    /**
     * Created once per view model. The pattern comes from a resource and the locale is fixed to
     * ENGLISH, so date text does not follow the device locale.
     */
    private val dateFormat = SimpleDateFormat(getString(ResourceIds.YD), Locale.ENGLISH)
    /**
     * Supplies both the text report appended in sendTravelNotification and the metadata map sent
     * on the Rx email route.
     */
    private val supportInfoProvider = DeviceInfo(
        config,
        ServiceLocator.createUserService(),
        ServiceLocator.getHttpClientFactory()
    )
    private val _uiState = MutableStateFlow(LoadState<Boolean>())
    /**
     * Exposed read-only, so only this class can change the state.
     */
    val uiStateFlow: StateFlow<LoadState<Boolean>>
        get() = _uiState.asStateFlow()

    /**
     * Collects lines in order and joins them with "\n". The empty strings become blank lines
     * between sections.
     */
    private fun buildNotificationBody(notification: TravelNotification): String {
        val content = ArrayList<String>()
        content.add(getString(ResourceIds.iE))
        content.add("")
        content.add(getString(ResourceIds.fE))
        // A null date becomes an empty string through orEmpty, leaving only the label on that
        // line.
        content.add(getString(ResourceIds.gE) + notification.departureDate?.let { dateFormat.format(it) }.orEmpty())
        content.add(getString(ResourceIds.nE) + notification.returnDate?.let { dateFormat.format(it) }.orEmpty())
        content.add("")
        content.add(getString(ResourceIds.pE))
        notification.destination.forEach {
            content.add(it)
        }
        content.add("")
        content.add(getString(ResourceIds.eE))
        // The phone and email lines are added only when those values are non-null.
        notification.contactPhone?.let {
            content.add(getString(ResourceIds.lE) + notification.contactPhone)
        }
        notification.contactEmail?.let {
            content.add(getString(ResourceIds.hE) + notification.contactEmail)
        }

        // Expanded mode lists every question with its answer. Compact mode lists only the items
        // that are true and drops any section that would be empty.
        if (config.isExpandedTravelHelp()) {
            content.add("")
            content.add(getString(ResourceIds.mE))
            // The answer is the qE string when useAtmFrequently is true and the kE string
            // otherwise, joined to the label by " - ".
            content.add(
                getString(ResourceIds.oE) + " - " + if (notification.useAtmFrequently) {
                    getString(ResourceIds.qE)
                } else {
                    getString(ResourceIds.kE)
                }
            )
            content.add(
                getString(ResourceIds.jE) + " - " + if (notification.makeLargePurchase) {
                    getString(ResourceIds.qE)
                } else {
                    getString(ResourceIds.kE)
                }
            )
            content.add("")
            content.add(getString(ResourceIds.dE))

            // Every enabled interest is listed with its answer, including interests the user did
            // not choose.
            notification.travelInterests
                .filter { it.isEnabled }
                .forEach {
                    content.add(
                        getString(it.emailLabel) + " - " + if (it.interested) {
                            getString(ResourceIds.qE)
                        } else {
                            getString(ResourceIds.kE)
                        }
                    )
                }
        } else {
            // The heading is added only when at least one of the two flags is true.
            if (notification.useAtmFrequently || notification.makeLargePurchase) {
                content.add("")
                content.add(getString(ResourceIds.mE))
                if (notification.useAtmFrequently) {
                    content.add(getString(ResourceIds.oE))
                }
                if (notification.makeLargePurchase) {
                    content.add(getString(ResourceIds.jE))
                }
            }

            // An interest must be both enabled and chosen to appear.
            val selectedInterests = notification.travelInterests
                .filter { it.isEnabled && it.interested }

            if (selectedInterests.isNotEmpty()) {
                content.add("")
                content.add(getString(ResourceIds.dE))
                selectedInterests.forEach { content.add(getString(it.emailLabel)) }
            }
        }

        return content.joinToString(lineSeparator)
    }

    private fun sendViaEmail(mailBody: String) {
        if (config.isCoroutineEmailEnabled()) {
            viewModelScope.launch {
                try {
                    val user = ServiceLocator.createUserService().getCoUser()
                    val request = EngageAppFeedbackRequest(
                        feedbackType = EngageFeedbackType.TravelNotification.ordinal,
                        name = user.fullName.orEmpty(),
                        contact = user.homeEmail?.takeUnless { it.isBlank() } ?: user.businessEmail,
                        message = mailBody,
                        loggedIn = ServiceLocator.createUserService().isAuthenticated()
                    )
                    val service =
                        ServiceLocator.createAccountRepository()
                    service.sendFeedback(request)
                    // Reached only if sendFeedback returns without throwing.
                    _uiState.value = LoadState(isLoading = false, data = true)
                } catch (e: Exception) {
                    _uiState.value = LoadState(isLoading = false, error = e)
                }
            }

        } else {
            // Each user emitted by observeUser triggers one sendEmail. The email address falls
            // back to businessEmail, or "" if that is null.
            ServiceLocator.createUserService().observeUser()
                .flatMapCompletable {
                    ServiceLocator.createParseRepository().sendEmail(
                        Email(
                            name = it.fullName.orEmpty(),
                            email = it.homeEmail.takeUnless { it.isNullOrBlank() }
                                ?: it.businessEmail.orEmpty(),
                            type = "TravelNotification",
                            message = mailBody,
                            metadata = supportInfoProvider.getDetailsMap()
                        )
                    )
                }
                .subscribe(
                    { markSuccess() },
                    { _uiState.value = LoadState(isLoading = false, error = it) }
                )
        }
    }

    private fun markSuccess() {
        _uiState.value = LoadState(isLoading = false, data = true)
    }

    private fun sendViaRenleFen(mailBody: String) {
        // Resource text that is not a number gives a null categoryId rather than an exception.
        val securityId = getString(ResourceIds.AE).toIntOrNull()
        val request = ComposeMailRequest(
            subject = "Travel Notification",
            body = mailBody,
            categoryId = securityId,
            isReply = false
        )
        viewModelScope.launch {
            try {
                ServiceLocator.securityService.sendMessage(request)
                _uiState.value = LoadState(isLoading = false, data = true)
            } catch (e: Exception) {
                _uiState.value = LoadState(isLoading = false, error = e)
            }
        }
    }

    fun sendTravelNotification(travelNotification: TravelNotification) {
        // Loading is set before the body is built, so observers see it right away.
        _uiState.value = LoadState(isLoading = true)
        var mailBody = buildNotificationBody(travelNotification)
        if (config.isRenleFenEnabled()) {
            sendViaRenleFen(mailBody)
        } else {
            // The support section is appended only on the email route. A RenleFen message carries
            // no device report.
            mailBody += "\n\n--- The lines below were added by the app to assist with support ---\n"
            mailBody += supportInfoProvider.buildReport()
            sendViaEmail(mailBody)
        }
    }
}
