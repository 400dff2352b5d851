package app.layout2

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
 * Both values go through PX.validate before being wrapped as pixel dimensions.
 */
fun createSize(width: Int, height: Int) = Size(
    width = Dimension.Pixels.of(PX.validate(width)),
    height = Dimension.Pixels.of(PX.validate(height)),
)

/**
 * Data class equality means any Size whose width and height are both Undefined matches.
 */
fun isOriginal(size: Size) = size == Size.ORIGINAL
