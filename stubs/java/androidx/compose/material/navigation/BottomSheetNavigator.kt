package androidx.compose.material.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.compose.LocalOwnersProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/*
 * STAND-IN for androidx.compose.material:material-navigation (not served by Maven Central): the
 * calls that TravelOverseasActivity and renlefen.RenleFenComposables make. The navigator keeps the
 * bottom-sheet destinations' back stack and ModalBottomSheetLayout shows its top entry in a
 * Material ModalBottomSheetLayout, over the screen's content; a sheet the user hides is popped.
 */

/** Navigates to destinations that are shown in a modal bottom sheet. */
@OptIn(ExperimentalMaterialApi::class)
@Navigator.Name("bottomSheet")
class BottomSheetNavigator(val sheetState: ModalBottomSheetState) : Navigator<BottomSheetNavigator.Destination>() {

    private val backStack: StateFlow<List<NavBackStackEntry>>
        get() = if (isAttached) state.backStack else MutableStateFlow(emptyList())

    override fun createDestination(): Destination = Destination(this) {}

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Extras?) {
        entries.forEach { state.push(it) }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.pop(popUpTo, savedState)
    }

    /** A destination whose content is drawn inside the sheet. */
    @NavDestination.ClassType(Composable::class)
    class Destination(
        navigator: BottomSheetNavigator,
        internal val content: @Composable ColumnScope.(NavBackStackEntry) -> Unit
    ) : NavDestination(navigator)

    internal val sheetContent: @Composable ColumnScope.() -> Unit = {
        val holder = rememberSaveableStateHolder()
        val entries by backStack.collectAsState()
        val top = entries.lastOrNull()
        LaunchedEffect(top) { if (top != null) sheetState.show() else sheetState.hide() }
        LaunchedEffect(sheetState.currentValue) {
            if (sheetState.currentValue == ModalBottomSheetValue.Hidden && top != null && !sheetState.isVisible) {
                state.popWithTransition(top, false)
            }
        }
        top?.LocalOwnersProvider(holder) { (top.destination as Destination).content(this, top) }
    }
}

/** Creates and remembers a [BottomSheetNavigator]. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberBottomSheetNavigator(skipHalfExpanded: Boolean = false): BottomSheetNavigator {
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = skipHalfExpanded)
    return remember(sheetState) { BottomSheetNavigator(sheetState) }
}

/** Shows [content] with the top destination of [bottomSheetNavigator] in a modal sheet over it. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalBottomSheetLayout(
    bottomSheetNavigator: BottomSheetNavigator,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    androidx.compose.material.ModalBottomSheetLayout(
        sheetContent = bottomSheetNavigator.sheetContent,
        modifier = modifier,
        sheetState = bottomSheetNavigator.sheetState,
        content = content
    )
}
