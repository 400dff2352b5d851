package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(private val imageView: ImageView) : AnimatableImageHolder<ImageView>() {
    override val view: ImageView
        get() = imageView
    override var drawable: Drawable?
        get() = view.drawable
        set(value) = view.setImageDrawable(value)

    /**
     * Two targets are equal when they wrap the same ImageView, so a second target for one view
     * matches the first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageViewTarget) return false
        return imageView == other.imageView
    }

    /**
     * Hashes only the view, matching equals.
     */
    override fun hashCode(): Int = imageView.hashCode()

    override fun toString(): String = "ImageViewTarget(view=$imageView)"
}
