package app.blur

import android.content.Context
import android.graphics.Bitmap

/**
 * Blurs a bitmap on devices without RenderEffect: scaling it down to an eighth and back up with
 * filtering averages neighbouring pixels.
 */
object BitmapBlur {

    private const val SCALE = 8

    fun blurScaled(context: Context, bitmap: Bitmap): Bitmap {
        val small = Bitmap.createScaledBitmap(
            bitmap,
            maxOf(1, bitmap.width / SCALE),
            maxOf(1, bitmap.height / SCALE),
            true
        )
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }
}
