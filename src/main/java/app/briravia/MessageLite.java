package app.briravia;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Extends Initializable, so every message reports isInitialized.
 */
public interface MessageLite extends Initializable {
    void writeToCodedStream(CodedOutputStream codedOutputStream) throws IOException;

    Parser getParserForType();

    int getSerializedSize();

    LiteBuilder toLiteBuilder();

    /**
     * LazyField caches this result as its stored bytes after a value has been replaced.
     */
    LazyString toByteString();

    void writeTo(OutputStream outputStream) throws IOException;

    interface LiteBuilder extends Initializable, Cloneable {
        LiteBuilder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite);

        MessageLite buildLite();
    }
}
