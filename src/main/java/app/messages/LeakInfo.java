package app.messages;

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
 * Where a greyware behaviour leaks private data: the object (1) and leak type (2), the
 * destination domain (3), longitude (4) and latitude (5), organisation (6), country (7), address
 * (8) and city (9). It keeps its encoded fields as they came, so the message that holds it writes
 * them back unchanged.
 */
public final class LeakInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static Parser PARSER = new AbstractParser() {
        @Override
        public LeakInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new LeakInfo(input);
        }
    };
    private static final LeakInfo defaultInstance = new LeakInfo(ByteString.EMPTY);
    private final ByteString fields;

    private LeakInfo(ByteString fields) {
        this.fields = fields;
        try {
            decode();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private LeakInfo(CodedInputStream input) throws InvalidProtocolBufferException {
        try {
            this.fields = ByteString.copyFrom(input.readRawBytes(input.getBytesUntilLimit()));
            decode();
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        }
    }

    public int object;
    public int type;
    private String dest;
    public float longitude;
    public float latitude;
    private String destOrg;
    private String destCountry;
    private String destAddress;
    private String destCity;
    private int bitField0;

    /** Reads the known fields from the encoded ones; a later occurrence of a field wins. */
    private void decode() throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(this.fields.toByteArray());
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            switch (tag) {
                case 8:
                    this.object = in.readInt32();
                    this.bitField0 |= 0x1;
                    break;
                case 16:
                    this.type = in.readInt32();
                    this.bitField0 |= 0x2;
                    break;
                case 26:
                    this.dest = in.readString();
                    this.bitField0 |= 0x4;
                    break;
                case 37:
                    this.longitude = in.readFloat();
                    this.bitField0 |= 0x8;
                    break;
                case 45:
                    this.latitude = in.readFloat();
                    this.bitField0 |= 0x10;
                    break;
                case 50:
                    this.destOrg = in.readString();
                    this.bitField0 |= 0x20;
                    break;
                case 58:
                    this.destCountry = in.readString();
                    this.bitField0 |= 0x40;
                    break;
                case 66:
                    this.destAddress = in.readString();
                    this.bitField0 |= 0x80;
                    break;
                case 74:
                    this.destCity = in.readString();
                    this.bitField0 |= 0x100;
                    break;
                default:
                    in.skipField(tag);
            }
        }
    }

    public boolean hasObject() {
        return (this.bitField0 & 0x1) != 0;
    }

    public boolean hasType() {
        return (this.bitField0 & 0x2) != 0;
    }

    public boolean hasDest() {
        return (this.bitField0 & 0x4) != 0;
    }

    public String getDest() {
        return this.dest;
    }

    public boolean hasDestLongitude() {
        return (this.bitField0 & 0x8) != 0;
    }

    public boolean hasDestLatitude() {
        return (this.bitField0 & 0x10) != 0;
    }

    public boolean hasDestOrg() {
        return (this.bitField0 & 0x20) != 0;
    }

    public String getDestOrg() {
        return this.destOrg;
    }

    public boolean hasDestCountry() {
        return (this.bitField0 & 0x40) != 0;
    }

    public String getDestCountry() {
        return this.destCountry;
    }

    public boolean hasDestAddress() {
        return (this.bitField0 & 0x80) != 0;
    }

    public String getDestAddress() {
        return this.destAddress;
    }

    public boolean hasDestCity() {
        return (this.bitField0 & 0x100) != 0;
    }

    public String getDestCity() {
        return this.destCity;
    }

    public static LeakInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(LeakInfo prototype) {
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
        public Builder mergeFrom(LeakInfo other) {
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
            LeakInfo parsed = null;
            try {
                parsed = (LeakInfo) PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (LeakInfo) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        @Override
        public LeakInfo build() {
            return buildPartial();
        }

        public LeakInfo buildPartial() {
            return new LeakInfo(this.fields);
        }
    }
}
