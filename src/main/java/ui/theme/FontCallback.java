/*
 * Abstract callback reporting either a fetched typeface, with whether it came from cache, or a
 * failure reason.
 */
package ui.theme;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

public abstract class FontCallback {
    public abstract void onFetched(@NonNull Typeface typeface, boolean fromCache);
    public abstract void onFailed(int reason);
}
