/*
 * Supplies navigation screen transitions, with separate enter and exit animations for forward and
 * back navigation. Each is chosen by whether the destination being left or returned to is
 * EditDestinationScreenDestination or SelectCountriesScreenDestination. Those two use vertical
 * slides, the others horizontal ones, and every slide lasts 200 ms.
 */
package ui.travel

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.navigation.NavBackStackEntry
import destinations.SelectCountriesScreenDestination
import destinations.EditDestinationScreenDestination
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.spec.DestinationStyle

object NavAnimations: DestinationStyle.Animated() {

    override val enterTransition:
            AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition? =
        { enterSlide() }

    override val exitTransition:
            AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition? =
        { noExit() }

    override val popEnterTransition:
            AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition? =
        { popEnterSlide() }

    override val popExitTransition:
            AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition? =
        { popExitSlide() }

    private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterSlide(): EnterTransition? {
        // initialState is the entry being left. Coming from either listed destination, the new
        // screen rises from half its own height below. Otherwise it enters from a fixed 1000 px to
        // the right, whatever the screen width.
        return when (initialState.destination()) {
            EditDestinationScreenDestination, SelectCountriesScreenDestination ->
                slideInVertically(tween(200)) { it / 2 }
            else -> slideInHorizontally(tween(200)) { 1000 }
        }
    }

    private fun AnimatedContentTransitionScope<NavBackStackEntry>.noExit(): ExitTransition? {
        // The outgoing screen is not animated on forward navigation, so the entering one slides
        // over it.
        return ExitTransition.None
    }

    private fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterSlide(): EnterTransition? {
        return when (targetState.destination()) {
            EditDestinationScreenDestination, SelectCountriesScreenDestination -> EnterTransition.None
            else -> slideInHorizontally(tween(200)) { -1000 }
        }
    }

    private fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitSlide(): ExitTransition? {
        // On back navigation to either listed destination, the leaving screen drops out by its
        // full height. For any other destination it disappears at once while the returning screen
        // enters from 1000 px to the left.
        return when (targetState.destination()) {
            EditDestinationScreenDestination, SelectCountriesScreenDestination ->
                slideOutVertically(tween(200)) { it }
            else -> ExitTransition.None
        }
    }
}
