package app.nav.scope;

import dependencies.DependencyProvider;

/**
 * A destination scope that also acts as a DependencyProvider.
 */
public interface DependencyDestinationScope<T> extends app.nav.scope.DestinationScope<T>, DependencyProvider {
}
