/*
 * Gives navigation destinations no animation: both factories return lambdas yielding
 * EnterTransition.None and ExitTransition.None, so screens switch instantly. Being an object, one
 * shared instance serves every caller.
 */
package navigation3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.transition.ContentTransformProvider

object NavigationAnimations : ContentTransformProvider() {

    override fun createEnterTransform(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        EnterTransition.None
    }

    override fun createExitTransform(): AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        ExitTransition.None
    }
}
