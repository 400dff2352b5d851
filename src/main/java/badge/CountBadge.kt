package badge

import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A small round badge showing a count, such as the number of unread items on a card.
 */
@Composable
fun CountBadge(modifier: Modifier = Modifier, text: String) {
    Badge(modifier = modifier) {
        Text(text = text)
    }
}
