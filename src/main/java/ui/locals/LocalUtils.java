package ui.locals;

import kotlin.Pair;

public final class LocalUtils {
    /**
     * Returns the local that holds no values.
     */
    public static final Local emptySource() {
        return EmptyLocal.INSTANCE;
    }

    /**
     * Creates a local holding the single key/value pair given.
     */
    public static final <T> Local createSource(Pair<? extends BaseLocalKey<T>, ? extends T> entry) {
        // The key is fixed at construction, so the write below passes its identity check.
        MutableLocal localHolder = new MutableLocal(entry.getFirst());
        localHolder.writeValue(entry.getFirst(), entry.getSecond());
        return localHolder;
    }
}
