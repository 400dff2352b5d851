package ui.locals;

import kotlin.jvm.functions.Function0;

/**
 * The key that describes a local value; it supplies the default value when none is provided.
 */
public final class LocalKey<T> extends BaseLocalKey<T> {
    /**
     * Keys match by identity, so one instance has to be shared by providers and readers.
     */
    public LocalKey(Function0<? extends T> defaultValue) {
        super(defaultValue, null);
    }
}
