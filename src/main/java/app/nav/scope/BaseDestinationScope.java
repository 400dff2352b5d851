package app.nav.scope;

import androidx.navigation.d_2;
import androidx.navigation.e_2;

import app.navigation6.ComposableDestination;

/**
 * Minimal scope: back stack entry, nav controller and destination args.
 */
public interface BaseDestinationScope<T> {
    d_2 getBackStackEntry();

    e_2 getNavController();

    ComposableDestination<T> getNavArgs();
}
