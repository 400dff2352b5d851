/*
 * Two full-width banners share one layout: a centered row with a background color taken from a
 * color resource and 8 dp padding. PayToIndicator shows a formatted message with a leading icon
 * and reports taps on that text to its caller. NetworkIndicator shows a small spinner beside a
 * fixed message and takes no input. Colors and strings arrive as resource ids, with shared
 * indicator resources as defaults, and are resolved during composition.
 */
package app.toolbar

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringIds
import app.theme.typography.TextStyles
import ui.text.LinkTextView

@Composable
fun PayToIndicator(
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    @ColorRes color: Int = ColorIds.indicatorBackground,
    @StringRes text: Int = StringIds.payToIndicatorMessage,
    @ColorRes textColor: Int = ColorIds.indicatorText,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(color))
            .padding(8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the text view is clickable, not the banner row, and taps give no ripple since
        // indication is null; count is the single format argument, so a count of 3 fills the
        // message's placeholder with 3.
        LinkTextView(
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() },
            ),
            text = stringResource(text, count),
            style = TextStyles.buttonStyle,
            color = colorResource(textColor),
            leadingIconRes = DrawableIds.payToIndicatorIcon,
        )
    }
}

@Composable
fun NetworkIndicator(
    modifier: Modifier = Modifier,
    @ColorRes color: Int = ColorIds.indicatorBackground,
    @StringRes text: Int = StringIds.networkIndicatorMessage,
    @ColorRes textColor: Int = ColorIds.indicatorText,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(color))
            .padding(8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spinner is always white, 20 dp wide and drawn with a 1 dp stroke, whatever the color
        // and textColor parameters are.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 1.dp,
        )
        // The 16 dp start padding keeps the message apart from the spinner.
        Text(
            text = stringResource(text),
            modifier = Modifier.padding(start = 16.dp),
            color = colorResource(textColor),
            style = TextStyles.buttonStyle,
        )
    }
}
