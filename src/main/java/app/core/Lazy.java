/*
 * Declares getValue and isInitialized, so callers can read a value and ask whether it has been set
 * up.
 */
package app.core;

public interface Lazy<T> {
    T getValue();

    boolean isInitialized();
}
