/*
 * Draws a full-screen support confirmation: a toolbar with the given title, a menu, and a back
 * arrow only when showBackButton is set, above a centred illustration and message. The area below
 * the toolbar takes all remaining height. Inside it, the image and text scroll vertically with the
 * overscroll effect turned off, and a weighted Spacer follows them.
 */
package support.success.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.R
import app.theme.typography.TextStyles
import app.toolbar.activityBasedToolBar

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SupportSuccessScreen(title: String, showBackButton: Boolean) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        activityBasedToolBar(
            showBack = showBackButton,
            showMenu = true,
            title = title,
        )

        // weight(1f) gives this column all the height left after the toolbar, which the scrolling
        // content and the spacer then share.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            // Scrollable content without the overscroll effect
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // verticalScroll measures its content with unbounded height, so on short screens
                // the image and message scroll instead of being clipped.
                Column(
                    modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription marks the illustration as decorative for
                    // accessibility services.
                    Image(
                        painter = painterResource(R.drawable.ic_support_success),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 20.dp, top = 40.dp, end = 20.dp),
                        alignment = Alignment.Center
                    )
                    Text(
                        text = stringResource(R.string.support_success_message),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 40.dp, top = 30.dp, end = 40.dp, bottom = 10.dp),
                        color = colorResource(R.color.support_success_text),
                        textAlign = TextAlign.Center,
                        style = TextStyles.bodyStyle
                    )
                }
            }
            // Unweighted children are measured first, so the scroll column takes its content
            // height, and this spacer fills what is left, keeping the content at the top.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
