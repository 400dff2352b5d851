/*
 * Shows a travel notification for review before it is submitted. The screen has a header with the
 * trip's date range, a scrolling list with one tappable row for each field that is filled in, and
 * a submit button pinned to the bottom. Each row opens an edit screen through the navigator, and
 * most of them pass the current notification along. Submit hands the notification to
 * submitClicked, and the caller reports progress back through submitStatus. While that status is
 * loading, an overlay covers everything below the toolbar; otherwise a keyed effect either moves
 * on to the receipt screen or shows the error as a toast.
 */
package app.travel.contact

import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ui.buttons.solidButton
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import app.auth.ErrorResponse
import com.valnonix.mobilebankingkit.gen.navgraphs.TravelOverseasGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import components.LoadingScreen
import resources.R
import destinations.EditTravelPlanningScreenDestination
import destinations.EditTravelContactDetailsScreenDestination
import destinations.EditDestinationScreenDestination
import destinations.EditReturndateScreenDestination
import destinations.EditTravelHelpWithScreenDestination
import destinations.EditDepartureDateScreenDestination
import destinations.TravelReceiptScreenDestination
import destinations.EditTravelContactDetailsScreenNavArgs
import destinations.EditTravelPlanningScreenNavArgs
import destinations.EditTravelHelpWithScreenNavArgs
import app.status2.LoadState
import app.toolbar.toolBar
import app.theme.typography.TextStyles
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Builds the banner at the top of the receipt: an icon, a fixed title and the caller's label. The
 * modifier is applied only to the outer column, so the caller decides the width, background and
 * padding.
 */
@Composable
private fun ReceiptHeaderContainer(modifier: Modifier, label: String) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_travel_receipt),
            contentDescription = null,
            modifier = Modifier.padding(top = 20.dp)
        )
        Text(
            stringResource(id = R.string.travel_review_title),
            modifier = Modifier.padding(top = 14.dp),
            color = colorResource(id = R.color.text_primary),
            style = TextStyles.emphasisStyle
        )
        Text(
            label,
            modifier = Modifier.padding(top = 2.dp),
            color = colorResource(id = R.color.text_primary),
            style = TextStyles.captionStyle
        )
    }
}

/**
 * Draws one editable row: a fixed 100dp label, the value, a chevron, and a divider below. The
 * value is the only weighted child, so its 0.65f weight still gives it all the width left after
 * the label and chevron. Multi-line values make the row grow taller.
 */
@Composable
fun ReceiptListItem(modifier: Modifier = Modifier, label: String, value: String, onClick: () -> Unit) {

    Column(modifier = modifier.fillMaxWidth()) {
        // Setting indication to null removes the ripple on tap. The interaction source is
        // remembered so that the same instance is kept across recompositions.
        Row(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClick() }
                )
                .fillMaxWidth()
                .padding(start = 35.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                label,
                modifier = Modifier
                    .width(100.dp)
                    .padding(top = 15.dp, bottom = 15.dp),
                color = colorResource(id = R.color.text_secondary),
                style = TextStyles.captionStyle
            )
            Text(
                value,
                modifier = Modifier
                    .weight(0.65f)
                    .padding(start = 5.dp, top = 15.dp, bottom = 15.dp),
                color = colorResource(id = R.color.text_primary),
                style = TextStyles.emphasisStyle
            )
            Image(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(width = 20.dp, height = 50.dp),
                contentScale = ContentScale.Inside
            )
        }

        Divider(
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
            thickness = 1.dp,
            color = colorResource(id = R.color.divider)
        )

    }

}

/**
 * Every parameter except submitClicked has a default, so the screen can be composed without a
 * navigator or notification. With a null notification no rows are shown, the header reads " - ",
 * and submit does nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TravelReviewScreen(
    navigator: DestinationsNavigator? = null,
    notification: TravelNotification? = null,
    submitStatus: LoadState<Boolean>? = null,
    submitClicked: (travelNotification: TravelNotification) -> Unit,
) {

    val context = LocalContext.current
    // Rows that hold several values (destinations, additional info, help with) put one entry on
    // each line.
    val separator = remember { "\n" }
    // The header pattern gives the abbreviated weekday, the day, the abbreviated month and the
    // year. Locale.ENGLISH keeps day and month names in English whatever the device language is,
    // and remember avoids creating a new formatter on each recomposition.
    val simpleDateFormat = remember { SimpleDateFormat("EEE d MMM, yyyy", Locale.ENGLISH) }
    // The row date pattern comes from a string resource, so it can differ from the header pattern,
    // but it still formats with English names.
    val returnSimpleDateFormat =
        remember { SimpleDateFormat(context.getString(R.string.travel_date_format), Locale.ENGLISH) }


    // This list is not remembered, so it is rebuilt on each recomposition from the current
    // notification. The ATM entry always comes before the large-purchase entry.
    val additionalInfo = ArrayList<String>()
    if (notification?.useAtmFrequently == true) {
        additionalInfo.add(context.getString(R.string.travel_use_atm_frequently))
    }
    if (notification?.makeLargePurchase == true) {
        additionalInfo.add(context.getString(R.string.travel_make_large_purchase))
    }
    // An option is listed only if it is both marked interested and enabled; its label is a string
    // resource id that is resolved here.
    val helpWith = ArrayList<String>()
    notification?.travelInterests?.forEach { options ->
        if (options.interested && options.isEnabled) helpWith.add(context.getString(options.label))
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.background))
    ) {
        // progressRef is only attached while the loading overlay is shown.
        val (toolbarRef, contentRef, bottomBarRef, progressRef) = createRefs()

        toolBar(
            modifier = Modifier.constrainAs(toolbarRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            title = stringResource(id = R.string.travel_review_toolbar_title),
            onBackPress = {
                navigator?.navigateUp()
            }
        )

        // The content sits between the toolbar and the bottom bar, and fillToConstraints limits
        // its height to that gap. This lets the inner column scroll instead of running under the
        // submit button.
        Column(
            modifier = Modifier.constrainAs(contentRef) {
                top.linkTo(toolbarRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(bottomBarRef.top)
                height = Dimension.fillToConstraints
            }
        ) {
            // No overscroll effect on the scrolling receipt
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    // Each date is formatted on its own, and a missing one becomes empty, so a
                    // trip with only a departure date shows "<date> - ".
                    ReceiptHeaderContainer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(colorResource(id = R.color.primary_background))
                            .padding(start = 20.dp, end = 20.dp, bottom = 40.dp),
                        label = "${notification?.departureDate?.let { simpleDateFormat.format(it) } ?: ""} - " +
                                "${notification?.returnDate?.let { simpleDateFormat.format(it) } ?: ""}"
                    )
                    // Modifier order matters here. The primary background is drawn first, and then
                    // shadow clips to the rounded top corners because its elevation is above zero.
                    // The plain background drawn after it is therefore clipped, and the header
                    // colour shows in the corners, so the list looks like a card lifted over the
                    // banner.
                    Column(
                        modifier = Modifier
                            .background(colorResource(id = R.color.primary_background))
                            .shadow(
                                elevation = 10.dp,
                                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                            )
                            .background(colorResource(id = R.color.background))
                    ) {
                        val startDate = notification?.departureDate
                        // Each row appears only when its field is present, and the rows always
                        // keep this order.
                        if (startDate != null) {
                            // notification!! cannot fail here, because startDate was read from a
                            // non-null notification; the same reasoning covers the end date, phone
                            // and email rows.
                            ReceiptListItem(
                                modifier = Modifier.padding(top = 20.dp),
                                label = stringResource(id = R.string.travel_start_date),
                                value = returnSimpleDateFormat.format(startDate),
                                onClick = { navigator?.navigate(EditDepartureDateScreenDestination(notification!!)) }
                            )
                        }
                        val endDate = notification?.returnDate
                        if (endDate != null) {
                            ReceiptListItem(
                                modifier = Modifier,
                                label = stringResource(id = R.string.travel_end_date),
                                value = returnSimpleDateFormat.format(endDate),
                                onClick = { navigator?.navigate(EditReturndateScreenDestination(notification!!)) }
                            )
                        }
                        val destinations = notification?.destination
                        // An empty destination list hides the row just as null does. The
                        // destination editor is opened without any arguments.
                        if (!destinations.isNullOrEmpty()) {
                            ReceiptListItem(
                                modifier = Modifier,
                                label = stringResource(id = R.string.travel_destinations),
                                value = destinations.joinToString(separator),
                                onClick = { navigator?.navigate(EditDestinationScreenDestination) }
                            )
                        }
                        val phoneNumber = notification?.contactPhone
                        // Only null hides the phone row, so an empty string still shows an empty
                        // row. The phone and email rows open the same contact-details editor.
                        if (phoneNumber != null) {
                            ReceiptListItem(
                                modifier = Modifier,
                                label = stringResource(id = R.string.travel_phone_number),
                                value = phoneNumber,
                                onClick = { navigator?.navigate(EditTravelContactDetailsScreenDestination(EditTravelContactDetailsScreenNavArgs(notification!!))) }
                            )
                        }
                        val email = notification?.contactEmail
                        if (email != null) {
                            ReceiptListItem(
                                modifier = Modifier,
                                label = stringResource(id = R.string.travel_email),
                                value = email,
                                onClick = { navigator?.navigate(EditTravelContactDetailsScreenDestination(EditTravelContactDetailsScreenNavArgs(notification!!))) }
                            )
                        }
                        // This row and the help-with row guard with let instead of !!, so a tap
                        // does nothing when there is no notification.
                        if (additionalInfo.isNotEmpty()) {
                            ReceiptListItem(
                                modifier = Modifier,
                                label = stringResource(id = R.string.travel_additional_info),
                                value = additionalInfo.joinToString(separator),
                                onClick = {
                                    notification?.let { navigator?.navigate(EditTravelPlanningScreenDestination(EditTravelPlanningScreenNavArgs(it))) }
                                }
                            )
                        }
                        if (helpWith.isNotEmpty()) {
                            ReceiptListItem(
                                modifier = Modifier,
                                label = stringResource(id = R.string.travel_help_with),
                                value = helpWith.joinToString(separator),
                                onClick = {
                                    notification?.let { navigator?.navigate(EditTravelHelpWithScreenDestination(EditTravelHelpWithScreenNavArgs(it))) }
                                }
                            )
                        }
                        // Leaves space under the last row so its divider does not touch the bottom
                        // edge of the scroll area.
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }
            }
            // When the receipt is shorter than the space available, this spacer takes the leftover
            // height, which keeps the receipt at the top.
            Spacer(modifier = Modifier.weight(1f))
        }

        // Fixed to the bottom of the parent; the content column's bottom is linked to this bar's
        // top.
        BottomAppBar(
            modifier = Modifier.constrainAs(bottomBarRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            containerColor = colorResource(id = R.color.background),
            contentPadding = PaddingValues(0.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 20.dp)
            ) {
                // Submit passes the current notification unchanged. When the notification is null,
                // nothing is sent.
                solidButton(
                    Modifier.fillMaxWidth(),
                    stringResource(id = R.string.travel_submit),
                    onClick = {
                        notification?.let { submitClicked(it) }
                    }
                )
            }
        }

        // Loading is checked first. The effect below is composed only when the status is not
        // loading, so navigation and the toast wait until a result arrives.
        if (submitStatus?.isLoading == true) {
            LoadingScreen(
                modifier = Modifier.constrainAs(progressRef) {
                    top.linkTo(toolbarRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
            )
        } else {
            // This runs as an effect keyed on the submit status, so it runs once per new status
            // rather than on each recomposition.
            LaunchedEffect(submitStatus) {
                // On success the app goes to the receipt screen. popUpTo with inclusive set
                // removes the whole overseas-travel graph from the back stack, so pressing back
                // does not return to this flow.
                if (submitStatus?.data == true) {
                    navigator?.navigate(TravelReceiptScreenDestination) {
                        popUpTo(TravelOverseasGraph.INSTANCE) {
                            inclusive = true
                        }
                    }
                }
                // The success and error checks are independent, so a status that has data true and
                // also an error would both navigate and show a toast.
                submitStatus?.let {
                    // The message comes from ErrorProfile.reportError and is shown as a long toast.
                    // Like the navigation above, it runs once per new status while the error is set.
                    it.error?.let { error ->
                        val errorMessage = ErrorResponse.fromThrowable(error)
                        // ErrorResponse.fromThrowable turns the throwable into a response, and
                        // only its message text is displayed.
                        Toast.makeText(context, errorMessage.message, Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }
    }
}
