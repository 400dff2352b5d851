/*
 * Marker for providers of scoped bindings; it adds no members beyond Provider.get.
 */
package app.inject;

import javax.inject.Provider;

public interface ScopedBinding<T> extends Provider<T> { }
