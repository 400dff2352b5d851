/*
 * Shows a Compose screen where the user picks destinations and can then continue. It has two
 * public entry points: a first-time screen that also logs a screen-tracking event, and an edit
 * variant with a bottom-sheet toolbar and system back handling. Both pass their arguments to one
 * private body. The body stacks a toolbar, a weighted content area (illustration, description,
 * picker field and the chosen items), and a bottom bar with the next button. The screen keeps no
 * state of its own: the caller supplies the list, and every user action goes back out through the
 * callbacks.
 */
package app.travel.contact

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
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
import app.resources.R
import app.theme.typography.TextStyles
import app.toolbar.bottomSheetToolBar
import app.toolbar.toolBar
import app.travel.component.CountriesPickerField
import cardproduct.DestinationItem
import app.travel.component.DestinationItemView

@Composable
fun DestinationScreen(
    list: List<DestinationItem> = listOf(),
    onBackPress: () -> Unit,
    onValueChange: () -> Unit,
    removeItem: (DestinationItem) -> Unit,
    onNextClick: () -> Unit
) {
    // Only this entry point calls the tracking composable, so the edit variant records no screen
    // event.
    TrackScreenEvent(LocalContext.current, stringResource(R.string.destination_screen_name))
    DestinationBody(list, onBackPress = onBackPress, onValueChange = onValueChange, removeItem = removeItem, onNextClick = onNextClick)
}

@Composable
fun EditDestinationScreen(
    selectedCountries: List<DestinationItem>,
    onBackPress: () -> Unit,
    onValueChange: () -> Unit,
    removeItem: (DestinationItem) -> Unit,
    onNextClick: () -> Unit
) {
    // Setting isEditMode to true swaps in the bottom-sheet toolbar and installs a back handler;
    // all other behaviour is the same as the first-time screen.
    DestinationBody(selectedCountries, isEditMode = true, onBackPress = onBackPress, onValueChange = onValueChange, removeItem = removeItem, onNextClick = onNextClick)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DestinationBody(
    list: List<DestinationItem>,
    isEditMode: Boolean = false,
    onBackPress: () -> Unit = {},
    onValueChange: () -> Unit = {},
    removeItem: (DestinationItem) -> Unit = {},
    onNextClick: () -> Unit = {}
) {
    // In edit mode the system back gesture is sent to onBackPress. In the first-time mode this
    // screen does not intercept back.
    if (isEditMode) {
        BackHandler { onBackPress() }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.screen_background))
    ) {
        // Both toolbars show the same title and send navigation to onBackPress. Only the toolbar
        // component differs between the two modes.
        if (isEditMode) {
            bottomSheetToolBar(
                title = stringResource(R.string.destination_title),
                onNavigationClick = { onBackPress() }
            )
        } else {
            toolBar(
                title = stringResource(R.string.destination_title),
                onBackPress = { onBackPress() }
            )
        }
        // Weight 1f gives this column all the height left between the toolbar and the bottom bar,
        // which keeps the next button pinned to the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Disables the overscroll effect for the scrolling content
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.destination_illustration),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 40.dp),
                        alignment = Alignment.Center
                    )
                    Text(
                        text = stringResource(R.string.destination_description),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 40.dp),
                        color = colorResource(R.color.description_text),
                        textAlign = TextAlign.Center,
                        style = TextStyles.bodyStyle
                    )
                    // The wrapper lambda forwards no value, so the caller is told only that the
                    // picker changed and must read the new selection from its own state.
                    CountriesPickerField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 40.dp, top = 15.dp, end = 40.dp),
                        hint = "Select again",
                        onValueChange = { onValueChange() },
                        text = stringResource(R.string.destination_picker_label)
                    )
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 15.dp, end = 20.dp)
                    ) {
                        // Each key joins the row's index with the item's string form. Equal items
                        // at different positions therefore still get distinct keys, for example
                        // "0-X" and "2-X". Removing a row shifts every index after it, so the rows
                        // below it get new keys.
                        itemsIndexed(list, key = { index, item -> "$index-$item" }) { _, item ->
                            DestinationItemView(item) { removeItem(item) }
                            // Every row, including the last, is followed by a divider.
                            HorizontalDivider(color = colorResource(R.color.divider))
                        }
                    }
                }
            }
            // The spacer takes the leftover weighted height below the content, so the illustration
            // and list stay top-aligned.
            Spacer(modifier = Modifier.weight(1f))
        }
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = colorResource(R.color.screen_background),
            contentPadding = PaddingValues(0.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The next button is enabled only while the list has at least one item, so an
                // empty selection cannot move forward.
                ImageButtonNpp(enabled = list.isNotEmpty(), onClick = { onNextClick() })
            }
        }
    }
}
