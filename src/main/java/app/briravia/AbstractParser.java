package app.briravia;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implements every parse method through parsePartialFrom, then checks the required fields.
 */
public abstract class AbstractParser<MessageType> implements Parser<MessageType> {
    private MessageType checkMessageInitialized(MessageType message) throws InvalidProtocolBufferException {
        if (message != null && !((MessageLite) message).isInitialized()) {
            throw new UninitializedMessageException((MessageLite) message).asInvalidProtocolBufferException()
                    .setUnfinishedMessage((MessageLite) message);
        }
        return message;
    }

    @Override
    public MessageType parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return parseFrom(input, ExtensionRegistryLite.getEmptyRegistry());
    }

    @Override
    public MessageType parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return checkMessageInitialized(parsePartialFrom(input, extensionRegistry));
    }

    @Override
    public MessageType parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(data, ExtensionRegistryLite.getEmptyRegistry());
    }

    @Override
    public MessageType parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(data.toByteArray(), extensionRegistry);
    }

    @Override
    public MessageType parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(data, ExtensionRegistryLite.getEmptyRegistry());
    }

    @Override
    public MessageType parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        CodedInputStream input = CodedInputStream.newInstance(data);
        MessageType message = parsePartialFrom(input, extensionRegistry);
        input.checkLastTagWas(0);
        return checkMessageInitialized(message);
    }

    @Override
    public MessageType parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return parseFrom(input, ExtensionRegistryLite.getEmptyRegistry());
    }

    @Override
    public MessageType parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        try {
            return parseFrom(CodedInputStream.readAll(input), extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    /**
     * Reads a varint length, then a message of that many bytes.
     */
    @Override
    public MessageType parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        try {
            int first = input.read();
            if (first == -1) {
                return null;
            }
            int size = CodedInputStream.readRawVarint32(first, input);
            byte[] data = new byte[size];
            int read = 0;
            while (read < size) {
                int n = input.read(data, read, size - read);
                if (n == -1) {
                    throw InvalidProtocolBufferException.truncatedMessage();
                }
                read += n;
            }
            return parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }
}
