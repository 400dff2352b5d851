/*
 * Builds a LocalKey whose default value comes from the supplied function.
 */
package ui.locals;

import kotlin.jvm.functions.Function0;

public final class LocalFactory {
    public static final <T> LocalKey<T> createKey(Function0<? extends T> defaultValue) {
        return new LocalKey<>(defaultValue);
    }
}
