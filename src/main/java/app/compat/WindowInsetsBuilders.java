/*
 * Returns a new, empty platform WindowInsets.Builder on every call.
 */
package app.compat;

import android.view.WindowInsets;

public final class WindowInsetsBuilders {
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }
}
