package components

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.theme.typography.TextStyles

/**
 * A full-width button face: [textLabel] in white on the [colorEnable] drawable (a selector or
 * shape). The caller's modifier carries the click.
 */
@Composable
fun AppButton(modifier: Modifier = Modifier, textLabel: String, @DrawableRes colorEnable: Int) {
    val context = LocalContext.current
    val background = remember(colorEnable) { AppCompatResources.getDrawable(context, colorEnable) }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .drawBehind {
                drawIntoCanvas { canvas ->
                    background?.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                    background?.draw(canvas.nativeCanvas)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Text(text = textLabel, color = Color.White, style = TextStyles.buttonStyle)
    }
}
