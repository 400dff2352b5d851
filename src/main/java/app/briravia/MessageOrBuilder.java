package app.briravia;

/**
 * The read side shared by a full (descriptor-carrying) message and its builder, which
 * MessageSubtype and its builder extend.
 */
public interface MessageOrBuilder extends MessageLiteOrBuilder {
    Descriptors.Descriptor getDescriptorForType();
}
