/*
 * Shows a full-height success screen built in three stacked parts: a toolbar, a middle area and a
 * bottom bar. The toolbar comes from activityBasedToolBar, driven by title and showBackArrow. The
 * middle area takes all height left between toolbar and bottom bar and holds a vertically
 * scrolling, centred column with a decorative image and the successTitle text. The bottom bar
 * shows successMessage through LinkTextView with a leading icon, and tapping it calls
 * onClickMaybeLater. The function keeps no state of its own beyond a remembered interaction
 * source, so everything shown comes from the parameters.
 */
package app.galrotia

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.R
import app.theme.typography.TextStyles
import app.toolbar.activityBasedToolBar
import ui.text.LinkTextView

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ZalveNixV2SuccessScreen(
    title: String,
    showBackArrow: Boolean,
    successTitle: String,
    successMessage: String,
    onClickMaybeLater:()->Unit
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        activityBasedToolBar(
            title = title,
            showBack = showBackArrow
        )

        // weight(1f) gives this column all height the toolbar and bottom bar leave free, so the
        // bottom bar stays pinned at the bottom however short the content is.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            // Overscroll effect is disabled for the scrolling content.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                Column(
                    modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription marks the image as decorative, so accessibility
                    // services skip it.
                    Image(
                        painter = painterResource(R.drawable.ic_round_ups_success),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 20.dp, top = 40.dp, end = 20.dp),
                        alignment = Alignment.Center
                    )
                    Text(
                        text = successTitle,
                        modifier = Modifier.fillMaxWidth()
                            .padding(start = 40.dp, end = 40.dp, top = 30.dp, bottom = 10.dp),
                        color = colorResource(R.color.round_ups_success_text),
                        textAlign = TextAlign.Center,
                        style = TextStyles.bodyStyle
                    )
                }
            }
            // The spacer soaks up leftover height below the scrolling column, which keeps the
            // image and title at the top of the middle area.
            Spacer(modifier = Modifier.weight(1f))
        }

        // Zero content padding lets the link row set its own spacing through its 10.dp padding.
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = colorResource(R.color.round_ups_bottom_bar),
            contentPadding = PaddingValues(0.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // remember keeps one interaction source across recompositions; with indication set
                // to null the tap shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                LinkTextView(
                    modifier = Modifier.padding(10.dp).clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onClickMaybeLater() }
                    ),
                    text = successMessage,
                    leadingIconRes = R.drawable.ic_round_ups_button
                )
            }
        }
    }
}
