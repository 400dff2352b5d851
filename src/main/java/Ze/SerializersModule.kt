/*
 * Sealed base whose subclasses return a serialization strategy for a value's type.
 */
package Ze

import kotlin.reflect.KClass
import kotlinx.serialization.SerializationStrategy

sealed class SerializersModule {
    abstract fun <T : Any> getPolymorphic(type: KClass<in T>, value: T): SerializationStrategy<T>
}
