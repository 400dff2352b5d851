/*
 * Gives a destination its back-stack entry, NavController and typed destination spec, from which
 * arguments are parsed.
 */
package app.nav.scope;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import com.ramcosta.composedestinations.spec.TypedDestinationSpec;

public interface BaseDestinationScope<T> {
    NavBackStackEntry getBackStackEntry();

    NavController getNavController();

    TypedDestinationSpec<T> getNavArgs();
}
