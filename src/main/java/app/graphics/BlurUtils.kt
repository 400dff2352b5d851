/*
 * Produces a blurred, smaller copy of a bitmap on the device with RenderScript's intrinsic blur.
 */
package app.graphics

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import kotlin.math.roundToInt

object BlurUtils {

    // Downscales the bitmap to 30% and returns a blurred copy of the scaled image.
    fun blur(context: Context?, bitmap: Bitmap): Bitmap {
        // A 1000×600 input becomes 300×180; each side must be at least 2 px, since 1 × 0.3 rounds
        // to 0.
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * 0.3f).roundToInt(),
            (bitmap.height * 0.3f).roundToInt(),
            false
        )
        val outputBitmap = Bitmap.createBitmap(scaledBitmap)
        val renderScript = RenderScript.create(context)
        val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        val input = Allocation.createFromBitmap(renderScript, scaledBitmap)
        val output = Allocation.createFromBitmap(renderScript, outputBitmap)
        // The radius applies to the scaled image, so it spans about 50 px of the original (15 /
        // 0.3).
        blurScript.setRadius(15.0f)
        blurScript.setInput(input)
        blurScript.forEach(output)
        output.copyTo(outputBitmap)
        // Native objects are released only after copyTo has filled the returned bitmap.
        input.destroy()
        output.destroy()
        blurScript.destroy()
        renderScript.destroy()
        return outputBitmap
    }
}
