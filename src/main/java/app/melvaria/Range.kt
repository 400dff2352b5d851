/*
 * Bounds a number to [min, max] by comparing double values, returning one argument.
 */
package app.melvaria

fun <T: Number> clamp(min: T, value: T, max: T): T {
    return if (value.toDouble() > max.toDouble()) {
        max
    } else if (value.toDouble() < min.toDouble()) {
        min
    } else {
        value
    }
}
