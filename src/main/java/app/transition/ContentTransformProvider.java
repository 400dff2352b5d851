/*
 * Adapts a navigation animation style by routing its enter and exit transition getters to two
 * abstract factory methods. Subclasses supply transitions by implementing createEnterTransform and
 * createExitTransform.
 */
package app.transition;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function1;

import com.ramcosta.composedestinations.animations.NavHostAnimatedDestinationStyle;

public abstract class ContentTransformProvider extends NavHostAnimatedDestinationStyle
{
    public abstract Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> createEnterTransform();

    public abstract Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> createExitTransform();

    /**
     * Every call invokes the factory again; nothing is cached between calls.
     */
    @Override
    public Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> getEnterTransition()
    {
        return createEnterTransform();
    }

    @Override
    public Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> getExitTransition()
    {
        return createExitTransform();
    }
}
