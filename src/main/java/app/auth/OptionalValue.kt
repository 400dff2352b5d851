/*
 * Wraps a nullable value; the private constructor makes of the only factory.
 */
package app.auth

class OptionalValue<T> private constructor(val value: T?) {
    companion object {
        fun <T> of(value: T?): OptionalValue<T> {
            return if (value == null)
                OptionalValue(null)
            else OptionalValue(value)
        }
    }
}
