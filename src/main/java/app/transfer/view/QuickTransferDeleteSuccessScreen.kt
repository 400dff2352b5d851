/*
 * Lays out the delete-success screen as a full-height column: a toolbar on top, the shared success
 * content in a weighted middle area, and a bottom bar with a tappable link. The caller's phone
 * number, back-button flag and click callback pass unchanged through the public entry point into
 * drawScreen. The only action the screen exposes is deleteClicked, fired from the link in the
 * bottom bar.
 */
package app.transfer.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.toolbar.activityBasedToolBar
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringIds
import ui.text.LinkTextView

/**
 * Public entry point. phoneNumber becomes the toolbar title, isContactView is passed to the
 * toolbar as showBack, and deleteClicked runs when the bottom link is tapped.
 */
@Composable
public fun showDeleteSuccessScreen(phoneNumber: String, isContactView: Boolean, deleteClicked: () -> Unit) {
    // Only forwards to the private layout function.
    drawScreen(phoneNumber, isContactView, deleteClicked)
}

/**
 * The opt-in is required because LocalOverscrollConfiguration is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun drawScreen(phoneNumber: String, isContactView: Boolean, deleteClicked: () -> Unit) {
    // The middle column's weight(1f) gives it all the height left after the toolbar and bottom
    // bar. Inside it, the spacer's weight(1f) absorbs the leftover space, which keeps the success
    // content at the top.
    Column(modifier = Modifier.fillMaxSize()) {
        // Toolbar
        activityBasedToolBar(showBack = isContactView, showMenu = true, title = phoneNumber)

        // Content area taking the remaining height
        Column(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)) {

            // Center Content, without overscroll effect
            CompositionLocalProvider(
                LocalOverscrollConfiguration provides null,
                content = DeleteSuccessComposables.getContent()
            )

            // Spacer
            Spacer(modifier = Modifier.weight(1f))
        }

        // Bottom bar with the action link
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = colorResource(ColorIds.bottomBarBackground),
            contentPadding = PaddingValues(0.dp),
            content = {
                val interactionSource = remember { MutableInteractionSource() }
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // clickable with indication = null gives no ripple on tap. The remembered
                    // interaction source keeps the same instance across recompositions. The link's
                    // label and leading icon come from resources.
                    LinkTextView(
                        modifier = Modifier.padding(10.dp).clickable(interactionSource = interactionSource,
                            indication = null, onClick = deleteClicked),
                        text = stringResource(StringIds.bottomActionLabel),
                        leadingIconRes = DrawableIds.bottomActionIcon,
                    )
                }
            }
        )
    }
}
