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
 * The Wi-Fi network that a telemetry record was taken on: name (field 1, tag 10, the SSID) and
 * label (field 2, tag 18, the BSSID). The name is held as a String or as the ByteString it was read
 * as; a reader may store the decoded text back.
 */
public final class ItemRecord extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static Parser parser = new AbstractParser() {
        @Override
        public ItemRecord parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ItemRecord(input);
        }
    };
    private static final ItemRecord defaultInstance = new ItemRecord();
    int bitField0;
    public Object name = "";
    private String label = "";

    private ItemRecord() {
    }

    private ItemRecord(CodedInputStream input) throws InvalidProtocolBufferException {
        try {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    bitField0 |= 1;
                    name = input.readBytes();
                } else if (tag == 18) {
                    bitField0 |= 2;
                    label = input.readString();
                } else if (!parseUnknownField(input, ExtensionRegistryLite.getEmptyRegistry(), tag)) {
                    break;
                }
            }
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

    public String getLabel() {
        return label;
    }

    private ByteString getNameBytes() {
        return name instanceof String ? ByteString.copyFromUtf8((String) name) : (ByteString) name;
    }

    @Override
    public Parser getParserForType() {
        return parser;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 1) == 1) {
            output.writeBytes(1, getNameBytes());
        }
        if ((bitField0 & 2) == 2) {
            output.writeString(2, label);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if ((bitField0 & 1) == 1) {
            size += CodedOutputStream.computeBytesSize(1, getNameBytes());
        }
        if ((bitField0 & 2) == 2) {
            size += CodedOutputStream.computeStringSize(2, label);
        }
        return size;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private int bitField0;
        private Object name = "";
        private String label = "";

        private Builder() {
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        public Builder setName(String value) {
            bitField0 |= 1;
            name = value;
            return this;
        }

        public Builder setLabel(String value) {
            bitField0 |= 2;
            label = value;
            return this;
        }

        /** Fields set in the other message replace those here. */
        public Builder mergeFrom(ItemRecord other) {
            if ((other.bitField0 & 1) == 1) {
                bitField0 |= 1;
                name = other.name;
            }
            if ((other.bitField0 & 2) == 2) {
                bitField0 |= 2;
                label = other.label;
            }
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return mergeFrom((ItemRecord) parser.parsePartialFrom(input, extensionRegistry));
        }

        @Override
        public ItemRecord build() {
            return buildPartial();
        }

        public ItemRecord buildPartial() {
            ItemRecord result = new ItemRecord();
            result.bitField0 = bitField0;
            result.name = name;
            result.label = label;
            return result;
        }
    }
}
