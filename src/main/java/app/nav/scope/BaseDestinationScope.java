package app.nav.scope;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import app.navigation6.ComposableDestination;

/**
 * Minimal scope: back stack entry, nav controller and destination args.
 */
public interface BaseDestinationScope<T> {
    NavBackStackEntry getBackStackEntry();

    NavController getNavController();

    ComposableDestination<T> getNavArgs();
}
