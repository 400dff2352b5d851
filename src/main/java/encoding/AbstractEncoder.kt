/*
 * Base encoder that funnels everything into one abstract encodeValue: each xxxElement write first
 * asks shouldEncodeElement and, if allowed, calls the matching encodeXxx, which forwards the value
 * to encodeValue. Structures and inline values reuse this same instance, so nested fields arrive
 * in the same flat stream with no begin or end markers. A subclass needs only encodeValue, plus
 * shouldEncodeElement to filter fields; the primitive element methods are final so that filter
 * cannot be bypassed for them.
 */
package encoding

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import Ye.D_2

public abstract class AbstractEncoder : Encoder, CompositeEncoder {

    /**
     * Default keeps every element; returning false means the element write makes no call to
     * encodeValue at all.
     */
    public open fun shouldEncodeElement(descriptor: SerialDescriptor, index: Int): Boolean = true

    final override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        if (shouldEncodeElement(descriptor, index)) encodeBoolean(value)
    }

    final override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        if (shouldEncodeElement(descriptor, index)) encodeByte(value)
    }

    final override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        if (shouldEncodeElement(descriptor, index)) encodeShort(value)
    }

    final override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        if (shouldEncodeElement(descriptor, index)) encodeInt(value)
    }

    final override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        if (shouldEncodeElement(descriptor, index)) encodeLong(value)
    }

    final override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        if (shouldEncodeElement(descriptor, index)) encodeFloat(value)
    }

    final override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        if (shouldEncodeElement(descriptor, index)) encodeDouble(value)
    }

    final override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        if (shouldEncodeElement(descriptor, index)) encodeChar(value)
    }

    final override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        if (shouldEncodeElement(descriptor, index)) encodeString(value)
    }

    /**
     * This method must return an encoder even for a skipped element, so the else branch supplies
     * D_2.a instead.
     */
    final override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder =
        if (shouldEncodeElement(descriptor, index)) encodeInline(descriptor.e(index))
        else D_2.a

    /**
     * Not final, unlike the primitive element methods, so a subclass may replace how nested
     * objects are handled.
     */
    override fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        if (shouldEncodeElement(descriptor, index)) {
            encodeSerializableValue(serializer, value)
        }
    }

    override fun encodeBoolean(value: Boolean) = encodeValue(value)
    override fun encodeByte(value: Byte) = encodeValue(value)
    override fun encodeShort(value: Short) = encodeValue(value)
    override fun encodeInt(value: Int) = encodeValue(value)
    override fun encodeLong(value: Long) = encodeValue(value)
    override fun encodeFloat(value: Float) = encodeValue(value)
    override fun encodeDouble(value: Double) = encodeValue(value)
    override fun encodeChar(value: Char) = encodeValue(value)
    override fun encodeString(value: String) = encodeValue(value)
    override fun encodeInline(descriptor: SerialDescriptor): Encoder = this
    /**
     * An enum is written by its position, so the third constant reaches encodeValue as the Int 2.
     */
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) = encodeValue(index)

    /**
     * Returning this means a nested object's fields go to the same encodeValue; endStructure has
     * nothing to close.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder = this
    override fun endStructure(descriptor: SerialDescriptor): Unit = Unit

    /**
     * Receives every primitive value written through the `encodeXxx` methods;
     * enum values arrive as their index.
     */
    public abstract fun encodeValue(value: Any)
}
