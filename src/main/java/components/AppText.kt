package components

import androidx.annotation.DimenRes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign

/**
 * Centred body text whose size is the dimension resource [style].
 */
@Composable
fun AppText(modifier: Modifier = Modifier, text: String, @DimenRes style: Int) {
    val fontSize = with(LocalDensity.current) { dimensionResource(style).toSp() }
    Text(text = text, modifier = modifier, fontSize = fontSize, textAlign = TextAlign.Center)
}
