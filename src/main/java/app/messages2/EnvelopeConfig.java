package app.messages2;

import app.briravia.ByteString;
import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.MessageLiteOrBuilder;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import java.io.IOException;

/**
 * Nested message whose fields no caller reads: it keeps its encoded fields as they came, so
 * the message that holds it writes them back unchanged.
 */
public final class EnvelopeConfig extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static Parser PARSER = new AbstractParser() {
        @Override
        public EnvelopeConfig parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new EnvelopeConfig(input);
        }
    };
    private static final EnvelopeConfig defaultInstance = new EnvelopeConfig(ByteString.EMPTY);
    private final ByteString fields;

    private EnvelopeConfig(ByteString fields) {
        this.fields = fields;
    }

    private EnvelopeConfig(CodedInputStream input) throws InvalidProtocolBufferException {
        try {
            this.fields = ByteString.copyFrom(input.readRawBytes(input.getBytesUntilLimit()));
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        }
    }

    public static EnvelopeConfig getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(EnvelopeConfig prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        output.writeRawBytes(this.fields);
    }

    @Override
    public int getSerializedSize() {
        return this.fields.size();
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private ByteString fields = ByteString.EMPTY;

        private Builder() {
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        /**
         * Merging appends the other message's fields, as protocol buffers merge concatenated
         * encodings.
         */
        public Builder mergeFrom(EnvelopeConfig other) {
            if (other != getDefaultInstance()) {
                byte[] merged = new byte[this.fields.size() + other.fields.size()];
                this.fields.copyTo(merged, 0);
                other.fields.copyTo(merged, this.fields.size());
                this.fields = ByteString.copyFrom(merged);
            }
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            EnvelopeConfig parsed = null;
            try {
                parsed = (EnvelopeConfig) PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (EnvelopeConfig) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        @Override
        public EnvelopeConfig build() {
            return buildPartial();
        }

        public EnvelopeConfig buildPartial() {
            return new EnvelopeConfig(this.fields);
        }
    }
}
