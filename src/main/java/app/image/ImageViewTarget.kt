/*
 * Adapts an ImageView as a Coil target: the drawable property reads and writes the view's current
 * image. Equality and hashing go by the wrapped view, so two targets for the same view compare
 * equal.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil3.target.GenericViewTarget

open class ImageViewTarget(private val imageView: ImageView) : GenericViewTarget<ImageView>() {
    override val view: ImageView
        get() = imageView
    override var drawable: Drawable?
        get() = view.drawable
        set(value) = view.setImageDrawable(value)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageViewTarget) return false
        return imageView == other.imageView
    }

    override fun hashCode(): Int = imageView.hashCode()

    override fun toString(): String = "ImageViewTarget(view=$imageView)"
}
