package app.ui.drawable;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import app.core.j_2;
import app.core.k_2;
import app.core.n_2;

import v0.l_2;

public final class DrawableUtils {
    /**
     * The Handler is created on the first getMainHandler call rather than at class load.
     */
    private static final j_2 mainHandler$delegate = k_2.a(n_2.NONE, () -> createMainHandler());

    private static final Handler createMainHandler() {
        // Bound to the main looper, so posted work runs on the main thread whatever thread posts
        // it.
        return new Handler(Looper.getMainLooper());
    }

    public static final long getDrawableSize(Drawable drawable) {
        return computeDrawableSize(drawable);
    }

    public static final Handler getMainHandler() {
        return lazyMainHandler();
    }

    // A negative intrinsic dimension means the drawable has no fixed size.
    private static final long computeDrawableSize(Drawable drawable) {
        if (drawable.getIntrinsicWidth() < 0 || drawable.getIntrinsicHeight() < 0) {
            // If either dimension is unknown, the result is v0.k_2.b.a(), never a partial size.
            return v0.k_2.b.a();
        }
        // Both dimensions go into the single long result.
        return l_2.a(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    private static final Handler lazyMainHandler() {
        return (Handler) mainHandler$delegate.getValue();
    }
}
