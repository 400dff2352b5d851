package ui.locals;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The local values a {@link LocalProvider} holds, looked up by key.
 */
public abstract class Local {
    Local(DefaultConstructorMarker marker) {
    }

    /**
     * Whether this local holds a value for the key.
     */
    public abstract boolean matchesKey(BaseLocalKey<?> key);

    /**
     * The value held for the key; callers check {@link #matchesKey} first.
     */
    public abstract <T> T readValue(BaseLocalKey<T> key);
}
