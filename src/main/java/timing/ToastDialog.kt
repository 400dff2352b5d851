/*
 * Shows a text card centered over the full available area and, once the TimingMode delay has
 * passed, asks the caller to dismiss it through onDismissRequest. The composable never hides
 * itself, so the caller must stop composing it when the callback fires.
 */
package timing

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.typography.TextStyles
import kotlinx.coroutines.delay

@Composable
fun ToastDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.White,
    style: TextStyle = TextStyles.subtitleStyle,
    textAlign: TextAlign? = null,
    backgroundColor: Color = Color.DarkGray,
    timing: TimingMode = TimingMode.SHORT
) {
    // Keyed on Unit, the timer starts once when the dialog enters composition. It is cancelled if
    // the dialog leaves earlier, so recomposing with new text or timing does not restart the
    // countdown, and an early removal never fires onDismissRequest.
    LaunchedEffect(Unit) {
        delay(timing.durationMillis)
        onDismissRequest()
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Card(
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = backgroundColor),
            modifier = Modifier.padding(20.dp)
        ) {
            // The caller's modifier is applied to the Text rather than to the outer Box, so it
            // affects only the message inside the card.
            Text(
                text = text, modifier = modifier
                    .padding(20.dp), color = color, textAlign = textAlign, style = style
            )
        }
    }
}
