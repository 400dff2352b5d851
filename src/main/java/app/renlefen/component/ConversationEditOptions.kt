/*
 * Stacks two full-width, 80 dp tall image buttons in a centred column, the upper calling
 * deleteClick and the lower calling markAsClick. Both read the single enabled flag, so they are
 * switched on or off together, and neither draws a ripple.
 */
package app.renlefen.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R

@Composable
fun ConversationEditOptions(modifier: Modifier = Modifier,
                            enabled: Boolean,
                            deleteClick: () -> Unit,
                            markAsClick: () -> Unit) {
    Column(modifier, Arrangement.Center, Alignment.CenterHorizontally) {
        // clickable comes before the size modifiers in the chain, so the tappable area is the
        // whole 80 dp full-width row, not just the drawn pixels.
        Image(
            painterResource(R.drawable.n2),
            null,
            Modifier.clickable(interactionSource = remember {
                MutableInteractionSource()
            }, indication = null, enabled = enabled) {
                // The N1 background fills any part of the 80 dp row that the FillWidth-scaled
                // image leaves uncovered.
                deleteClick()
            }.fillMaxWidth().height(80.dp).background(colorResource(R.color.N1)),
            contentScale = ContentScale.FillWidth)
        // Same layout as the button above, but with a K1 background and markAsClick as the
        // handler.
        Image(
            painterResource(R.drawable.I4),
            null,
            Modifier.clickable(interactionSource = remember {
                MutableInteractionSource()
            }, indication = null, enabled = enabled) {
                markAsClick()
            }.fillMaxWidth().height(80.dp).background(colorResource(R.color.K1)),
            contentScale = ContentScale.FillWidth
        )
    }
}
