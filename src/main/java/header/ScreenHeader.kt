package header

import androidx.compose.runtime.Composable
import app.toolbar.activityBasedToolBar

/**
 * A screen's top bar: its title, a back arrow when [hasBack], and the button that closes the
 * screen (the toolbar's close slot) when [hasClose].
 */
@Composable
fun ScreenHeader(screenTitle: String, hasBack: Boolean, hasClose: Boolean) {
    activityBasedToolBar(title = screenTitle, showBack = hasBack, showNotifications = hasClose)
}
