package app.ui.drawable;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.compose.ui.geometry.SizeKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class DrawableUtils {
    /**
     * The Handler is created on the first getMainHandler call rather than at class load.
     */
    private static final Lazy<Handler> mainHandler$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> createMainHandler());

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
            // If either dimension is unknown, the result is Size.Unspecified (both NaN), never a partial size.
            return SizeKt.Size(Float.NaN, Float.NaN);
        }
        // Both dimensions go into the single long result.
        return SizeKt.Size(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    private static final Handler lazyMainHandler() {
        return mainHandler$delegate.getValue();
    }
}
