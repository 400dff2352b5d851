/*
 * Renders a bottom app bar with two equal-width tappable labels, each with a leading icon whose
 * drawable and tint are picked from one boolean. The first label launches hiding of the modal
 * bottom sheet in the caller's coroutine scope, and the second calls deleteClick. Each label
 * accepts taps only when its own flag and the shared enabled flag are both true, so one flag
 * drives both its look and its clickability.
 */
package app.renlefen.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.BottomAppBar
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import ui.text.LinkTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * ModalBottomSheetState is an experimental Material API, so this opt-in is required to accept it
 * as a parameter.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ConversationBottomBar(
    modifier: Modifier = Modifier,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    enabled: Boolean = true,
    isRead: Boolean,
    isFlagged: Boolean,
    deleteClick: () -> Unit,
) {
    // Content padding is zero and both children use weight(1f), so each label gets exactly half of
    // the bar's width, with a 10 dp shadow under the bar.
    BottomAppBar(modifier = modifier.shadow(10.dp),
                 containerColor = colorResource(R.color.X),
                 contentPadding = PaddingValues(0.dp)) {
        // Hides the bottom sheet when clicked
        LinkTextView(Modifier.fillMaxHeight().weight(1f)
                         .clickable(interactionSource = remember {
                             // remember keeps one interaction source per label across
                             // recompositions, and indication = null means taps draw no ripple.
                             MutableInteractionSource()
                         }, indication = null, enabled = isRead && enabled) {
                             // hide() suspends, so it has to run in a coroutine; launching in the
                             // passed-in scope lets the animation outlive this click callback.
                             coroutineScope.launch { sheetState.hide() }
                         },
                              Arrangement.End,
                              stringResource(R.string.vA),
                              leadingIconTint = ColorFilter.tint(when (isRead) {
                                  // For example, isRead = false tints the icon N0, and the click
                                  // is disabled whatever enabled says.
                                  true -> colorResource(R.color.K1)
                                  false -> colorResource(R.color.N0)
                              }),
                              leadingIconRes = when (isRead) {
                                  // The drawable follows the same isRead switch as the tint, so
                                  // icon and colour always change together.
                                  true -> R.drawable.l5
                                  false -> R.drawable.m5
                              })
        LinkTextView(Modifier.fillMaxHeight().weight(1f)
                         .clickable(interactionSource = remember {
                             MutableInteractionSource()
                         }, indication = null, enabled = isFlagged && enabled) {
                             // Only reachable when isFlagged && enabled; with isFlagged = true but
                             // enabled = false, the K1-tinted j5 icon is shown yet taps are
                             // ignored.
                             deleteClick()
                         },
                              Arrangement.End,
                              stringResource(R.string.kA),
                              leadingIconTint = ColorFilter.tint(when (isFlagged) {
                                  true -> colorResource(R.color.K1)
                                  false -> colorResource(R.color.N0)
                              }),
                              leadingIconRes = when (isFlagged) {
                                  true -> R.drawable.j5
                                  false -> R.drawable.k5
                              })
    }
}
