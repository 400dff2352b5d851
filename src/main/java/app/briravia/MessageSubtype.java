/*
 * Extends MessageLite with descriptor access through MessageOrBuilder. Its builder returns
 * MessageSubtypeBuilder from its field, merge and clear methods, so calls chain before build or
 * buildPartial yields a MessageSubtype; newBuilderForType and toBuilder hand out builders.
 */
package app.briravia;

public interface MessageSubtype extends MessageOrBuilder, MessageLite {
    @Override
    Parser getParserForType();

    MessageSubtypeBuilder newBuilderForType();

    MessageSubtypeBuilder toBuilder();

    interface MessageSubtypeBuilder extends MessageOrBuilder, MessageLite.Builder {
        MessageSubtypeBuilder addRepeatedValue(Descriptors.FieldDescriptor fieldDescriptor, Object value);

        MessageSubtype build();

        MessageSubtype buildPartial();

        MessageSubtypeBuilder clearField(Descriptors.FieldDescriptor fieldDescriptor);

        @Override
        Descriptors.Descriptor getDescriptorForType();

        MessageSubtypeBuilder mergeFrom(MessageSubtype messageSubtype);

        /**
         * Takes a registry like MessageLite.Builder.mergeFrom, while mergeFromInput takes a stream
         * alone.
         */
        MessageSubtypeBuilder mergeFromByteString(ByteString lazyString, ExtensionRegistryLite extensionRegistryLite);

        MessageSubtypeBuilder mergeFromInput(CodedInputStream messageInputStream);

        MessageSubtypeBuilder setFieldValue(Descriptors.FieldDescriptor fieldDescriptor, Object value);
    }
}
