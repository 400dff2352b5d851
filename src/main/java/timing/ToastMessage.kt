/*
 * Shows a centered text card that removes itself after the TimingMode delay. It keeps its own
 * visibility in remembered state instead of reporting back to the caller. Once hidden, it stays
 * hidden for as long as this call remains in composition, because nothing sets the flag back to
 * true. It takes no caller modifier or text alignment, unlike ToastDialog.
 */
package timing

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.typography.TextStyles
import kotlinx.coroutines.delay

@Composable
fun ToastMessage(
    text: String,
    color: Color = Color.White,
    style: TextStyle = TextStyles.subtitleStyle,
    backgroundColor: Color = Color.DarkGray,
    timing: TimingMode = TimingMode.SHORT
) {
    // Remembered so that the hidden state survives recomposition; leaving and re-entering
    // composition starts a fresh, visible instance.
    var visible by remember { mutableStateOf(true) }

    // Runs once per entry into composition, so later changes to text or timing neither restart nor
    // extend the countdown.
    LaunchedEffect(Unit) {
        delay(timing.durationMillis)
        visible = false
    }

    if (visible) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Card(
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = backgroundColor),
                modifier = Modifier.padding(20.dp)
            ) {
                // fillMaxWidth lets the text span the card's width, with 20 dp of padding inside
                // the card's own 20 dp outer padding.
                Text(
                    text = text,
                    color = color,
                    style = style,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp)
                )
            }
        }
    }
}
