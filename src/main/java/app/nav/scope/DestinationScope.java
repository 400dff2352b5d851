package app.nav.scope;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import app.navigation5.Dependencies;
import app.navigation5.NavigationHost;
import app.navigation6.ComposableDestination;

/**
 * Narrows the inherited getters and adds args, dependencies and navigator access.
 */
public interface DestinationScope<T> extends BaseDestinationScope<T> {
    @Override
    NavBackStackEntry getBackStackEntry();

    @Override
    NavController getNavController();

    @Override
    ComposableDestination<T> getNavArgs();

    /**
     * Runs inside composition, so it must be called from a composable context.
     */
    Dependencies buildDependencies(Composer composer, int changed);

    T getArgs();

    NavigationHost getNavigator();

}
