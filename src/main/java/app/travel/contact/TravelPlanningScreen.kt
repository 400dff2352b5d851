/*
 * Shows a travel-planning step where the user sets two switches and hands both values to a
 * callback when the Next button is tapped. The two public composables share one private body.
 * TravelPlanningScreen reports a screen event and uses the regular toolbar.
 * EditTravelPlanningScreen requires an existing notification and uses the bottom-sheet toolbar.
 * The body seeds the switch states from the notification, keeps them in remembered state, and
 * reads them only at the moment Next is tapped.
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
import app.resources.R
import app.theme.typography.TextStyles
import app.toolbar.bottomSheetToolBar
import app.toolbar.toolBar
import app.compose.TrackScreenEvent
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import ui_compose.component.image_button.ImageButtonNpp
import ui_compose.component.switch_item.SwitchItem

@Composable
fun TravelPlanningScreen(
    travelNotification: TravelNotification? = null,
    onBackPress: () -> Unit,
    onNextClick: (isUseAtmFrequently: Boolean, isMakeLargePurchase: Boolean) -> Unit,
) {
    // Only this entry point reports a screen key; the edit variant below makes no such call.
    TrackScreenEvent(LocalContext.current, stringResource(R.string.travel_planning_screenKey))
    // With the default null notification, both switches start off.
    TravelPlanningBody(
        travelNotification = travelNotification,
        isHasBottomSheetToolBar = false,
        onBackPress = onBackPress,
        onNextClick = onNextClick
    )
}

@Composable
fun EditTravelPlanningScreen(
    travelNotification: TravelNotification,
    onBackPress: () -> Unit,
    onNextClick: (isUseAtmFrequently: Boolean, isMakeLargePurchase: Boolean) -> Unit,
) {
    // The notification here is non-null, so both switches start from its stored values.
    TravelPlanningBody(
        travelNotification = travelNotification,
        isHasBottomSheetToolBar = true,
        onBackPress = onBackPress,
        onNextClick = onNextClick
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TravelPlanningBody(
    travelNotification: TravelNotification? = null,
    isHasBottomSheetToolBar: Boolean = false,
    onBackPress: () -> Unit = {},
    onNextClick: (isUseAtmFrequently: Boolean, isMakeLargePurchase: Boolean) -> Unit = { _, _ -> }
) {
    // The initial value is computed once, because remember has no key; a different notification
    // passed on a later recomposition does not reset the switch. The comparison with true turns a
    // null notification into false.
    val isUseAtmFrequently = remember { mutableStateOf(travelNotification?.useAtmFrequently == true) }
    val isMakeLargePurchase = remember { mutableStateOf(travelNotification?.makeLargePurchase == true) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.primary20)),
        verticalArrangement = Arrangement.Top
    ) {
        // Both toolbar variants route their back action to the same onBackPress.
        if (isHasBottomSheetToolBar) {
            bottomSheetToolBar(title = stringResource(R.string.edit_travel_planning_bottomSheetTitle)) { onBackPress() }
        } else {
            toolBar(title = stringResource(R.string.travel_planning_title)) { onBackPress() }
        }
        // The weight makes this column fill the height left between the toolbar and the bottom
        // bar, which keeps the Next button pinned at the bottom of the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            // Scrollable content without the overscroll effect
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // Unweighted, this column is measured against the remaining height, so
                // verticalScroll lets tall content scroll inside that area.
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The null contentDescription marks the image as decorative for accessibility
                    // services.
                    Image(
                        painter = painterResource(R.drawable.ic_image_travel_planning),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 40.dp),
                        alignment = Alignment.Center,
                    )
                    Text(
                        text = stringResource(R.string.travel_planning_description),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 20.dp,
                                top = 8.dp,
                                end = 20.dp,
                                bottom = 40.dp
                            ),
                        color = colorResource(R.color.textPrimary),
                        textAlign = TextAlign.Center,
                        style = TextStyles.headline4Style
                    )
                    // Each switch writes only its own state, and that write recomposes the switch
                    // with the new isChecked value.
                    SwitchItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 40.dp, top = 28.dp, end = 40.dp, bottom = 15.dp),
                        isChecked = isUseAtmFrequently.value,
                        onCheckedChange = { isChecked ->
                            isUseAtmFrequently.value = isChecked
                        },
                        isHasTopDivider = true,
                        primaryText = stringResource(R.string.travel_planning_switchItem1_title),
                    )
                    // This switch is independent of the first, so any of the four on/off
                    // combinations can be submitted.
                    SwitchItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 40.dp, top = 28.dp, end = 40.dp, bottom = 15.dp),
                        isChecked = isMakeLargePurchase.value,
                        onCheckedChange = { isChecked ->
                            isMakeLargePurchase.value = isChecked
                        },
                        isHasTopDivider = true,
                        primaryText = stringResource(R.string.travel_planning_switchItem2_title),
                    )
                }
            }
            // The spacer takes whatever height the scrolling content leaves free, so short content
            // stays at the top.
            Spacer(Modifier.weight(1f))
        }
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = colorResource(R.color.primary20),
            contentPadding = PaddingValues(0.dp),
        ) {
            // The lambda is rebuilt only when onNextClick changes. Because it reads both states'
            // value when tapped rather than when built, it still sends the current toggles without
            // using them as keys. For example, a user who turns on only the first switch triggers
            // onNextClick(true, false).
            val onNextClickFunc = remember(onNextClick) {
                {
                    onNextClick(isUseAtmFrequently.value, isMakeLargePurchase.value)
                }
            }
            // The column centres the single button horizontally and adds 20 dp of bottom padding
            // inside the bar, which has zero content padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) { ImageButtonNpp(onClick = onNextClickFunc) }
        }
    }
}
