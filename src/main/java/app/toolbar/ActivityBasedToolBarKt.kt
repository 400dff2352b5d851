/*
 * Renders a toolbar column whose logout flag and close action come from the activity in
 * BaseActivityLocal, while the caller's other flags, resource ids and click callbacks are
 * forwarded to ToolBar. An optional header text line follows below the bar.
 */
package app.toolbar

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import app.compose.BaseActivityLocal
import app.resources.DrawableIds
import app.resources.StringIds
import app.resources.ViewIds

/**
 * Toolbar that takes its logout state and close action from the current activity.
 */
@Composable
public fun activityBasedToolBar(
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    showSearch: Boolean = false,
    showHelp: Boolean = false,
    showNotifications: Boolean = false,
    showLogoutButton: Boolean = false,
    showMenu: Boolean = booleanResource(ViewIds.toolbarShowMenu),
    title: String,
    showProfile: Boolean = booleanResource(ViewIds.toolbarShowProfile),
    firstLabelRes: Int = StringIds.toolbarBackground,
    secondLabelRes: Int = StringIds.toolbarTitle,
    firstIconRes: Int = DrawableIds.toolbarFirstIcon,
    secondIconRes: Int = DrawableIds.toolbarSecondIcon,
    thirdIconRes: Int = DrawableIds.toolbarThirdIcon,
    fourthIconRes: Int = DrawableIds.toolbarFourthIcon,
    fifthIconRes: Int = DrawableIds.toolbarFifthIcon,
    onNavigate: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null,
    headerText: String? = null,
    showHeader: Boolean = false
) {
    // The local can yield null, so every use below goes through safe calls rather than assuming a
    // host activity.
    val activity = BaseActivityLocal.current
    // With no activity, the logout slot stays hidden because null falls back to false.
    val isLogoutEnabled = activity?.isLogoutMenuEnabled() ?: false
    // The lambda captures the activity read during this composition; if that was null, tapping
    // does nothing.
    val onClose: () -> Unit = { activity?.closeScreen() }

    // The caller's modifier styles the whole column, so ToolBar itself gets a plain Modifier.
    Column(modifier = modifier) {
    // Besides the passed-through arguments, isLogoutEnabled feeds showEnd and onClose is wired to
    // onSearchClick.
    ToolBar(
        modifier = Modifier,
        showLeading = showBack,
        showBack = showSearch,
        showMenu = showHelp,
        showSearch = showNotifications,
        showEnd = isLogoutEnabled,
        showTrailing = showLogoutButton,
        showDivider = showMenu,
        title = title,
        toTitleCase = showProfile,
        leadingIcon = firstLabelRes,
        leadingIconTint = secondLabelRes,
        trailingIcon = firstIconRes,
        endIcon = secondIconRes,
        searchIcon = thirdIconRes,
        titleColor = fourthIconRes,
        backgroundColor = fifthIconRes,
        onLeadingClick = onNavigate,
        onTrailingClick = onAction,
        onSearchClick = onClose
    )
    // The header line shows under the bar only when asked for and given.
    if (showHeader && headerText != null) Text(text = headerText)
    }
}
