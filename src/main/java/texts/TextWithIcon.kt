package texts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * One line of text with its icon before it, centred vertically; the caller makes it clickable.
 */
@Composable
fun TextWithIcon(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    @DrawableRes iconRes: Int
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.padding(end = 8.dp)
        )
        Text(text = text, style = style)
    }
}
