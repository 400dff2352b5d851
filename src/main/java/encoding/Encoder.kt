/*
 * Contract for writing a value: one method per primitive type, enums by index, and entry points
 * for inline values and structures. beginCollection falls back to beginStructure, and
 * encodeSerializableValue passes this encoder with the value to serializer.b.
 */
package encoding

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import Ze.SerializersModule

interface Encoder {
    val serializersModule: SerializersModule

    // Collections are written as plain structures unless an encoder says otherwise.
    fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder {
        return beginStructure(descriptor)
    }

    fun encodeDouble(value: Double)

    fun encodeByte(value: Byte)

    fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)

    fun encodeLong(value: Long)

    fun encodeShort(value: Short)

    fun encodeBoolean(value: Boolean)

    fun encodeFloat(value: Float)

    fun encodeChar(value: Char)

    fun encodeInt(value: Int)

    fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    fun encodeString(value: String)

    fun encodeInline(descriptor: SerialDescriptor): Encoder

    fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        serializer.b(this, value)
    }
}
