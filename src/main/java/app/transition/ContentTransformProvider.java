package app.transition;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function1;

import app.navigation6.NavigationTransitions;

/**
 * Subclasses supply the enter and exit transforms; the getters here only delegate to them.
 */
public abstract class ContentTransformProvider extends NavigationTransitions.Provider
{
    @Override
    public abstract Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> createEnterTransform();

    @Override
    public abstract Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> createExitTransform();

    @Override
    public Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> getEnterTransform()
    {
        // Nothing is cached here, so every get calls create again and sees any change it makes.
        return createEnterTransform();
    }

    @Override
    public Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> getExitTransform()
    {
        return createExitTransform();
    }
}
