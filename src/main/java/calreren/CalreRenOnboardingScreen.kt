/*
 * Shows an onboarding page: a full-width image sits above the caller's title, which is centred, in
 * a column that scrolls vertically. Providing null for LocalOverscrollConfiguration turns off the
 * overscroll effect for everything inside it.
 */
package calreren

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.theme.typography.TextStyles

/**
 * The opt-in is required because LocalOverscrollConfiguration is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CalreRenOnboardingScreen(
    title: String
) {
    // Overscroll effect is turned off for the scrolling content
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // rememberScrollState keeps the scroll position across recompositions, and content taller
        // than the screen can be scrolled.
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.payday_countdown_onboarding),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp),
                alignment = Alignment.Center
            )
            // The padding is 40dp at the start and 30dp at the end, so the centred text sits 5dp
            // toward the end edge of the screen's centre.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, top = 30.dp, end = 30.dp),
                color = colorResource(R.color.payday_countdown_onboarding_text),
                textAlign = TextAlign.Center,
                style = TextStyles.bodyStyle
            )
        }
    }
}
