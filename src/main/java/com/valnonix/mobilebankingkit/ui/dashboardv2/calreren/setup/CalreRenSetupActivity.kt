/*
 * Runs a Compose screen where the user picks their next payday and pay frequency, then passes the
 * result on to a confirmation screen. On creation it reads any saved tracker from the user
 * service. A one-time effect rolls a saved date forward until it is not in the past, then fills in
 * the countdown text and frequency label. The date picker and the frequency bottom sheet write the
 * user's choices into two activity fields and into Compose state that drives the visible text and
 * error flags. The Continue button checks that both labels are non-blank, copies the tracker with
 * the new values and starts the confirmation activity.
 */
package com.valnonix.mobilebankingkit.ui.dashboardv2.calreren.setup

import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import android.content.Intent
import android.os.Bundle
import ui.buttons.solidButton
import app.payday.CalreRenDatePickerField
import app.payday.PayDayFrequencyBottomSheetBody
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.settings.CalreRenHelper
import app.settings.PaymentFrequency
import app.theme.typography.TextStyles
import app.toolbar.activityBasedToolBar
import app.util.DateFormats
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.customview.dashboard.CalreRenTracker
import com.valnonix.mobilebankingkit.ui.dashboardv2.calreren.confirmation.CalreRenConfirmAndSaveActivity
import kotlinx.coroutines.launch
import ui.text.SpinnerTextField

/**
 * Holds the user's current choices in plain fields, outside Compose state, so they stay readable
 * from every callback in the composition.
 */
class CalreRenSetupActivity : BaseActivity() {

    /**
     * Not observed by Compose, so changing it alone does not recompose; the screen refreshes
     * because countdownText is changed alongside it.
     */
    private var selectedDate: LocalDateTime? = null
    /**
     * Set either from the saved tracker or from the bottom sheet, and read only when the Continue
     * button builds the new tracker.
     */
    private var selectedCycle: PaymentFrequency? = null

    @OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        // Falls back to an empty tracker so the later isSet check and copy() always have an
        // instance to work on.
        val savedTracker = ServiceLocator.createUserService().getCalreRenTracker()
            ?: CalreRenTracker()
        // Captured once per onCreate, so the default display date and the picker bounds do not
        // move if the screen stays open past midnight.
        val today = LocalDateTime.now()
        val countdownPrefix = getString(StringIds.calreRenMessage)
        // Only frequencies flagged as enabled are offered in the bottom sheet.
        val availableCycles = PaymentFrequency.values().filter { it.isEnabled }

        setContent {
            // These four states hold only what is shown; the Continue check reads the two label
            // strings, not the activity fields.
            val countdownText = remember { mutableStateOf("") }
            val cycleLabel = remember { mutableStateOf("") }
            val isDateError = remember { mutableStateOf(false) }
            val isCycleError = remember { mutableStateOf(false) }

            val scope = rememberCoroutineScope()
            val sheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true,
            )

            // The Unit key makes this run once, when the content first enters composition, and not
            // on recomposition.
            LaunchedEffect(Unit) {
                if (savedTracker.isSet) {
                    val existingDate = savedTracker.nextPayDate
                    val existingCycle = savedTracker.payFrequency
                    if (existingDate != null && existingCycle != null) {
                        // Truncating to midnight means a payday stored as today at 00:00 is not
                        // "after" now, so it is kept and not rolled forward.
                        val now = LocalDateTime.now().with(LocalTime.MIDNIGHT)
                        var nextPayDate: LocalDateTime? = existingDate
                        // Roll the stored payday forward until it is no longer in the past.
                        if (now.isAfter(nextPayDate)) {
                            // The loop ends only when the helper yields a date that is not before
                            // midnight today; each pass feeds the previous result back in with the
                            // same cycle.
                            do {
                                nextPayDate = nextPayDate?.let { CalreRenHelper.nextPayDate(it, existingCycle) }
                            } while (now.isAfter(nextPayDate))
                        }
                        selectedDate = nextPayDate
                        selectedCycle = existingCycle
                        cycleLabel.value = existingCycle.label

                        // toDays() truncates, so any payday less than 24 hours after midnight
                        // today gives 0. For example, a stored payday of today at 00:00 gives 0
                        // and is advanced one more cycle below.
                        val daysUntil = Duration.between(now, nextPayDate).toDays()
                        if (daysUntil == 0L) {
                            // Less than a day away: count down to the following payday.
                            val adjusted = nextPayDate?.let { CalreRenHelper.nextPayDate(it, existingCycle) }
                            // Overwrites the field set above, so the saved date and the countdown
                            // both refer to the following payday.
                            selectedDate = adjusted
                            countdownText.value = CalreRenHelper.message(adjusted, countdownPrefix)
                        } else {
                            countdownText.value = CalreRenHelper.message(nextPayDate, countdownPrefix)
                        }
                    }
                }
            }

            // The sheet lists availableCycles; a tap stores the item, shows its label and clears
            // any frequency error raised earlier by Continue.
            ModalBottomSheetLayout(
                sheetContent = {
                    PayDayFrequencyBottomSheetBody(
                        frequencyList = availableCycles,
                        coroutineScope = scope,
                        modalBottomSheetState = sheetState,
                        onClickListener = { item ->
                            selectedCycle = item
                            cycleLabel.value = item.label
                            isCycleError.value = false
                        },
                    )
                },
                sheetState = sheetState,
                sheetElevation = 0.dp,
                sheetBackgroundColor = colorResource(ResourceIds.screenBackground),
                scrimColor = Color.Transparent,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(ResourceIds.screenBackground)),
                ) {
                    activityBasedToolBar(
                        title = title.toString(),
                    )
                    // Taking the remaining height here keeps the bottom bar pinned while the form
                    // scrolls inside.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                    ) {
                        // Providing null turns off the overscroll effect for the scrolling column
                        // below.
                        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .verticalScroll(rememberScrollState()),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Image(
                                    painter = painterResource(DrawableIds.calreRenIllustration),
                                    contentDescription = null,
                                    modifier = Modifier.padding(top = 40.dp),
                                    alignment = Alignment.Center,
                                )
                                Text(
                                    text = stringResource(StringIds.calreRenSetupHeading),
                                    modifier = Modifier.padding(start = 40.dp, top = 5.dp, end = 40.dp),
                                    color = colorResource(ResourceIds.headingText),
                                    textAlign = TextAlign.Center,
                                    style = TextStyles.headline4Style,
                                )
                                // With no selection the picker shows today, but countdownText
                                // stays blank, so Continue still reports a date error.
                                val selectedDisplayDate = selectedDate ?: today
                                CalreRenDatePickerField(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 40.dp, top = 35.dp, end = 40.dp),
                                    affectedDate = selectedDisplayDate.toLocalDate(),
                                    minDate = DateFormats.startOfDayMillis(today.plusDays(1L)),
                                    maxDate = DateFormats.startOfDayMillis(today.plusMonths(1L)),
                                    placeholder = stringResource(StringIds.paydayDateLabel),
                                    textStyle = TextStyles.headline4Style,
                                    value = countdownText.value,
                                    onDateSelected = { newDate ->
                                        if (newDate != null) {
                                            // Stored at midnight so the countdown and the saved
                                            // tracker use whole days.
                                            selectedDate = newDate.atStartOfDay()
                                            val message = CalreRenHelper.message(selectedDate, countdownPrefix)
                                            countdownText.value = message
                                            isDateError.value = false
                                        }
                                    },
                                    isError = isDateError.value,
                                    error = stringResource(StringIds.paydayDateError),
                                )
                                SpinnerTextField(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 40.dp, top = 30.dp, end = 40.dp),
                                    placeholder = stringResource(StringIds.payFrequencyLabel),
                                    value = cycleLabel.value,
                                    isError = isCycleError.value,
                                    errorMessage = stringResource(StringIds.payFrequencyError),
                                    onClick = {
                                        scope.launch {
                                            sheetState.show()
                                        }
                                    },
                                )
                            }
                        }
                        // Fills leftover height under the scrolling form, so short content stays
                        // at the top.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    BottomAppBar(
                        modifier = Modifier.fillMaxWidth(),
                        containerColor = colorResource(ResourceIds.screenBackground),
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The date is checked before the frequency, so only one error is
                            // raised per tap. The error flags are cleared only by making a new
                            // choice, not by tapping again.
                            solidButton(
                                modifier = Modifier,
                                text = stringResource(ResourceIds.continueButtonLabel),
                                onClick = {
                                    val msg = countdownText.value
                                    val cycle = cycleLabel.value
                                    if (msg.isBlank()) {
                                        isDateError.value = true
                                    } else if (cycle.isBlank()) {
                                        isCycleError.value = true
                                    } else {
                                        // copy() keeps the tracker's other properties. The date is
                                        // normalised to midnight again, which also covers dates
                                        // taken from the saved tracker.
                                        val newTracker = savedTracker.copy(
                                            nextPayDate = selectedDate?.with(LocalTime.MIDNIGHT),
                                            payFrequency = selectedCycle,
                                        )
                                        openConfirmation(newTracker)
                                    }
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the screen name from a string resource.
     */
    override fun getScreenName() = getString(StringIds.calreRenScreenName)

    /**
     * Starts the confirmation screen without finishing this one, so going back returns to the
     * filled-in form.
     */
    private fun openConfirmation(calreRenTracker: CalreRenTracker) {
        startActivity(
            Intent(this, CalreRenConfirmAndSaveActivity::class.java).apply {
                // The tracker travels as an intent extra under this key; the receiving activity
                // must read it with the same key.
                putExtra("calreRenTracker", calreRenTracker)
            },
        )
    }
}
