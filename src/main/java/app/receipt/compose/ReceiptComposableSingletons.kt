/*
 * Holds one prebuilt composable lambda for a lazy-list item that shows the receipt indicator with
 * a localized string.
 */
package app.receipt.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ColorIds
import app.resources.StringIds

object ReceiptComposableSingletons {

    /**
     * The modifier order matters. The backdrop color fills the whole rectangle, the clip then
     * rounds only the top corners, and the surface color is painted inside that clip, so the
     * backdrop shows through at the rounded top corners.
     */
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        ReceiptIndicatorContainer(
            modifier =
                Modifier.fillMaxWidth()
                    .background(colorResource(ColorIds.indicatorBackdrop))
                    .clip(RoundedCornerShape(11.dp, 11.dp, 0.dp, 0.dp))
                    .background(colorResource(ColorIds.surfaceBackground)),
            text = stringResource(StringIds.receiptIndicatorText)
        )
    }
}
