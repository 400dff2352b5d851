package app.scope;

/**
 * Holds the package's shared ValueStore; ScopeHandle.close() clears it.
 */
final class ScopeStack {
    private static final ValueStore store = new ValueStore(ValueStore.EMPTY_ENTRY);

    private ScopeStack() {
    }

    static void clear() {
        store.clear();
    }
}
