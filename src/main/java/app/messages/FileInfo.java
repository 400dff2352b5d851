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
import java.util.ArrayList;
import java.util.List;

/**
 * The file information of a reputation report: name (1), type (2), id (3), description (4),
 * extras (5), owner (6) and location (7). It keeps its encoded fields as they came, so the message
 * that holds it writes them back unchanged.
 */
public final class FileInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static Parser PARSER = new AbstractParser() {
        @Override
        public FileInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new FileInfo(input);
        }
    };
    private static final FileInfo defaultInstance = new FileInfo(ByteString.EMPTY);
    private final ByteString fields;

    private FileInfo(ByteString fields) {
        this.fields = fields;
        try {
            decode();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private FileInfo(CodedInputStream input) throws InvalidProtocolBufferException {
        try {
            this.fields = ByteString.copyFrom(input.readRawBytes(input.getBytesUntilLimit()));
            decode();
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        }
    }

    public String name;
    public int type;
    public int id;
    public String description;
    public List extras = new ArrayList();
    public String owner;
    public String location;
    private int bitField0;

    /** Reads the known fields from the encoded ones; a later occurrence of a field wins. */
    private void decode() throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(this.fields.toByteArray());
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            switch (tag) {
                case 10:
                    this.name = in.readString();
                    this.bitField0 |= 0x1;
                    break;
                case 16:
                    this.type = in.readInt32();
                    this.bitField0 |= 0x2;
                    break;
                case 24:
                    this.id = in.readInt32();
                    this.bitField0 |= 0x4;
                    break;
                case 34:
                    this.description = in.readString();
                    this.bitField0 |= 0x8;
                    break;
                case 42:
                    this.extras.add(new ExtraEntry(in.readBytes()));
                    break;
                case 50:
                    this.owner = in.readString();
                    this.bitField0 |= 0x10;
                    break;
                case 58:
                    this.location = in.readString();
                    this.bitField0 |= 0x20;
                    break;
                default:
                    in.skipField(tag);
            }
        }
    }

    public boolean hasName() {
        return (this.bitField0 & 0x1) != 0;
    }

    public boolean hasType() {
        return (this.bitField0 & 0x2) != 0;
    }

    public boolean hasId() {
        return (this.bitField0 & 0x4) != 0;
    }

    public boolean hasDescription() {
        return (this.bitField0 & 0x8) != 0;
    }

    public boolean hasOwner() {
        return (this.bitField0 & 0x10) != 0;
    }

    public boolean hasLocation() {
        return (this.bitField0 & 0x20) != 0;
    }

    public int getExtraCount() {
        return this.extras.size();
    }

    public static FileInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(FileInfo prototype) {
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
        public Builder mergeFrom(FileInfo other) {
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
            FileInfo parsed = null;
            try {
                parsed = (FileInfo) PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsed = (FileInfo) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        @Override
        public FileInfo build() {
            return buildPartial();
        }

        public FileInfo buildPartial() {
            return new FileInfo(this.fields);
        }
    }
}
