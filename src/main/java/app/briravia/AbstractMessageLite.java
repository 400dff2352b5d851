package app.briravia;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;

/**
 * Serialization helpers built on writeTo(CodedOutputStream) and getSerializedSize.
 */
public abstract class AbstractMessageLite implements MessageLite {
    @Override
    public ByteString toByteString() {
        return ByteString.copyFrom(toByteArray());
    }

    @Override
    public byte[] toByteArray() {
        try {
            byte[] result = new byte[getSerializedSize()];
            CodedOutputStream output = CodedOutputStream.newInstance(result);
            writeTo(output);
            output.checkNoSpaceLeft();
            return result;
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
    }

    @Override
    public void writeTo(OutputStream output) throws IOException {
        CodedOutputStream codedOutput = CodedOutputStream.newInstance(output);
        writeTo(codedOutput);
        codedOutput.flush();
    }

    @Override
    public void writeDelimitedTo(OutputStream output) throws IOException {
        CodedOutputStream codedOutput = CodedOutputStream.newInstance(output);
        codedOutput.writeRawVarint32(getSerializedSize());
        writeTo(codedOutput);
        codedOutput.flush();
    }

    public abstract static class Builder implements MessageLite.Builder, Initializable {
        /**
         * True when build() would succeed, that is, when every required field is set.
         */
        @Override
        public boolean isInitialized() {
            try {
                build();
                return true;
            } catch (UninitializedMessageException e) {
                return false;
            }
        }

        public MessageLite.Builder mergeFrom(CodedInputStream input) throws IOException {
            return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
        }

        public Builder mergeFrom(ByteString data) throws InvalidProtocolBufferException {
            return mergeFrom(data.toByteArray());
        }

        public Builder mergeFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return mergeFrom(data.toByteArray(), extensionRegistry);
        }

        public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException {
            return mergeFrom(data, ExtensionRegistryLite.getEmptyRegistry());
        }

        public Builder mergeFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                mergeFrom(input, extensionRegistry);
                input.checkLastTagWas(0);
                return this;
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).", e);
            }
        }

        protected static UninitializedMessageException newUninitializedMessageException(MessageLite message) {
            return new UninitializedMessageException(message);
        }

        /**
         * Adds every value to the list; a null value is refused.
         */
        protected static void addAll(Iterable values, Collection list) {
            for (Object value : values) {
                if (value == null) {
                    throw new NullPointerException();
                }
                list.add(value);
            }
        }
    }
}
