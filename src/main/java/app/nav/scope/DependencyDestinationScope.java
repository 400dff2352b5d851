package app.nav.scope;

import androidx.compose.foundation.layout.ColumnScope;

/**
 * A destination scope that also acts as a ColumnScope.
 */
public interface DependencyDestinationScope<T> extends app.nav.scope.DestinationScope<T>, ColumnScope {
}
