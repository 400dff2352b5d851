package app.inject;

import he.a_2;

/**
 * Adds no members to what it extends.
 */
public interface ScopedBinding<T> extends a_2<T> { }
