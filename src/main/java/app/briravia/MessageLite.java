package app.briravia;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A protocol message: serializes itself and names its parser. Extends Initializable, so every
 * message reports isInitialized.
 */
public interface MessageLite extends MessageLiteOrBuilder, Initializable {
    void writeTo(CodedOutputStream output) throws IOException;

    Parser getParserForType();

    int getSerializedSize();

    /**
     * LazyField caches this result as its stored bytes after a value has been replaced.
     */
    ByteString toByteString();

    byte[] toByteArray();

    void writeTo(OutputStream output) throws IOException;

    void writeDelimitedTo(OutputStream output) throws IOException;

    interface Builder extends MessageLiteOrBuilder, Cloneable {
        Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException;

        MessageLite build();
    }
}
