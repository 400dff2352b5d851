/*
 * Adapts an Android Drawable into a Compose Painter. While remembered, a callback bumps a state
 * counter on every invalidation, posts the drawable's scheduled frames to the main handler and
 * starts any animation; forgetting or abandoning reverses this. onDraw reads the counter so
 * Compose redraws, fits the drawable to the draw area and draws it on the native canvas. Alpha,
 * colour filter and layout direction are forwarded to the drawable.
 */
package app.ui.drawable

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import app.ui.drawable.DrawableUtils.getDrawableSize
import app.ui.drawable.DrawableUtils.getMainHandler
import kotlin.math.roundToInt

class DrawablePainter(
    val drawable: Drawable
) : Painter(), RememberObserver {
    /**
     * Not an opacity: a counter that exists only to be read in onDraw and bumped by the callback.
     */
    private val alpha = mutableStateOf(0)
    /**
     * Refreshed on every invalidation so animated or resized drawables report their current size.
     */
    private val size = mutableStateOf(Size(getDrawableSize(drawable)))

    init {
        // Drawables with no intrinsic size report -1, so bounds are set only when both dimensions
        // are known.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override val intrinsicSize get() = size.value

    override fun applyAlpha(alpha: Float): Boolean {
        // Example: 0.5 becomes 127.5 and rounds to 128; returning true tells Compose the drawable
        // applied it.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        // A null filter clears any existing one.
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        val layoutDirectionCompat = when (layoutDirection) {
            LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
            LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
        }
        return drawable.setLayoutDirection(layoutDirectionCompat)
    }

    /**
     * Drawable keeps its callback only weakly, so this field holds the one instance alive across
     * remember cycles.
     */
    private val callback by lazy {
        object : Drawable.Callback {
            override fun invalidateDrawable(d: Drawable) {
                // Update the state to trigger a redraw.
                alpha.value++

                // Update the size in case the underlying drawable size changed.
                size.value = Size(getDrawableSize(drawable))
            }

            override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
                // Drawable schedules in uptime milliseconds, which postAtTime expects.
                getMainHandler().postAtTime(what, time)
            }

            override fun unscheduleDrawable(d: Drawable, what: Runnable) =
                getMainHandler().removeCallbacks(what)
        }
    }

    override fun onRemembered() {
        // Attached before start so the first animation frames already reach the callback.
        drawable.callback = callback;
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override fun onForgotten() = onAbandoned()

    override fun onAbandoned() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        // Detaching stops later invalidations from touching Compose state.
        drawable.callback = null
    }

    override fun DrawScope.onDraw() {
        drawContext.canvas.run {
            // Reference the mutable drawable state value to trigger redraw when it changes.
            alpha.value

            try {
                // Paired with restore so the scale below never leaks onto later drawing.
                save()

                // On API 28-30 an AnimatedImageDrawable is scaled through the canvas to the
                // destination size instead of being given new bounds.
                if (Build.VERSION.SDK_INT in Build.VERSION_CODES.P..Build.VERSION_CODES.R &&
                    drawable is AnimatedImageDrawable
                ) {
                    // Example: a 200x100 area over a 100x50 intrinsic size scales by 2 on both
                    // axes.
                    scale(
                        size.width / intrinsicSize.width,
                        size.height / intrinsicSize.height
                    )
                } else {
                    // Example: a width of 99.6 rounds to 100 pixels of bounds.
                    drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
                }

                drawable.draw(nativeCanvas)
            } finally {
                restore()
            }
        }
    }
}
