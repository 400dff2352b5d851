package app.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Screen top bar with a title and a back control: the leading button calls onBackPress.
 */
@Composable
fun toolBar(
    modifier: Modifier = Modifier,
    title: String,
    onBackPress: () -> Unit,
) {
    ToolBar(modifier = modifier, title = title, onLeadingClick = onBackPress)
}
