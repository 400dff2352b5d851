package components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A tappable word among a toolbar's actions, such as "Done": [text] in [style], with
 * [contentPadding] on every side, calling [onClick] when tapped.
 */
@Composable
fun ActionText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    contentPadding: Dp = 0.dp,
    onClick: () -> Unit
) {
    TextButton(onClick = onClick, modifier = modifier, contentPadding = PaddingValues(contentPadding)) {
        Text(text = text, style = style)
    }
}
