/*
 * Creates a bitmap filled with one color; by default it is 600 by 600 and takes its color from a
 * resource.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import app.resources.StringIds

fun createSolidBitmap(context: Context, width: Int = 600, height: Int = 600,
                      color: Int = ContextCompat.getColor(context, StringIds.defaultBitmapColor)): Bitmap {
    // ARGB_8888 uses four bytes per pixel, so the default size takes 600*600*4 = 1,440,000 bytes.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint()
    paint.color = color
    canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), paint) // Adjust the dimensions as needed
    return bitmap
}
