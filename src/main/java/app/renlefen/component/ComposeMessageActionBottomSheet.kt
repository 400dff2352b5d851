/*
 * Shows the actions for a message being written: discard, save as draft and cancel. Each is a
 * full-width, centred text row, and 1dp dividers separate the rows. Every row calls close, and the
 * first two call their own callback before it. The sheet never hides itself, so the caller owns
 * its visibility and decides what close does. No row draws a ripple or pressed effect.
 */
package app.renlefen.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.StringIds
import app.resources.StringResources
import app.theme.typography.TextStyles

/**
 * Each of the three text rows uses the same 15dp vertical padding and body style, so all rows are
 * the same height whatever their label.
 */
@Composable
fun ComposeMessageActionBottomSheet(
    modifier: Modifier = Modifier,
    close: () -> Unit,
    discardClick: () -> Unit,
    saveAsDraftClick: () -> Unit
) {
    Column(modifier) {

        // Passing indication as null with a remembered interaction source keeps the row clickable
        // but shows no press feedback; each row remembers its own source.
        Text(
            stringResource(StringResources.composeDiscard),
            Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The discard handler runs first and close only after it returns, so the
                    // handler acts while the sheet is still on screen.
                    discardClick.invoke()
                    close.invoke()
                },
            color = colorResource(StringIds.discardAction),
            textAlign = TextAlign.Center,
            style = TextStyles.body1Style
        )

        // The divider uses the same colour resource as the second divider, so both separators look
        // alike.
        HorizontalDivider(Modifier.fillMaxWidth(), thickness = 1.dp, color = colorResource(StringIds.divider))

        Text(
            stringResource(StringResources.composeSaveAsDraft),
            Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Like discard, the save handler runs before close is called.
                    saveAsDraftClick.invoke()
                    close.invoke()
                },
            color = colorResource(StringIds.sheetAction),
            textAlign = TextAlign.Center,
            style = TextStyles.body1Style
        )

        HorizontalDivider(Modifier.fillMaxWidth(), thickness = 1.dp, color = colorResource(StringIds.divider))

        // Cancel only closes the sheet, so neither the discard nor the save callback fires from
        // this row.
        Text(
            stringResource(StringResources.composeCancel),
            Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    close.invoke()
                },
            color = colorResource(StringIds.sheetAction),
            textAlign = TextAlign.Center,
            style = TextStyles.body1Style
        )

        // Keeps the last action clear of the navigation bar
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
