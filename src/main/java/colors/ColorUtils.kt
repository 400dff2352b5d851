package colors

import android.graphics.Color

/** Colour arithmetic for the account card (AccountCardView's accent). */
object ColorUtils {

    /** The colour with its alpha set to [alpha] (0 transparent .. 1 opaque); RGB is kept. */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Float): Int {
        val a = Math.round(alpha.coerceIn(0f, 1f) * 255)
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color))
    }
}
