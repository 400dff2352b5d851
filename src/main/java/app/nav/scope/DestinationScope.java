/*
 * Extends the base scope with composition-time dependency building, typed arguments and a
 * NavigationHost; DestinationScopeImpl supplies these, parsing arguments from the back-stack entry
 * and deriving the navigator from the NavController.
 */
package app.nav.scope;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import app.navigation5.NavigationHost;

import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer;
import com.ramcosta.composedestinations.spec.TypedDestinationSpec;

public interface DestinationScope<T> extends BaseDestinationScope<T> {
    @Override
    NavBackStackEntry getBackStackEntry();

    @Override
    NavController getNavController();

    @Override
    TypedDestinationSpec<T> getNavArgs();

    DestinationDependenciesContainer buildDependencies(Composer composer, int changed);

    T getArgs();

    NavigationHost getNavigator();

}
