/*
 * Runs a full-screen search built with Compose, where a text field writes the query into the view
 * model and the view model's result list is shown below it under a sticky header. Both the query
 * and the results come from the view model's flows and are collected only while the lifecycle is
 * active. Tapping a result logs an analytics event with the current query, asks the view model for
 * that feature's deep link and resolves it into an intent to start. When an intent starts, the
 * screen sets RESULT_OK and finishes. Leaving through closeScreen logs a cancel event with the
 * query and also reports RESULT_OK.
 */
package com.valnonix.mobilebankingkit.ui.globalsearch

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.deeplink.DeepLinkParser
import resources.R
import search.FeatureListItem
import app.search2.GlobalSearchViewModel
import search.ListCategoryHeader
import app.theme.typography.TextStyles

class GlobalSearchActivity : BaseActivity() {

    /**
     * Created through the activity's ViewModelStore, so the query and results survive
     * configuration changes such as rotation.
     */
    private val searchViewModel: GlobalSearchViewModel by viewModels()

    override fun getScreenName(): String = getString(R.string.Global_Search)

    /**
     * Reads the query's current value when this is called, so the cancel event records whatever is
     * typed at that moment, including an empty string.
     */
    override fun closeScreen() {
        val text = searchViewModel.searchText.value
        trackEvent(getString(R.string.Cancel), mapOf(getString(R.string.Search_Key_Word) to text))
        // A cancel still reports RESULT_OK with no data intent, so the caller cannot tell it apart
        // from a chosen result by the result code alone.
        setResult(RESULT_OK)
        super.closeScreen()
    }

    /**
     * Screen targets take priority over action/uri. A result with a targetClass and an action is
     * opened as the explicit screen.
     */
    private fun openSearchResult(deeplink: String) {
        val result = DeepLinkParser.resolve(deeplink) ?: return
        // Screen targets win over action/uri; when neither is set, or resolve returns null,
        // nothing starts and the screen stays open with no result set.
        when {
            result.targetClass != null -> {
                // When a bundle is present, replaceExtras makes it the intent's only extras.
                // Otherwise the intent carries no extras.
                startActivity(Intent(this, result.targetClass).apply {
                    result.bundle?.let { replaceExtras(it) }
                })
                setResult(RESULT_OK)
                finish()
            }
            // Both action and uri must be non-null. A result with only one of them starts nothing.
            result.action != null && result.uri != null -> {
                startActivity(Intent(result.action, result.uri))
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Puts the SearchBar string first in the base call, so every event from this screen is logged
     * under that name.
     */
    private fun trackEvent(name: String, params: Map<String, String>) {
        trackEvent(getString(R.string.SearchBar), name, params)
    }

    /**
     * The opt-in covers stickyHeader and LocalOverscrollConfiguration used in the composable
     * content.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These flags go to the base activity before any content is set.
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        setContent {
            val context = LocalContext.current
            val focusRequester = remember { FocusRequester() }
            // collectAsStateWithLifecycle stops collecting while the activity is below STARTED and
            // resumes with the latest value when it returns.
            val searchedText by searchViewModel.searchText.collectAsStateWithLifecycle()
            val searchedResults by searchViewModel.searchedResults.collectAsStateWithLifecycle()

            // The Unit key runs this once when the content enters composition. Effects run after
            // the composition is applied, so the focusRequester modifier is already attached to
            // the TextField.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }

            // imePadding shrinks the column above the soft keyboard, so the result list stays
            // visible while typing.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .imePadding()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 5.dp, bottom = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the field and its divider all the row width the trailing
                    // Text does not take.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ) {
                        // The field shows only what the view model stores. Each keystroke goes to
                        // onSearchTextChange, and the value comes back through searchText, so any
                        // change made there to the text is what appears.
                        TextField(
                            value = searchedText,
                            onValueChange = searchViewModel::onSearchTextChange,
                            modifier = Modifier
                                .focusRequester(focusRequester)
                                .fillMaxWidth(),
                            textStyle = TextStyles.bodyStyle,
                            placeholder = {
                                Text(text = stringResource(R.string.search_hint))
                            },
                            leadingIcon = {
                                Icon(imageVector = Icons.Default.Search, contentDescription = null)
                            },
                            trailingIcon = {
                                if (searchedText.isNotEmpty()) {
                                    // Clearing goes through the same onSearchTextChange path as
                                    // typing, so results update exactly as they would for an empty
                                    // query.
                                    IconButton(onClick = { searchViewModel.onSearchTextChange("") }) {
                                        Icon(imageVector = Icons.Default.Clear, contentDescription = null)
                                    }
                                }
                            },
                            singleLine = true,
                            shape = RectangleShape,
                            colors = TextFieldDefaults.colors(
                                focusedTextColor = colorResource(R.color.search_text),
                                focusedContainerColor = Color.Transparent,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent
                            )
                        )
                        // The divider stands in for the indicator line, which the colors below
                        // make transparent.
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 15.dp, end = 5.dp),
                            thickness = 1.dp,
                            color = colorResource(R.color.divider)
                        )
                    }

                    // Clickable with indication null shows no ripple. The tap goes through
                    // closeScreen, so it logs the Cancel event like any other exit.
                    Text(
                        text = stringResource(R.string.Scan_your_bill),
                        modifier = Modifier
                            .padding(end = 20.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { closeScreen() },
                        color = colorResource(R.color.action_text),
                        textAlign = TextAlign.Center,
                        style = TextStyles.bodyStyle
                    )
                }

                // The result list is shown without the overscroll effect.
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    // The list fills the rest of the column below the search row.
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // The header stays pinned at the top while results scroll beneath it.
                        stickyHeader {
                            // Shows the same Global_Search string that getScreenName returns.
                            ListCategoryHeader(text = getString(R.string.Global_Search))
                        }

                        // No key is given, so items are tracked by position. When the results
                        // change, rows at the same index are reused for different features. The
                        // click handler reads searchedText from the latest recomposition, so the
                        // OK event logs the query shown when the tap happened.
                        items(
                            items = searchedResults,
                            itemContent = { feature ->
                                FeatureListItem(
                                    context = context,
                                    feature = feature,
                                    onItemClick = { featureItem ->
                                        trackEvent(getString(R.string.OK), mapOf(getString(R.string.Search_Key_Word) to searchedText))
                                        openSearchResult(searchViewModel.getDeeplinkForFeature(featureItem))
                                    }
                                )
                            }
                        )
                    }
                }
            }
        }
    }

}
