/*
 * Lets the user pick a trip's return date, either as a full screen or inside a bottom sheet. Both
 * public entry points call one private body that keeps the chosen date in remembered Compose
 * state, starting from the notification's existing return date. The date picker writes into that
 * state. The picker's calendar and the formatted text are rebuilt from it on each recomposition.
 * The bottom button stays disabled until a date exists, then passes it to onNextClick. Only the
 * full-screen variant records a screen-tracking event.
 */
package app.travel.contact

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
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui_compose.component.image_button.ImageButtonNpp
import app.compose.TrackScreenEvent
import datepicker.DatePickerField
import app.extensions.toCalendar
import app.resources.R
import app.theme.typography.TextStyles
import app.toolbar.bottomSheetToolBar
import app.toolbar.toolBar
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Edit variant: the notification is required and the body uses the bottom-sheet toolbar. No
 * tracking event is recorded here.
 */
@Composable
fun EditReturndateScreen(
    travelNotification: TravelNotification,
    onBackPress: () -> Unit,
    onNextClick: (Date?) -> Unit) {
    ReturndateBody(travelNotification, true, onBackPress, onNextClick);
}

@Composable
fun ReturndateScreen(notification: TravelNotification? = null,
                     onBackPress: () -> Unit = {},
                     onNextClick: (Date?) -> Unit = {}) {
    // Called during composition, so it is reached every time this function recomposes.
    TrackScreenEvent(LocalContext.current, stringResource(R.string.return_date_screen_name));
    ReturndateBody(notification, false, onBackPress, onNextClick);
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ReturndateBody(notification: TravelNotification? = null,
                           bottomSheet: Boolean = false,
                           onBackPress: () -> Unit = {},
                           onNextClick: (Date?) -> Unit = {}) {
    // remember has no key, so the seed value is read only on first composition; a different
    // notification passed later does not reset the stored date. It starts as null when there is no
    // notification or no return date, which keeps the button disabled.
    var selectedReturndate: Date? by remember { mutableStateOf(notification?.returnDate) };
    // Rebuilt on every recomposition from a resource pattern. Locale.ENGLISH keeps month and day
    // names fixed whatever the device language.
    val dateFormat: SimpleDateFormat =
        SimpleDateFormat(stringResource(R.string.return_date_format), Locale.ENGLISH);

    Column(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(R.color.background))) {
        // The flag chooses the toolbar style only; both variants forward navigation to
        // onBackPress.
        if (bottomSheet == true) {
            bottomSheetToolBar(
                title = stringResource(R.string.return_date_title), onNavigationClick = {
                    onBackPress();
                }
            );
        } else {
            toolBar(
                title = stringResource(R.string.return_date_title), onBackPress = { onBackPress() }
            );
        }
        // weight(1f) gives this region all the height left between the toolbar and the bottom bar,
        // which keeps the bottom bar pinned at the foot of the screen.
        Column(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)) {
            // Disables the overscroll effect on the scrollable content
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    val iconPainter = painterResource(R.drawable.ic_return_date);
                    Image(painter = iconPainter, null, modifier = Modifier.padding(top = 40.dp), alignment = Alignment.Center);
                    Text(text = stringResource(R.string.return_date_heading), Modifier.fillMaxWidth().padding(top = 8.dp, start = 20.dp, end = 20.dp, bottom = 40.dp), color = colorResource(R.color.secondary), textAlign = TextAlign.Center, style = TextStyles.headline4Style);
                    // With no date chosen, the picker starts at the current date and time;
                    // otherwise it starts at the chosen date.
                    val selectedDate: Calendar = if (selectedReturndate != null) selectedReturndate!!.toCalendar() else Calendar.getInstance();
                    var selectedDateText = if (selectedReturndate != null) dateFormat.format(selectedReturndate!!) else null;
                    // The departure date in epoch milliseconds is passed as the picker's minimum
                    // date. It is null, meaning no lower bound is given, when the notification or
                    // its departure date is missing.
                    val minDate = notification?.departureDate?.time;
                    // The picker reports a Calendar, and its Date is written back to the state.
                    // That triggers a recomposition, which refreshes selectedDate and the text. A
                    // null report clears the selection and disables the button.
                    DatePickerField(
                        Modifier.fillMaxWidth().padding(top = 15.dp, start = 40.dp, end = 40.dp),
                        selectedDate,
                        minDate,
                        value = selectedDateText,
                        onValueChange = { date ->
                            selectedReturndate = date?.time;
                        },
                        label = stringResource(R.string.return_date_label)
                    );
                }
            }
            // Takes up the height left below the scrollable content inside the weighted region.
            Spacer(modifier = Modifier.weight(1f));
        }
        BottomAppBar(modifier = Modifier.fillMaxWidth(), backgroundColor = colorResource(R.color.background), contentPadding = PaddingValues(0.dp)) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                // Enabled only while a date is set. The click reads the state at click time, so
                // onNextClick receives the latest picked date.
                ImageButtonNpp(enabled = selectedReturndate != null, onClick = {
                    onNextClick(selectedReturndate)
                })
            }
        }
    }
}
