/*
 * Shows a screen where the user ticks the travel products they want help with, for a new travel
 * notification or when editing an existing one. The two public entry points both call the private
 * TravelHelpWithBody; only the create entry logs a screen event, and the edit entry passes isEdit
 * = true to get a bottom-sheet toolbar. The body holds one boolean state per product. It fills
 * these once from the notification's travelInterests by matching each label against a
 * ProductType's descriptionRes, and draws a checkbox for each featured product. Pressing the
 * bottom button builds one TravelHelpWithOptions per featured ProductType from the current flags
 * and passes that list to onNextClick.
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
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
import ui_compose.component.image_button.ImageButtonNpp
import cardproduct.ProductType
import checkbox.TravelCheckbox
import com.valnonix.mobilebankingkit.model.travel.TravelHelpWithOptions
import com.valnonix.mobilebankingkit.model.travel.TravelNotification
import resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringIds
import app.toolbar.bottomSheetToolBar
import app.toolbar.toolBar
import app.theme.typography.TextStyles

/**
 * Create-flow entry point. travelNotification may be null, and then every checkbox starts unticked
 * because the pre-fill loop has nothing to read.
 */
@Composable
fun TravelHelpWithScreen(
    travelNotification: TravelNotification? = null,
    onBackPress: () -> Unit,
    onNextClick: (List<TravelHelpWithOptions>) -> Unit
) {
    // Only this entry reports the screen name through TrackScreenEvent; EditTravelHelpWithScreen
    // skips tracking.
    TrackScreenEvent(LocalContext.current, stringResource(StringIds.travel_help_with_screen_name))
    TravelHelpWithBody(travelNotification, false, onBackPress, onNextClick)
}

/**
 * Edit-flow entry point. The notification is non-null here, so the interests already saved on it
 * always pre-fill the checkboxes.
 */
@Composable
fun EditTravelHelpWithScreen(
    travelNotification: TravelNotification,
    onBackPress: () -> Unit,
    onNextClick: (List<TravelHelpWithOptions>) -> Unit
) {
    TravelHelpWithBody(travelNotification, true, onBackPress, onNextClick)
}

/**
 * isEdit only chooses which toolbar is drawn. Checkbox state, pre-fill and the submit list behave
 * the same in both modes.
 */
@Composable
private fun TravelHelpWithBody(
    travelNotification: TravelNotification? = null,
    isEdit: Boolean = false,
    onBackPress: () -> Unit = {},
    onNextClick: (List<TravelHelpWithOptions>) -> Unit = {}
) {
    // remember keeps these four flags across recompositions, so a user's ticks survive redraws.
    // Each starts false and changes only through the pre-fill effect below or a checkbox tap.
    val isTravelInsuranceChecked = remember { mutableStateOf(value = false) }
    val isForeignCashChecked = remember { mutableStateOf(value = false) }
    val isCashPassportChecked = remember { mutableStateOf(value = false) }
    val isCreditCardChecked = remember { mutableStateOf(value = false) }


    // The Unit key makes this run once, when the body enters composition. A different
    // travelNotification passed later is not applied again, and the first frame can show unticked
    // boxes before the saved values are set.
    LaunchedEffect(Unit) {
        travelNotification?.travelInterests?.forEach() {
            // Labels are compared with each product's descriptionRes. A label that matches no
            // product is ignored, and if a label appears twice, the later entry wins. For example,
            // one interest with CREDIT_CARD.descriptionRes and interested = true ticks only the
            // credit card flag.
            when (it.label) {
                ProductType.TRAVEL_INSURANCE.descriptionRes -> {
                    isTravelInsuranceChecked.value = it.interested
                }
                ProductType.FOREIGN_CASH.descriptionRes -> {
                    isForeignCashChecked.value = it.interested
                }
                ProductType.CASH_PASSPORT.descriptionRes -> {
                    isCashPassportChecked.value = it.interested
                }
                ProductType.CREDIT_CARD.descriptionRes -> {
                    isCreditCardChecked.value = it.interested
                }
            }
        }
    }


    // Layout from top to bottom: a toolbar, a weighted middle area that takes the spare height,
    // then the bottom bar with the continue button.
    Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(ColorIds.screen_background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        // Both toolbar variants send navigation to onBackPress. The edit variant uses the
        // bottom-sheet style and its own edit title.
        if (isEdit) {
            bottomSheetToolBar(
                    title = stringResource(StringIds.travel_help_with_edit_title),
                    onNavigationClick = { onBackPress() }
            )
        } else {
            toolBar(
                    title = stringResource(StringIds.travel_help_with_title),
            ) {
                onBackPress()
            }
        }
        // weight(1f) makes this column fill the height between the toolbar and the bottom bar. A
        // long checkbox list then scrolls inside it and cannot push the button off screen.
        Column(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
            // Providing null for LocalOverscrollConfiguration turns off the overscroll effect for
            // the scrolling column nested inside.
            @OptIn(ExperimentalFoundationApi::class)
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // verticalScroll is placed here, not on the outer column, so only the image,
                // header and checkboxes scroll.
                Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                            modifier = Modifier.padding(top = 40.dp),
                            painter = painterResource(id = DrawableIds.travel_help_with_icon),
                            contentDescription = null,
                            alignment = Alignment.Center,
                    )
                    Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 40.dp),
                            text = stringResource(StringIds.travel_help_with_header),
                            color = colorResource(ColorIds.header_text),
                            textAlign = TextAlign.Center,
                            style = TextStyles.headline4Style
                    )

                    // A checkbox appears only for a featured product. A product that is not
                    // featured still keeps its flag, possibly set by the pre-fill, but has no
                    // control and is left out of the submitted list.
                    if (ProductType.TRAVEL_INSURANCE.featured) {
                        TravelCheckbox(
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                                start = 40.dp, top = 28.dp, end = 40.dp, bottom = 15.dp
                                        ),
                                isChecked = isTravelInsuranceChecked.value,
                                onCheckChange = {
                                    isTravelInsuranceChecked.value = it
                                },
                                true,
                                title = stringResource(StringIds.travel_help_with_travel_insurance)
                        )
                    }

                    if (ProductType.FOREIGN_CASH.featured) {
                        TravelCheckbox(
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                                start = 40.dp, top = 28.dp, end = 40.dp, bottom = 15.dp
                                        ),
                                isChecked = isForeignCashChecked.value,
                                onCheckChange = {
                                    isForeignCashChecked.value = it
                                },
                                true,
                                title = stringResource(StringIds.travel_help_with_foreign_cash)
                        )
                    }

                    if (ProductType.CASH_PASSPORT.featured) {
                        TravelCheckbox(
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                                start = 40.dp, top = 28.dp, end = 40.dp, bottom = 15.dp
                                        ),
                                isChecked = isCashPassportChecked.value,
                                onCheckChange = {
                                    isCashPassportChecked.value = it
                                },
                                true,
                                title = stringResource(StringIds.travel_help_with_cash_passport)
                        )
                    }

                    if (ProductType.CREDIT_CARD.featured) {
                        TravelCheckbox(
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                                start = 40.dp, top = 28.dp, end = 40.dp, bottom = 15.dp
                                        ),
                                isChecked = isCreditCardChecked.value,
                                onCheckChange = {
                                    isCreditCardChecked.value = it
                                },
                                true,
                                title = stringResource(StringIds.travel_help_with_credit_card)
                        )
                    }
                }
            }
            // Because the scroll column above has no weight, this spacer takes the leftover height
            // inside the weighted column when the list is short.
            Spacer(Modifier.weight(1f))
        }

        // The bar uses the screen background colour and zero content padding, so the button area
        // blends with the page. Its spacing comes from the inner column's 20dp bottom padding.
        BottomAppBar(
                modifier = Modifier.fillMaxWidth(),
                containerColor = colorResource(ColorIds.screen_background),
                contentPadding = PaddingValues(
                        0.dp
                )
        ) {
            Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                                bottom = 20.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ImageButtonNpp {
                    // ProductType.entries is in enum declaration order, so the submitted list
                    // follows that order and holds only featured products. For example, if only
                    // FOREIGN_CASH and CREDIT_CARD are featured, the list has two items, each
                    // carrying its current ticked state.
                    val travelHelpWithOptionsList = ProductType.entries.filter { it.featured }
                            .map {
                                // This when is used as an expression without an else, so it must
                                // cover every ProductType. Adding a new entry to the enum stops
                                // compilation until a branch, and a matching state flag, is added
                                // here.
                                when (it) {
                                    ProductType.TRAVEL_INSURANCE -> {
                                       TravelHelpWithOptions(
                                            it.descriptionRes, it.titleRes, it.featured,
                                            interested = isTravelInsuranceChecked.value
                                        )
                                    }
                                    ProductType.FOREIGN_CASH -> {
                                        TravelHelpWithOptions(
                                            it.descriptionRes, it.titleRes, it.featured,
                                            interested = isForeignCashChecked.value
                                        )
                                    }
                                    ProductType.CASH_PASSPORT -> {
                                        TravelHelpWithOptions(
                                            it.descriptionRes, it.titleRes, it.featured,
                                            interested = isCashPassportChecked.value
                                        )
                                    }
                                    ProductType.CREDIT_CARD -> {
                                        TravelHelpWithOptions(
                                            it.descriptionRes, it.titleRes, it.featured,
                                            interested = isCreditCardChecked.value
                                        )
                                    }
                                }
                            }

                    // Call the lambda function with the mapped value
                    onNextClick(travelHelpWithOptionsList)
                }
            }
        }
    }
}
