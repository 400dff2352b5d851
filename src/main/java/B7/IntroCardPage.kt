/*
 * Renders one full-screen intro card from an IntroCard model. An optional image, title,
 * description and button are stacked in a centered column pinned to the bottom of the screen, and
 * each is drawn only when its field is non-null. A null background or text color falls back to -1,
 * which as an ARGB int is opaque white. Tapping the button hands the card's url to openUrl, whose
 * default does nothing.
 */
package B7

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.valnonix.mobilebankingkit.model.introcard.IntroCard
import app.theme.typography.TextStyles
import ui.buttons.solidButton
import ui.buttons.SolidButtonDefaults

@Composable
fun IntroCardPage(
    introCard: IntroCard,
    openUrl: (String) -> Unit = {},
) {
    // The background is applied before systemBarsPadding, so the color fills the whole screen,
    // including behind the system bars, while the content is inset from them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(introCard.backgroundColor ?: -1))
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Bottom,
    ) {
        // IntrinsicSize.Max makes this column as wide as its widest child wants to be, so the
        // fillMaxWidth texts match that width and center within it.
        Column(
            modifier = Modifier
                .padding(horizontal = 30.dp, vertical = 20.dp)
                .width(IntrinsicSize.Max),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image is requested at its original pixel size, then scaled with Fit into a 160
            // dp tall box. It has no content description.
            introCard.image?.let {
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(it)
                            .size(Size.ORIGINAL)
                            .build()
                    ),
                    contentDescription = null,
                    modifier = Modifier.height(160.dp),
                    contentScale = ContentScale.Fit,
                )
            }
            introCard.title?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    color = Color(introCard.textColor ?: -1),
                    textAlign = TextAlign.Center,
                    style = TextStyles.smallLabelStyle,
                )
            }
            // weight(1f) gives the description whatever height the other children leave. Text that
            // does not fit ends in an ellipsis, and the top padding sits inside that weighted
            // space.
            introCard.description?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(top = 20.dp),
                    color = Color(introCard.textColor ?: -1),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyles.headline3Style,
                )
            }
            // The button appears whenever button text exists, but a tap calls openUrl only if url
            // is also non-null; otherwise the tap does nothing.
            introCard.button?.let {
                solidButton(
                    modifier = Modifier
                        .padding(top = 20.dp, bottom = 76.dp),
                    text = it,
                    colors = SolidButtonDefaults.colors(),
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    onClick = {
                        introCard.url?.let(openUrl)
                    },
                )
            }
        }
    }
}
