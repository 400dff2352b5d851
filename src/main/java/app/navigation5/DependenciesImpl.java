package app.navigation5;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import app.nav.scope.DestinationScope;

import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer;
import com.ramcosta.composedestinations.spec.TypedDestinationSpec;

/**
 * The dependencies that DestinationScopeImpl.buildDependencies remembers per back stack entry and
 * hands to the destination's content; its scope getters read through to the destination's scope.
 */
public final class DependenciesImpl<T> implements DestinationDependenciesContainer, EventSink<T> {
    private final DestinationScope<T> scope;

    public DependenciesImpl(DestinationScope<T> scope) {
        this.scope = scope;
    }

    @Override
    public NavBackStackEntry getBackStackEntry() {
        return scope.getBackStackEntry();
    }

    @Override
    public NavController getNavController() {
        return scope.getNavController();
    }

    @Override
    public TypedDestinationSpec<T> getNavArgs() {
        return scope.getNavArgs();
    }
}
