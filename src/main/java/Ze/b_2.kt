package Ze

import kotlin.reflect.KClass
import kotlinx.serialization.SerializationStrategy

sealed class b_2 {
    /**
     * Sealed: all subclasses are declared in this package and module.
     */
    abstract fun <T : Any> a(type: KClass<in T>, value: T): SerializationStrategy<T>
}
