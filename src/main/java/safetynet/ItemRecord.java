package safetynet;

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
public final class ItemRecord extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static Parser parser = new AbstractParser() {
        @Override
        public ItemRecord parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ItemRecord(input);
        }
    };
    private static final ItemRecord defaultInstance = new ItemRecord(ByteString.EMPTY);
    private final ByteString fields;

    private ItemRecord(ByteString fields) {
        this.fields = fields;
    }

    private ItemRecord(CodedInputStream input) throws InvalidProtocolBufferException {
        try {
            this.fields = ByteString.copyFrom(input.readRawBytes(input.getBytesUntilLimit()));
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        }
    }

    public static ItemRecord getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(ItemRecord prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
        return newBuilder(this);
    }

    public Builder copyToBuilder() {
        return newBuilder(this);
    }

    @Override
    public Parser getParserForType() {
        return parser;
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
        public Builder mergeFrom(ItemRecord other) {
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
            ItemRecord parsed = null;
            try {
                parsed = (ItemRecord) parser.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (ItemRecord) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        @Override
        public ItemRecord build() {
            return buildPartial();
        }

        public ItemRecord buildPartial() {
            return new ItemRecord(this.fields);
        }
    }
}
