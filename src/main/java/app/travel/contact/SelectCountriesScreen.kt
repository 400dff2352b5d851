/*
 * A Compose screen for picking destination countries, where the caller owns the destination lists
 * and every change goes through its callbacks. The screen keeps only the search text. The list is
 * filtered once on entry and again on each keystroke. Tapping an item reports it with its current
 * selected flag. Done confirms unless already confirmed and then leaves, while system back resets
 * the selection before leaving.
 */
package app.travel.contact

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.travel.component.CountriesBottomSheetToolBar
import app.travel.component.CountiesSearchField
import app.travel.component.DestinationItemView
import cardproduct.DestinationItem
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import resources.R
import app.theme.typography.TextStyles

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SelectCountriesScreen(
    navigationHost: DestinationsNavigator? = null,
    selectedDestinations: List<DestinationItem> = emptyList(),
    destinations: List<DestinationItem> = emptyList(),
    isConfirmed: Boolean,
    filterDestinations: (String?) -> Unit,
    resetSelectedCountry: () -> Unit,
    selectDestination: (DestinationItem, Boolean) -> Unit,
    confirmSelectDestination: () -> Unit,
) {

    // Held with remember, so it starts as null and the first filter call receives null.
    var searchText by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so this runs once when the screen enters composition and not on later
    // recompositions.
    LaunchedEffect(key1 = Unit) {
        filterDestinations(searchText)
    }

    // Back discards the selection through resetSelectedCountry, whereas Done keeps it; with a null
    // navigator only the reset happens.
    BackHandler {
        resetSelectedCountry()
        navigationHost?.navigateUp()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.screenBackground))
    ) {
        val bottomSheetToolbarTitle = stringResource(R.string.selectCountries)

        // Confirmation is skipped when isConfirmed is already true, but navigateUp runs in both
        // cases.
        CountriesBottomSheetToolBar(
            title = bottomSheetToolbarTitle,
            onDoneClick = {
                if (!isConfirmed) confirmSelectDestination()
                navigationHost?.navigateUp()
            }
        )

        // weight(1f) gives this column all the height left below the toolbar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Providing null turns off the overscroll effect for the search field and list inside.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The placeholder uses the same string resource as the toolbar title.
                    val searchFieldPlaceholder = stringResource(R.string.selectCountries)

                    // The new text is stored and passed to filterDestinations in the same
                    // callback, so the caller filters on what was just typed.
                    CountiesSearchField(
                        modifier = Modifier.padding(start = 40.dp, top = 15.dp, end = 40.dp),
                        value = searchText,
                        onValueChange = {
                            searchText = it
                            filterDestinations(searchText)
                        },
                        placeholderText = searchFieldPlaceholder
                    )

                    // Shows the selected countries joined by commas, such as "France, Italy", and
                    // is empty when nothing is selected.
                    Text(
                        text = selectedDestinations.map { it.country }.joinToString(", "),
                        modifier = Modifier.padding(start = 40.dp, top = 1.dp, end = 40.dp),
                        color = colorResource(R.color.secondaryText),
                        style = TextStyles.subtitleStyle
                    )

                    // The bottom content padding equals the navigation bar inset, so the last row
                    // can scroll clear of the bar.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 15.dp, end = 20.dp),
                        contentPadding = PaddingValues(
                            bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                        )
                    ) {
                        // The key combines index, country and selected flag, for example
                        // "0-Spain-false", so toggling an item's selection gives it a new key.
                        itemsIndexed(
                            destinations,
                            key = { index, item -> index.toString() + "-" + item.country + "-" + item.selected }
                        ) { _, item ->
                            // Reports the item together with its current selection state.
                            DestinationItemView(
                                item = item,
                                onClick = { selectDestination(item, item.selected) }
                            )
                            // A divider follows every row, the last one included.
                            Divider(color = colorResource(R.color.divider))
                        }
                    }
                }
            }
        }
    }

}
