/*
 * Draws the success page as two stacked regions. The upper region is a weighted column holding a
 * vertically scrolling image and centered message. The lower region is a BottomAppBar with one
 * full-width confirm button. The outer Column measures the bar at its own height first and gives
 * all remaining height to the weighted column, so the button stays pinned at the bottom while a
 * long message scrolls above it. Tapping the button is the only interaction, and it forwards to
 * finishWithSuccess on the optional ChangeView listener.
 */
package app.change.success

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import changeflow.ChangeView
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.theme.typography.TextStyles
import ui.buttons.solidButton

/**
 * The opt-in is required because LocalOverscrollConfiguration, used below, belongs to the
 * experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChangeSuccessScreen(
    successMessage: String,
    listener: ChangeView? = null
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Cell Image
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // no overscroll effect on the scrolling message
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // message
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription marks the image as decorative, so accessibility
                    // services skip it.
                    Image(
                        modifier = Modifier.padding(start = 20.dp, top = 40.dp, end = 20.dp),
                        painter = painterResource(id = DrawableIds.successImage),
                        contentDescription = null,
                        alignment = Alignment.Center
                    )
                    // The text spans the full width minus 40dp on each side and is centered, so
                    // long messages wrap onto several lines and scroll with the image.
                    Text(
                        successMessage,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 40.dp, top = 30.dp, end = 40.dp, bottom = 10.dp),
                        color = colorResource(id = StringIds.messageTextColor),
                        textAlign = TextAlign.Center,
                        style = TextStyles.headline2Style
                    )
                }
            }
            // The scrolling column has no weight, so it is measured first at its content height,
            // capped by this column's height. The spacer takes whatever is left. A short message
            // therefore stays at the top with empty space below it. A long message leaves the
            // spacer zero height and scrolls within the full area.
            Spacer(modifier = Modifier.weight(1f))
        }

        // Cell Bottom
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = colorResource(id = StringIds.bottomBarColor),
            contentPadding = PaddingValues(0.dp)
        ) {
            // BottomAppBar's own contentPadding is set to zero, so this padding is the only inset
            // around the button.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // button
                solidButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = ResourceIds.confirmButtonText)
                ) {
                    // With a null listener, which is the parameter default, the tap does nothing.
                    // The fragment passes its attached host, which becomes null after onDestroy.
                    listener?.finishWithSuccess()
                }
            }
        }
    }
}
