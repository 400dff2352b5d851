package ui.locals;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A key for a local value. It holds the function that gives the value when no ancestor provides
 * one; {@link LocalKey} is the key that can be provided.
 */
public abstract class BaseLocalKey<T> {
    private final Function0<? extends T> defaultValue;

    BaseLocalKey(Function0<? extends T> defaultValue, DefaultConstructorMarker marker) {
        this.defaultValue = defaultValue;
    }

    public final Function0<? extends T> getDefaultValue() {
        return defaultValue;
    }
}
