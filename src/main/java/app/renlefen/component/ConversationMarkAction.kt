/*
 * Bottom-sheet content with a centered title and three tappable rows (mark as read, mark as
 * unread, cancel), separated by dividers and ending in a navigation-bar spacer. The read and
 * unread rows call their own callback and then close, while cancel calls only close. The sheet
 * never hides itself, so dismissal depends entirely on what the caller's close lambda does.
 */
package app.renlefen.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.ColorIds
import app.resources.StringIds
import app.theme.typography.TextStyles

/**
 * The modifier parameter is applied only to the outer Column; the rows build their own modifiers
 * from scratch.
 */
@Composable
fun ConversationMarkActionBottomSheet(
    modifier: Modifier = Modifier,
    close: () -> Unit,
    markAsReadClick:()->Unit,
    markAsUnReadClick:()->Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        // The title has no click handler and only labels the choices below it.
        Text(
            text = stringResource(StringIds.markAsTitle),
            style = TextStyles.emphasisStyle,
            color = colorResource(ColorIds.sheetTitleText),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp)
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(ColorIds.divider)
        )

        // With indication set to null, taps show no ripple. The remembered interaction source
        // survives recomposition. The callback runs before close, so the caller acts on the choice
        // before the sheet is dismissed.
        Text(
            text = stringResource(StringIds.markAsRead),
            style = TextStyles.body1Style,
            color = colorResource(ColorIds.sheetActionText),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {markAsReadClick.invoke()
                                        close.invoke()})
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(ColorIds.divider)
        )
        // Same pattern as the read row, with its own remembered interaction source, so the two
        // rows do not share press state.
        Text(
            text = stringResource(StringIds.markAsUnread),
            style = TextStyles.body1Style,
            color = colorResource(ColorIds.sheetActionText),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {markAsUnReadClick.invoke()
                    close.invoke()})
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(ColorIds.divider)
        )
        // Cancel only closes the sheet and triggers neither mark callback.
        Text(
            text = stringResource(StringIds.cancel),
            style = TextStyles.body1Style,
            color = colorResource(ColorIds.sheetActionText),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { close.invoke() })
        )
        // A closing divider under cancel, so every row is framed top and bottom.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = colorResource(ColorIds.divider)
        )
        // Keeps the sheet content clear of the system navigation bar
        Spacer(
            modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars)
        )
    }
}
