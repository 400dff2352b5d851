/*
 * Draws a full-width Material 3 top app bar for bottom sheets, with a one-line title and a single
 * navigation icon in the actions slot. Title and container colors come from the resource ids
 * passed in and are resolved through colorResource. Tapping the icon calls the optional
 * onNavigationClick callback.
 */
package app.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.DrawableIds
import app.resources.StringIds
import app.theme.typography.TextStyles

/**
 * Top bar for bottom sheets: a single-line title and one action icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun bottomSheetToolBar(
    modifier: Modifier = Modifier,
    title: String,
    backgroundColorRes: Int = StringIds.toolbarBackground,
    titleColorRes: Int = StringIds.toolbarTitle,
    onNavigationClick: (() -> Unit)? = null,
) {
    // The column fills the width and holds only the app bar, placed at the top start; the caller's
    // modifier applies here.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is stretched to the bar's full height and then wrapped back with
        // CenterVertically, which centers the single line vertically; long titles end in an
        // ellipsis at 16sp medium weight after 10dp of start padding. The action icon always uses
        // the fixed navigation drawable with no content description, and when onNavigationClick is
        // null its tap does nothing.
        TopAppBar(
            title = {
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(start = 10.dp)
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = colorResource(id = titleColorRes),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = TextStyles.mediumFont,
                    )
                )
            },
            modifier = Modifier,
            actions = {
                ToolbarIcon(
                    iconRes = DrawableIds.toolbarNavigationIcon,
                    horizontalArrangement = Arrangement.Start,
                    contentDescription = null,
                    onClick = {
                        onNavigationClick?.invoke()
                    }
                )
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = colorResource(id = backgroundColorRes)
            )
        )
    }
}
