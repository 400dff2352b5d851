/*
 * Forwards a fetched typeface to a TypefaceApplier, or the typeface given at construction when
 * fetching fails, until cancel is called; after that both callbacks do nothing.
 */
package ui.theme;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

public final class CancellableFontCallback extends FontCallback {
    private final Typeface typeface;
    private final TypefaceApplier callback;
    private boolean cancelled;

    public CancellableFontCallback(TypefaceApplier callback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    private void applyIfNotCancelled(@NonNull final Typeface typeface) {
        if (!cancelled) {
            callback.apply(typeface);
        }
    }

    @Override
    public void onFailed(int reason) {
        // Failure falls back to the constructor's typeface, and reason is ignored.
        applyIfNotCancelled(typeface);
    }

    @Override
    public void onFetched(@NonNull Typeface typeface, boolean fromCache) {
        applyIfNotCancelled(typeface);
    }

    public void cancel() {
        cancelled = true;
    }

    public interface TypefaceApplier {
        void apply(Typeface tf);
    }
}
