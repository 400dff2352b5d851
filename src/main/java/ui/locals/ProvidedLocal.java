package ui.locals;

import androidx.compose.ui.internal.InlineClassHelperKt;

/**
 * Holds a single provided entry whose key and value are read from the entry itself.
 */
public final class ProvidedLocal extends Local {
    private LocalEntry<?> source;

    public ProvidedLocal(LocalEntry<?> source) {
        super(null);
        this.source = source;
    }

    @Override
    public boolean matchesKey(BaseLocalKey<?> key) {
        // Keys match by identity, so only the exact key instance held by the entry matches; an
        // equal key does not.
        return key == source.getKey();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T readValue(BaseLocalKey<T> key) {
        if (key != source.getKey()) {
            InlineClassHelperKt.throwIllegalStateException("Check failed.");
        }
        // The check above ties the key to the entry's own key; the cast itself is unchecked.
        return (T) source.getValue();
    }

    public final void setSource(LocalEntry<?> other) {
        source = other;
    }
}
