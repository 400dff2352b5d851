/*
 * Draws a full-width top bar for a countries bottom sheet, with a one-line bold title on the left
 * and a "Done" action on the right. The caller supplies the title, the background and text colours
 * as colour resource ids, and an optional callback that the Done action runs.
 */
package app.travel.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import components.ActionText
import resources.R
import app.theme.typography.TextStyles

/**
 * The opt-in is needed because Material3's TopAppBar and TopAppBarDefaults are marked
 * experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CountriesBottomSheetToolBar(
    modifier: Modifier = Modifier,
    title: String,
    backgroundColor: Int = R.color.colorPrimary,
    textColor: Int = R.color.colorPrimaryDark,
    onDoneClick: (() -> Unit)? = null
) {
    // The Column makes the bar span the full width and applies the caller's modifier to the outer
    // container, not to the app bar.
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        TopAppBar(
            title = {
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxHeight()
                        .wrapContentHeight(Alignment.CenterVertically)
                        .padding(start = 10.dp),
                    color = colorResource(id = textColor),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = TextStyles.regularFont
                    )
                )
            },
            modifier = Modifier,
            actions = {
                ActionText(
                    Modifier
                        .fillMaxHeight()
                        .wrapContentHeight(Alignment.CenterVertically)
                        .height(26.dp)
                        .padding(end = 15.dp),
                    "Done",
                    TextStyles.buttonStyle,
                    contentPadding = 0.dp,
                    onClick = { onDoneClick?.invoke() }
                )
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = colorResource(id = backgroundColor)
            )
        )
    }
}
