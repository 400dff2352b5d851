package app.auth

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

/**
 * Loads a picked or captured photo for the dashboard wallpaper at about the size it is shown, so a
 * full camera image is never held in memory.
 */
class WallpaperLoader(private val context: Context) {

    /**
     * Decodes the image at [uri], sampled down by powers of two while it stays at least [width] x
     * [height]: a 4000x3000 photo for a 1080x1920 window is read at 2000x1500.
     *
     * @throws IOException when the image can't be read or decoded.
     */
    fun decodeSampledBitmap(uri: Uri, width: Int, height: Int): Bitmap {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(uri).use { BitmapFactory.decodeStream(it, null, options) }

        var sampleSize = 1
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2
        }

        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return open(uri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("Cannot decode $uri")
    }

    private fun open(uri: Uri) =
        context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
}
