/*
 * Shows one ATM or branch location as a vertically scrolling detail screen, with an icon chosen by
 * the ATM flag beside a column of text. The column shows a title, an optional distance, an address
 * heading and a body built from the address fields. Branches add their hours, or other info when
 * there are no hours. Locations that are not branches may add a 24-hour note instead. Every text
 * uses the primary text colour and a shared typography style.
 */
package telnorex

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.valnonix.mobilebankingkit.model.locator.SQLLiteLocation
import app.util.nullIfBlank
import res.R
import app.theme.typography.TextStyles.headline2Style
import app.theme.typography.TextStyles.headline3Style
import app.theme.typography.TextStyles.headline4Style
import app.theme.typography.TextStyles.subtitleStyle

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TelnoRexDetailsScreen(
    location: SQLLiteLocation
) {
    // Scrolling content without the overscroll effect
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // Icon and text column sit side by side, and the whole row scrolls vertically, so a long
        // body stays reachable.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            // Any location not flagged as an ATM gets the branch icon; the null content
            // description marks the image as decorative for accessibility services.
            Image(
                painter = painterResource(
                    if (location.isATM) R.drawable.ic_locate_us_atm else R.drawable.ic_locate_us_branch
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        top = 10.dp,
                        end = 20.dp
                    ),
                alignment = Alignment.TopCenter
            )
            Column(
                modifier = Modifier
                    .padding(
                        top = 10.dp,
                        end = 30.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // When nullIfBlank gives null for the title, the street is used instead; if that
                // is also null, no title row is drawn.
                val title = location.title.nullIfBlank() ?: location.street
                if (title != null) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = colorResource(R.color.text_primary),
                        style = headline2Style
                    )
                }
                // The distance line is only added when distanceText is non-null.
                location.distanceText?.also {
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 15.dp),
                        color = colorResource(R.color.text_primary),
                        style = headline4Style
                    )
                }
                Text(
                    text = stringResource(R.string.locate_us_address),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dp, bottom = 10.dp),
                    color = colorResource(R.color.text_primary),
                    style = headline3Style
                )
                // Example: street "1 Main St", suburb "Town", state "NSW" and postcode "2000" give
                // "1 Main St\nTown, NSW, 2000" before any hours or note.
                val body = buildString {
                    append(location.street)
                    append("\n")
                    append(location.suburb)
                    append(", ")
                    append(location.state)
                    append(", ")
                    append(location.postcode)
                    // For branches, hours win over info, and info appears only when hours are null
                    // or empty. Any location without the branch flag can only get the 24-hour
                    // line.
                    if (location.isBranch) {
                        val hours = location.hours
                        if (!hours.isNullOrEmpty()) {
                            append("\n\n")
                            append(hours)
                        } else {
                            val info = location.info.nullIfBlank()
                            if (info != null) {
                                append("\n\n")
                                append(info)
                            }
                        }
                    } else {
                        if (location.available24h) {
                            append("\n\n")
                            append(stringResource(R.string.locate_us_available_24_hours))
                        }
                    }
                }
                // The 1.5em line height spreads out the multi-line body, where the "\n\n" breaks
                // leave a blank line between address and extra details.
                Text(
                    text = body,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = colorResource(R.color.text_primary),
                    style = subtitleStyle,
                    lineHeight = 1.5.em
                )
            }
        }
    }
}
