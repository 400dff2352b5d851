/*
 * Shows a confirmation screen for a payday countdown tracker passed in the launching intent, and
 * saves it when the user confirms. onCreate reads the tracker, updateCountdownTexts turns its pay
 * date and frequency into two strings held in fields, and the Compose content formats those
 * strings into the screen's message and disclaimer. The save button stores the tracker with isSet
 * = true and then calls goToDashboard.
 */
package com.valnonix.mobilebankingkit.ui.dashboardv2.calreren.confirmation

import resources.R
import app.data.FeatureToggles
import app.util.DateFormats
import ui.calreren.CalreRenConfirmAndSaveScreen
import app.toolbar.activityBasedToolBar
import app.deeplink.DeepLinkParser
import app.util.IntentUtils
import org.threeten.bp.format.DateTimeFormatter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.customview.dashboard.CalreRenTracker
import java.util.Locale
import ui.buttons.solidButton
import app.settings.PaymentFrequency
import payday.toCountdownMessage
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomAppBar
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class CalreRenConfirmAndSaveActivity : BaseActivity() {
    private var countdownLabel: String? = null
    private var countdownMessage: String? = null
    private val userSettings = FeatureToggles.getInstance()
    /**
     * Built once per activity from the pattern in FeatureToggles, with Locale.ENGLISH, so any
     * month or weekday names in the pattern come out in English whatever the device locale.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern(userSettings.dateFormatPattern, Locale.ENGLISH)

    /**
     * Both fields are set only when the tracker has both a pay date and a frequency; otherwise
     * they stay null and the screen gets no message or disclaimer.
     */
    private fun updateCountdownTexts(tracker: CalreRenTracker) {
        val nextPayDate = tracker.nextPayDate
        val payFrequency = tracker.payFrequency
        if (nextPayDate != null && payFrequency != null) {
            val nextPayLocalDateTime = nextPayDate

            // Monthly pay is labelled by day of month only, since the date recurs each month;
            // other frequencies show the full date formatted with dateFormatter.
            countdownLabel = if (payFrequency == PaymentFrequency.MONTHLY) {
                "${payFrequency.label} on ${DateFormats.dayOfMonthText(nextPayDate)}"
            } else {
                "${payFrequency.label} on ${dateFormatter.format(nextPayLocalDateTime)}"
            }
            countdownMessage = nextPayDate.toCountdownMessage(userSettings.paydayMessageFormat())
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.payday_countdown_confirm_screen_name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAutoLogoutAllowed(true)

        setLogoutMenuEnabled(false)

        // API 33 and up has a typed getParcelableExtra; older versions fall back to the deprecated
        // untyped call with a safe cast, so an extra of another type gives null.
        val calreRenTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("calreRenTracker", CalreRenTracker::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("calreRenTracker") as? CalreRenTracker
        }

        // With no tracker in the intent, this method sets no content.
        if (calreRenTracker != null) {
            updateCountdownTexts(calreRenTracker)

            setContent {
                Column(modifier = Modifier
                    .fillMaxSize()
                    .background(color = colorResource(R.color.screen_background)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    activityBasedToolBar(title = this@CalreRenConfirmAndSaveActivity.title.toString())

                    // The weight takes all height left over after the toolbar and bottom bar,
                    // which keeps the save button at the bottom of the screen.
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        CalreRenConfirmAndSaveScreen(
                            title = stringResource(id = R.string.payday_countdown_confirm_title),
                            message = countdownLabel?.let {
                                getString(R.string.payday_countdown_confirm_overview, it)
                            },
                            disclaimer = countdownMessage?.let {
                                getString(R.string.payday_countdown_confirm_subtext, it)
                            }
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }


                    BottomAppBar(modifier = Modifier.fillMaxWidth(), containerColor = colorResource(id = R.color.screen_background), contentPadding = PaddingValues(0.dp)) {
                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            // The tracker is saved as a copy with isSet = true before navigation
                            // starts.
                            solidButton(
                                text = stringResource(id = R.string.payday_countdown_confirm_save),
                                onClick = {
                                    ServiceLocator.createUserService().setCalreRenTracker(calreRenTracker.copy(isSet = true))
                                    goToDashboard()
                                }, modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }
    }

    private fun goToDashboard() {
        // If the deep link does not resolve, nothing starts and the user stays on this screen.
        DeepLinkParser.resolve("mbk://dashboard")?.let { deepLink ->
            IntentUtils.intentForDeepLink(this, deepLink).apply {
                putExtra("reloadDashboardWidgets", true)
                // CLEAR_TOP finishes the activities above the dashboard when it is already in the
                // task, which removes this confirmation screen from the back stack.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
            }
        }
    }

}
