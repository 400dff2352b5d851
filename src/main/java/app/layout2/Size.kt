package app.layout2

import coil.size.Dimension

/**
 * A width and height, each either a pixel value (see [createSize]) or undefined (see [ORIGINAL]).
 */
data class Size(val width: Dimension, val height: Dimension) {
    companion object {
        /** @see [isOriginal] */
        @JvmField
        val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}

/**
 * Both values must be above zero (Dimension checks them) before being wrapped as pixel dimensions.
 */
fun createSize(width: Int, height: Int) = Size(
    width = Dimension(width),
    height = Dimension(height),
)

/**
 * Data class equality means any Size whose width and height are both Undefined matches.
 */
fun isOriginal(size: Size) = size == Size.ORIGINAL
