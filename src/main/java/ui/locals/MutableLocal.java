/*
 * Local bound to one key instance that keeps its value in Compose snapshot state, so readers of
 * that state can observe writes. Keys are compared by reference, and reading or writing with any
 * other key instance throws through the check helper.
 */
package ui.locals;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import androidx.compose.ui.internal.InlineClassHelperKt;

/**
 * Holds a single key/value entry whose value can be changed.
 */
public final class MutableLocal extends Local {
    private final BaseLocalKey<?> key;
    private final MutableState state;

    public MutableLocal(BaseLocalKey<?> key) {
        super(null);
        this.key = key;
        // Starts as null, so readValue returns null until writeValue runs; the structural equality
        // policy treats writing an equal value as no change.
        state = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    private final Object getStateValue() {
        return state.getValue();
    }

    private final void setStateValue(Object value) {
        state.setValue(value);
    }

    @Override
    public boolean matchesKey(BaseLocalKey<?> key) {
        return key == this.key;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T readValue(BaseLocalKey<T> key) {
        if (key != this.key) {
            InlineClassHelperKt.throwIllegalStateException("Check failed.");
        }
        Object value = getStateValue();
        return value == null ? null : (T) value;
    }

    public <T> void writeValue(BaseLocalKey<T> key, T value) {
        if (key != this.key) {
            InlineClassHelperKt.throwIllegalStateException("Check failed.");
        }
        setStateValue(value);
    }
}
