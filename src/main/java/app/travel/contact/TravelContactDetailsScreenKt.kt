/*
 * Shows a contact-details form for a travel notification where the user enters an email address
 * and a phone number, then passes both to a callback. Two public entry points feed one private
 * body. The edit variant shows a bottom-sheet toolbar. The standard variant first sends a
 * screen-tracking event and shows a regular toolbar. The body keeps both field values in
 * remembered state seeded from the notification, and the Next button stays disabled while both
 * fields are empty.
 */
package app.travel.contact

import app.compose.TrackScreenEvent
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
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui_compose.component.image_button.ImageButtonNpp
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import app.compose.textfield.InputTextField
import app.theme.typography.TextStyles
import app.toolbar.bottomSheetToolBar
import app.toolbar.toolBar

/**
 * Edit entry point: it requires a non-null notification, so both fields start with its stored
 * contact values, and it sets the edit flag so the body shows the bottom-sheet toolbar. No
 * tracking event is sent from here.
 */
@Composable
fun EditTravelContactDetailsScreen(
    travelNotification: TravelNotification,
    onBackPress: () -> Unit,
    onNextClick: (String, String) -> Unit
) {
    TravelContactDetailsBody(travelNotification, true, onBackPress, onNextClick)
}

@Composable
fun TravelContactDetailsScreen(
    notification: TravelNotification? = null,
    onBackPress: () -> Unit,
    onNextClick: (String, String) -> Unit
) {
    // Tracking event keyed by the screen-name string resource, sent only from this entry point.
    TrackScreenEvent(
        LocalContext.current,
        stringResource(com.valnonix.mobilebankingkit.R.string.travel_contact_details_screen_name)
    )
    // The notification may be null, and then both fields start empty.
    TravelContactDetailsBody(notification, false, onBackPress, onNextClick)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TravelContactDetailsBody(
    notification: TravelNotification? = null,
    isEditFlow: Boolean = false,
    onBackPress: () -> Unit = {},
    onNextClick: (String, String) -> Unit = { _, _ -> }
) {
    // remember has no keys, so the notification is read only on first composition. A different
    // notification passed later does not reseed the fields. A null notification or null email
    // gives an empty string.
    var emailAddressState by remember {
        mutableStateOf(
            notification?.contactEmail ?: ""
        )
    }
    var phoneNumberState by remember {
        mutableStateOf(
            notification?.contactPhone ?: ""
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = com.valnonix.mobilebankingkit.R.color.general_color_white))
    ) {

        // Both toolbars get the same title and route their navigation click to onBackPress; only
        // the toolbar style depends on the flag.
        if (isEditFlow) {
            bottomSheetToolBar(title = stringResource(id = com.valnonix.mobilebankingkit.R.string.f_Contact_Details), onNavigationClick = onBackPress)
        } else {
            toolBar(title = stringResource(id = com.valnonix.mobilebankingkit.R.string.f_Contact_Details), onBackPress = onBackPress)
        }
        // weight(1f) makes this column fill the height between the toolbar and the bottom bar, so
        // the bottom bar stays pinned while the form scrolls inside.
        Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // Scrolling content without the overscroll effect
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // contentDescription is null, so accessibility services treat the image as
                    // decorative and skip it.
                    Image(
                        painter = painterResource(id = com.valnonix.mobilebankingkit.R.drawable.ic_contact_details),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 40.dp),
                        alignment = Alignment.Center
                    )
                    Text(
                        stringResource(id = com.valnonix.mobilebankingkit.R.string.f_contact_details_label),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 40.dp),
                        color = colorResource(id = com.valnonix.mobilebankingkit.R.color.brandPrimary900),
                        textAlign = TextAlign.Center,
                        style = TextStyles.bodyStyle
                    )
                    // Null input from the field is mapped to an empty string so the state stays a
                    // non-null String for the enabled check. The email keyboard type is only an
                    // input hint, and the text's format is not checked here.
                    InputTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 40.dp, vertical = 15.dp),
                        value = emailAddressState,
                        onValueChange = { newValue -> emailAddressState = newValue ?: "" },
                        label = stringResource(id = com.valnonix.mobilebankingkit.R.string.f_email_without_star),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                    )

                    // As with email, any text is accepted here, and the phone keyboard type only
                    // changes the on-screen keyboard.
                    InputTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 40.dp, vertical = 15.dp),
                        value = phoneNumberState,
                        onValueChange = { newValue -> phoneNumberState = newValue ?: "" },
                        label = stringResource(id = com.valnonix.mobilebankingkit.R.string.f_phone_number),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
                    )
                }
            }

            // Takes up any height left below the form when the content is shorter than the
            // available space.
            Spacer(modifier = Modifier.weight(1f))
        }

        // Zero content padding leaves spacing to the inner column, which adds 20dp below the
        // button.
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = colorResource(id = com.valnonix.mobilebankingkit.R.color.general_color_white),
            contentPadding = PaddingValues(0.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Enabled when at least one field has a character. For example, an empty email and
                // phone "5" enables it, and a single space also counts. On click, the current
                // values go to onNextClick in the order email, phone, and one of them may be
                // empty.
                ImageButtonNpp(
                    enabled = emailAddressState.isNotEmpty() || phoneNumberState.isNotEmpty(),
                    onClick = {
                        onNextClick(
                            emailAddressState, phoneNumberState
                        )
                    }
                )
            }
        }
    }
}
