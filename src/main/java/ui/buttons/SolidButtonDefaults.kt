package ui.buttons

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.R

/**
 * The colours of [solidButton]: the primary colour filled, white text, grey when disabled.
 */
object SolidButtonDefaults {

    @Composable
    fun colors(): ButtonColors = ButtonDefaults.buttonColors(
        containerColor = colorResource(R.color.primary),
        contentColor = colorResource(R.color.white),
        disabledContainerColor = colorResource(R.color.border_disabled),
        disabledContentColor = colorResource(R.color.white)
    )
}
