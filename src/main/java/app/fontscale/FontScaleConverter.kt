package app.fontscale

import androidx.compose.ui.unit.fontscaling.MathUtils
import kotlin.math.abs
import kotlin.math.sign

/**
 * Lookup-table based converter from SP to DP units, based on an array of equivalent pairs.  The
 * first array contains SP ascending values, the second array contains the matching DP values.
 * Values below the first pair are interpolated from zero, values beyond the last pair are scaled
 * by the ratio of that last pair.
 */
class FontScaleConverter(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray
) : androidx.compose.ui.unit.fontscaling.FontScaleConverter {

    init {
        // interpolateValue indexes both arrays with the same index and calls last(), so the arrays
        // must pair up one-to-one and can't be empty.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) { "Array lengths must match and be nonzero" }
    }

    /**
     * Find the interpolated SP value matching the supplied DP
     *
     * @param dp the DP to convert to SP
     * @return the interpolated SP value
     */
    override fun convertDpToSp(dp: Float): Float {
        return interpolateValue(dp, toDpValues, fromSpValues)
    }

    /**
     * Find the interpolated DP value matching the supplied SP.
     *
     * @param sp the SP to convert to DP
     * @return the interpolated DP value
     */
    override fun convertSpToDp(sp: Float): Float {
        return interpolateValue(sp, fromSpValues, toDpValues)
    }

    companion object {
        /**
         * Attempt to find a pair of interpolation values that can be used to interpolate the
         * passed in value.
         *
         * @param value the value to find a pair of outputs from given the list of inputs and outputs.
         * @param inputs the values to search for the nearest value to the supplied value.
         * @param outputs corresponding values to the inputs that actually correspond to the
         *                returned value.
         * @return the interpolated output corresponding to the value
         */
        private fun interpolateValue(value: Float, inputs: FloatArray, outputs: FloatArray): Float {
            val size = inputs.size
            val abs = abs(value)
            val sign = sign(value)
            // binarySearch assumes inputs sorted ascending. Only the magnitude is looked up and
            // the sign is reapplied below, so negative values mirror positive ones.
            var index = inputs.binarySearch(abs)
            return sign * if (index >= 0) {
                //we are exactly on the latest part of the curve
                outputs[index]
            } else {
                var x = 0f
                var y = 0f
                var previousOut = 0f
                var nextOut = 0f
                // A miss returns -(insertion point) - 1, so j is the first index whose input
                // exceeds abs. For example, inputs [1, 2] and abs 1.5 give -2, so j = 1.
                var j = -(index + 1)
                // j == size means abs lies past the last input.
                if (j - 1 >= size - 1) {
                    //extrapolate the last passed pair
                    x = inputs.last()
                    y = outputs.last()
                    // Avoids dividing by zero when the last input is 0.
                    if (x == 0f) {
                        return 0f
                    }
                    val ratio = (y / x)
                    // Returns directly, skipping the sign multiplier, because value already
                    // carries its sign. For example, last pair 100 to 200 and value -150 give
                    // -300.
                    return value * ratio
                } else if (j - 1 == -1) {
                    // interpolate from zero up to the first pair
                    y = inputs[0]
                    nextOut = outputs[0]
                } else {
                    // take a sampling of values directly around the requested value
                    val prev = j - 1
                    val next = j
                    x = inputs[prev]
                    y = inputs[next]
                    previousOut = outputs[prev]
                    nextOut = outputs[next]
                }

                // x and y bound abs on the input side, and previousOut and nextOut are their
                // matching outputs.
                MathUtils.constrainedMap(previousOut, nextOut, x, y, abs)
            }
        }
    }



    /**
     * FloatArray equality is by identity, so contents are compared. hashCode must stay consistent
     * with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is FontScaleConverter) return false

        if (!fromSpValues.contentEquals(other.fromSpValues)) return false
        if (!toDpValues.contentEquals(other.toDpValues)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=" + fromSpValues.contentToString() +
                ", toDpValues=" + toDpValues.contentToString() +
                '}'
    }
}
