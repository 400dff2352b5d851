package banners

import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * A notice strip: an optional icon beside the label, and below them whatever content the caller
 * adds (a retry button, say). Gravity.CENTER centres the label.
 */
@Composable
fun NotificationBanner(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    label: String,
    gravity: Int = Gravity.START,
    icon: Int? = null,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    val centred = gravity == Gravity.CENTER
    Column(
        modifier = modifier.background(Color(0xFFFFF4CE)).padding(12.dp),
        horizontalAlignment = if (centred) Alignment.CenterHorizontally else Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = if (centred) Arrangement.Center else Arrangement.Start
        ) {
            if (icon != null) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp).size(24.dp)
                )
            }
            Text(
                text = label,
                modifier = textModifier,
                color = Color(0xFF1F1F1F),
                textAlign = if (centred) TextAlign.Center else TextAlign.Start
            )
        }
        content()
    }
}
