/*
 * Lays out a centred, vertically scrolling confirmation screen: a fixed success icon, the title,
 * then up to two optional blocks rendered by HtmlTextView. The message and the disclaimer each
 * appear only when they are non-null and non-blank, so passing neither leaves just the icon and
 * title. Side padding is 20dp for the icon and 40dp for the text blocks. Each block sits 30dp
 * below the one before it, and the disclaimer adds 10dp below itself.
 */
package ui.calreren

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.verticalScroll

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding

import androidx.compose.material3.Text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.theme.typography.TextStyles

import com.valnonix.mobilebankingkit.R

import ui.text.HtmlTextView

/**
 * Content of the Payday Countdown confirm-and-save screen.
 *
 * @param title Headline text.
 * @param message Body paragraph content for [HtmlTextView] (null or blank to hide).
 * @param disclaimer Disclaimer content for [HtmlTextView] (null or blank to hide).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CalreRenConfirmAndSaveScreen(
        title: String,
        message: String? = null,
        disclaimer: String? = null
) {
    // Providing null for the overscroll configuration turns off the overscroll effect for
    // everything inside this column.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // The column fills the width and scrolls with a remembered scroll state, so the position
        // survives recomposition. Its children stack from the top and are centred horizontally.
        Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(
                    state = androidx.compose.foundation.rememberScrollState()
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Icon
            Image(
                    painter = painterResource(R.drawable.popup_success_icon),
                    contentDescription = null,
                    modifier =
                            Modifier.fillMaxWidth()
                                    .padding(top = 40.dp, start = 20.dp, end = 20.dp),
                    alignment = Alignment.Center
            )

            // Title
            Text(
                    text = title,
                    modifier =
                            Modifier.fillMaxWidth()
                                    .padding(start = 40.dp, top = 30.dp, end = 40.dp),
                    color = colorResource(R.color.aac_colour),
                    textAlign = TextAlign.Center,
                    style = TextStyles.headline2Style
            )

            // Message
            if (!message.isNullOrBlank()) {
                // The message comes after the title with 30dp spacing, and it is skipped for blank
                // text such as "  ".
                HtmlTextView(
                        modifier =
                                Modifier.fillMaxWidth().padding(top = 30.dp, start = 40.dp, end = 40.dp),
                        text = message,
                        fontRes = R.font.body_font,
                        textSizeRes = R.dimen.medium_text_size,
                )
            }

            // Disclaimer
            if (!disclaimer.isNullOrBlank()) {
                // Only the disclaimer has bottom padding, because it is the last item in the
                // scrolling column.
                HtmlTextView(
                        modifier =
                                Modifier.fillMaxWidth()
                                        .padding(top = 30.dp, start = 40.dp, end = 40.dp, bottom = 10.dp),
                        text = disclaimer,
                        fontRes = R.font.body_font,
                        textSizeRes = R.dimen.medium_text_size,
                )
            }
        }
    }
}
