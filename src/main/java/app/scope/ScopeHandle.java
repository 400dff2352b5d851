/*
 * Singleton Closeable whose close calls ScopeStack.clear, so closing the shared handle, for
 * example in try-with-resources, clears that stack.
 */
package app.scope;

import java.io.Closeable;

public final class ScopeHandle implements Closeable {
    static final ScopeHandle INSTANCE = new ScopeHandle();

    private ScopeHandle() {
    }

    @Override // java.lang.AutoCloseable, java.io.Closeable
    public void close() {
        ScopeStack.clear();
    }
}
