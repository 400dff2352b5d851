package encoding

import Ue.i_2
import We.f_2
import Ze.b_2

interface Encoder {
    val serializersModule: b_2

    // Collections are written as plain structures unless an encoder says otherwise.
    fun beginCollection(descriptor: f_2, collectionSize: Int): CompositeEncoder {
        // collectionSize is unused here; an encoder that needs the size must override this.
        return beginStructure(descriptor)
    }

    fun encodeDouble(value: Double)

    fun encodeByte(value: Byte)

    fun encodeEnum(enumDescriptor: f_2, index: Int)

    fun encodeLong(value: Long)

    fun encodeShort(value: Short)

    fun encodeBoolean(value: Boolean)

    fun encodeFloat(value: Float)

    fun encodeChar(value: Char)

    fun encodeInt(value: Int)

    fun beginStructure(descriptor: f_2): CompositeEncoder

    fun encodeString(value: String)

    fun encodeInline(descriptor: f_2): Encoder

    /**
     * By default the whole value goes to the serializer, with this encoder as its target.
     */
    fun <T> encodeSerializableValue(serializer: i_2<T>, value: T) {
        serializer.b(this, value)
    }
}
