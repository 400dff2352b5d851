/*
 * Builds a toolbar row by handing the frame-level flags, icons, colors and search callback to
 * ToolBarFrame, then filling its content with a title and up to three fixed-width icon buttons.
 * The title comes first and takes whatever width the icons leave. Each icon is added only when its
 * flag is set. Defaults for title casing, badge and counter are read from boolean resources at
 * composition time.
 */
package app.toolbar

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.typography.TextStyles
import app.util.toTitleCase

// Toolbar with a single-line title and up to three optional action buttons placed inside a ToolBarFrame.
@Composable
fun ToolBar(modifier: Modifier = Modifier,
            showLeading: Boolean = true,
            showBack: Boolean = false,
            showMenu: Boolean = false,
            showSearch: Boolean = false,
            showEnd: Boolean = true,
            showTrailing: Boolean = false,
            showDivider: Boolean = false,
            title: String,
            toTitleCase: Boolean = booleanResource(R.bool.toolbar_title_case),
            @ColorRes leadingIcon: Int = R.color.toolbar_leading_icon, leadingIconTint: Int = R.color.toolbar_title,
            @DrawableRes trailingIcon: Int = R.drawable.ic_toolbar_trailing, endIcon: Int = R.drawable.ic_toolbar_end,
            searchIcon: Int = R.drawable.ic_toolbar_search,
            titleColor: Int = R.drawable.ic_toolbar_title, backgroundColor: Int = R.drawable.ic_toolbar_background,
            dividerColor: Int = R.drawable.ic_toolbar_divider,
            showBadge: Boolean = booleanResource(R.bool.toolbar_show_badge),
            showCounter: Boolean = booleanResource(R.bool.toolbar_show_counter),
            onLeadingClick: (() -> Unit)? = null, onTrailingClick: (() -> Unit)? = null,
            onEndClick: (() -> Unit)? = null, onSearchClick: (() -> Unit)? = null,
            )
{
    // Only the frame-level arguments go to ToolBarFrame; the title, search, trailing and divider
    // settings are used inside the content lambda instead.
    ToolBarFrame(modifier, showLeading, showBack, showMenu, showEnd, leadingIcon, trailingIcon, endIcon, titleColor,
        showBadge, showCounter, onSearchClick) {
        // The title is held to one line and cut with an ellipsis. weight(1f) gives it the width
        // left after the 52dp icons, so it loses 156dp when all three are shown. fillMaxHeight
        // followed by wrapContentHeight centers it vertically.
        Text(
            text = if (toTitleCase) title.toTitleCase() else title,
            modifier = Modifier.fillMaxHeight().weight(1f).wrapContentHeight(Alignment.CenterVertically),
            color = colorResource(leadingIconTint),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = TextStyles.mediumFont,
            ),
        )
        // Each icon is optional and is added after the title in this order, so later ones sit
        // further toward the end of the row.
        if (showSearch) {
            // The click lambda uses a safe call, so a null callback makes the tap do nothing
            // rather than throw.
            ToolbarIcon(
                Modifier.fillMaxHeight().width(52.dp),
                searchIcon,
                Arrangement.Center,
                stringResource(R.string.toolbar_search_description),
                onClick = { onLeadingClick?.invoke() },
            )
        }
        // Shown only when showTrailing is true; its drawable comes from backgroundColor.
        if (showTrailing) {
            ToolbarIcon(
                Modifier.fillMaxHeight().width(52.dp),
                backgroundColor,
                Arrangement.Center,
                stringResource(R.string.toolbar_trailing_description),
                onClick = { onTrailingClick?.invoke() },
            )
        }
        // The divider slot is another 52dp icon whose drawable comes from dividerColor and whose
        // tap goes to onEndClick.
        if (showDivider) {
            ToolbarIcon(
                Modifier.fillMaxHeight().width(52.dp),
                dividerColor,
                Arrangement.Center,
                stringResource(R.string.toolbar_end_description),
                onClick = { onEndClick?.invoke() },
            )
        }
    }
}
