/*
 * Shows a fraud and scam warning as a full-screen page, with caller-supplied header and sub-header
 * text scrolling above a fixed bottom bar that holds one button. The only state it keeps is the
 * remembered scroll position, and it reports back only by calling nextBtnClicked.
 */
package app.raltavo

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ui_compose.component.image_button.ImageButtonNpp
import payment.FraudAndScamWarningConfirmContent
import theme.R

/**
 * The opt-in is needed because LocalOverscrollConfiguration is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FraudAndScamWarningConfirmScreen(
    headerText: String, subHeaderText: String, nextBtnClicked: () -> Unit
) {
    // The top bar is left empty, and the Scaffold and the bottom bar both use R.color.background,
    // so the content and the button area look like one surface.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {},
        bottomBar = {
            BottomAppBar(
                modifier = Modifier.fillMaxWidth(),
                containerColor = colorResource(R.color.background),
                contentPadding = PaddingValues(0.dp),
            ) {
                // With zero content padding on the bar, this column centres the button
                // horizontally and places it flush with the bar's top.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Each press goes straight to nextBtnClicked, so the caller decides what
                    // happens on continue.
                    ImageButtonNpp(
                        onClick = {
                            nextBtnClicked()
                        },
                    )
                }
            }
        },
        containerColor = colorResource(R.color.background),
    ) { innerPadding ->
        // Turns off the overscroll effect for the scrolling content
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // Padding is applied after verticalScroll, so the last lines can scroll clear of the
            // bottom bar; only the top and bottom insets are used.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        top = innerPadding.calculateTopPadding(), bottom = innerPadding.calculateBottomPadding()
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                FraudAndScamWarningConfirmContent(
                    modifier = Modifier.fillMaxWidth(), title = headerText, message = subHeaderText
                )
            }
        }
    }
}
