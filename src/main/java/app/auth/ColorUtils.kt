package app.auth

import android.graphics.Color

/** Colour arithmetic for the drawer rows (GroupedNavAdapter's pressed background). */
object ColorUtils {

    /** Scales each RGB channel by [factor], capped at 255; alpha is kept. */
    @JvmStatic
    fun scaleBrightness(color: Int, factor: Float): Int {
        val red = Math.round(Color.red(color) * factor)
        val green = Math.round(Color.green(color) * factor)
        val blue = Math.round(Color.blue(color) * factor)
        return Color.argb(Color.alpha(color), minOf(red, 255), minOf(green, 255), minOf(blue, 255))
    }
}
