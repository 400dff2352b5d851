package app.layout2

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import coil.size.Dimension
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun <T : View> ViewLoader<T>.resolveSize(): Size {
    // Returns at once if the view already has a usable size. Otherwise it suspends until a
    // pre-draw pass yields one.
    return currentSize() ?: awaitSize()
}

/**
 * Calculate a [Dimension] from a layout parameter, the view's current size and its padding.
 *
 * @param paramSize The size parameter of [this] view. This will be either:
 *  - The exact dimension in pixels.
 *  - [ViewGroup.LayoutParams.WRAP_CONTENT]
 *  - [ViewGroup.LayoutParams.MATCH_PARENT]
 * @param viewSize The size of the current view.
 * @param padding The total padding for the current dimension.
 */
internal fun <T : View> ViewLoader<T>.calculateDimension(
    paramSize: Int,
    viewSize: Int,
    padding: Int,
): Dimension? {
    return when {
        // If the layout parameter is wrap_content, this dimension can't be resolved exactly.
        paramSize == ViewGroup.LayoutParams.WRAP_CONTENT -> {
            Dimension.Undefined
        }

        // Otherwise, use the layout parameter minus padding if it's positive, else fall back to
        // the view's current size minus padding.
        else -> {
            // With a 300px parameter and 20px of total padding, this gives 280px. MATCH_PARENT is
            // negative, so it falls through to the view's current size.
            val maxDimension = paramSize - padding
            if (maxDimension > 0) {
                Dimension(maxDimension)
            } else {
                val size = viewSize - padding
                // Null when nothing positive remains, for example when the view size is still 0.
                if (size > 0) Dimension(size) else null
            }
        }
    }
}

/**
 * Attempt to get a [View]'s exact height.
 */
internal fun <T : View> ViewLoader<T>.heightDimension(): Dimension? {
    val params = view.layoutParams
    // Missing layout params count as MATCH_PARENT, so the view's current size decides.
    return calculateDimension(
        paramSize = params?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
        viewSize = view.height,
        padding = if (isVisible) view.paddingTop + view.paddingBottom else 0,
    )
}

/**
 * Attempt to get a [View]'s exact width.
 */
internal fun <T : View> ViewLoader<T>.widthDimension(): Dimension? {
    val params = view.layoutParams
    return calculateDimension(
        paramSize = params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
        viewSize = view.width,
        padding = if (isVisible) view.paddingLeft + view.paddingRight else 0,
    )
}

/**
 * Attempt to get a [View]'s exact size.
 */
internal fun <T : View> ViewLoader<T>.currentSize(): Size? {
    // If either dimension is unresolved, the whole size is unresolved.
    val widthDimension = widthDimension() ?: return null
    val heightDimension = heightDimension() ?: return null
    return Size(widthDimension, heightDimension)
}

private suspend inline fun <T : View> ViewLoader<T>.awaitSize(): Size {
    return suspendCancellableCoroutine { continuation ->
        val observer = view.viewTreeObserver
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            private var resumed = false

            override fun onPreDraw(): Boolean {
                val size = currentSize()
                if (size != null) {
                    removePreDrawListener(observer, this)
                    // Resuming a continuation twice throws, so a repeated onPreDraw must not
                    // resume again.
                    if (!resumed) {
                        resumed = true
                        continuation.resume(size)
                    }
                }
                // Always returns true, so this listener never cancels the draw.
                return true
            }
        }

        observer.addOnPreDrawListener(preDrawListener)

        // Cancelling the caller before a size arrives also removes the listener.
        continuation.invokeOnCancellation {
            removePreDrawListener(observer, preDrawListener)
        }
    }
}

/**
 * Safely remove [preDrawListener] from [observer].
 */
private fun <T : View> ViewLoader<T>.removePreDrawListener(
    observer: ViewTreeObserver,
    preDrawListener: ViewTreeObserver.OnPreDrawListener,
) {
    // A dead observer can't be used, so removal goes through the view's current observer instead.
    if (observer.isAlive) {
        observer.removeOnPreDrawListener(preDrawListener)
    } else {
        view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }
}
