/*
 * Adds no members; it only gives BaseDestinationScope a named type.
 */
package app.navigation5;

import app.nav.scope.BaseDestinationScope;

public interface EventSink<T> extends BaseDestinationScope<T> {
}
