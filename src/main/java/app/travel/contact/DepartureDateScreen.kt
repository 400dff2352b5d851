/*
 * Lets the user choose a departure date for a travel notification and hands that date to the
 * caller. Both public entry points delegate to one private body. The plain variant first reports a
 * screen event and shows the regular toolbar. The edit variant skips the event and shows the
 * bottom-sheet toolbar. Inside the body, one remembered date state seeds the date picker, receives
 * its changes, and decides whether the next button is enabled.
 */
package app.travel.contact

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import app.compose.TrackScreenEvent
import app.extensions.toCalendar
import app.theme.typography.TextStyles
import app.toolbar.bottomSheetToolBar
import app.toolbar.toolBar
import datepicker.DatePickerField
import ui_compose.component.image_button.ImageButtonNpp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Every parameter has a default, so calling it with no notification starts with an empty selection
 * and a disabled next button.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DepartureDateBody(
    notification: TravelNotification? = null,
    isEditMode: Boolean = false,
    onBackPress: () -> Unit = {},
    onNextClick: (Date?) -> Unit = {},
) {
    // The pattern comes from a string resource and is fixed to Locale.ENGLISH, so month or day
    // names do not follow the device language; the formatter is rebuilt on each recomposition.
    val outputDateFormat = SimpleDateFormat(stringResource(id = R.string.departureDateFormat), Locale.ENGLISH)
    // The state has no remember key, so it is seeded only once from the notification's departure
    // date; a different notification passed later does not reset the selection. It starts as null
    // when there is no notification or no date.
    val selectedDate = remember { mutableStateOf(notification?.departureDate) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.white))
    ) {
        // The edit variant gets the bottom-sheet toolbar, whose navigation click reuses the same
        // back callback as the regular toolbar.
        if (isEditMode) {
            bottomSheetToolBar(
                title = stringResource(id = R.string.departureDate),
                onNavigationClick = onBackPress
            )
        } else {
            toolBar(title = stringResource(id = R.string.departureDate), onBackPress = onBackPress)
        }
        // Weight 1 makes this column take all height left between the toolbar and the bottom bar,
        // which keeps the next button pinned to the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            // Overscroll effect is disabled for the scrolling content
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Image(
                        painter = painterResource(id = R.drawable.ic_departure_date),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 40.dp),
                        alignment = Alignment.Center
                    )

                    Text(
                        text = stringResource(id = R.string.whenYouTravel),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 40.dp),
                        color = colorResource(id = R.color.black),
                        textAlign = TextAlign.Center,
                        style = TextStyles.bodyStyle
                    )

                    // With no selection, the picker opens at the current date and time; otherwise
                    // it opens at the chosen date.
                    val calendar = selectedDate.value?.toCalendar()
                        ?: Calendar.getInstance()


                    // Stays null until a date is picked, so the field shows no formatted text
                    // before then.
                    val formattedDate = selectedDate.value?.let { date ->
                        outputDateFormat.format(date)
                    }

                    // The picker reports a Calendar or null. The selection stores its Date, and a
                    // null clears the selection, which disables the next button again.
                    DatePickerField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 40.dp, top = 15.dp, end = 40.dp),
                        calendar = calendar,
                        value = formattedDate,
                        onValueChange = { date: Calendar? ->
                            selectedDate.value = date?.time
                        },
                        label = stringResource(R.string.when_did_you_travel),
                    )
                }
            }
            // Absorbs the leftover height below the scrolling content so that content stays at the
            // top.
            Spacer(modifier = Modifier.weight(1f))
        }
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = colorResource(id = R.color.white),
            contentPadding = PaddingValues(0.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Because the button is enabled only for a non-null selection, a click passes a
                // set date, although the callback type still allows null.
                ImageButtonNpp(
                    enabled = selectedDate.value != null,
                    onClick = { onNextClick.invoke(selectedDate.value) }
                )
            }
        }
    }
}

@Composable
fun DepartureDateScreen(
    notification: TravelNotification? = null,
    onBackPress: () -> Unit,
    onNextClick: (Date?) -> Unit
) {
    // Only this entry point reports a screen event; the edit variant does not.
    TrackScreenEvent(LocalContext.current, stringResource(id = R.string.screen_departure_date))
    DepartureDateBody(
        notification,
        onBackPress = onBackPress,
        onNextClick = onNextClick
    )
}

@Composable
fun EditDepartureDateScreen(
    travelNotification: TravelNotification,
    onBackPress: () -> Unit,
    onNextClick: (Date?) -> Unit
) {
    // Starting from an existing notification, the stored departure date is preselected, so the
    // next button is enabled at once if that date is set.
    DepartureDateBody(
        travelNotification, isEditMode = true, onBackPress = onBackPress,
        onNextClick = onNextClick
    )
}
