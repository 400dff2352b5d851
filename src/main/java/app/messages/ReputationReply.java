/*
 * Holds one reputation reply as a message of ten fields, read from and written to the
 * protocol-buffer wire format. The private stream constructor, reached through parser, reads tags
 * until the input ends and marks each field it sees as a bit in bitField. writeTo and
 * getSerializedSize emit exactly the fields whose bits are set. Builder collects fields through
 * mergeFrom and produces instances with buildPartial, or with build, which also requires
 * isInitialized to pass. Text fields hold a String or a ByteString and are converted to bytes only
 * when serialized.
 */
package app.messages;

import app.briravia.ByteString;
import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.AbstractMessageLite;
import app.briravia.MessageLite;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import app.briravia.Initializable;

import java.io.IOException;

public final class ReputationReply extends GeneratedMessageLite implements Initializable {
    /**
     * Shared parser. parsePartialFrom builds a message straight from the stream without checking
     * required fields, so Builder.mergeFromStreamImpl can keep whatever was read.
     */
    public static AbstractParser parser = new AbstractParser() {
        @Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return new ReputationReply(input, extensionRegistry);
        }
    };

    /**
     * Shared empty message returned by getDefaultInstance; Builder.mergeFrom compares against it
     * by identity and skips it.
     */
    private static final ReputationReply defaultInstance = new ReputationReply();
    /**
     * -1 means not yet computed. isInitialized stores 1 or 0 here, and getSerializedSize stores
     * the byte count in memoizedSize.
     */
    private byte memoizedInitialized = -1;
    private int memoizedSize = -1;
    /**
     * Presence bits by wire field number: 1 type, 2 value, 4 category, 8 scoreInfo, 16 details, 32
     * metadata, 64 level, 128 flag, 256 primaryText, 512 secondaryText. A field whose bit is clear
     * is neither written nor reported by its has method, whatever value it holds.
     */
    int bitField;
    /**
     * Holds either a String or a ByteString, and so does primaryText. Readers must accept both,
     * because serializing swaps a String for its encoded form.
     */
    public Object secondaryText;
    public Object primaryText;
    boolean flag;
    int level;
    public LongValue metadata;
    public Coordinates details;
    public Verdict scoreInfo;
    int category;
    public int value;
    int type;

    static {
        // Gives the default instance its empty values, so getDefaultInstance never exposes null
        // sub-messages or null text.
        defaultInstance.initFields();
    }

    /**
     * Each wire tag is the field number shifted left by three, or'ed with the wire type. Tag 34 is
     * therefore field 4 with the length-delimited type, and tag 56 is field 7 as a varint. Tag 0
     * means the input has ended. makeExtensionsImmutable runs before the constructor exits on both
     * the normal and the exceptional path.
     */
    private ReputationReply(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        try {
            initFields();
            try {
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.bitField |= 1;
                                this.type = input.readInt32();
                                break;
                            case 16:
                                this.bitField |= 2;
                                this.value = input.readUInt32();
                                break;
                            case 24:
                                this.bitField |= 4;
                                this.category = input.readInt32();
                                break;
                            case 34:
                                Verdict.Builder scoreInfoBuilder;
                                // If field 4 already appeared earlier in the stream, the new
                                // occurrence is merged into the earlier value instead of replacing
                                // it, as the wire format requires for embedded messages.
                                if ((this.bitField & 8) == 8) {
                                    scoreInfoBuilder = Verdict.newBuilderFrom(this.scoreInfo);
                                } else {
                                    scoreInfoBuilder = null;
                                }
                                this.scoreInfo = (Verdict) input.readMessage(Verdict.parser, extensionRegistry);
                                if (scoreInfoBuilder != null) {
                                    scoreInfoBuilder.mergeFrom(this.scoreInfo);
                                    this.scoreInfo = scoreInfoBuilder.buildPartial();
                                }
                                this.bitField |= 8;
                                break;
                            case 42:
                                Coordinates.Builder detailsBuilder;
                                // Same merge-on-repeat handling as scoreInfo, here for field 5.
                                if ((this.bitField & 16) == 16) {
                                    detailsBuilder = details.toBuilder();
                                } else {
                                    detailsBuilder = null;
                                }
                                this.details = (Coordinates) input.readMessage(Coordinates.parser, extensionRegistry);
                                if (detailsBuilder != null) {
                                    detailsBuilder.mergeFrom(this.details);
                                    this.details = detailsBuilder.buildPartial();
                                }
                                this.bitField |= 16;
                                break;
                            case 50:
                                LongValue.Builder metadataBuilder;
                                // Same merge-on-repeat handling as scoreInfo, here for field 6.
                                if ((this.bitField & 32) == 32) {
                                    metadataBuilder = metadata.toBuilder();
                                } else {
                                    metadataBuilder = null;
                                }
                                this.metadata = (LongValue) input.readMessage(LongValue.parser, extensionRegistry);
                                if (metadataBuilder != null) {
                                    metadataBuilder.mergeFrom(this.metadata);
                                    this.metadata = metadataBuilder.buildPartial();
                                }
                                this.bitField |= 32;
                                break;
                            case 56:
                                this.bitField |= 64;
                                this.level = input.readUInt32();
                                break;
                            case 64:
                                this.bitField |= 128;
                                this.flag = input.readBool();
                                break;
                            case 74:
                                this.bitField |= 256;
                                // readString decodes the UTF-8 bytes now, so primaryText starts as
                                // a String and becomes a ByteString only when serialized.
                                this.primaryText = input.readString();
                                break;
                            case 82:
                                this.bitField |= 512;
                                this.secondaryText = input.readString();
                                break;
                            default:
                                // Unknown tags are skipped through parseUnknownField. A false
                                // return, such as for an end-group tag, stops the loop as if the
                                // input had ended.
                                if (!parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                    break;
                                } else {
                                    break;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message travels with the exception so that a caller can
                    // still merge what was read. Plain I/O errors are rewrapped the same way.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                makeExtensionsImmutable();
                throw th;
            }
            makeExtensionsImmutable();
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked InvalidProtocolBufferException leave a constructor that
            // declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Used by buildPartial, which then copies the builder's field values and bits into the new
     * message.
     */
    private ReputationReply(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    /**
     * Used only for defaultInstance, whose fields the static block fills.
     */
    private ReputationReply() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns a fresh builder preloaded with the fields that are present in reputationReply.
     */
    public static Builder newBuilderFrom(ReputationReply reputationReply) {
        return newBuilder().mergeFrom(reputationReply);
    }

    /**
     * Resets every field to its empty value. Sub-messages point at their shared default instances,
     * so readers never see null even when a field is absent.
     */
    private void initFields() {
        this.type = 0;
        this.value = 0;
        this.category = 0;
        this.scoreInfo = Verdict.getDefaultInstance();
        this.details = Coordinates.getDefaultInstance();
        this.metadata = LongValue.getDefaultInstance();
        this.level = 0;
        this.flag = false;
        this.primaryText = "";
        this.secondaryText = "";
    }

    public static ReputationReply getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Converts the String once and stores the ByteString back in the field, so later
     * serializations reuse the encoded bytes.
     */
    private ByteString getPrimaryTextBytes() {
        Object val = this.primaryText;
        if (!(val instanceof String)) {
            return (ByteString) val;
        }
        ByteString b = ByteString.copyFromUtf8((String) val);
        this.primaryText = b;
        return b;
    }

    /**
     * Same lazy conversion as getPrimaryTextBytes, applied to secondaryText.
     */
    private ByteString getSecondaryTextBytes() {
        Object val = this.secondaryText;
        if (!(val instanceof String)) {
            return (ByteString) val;
        }
        ByteString b = ByteString.copyFromUtf8((String) val);
        this.secondaryText = b;
        return b;
    }

    /**
     * Bits 1, 64 and 128 have no has method; the code that needs them tests bitField directly.
     */
    public boolean hasValue() {
        return (this.bitField & 2) == 2;
    }

    public boolean hasCategory() {
        return (this.bitField & 4) == 4;
    }

    public boolean hasScoreInfo() {
        return (this.bitField & 8) == 8;
    }

    public boolean hasDetails() {
        return (this.bitField & 16) == 16;
    }

    public boolean hasMetadata() {
        return (this.bitField & 32) == 32;
    }

    public boolean hasPrimaryText() {
        return (this.bitField & 256) == 256;
    }

    public boolean hasSecondaryText() {
        return (this.bitField & 512) == 512;
    }

    public AbstractParser getParserForType() {
        return parser;
    }

    /**
     * Calling getSerializedSize first fills the size memo and converts both text fields to
     * ByteString before anything is written. Fields go out in ascending field number, each only
     * when its bit is set. Text is written as raw bytes, which readString turns back into the same
     * string.
     */
    public void writeTo(CodedOutputStream codedOutput) throws IOException {
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            codedOutput.writeInt32(1, this.type);
        }
        if ((this.bitField & 2) == 2) {
            codedOutput.writeUInt32(2, this.value);
        }
        if ((this.bitField & 4) == 4) {
            codedOutput.writeInt32(3, this.category);
        }
        if ((this.bitField & 8) == 8) {
            codedOutput.writeMessage(4, this.scoreInfo);
        }
        if ((this.bitField & 16) == 16) {
            codedOutput.writeMessage(5, this.details);
        }
        if ((this.bitField & 32) == 32) {
            codedOutput.writeMessage(6, this.metadata);
        }
        if ((this.bitField & 64) == 64) {
            codedOutput.writeUInt32(7, this.level);
        }
        if ((this.bitField & 128) == 128) {
            codedOutput.writeBool(8, this.flag);
        }
        if ((this.bitField & 256) == 256) {
            codedOutput.writeBytes(9, getPrimaryTextBytes());
        }
        if ((this.bitField & 512) == 512) {
            codedOutput.writeBytes(10, getSecondaryTextBytes());
        }
    }

    /**
     * The first call adds up the encoded size of every present field and stores it, and later
     * calls return the stored value. A message with no bits set has size 0.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeInt32Size(1, this.type);
        }
        if ((this.bitField & 2) == 2) {
            size2 += CodedOutputStream.computeUInt32Size(2, this.value);
        }
        if ((this.bitField & 4) == 4) {
            size2 += CodedOutputStream.computeInt32Size(3, this.category);
        }
        if ((this.bitField & 8) == 8) {
            size2 += CodedOutputStream.computeMessageSize(4, this.scoreInfo);
        }
        if ((this.bitField & 16) == 16) {
            size2 += CodedOutputStream.computeMessageSize(5, this.details);
        }
        if ((this.bitField & 32) == 32) {
            size2 += CodedOutputStream.computeMessageSize(6, this.metadata);
        }
        if ((this.bitField & 64) == 64) {
            size2 += CodedOutputStream.computeUInt32Size(7, this.level);
        }
        if ((this.bitField & 128) == 128) {
            size2 += CodedOutputStream.computeBoolSize(8, this.flag);
        }
        if ((this.bitField & 256) == 256) {
            size2 += CodedOutputStream.computeBytesSize(9, getPrimaryTextBytes());
        }
        if ((this.bitField & 512) == 512) {
            size2 += CodedOutputStream.computeBytesSize(10, getSecondaryTextBytes());
        }
        this.memoizedSize = size2;
        return size2;
    }

    /**
     * value and category are required, while type is not checked, and each of the three
     * sub-messages only has to be complete when present. A reply with value set but category
     * absent returns false and stores 0.
     */
    @Override
    public boolean isInitialized() {
        byte isInitialized = this.memoizedInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        if (!hasValue()) {
            this.memoizedInitialized = 0;
            return false;
        } else if (!hasCategory()) {
            this.memoizedInitialized = 0;
            return false;
        } else if (hasScoreInfo() && !this.scoreInfo.isInitialized()) {
            this.memoizedInitialized = 0;
            return false;
        } else if (hasDetails() && !this.details.isInitialized()) {
            this.memoizedInitialized = 0;
            return false;
        } else if (!hasMetadata() || this.metadata.isInitialized()) {
            this.memoizedInitialized = 1;
            return true;
        } else {
            this.memoizedInitialized = 0;
            return false;
        }
    }

    public MessageLite.Builder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Mutable counterpart with the same fields, defaults and presence bits; instances come from
     * newBuilder, newBuilderFrom or toBuilder.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements Initializable {
        private int bitField;
        private int category;
        private Coordinates details = Coordinates.getDefaultInstance();
        private boolean flag;
        private int level;
        private LongValue metadata = LongValue.getDefaultInstance();
        private Object primaryText = "";
        private Verdict scoreInfo = Verdict.getDefaultInstance();
        private Object secondaryText = "";
        private int type;
        private int value;

        private Builder() {
        }

        /**
         * Copies through a built snapshot, so the clone has its own builder fields.
         */
        @Override
        public Object clone() {
            return newBuilder().mergeFrom(buildPartial());
        }

        /**
         * Overlays the fields present in reputationReply onto this builder and leaves fields
         * absent there unchanged. Scalars and text are replaced. A sub-message is merged into the
         * one already here, unless this builder has none set or holds only the default instance.
         */
        public Builder mergeFrom(ReputationReply reputationReply) {
            // The shared default instance has no fields set, so merging it is skipped entirely.
            if (reputationReply != ReputationReply.getDefaultInstance()) {
                if ((reputationReply.bitField & 1) == 1) {
                    this.bitField |= 1;
                    this.type = reputationReply.type;
                }
                if (reputationReply.hasValue()) {
                    this.bitField |= 2;
                    this.value = reputationReply.value;
                }
                if (reputationReply.hasCategory()) {
                    this.bitField |= 4;
                    this.category = reputationReply.category;
                }
                if (reputationReply.hasScoreInfo()) {
                    Verdict value2 = reputationReply.scoreInfo;
                    if ((this.bitField & 8) != 8 || this.scoreInfo == Verdict.getDefaultInstance()) {
                        this.scoreInfo = value2;
                    } else {
                        this.scoreInfo = Verdict.newBuilderFrom(this.scoreInfo).mergeFrom(value2).buildPartial();
                    }
                    this.bitField |= 8;
                }
                if (reputationReply.hasDetails()) {
                    Coordinates value3 = reputationReply.details;
                    if ((this.bitField & 16) != 16 || this.details == Coordinates.getDefaultInstance()) {
                        this.details = value3;
                    } else {
                        this.details = Coordinates.newBuilderFrom(this.details).mergeFrom(value3).buildPartial();
                    }
                    this.bitField |= 16;
                }
                if (reputationReply.hasMetadata()) {
                    LongValue value4 = reputationReply.metadata;
                    if ((this.bitField & 32) != 32 || this.metadata == LongValue.getDefaultInstance()) {
                        this.metadata = value4;
                    } else {
                        this.metadata = LongValue.newBuilderFrom(this.metadata).mergeFrom(value4).buildPartial();
                    }
                    this.bitField |= 32;
                }
                if ((reputationReply.bitField & 64) == 64) {
                    this.bitField |= 64;
                    this.level = reputationReply.level;
                }
                if ((reputationReply.bitField & 128) == 128) {
                    this.bitField |= 128;
                    this.flag = reputationReply.flag;
                }
                if (reputationReply.hasPrimaryText()) {
                    this.bitField |= 256;
                    // Copies the stored object as is, which may be a String or a ByteString.
                    this.primaryText = reputationReply.primaryText;
                }
                if (reputationReply.hasSecondaryText()) {
                    this.bitField |= 512;
                    this.secondaryText = reputationReply.secondaryText;
                }
            }
            return this;
        }

        /**
         * Throws the uninitialized-message exception when isInitialized fails, for instance when
         * value or category was never set.
         */
        public MessageLite build() {
            ReputationReply result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        /**
         * Copies every field value but carries over only the presence bits that were set. An unset
         * field therefore keeps its value in the result yet is treated as absent. The result
         * shares the sub-message and text objects with this builder.
         */
        public ReputationReply buildPartial() {
            ReputationReply result = new ReputationReply(this);
            int from_bitField = this.bitField;
            int to_bitField = 0;
            if ((from_bitField & 1) == 1) {
                to_bitField = 1;
            }
            result.type = this.type;
            if ((from_bitField & 2) == 2) {
                to_bitField |= 2;
            }
            result.value = this.value;
            if ((from_bitField & 4) == 4) {
                to_bitField |= 4;
            }
            result.category = this.category;
            if ((from_bitField & 8) == 8) {
                to_bitField |= 8;
            }
            result.scoreInfo = this.scoreInfo;
            if ((from_bitField & 16) == 16) {
                to_bitField |= 16;
            }
            result.details = this.details;
            if ((from_bitField & 32) == 32) {
                to_bitField |= 32;
            }
            result.metadata = this.metadata;
            if ((from_bitField & 64) == 64) {
                to_bitField |= 64;
            }
            result.level = this.level;
            if ((from_bitField & 128) == 128) {
                to_bitField |= 128;
            }
            result.flag = this.flag;
            if ((from_bitField & 256) == 256) {
                to_bitField |= 256;
            }
            result.primaryText = this.primaryText;
            if ((from_bitField & 512) == 512) {
                to_bitField |= 512;
            }
            result.secondaryText = this.secondaryText;
            result.bitField = to_bitField;
            return result;
        }

        /**
         * Parses a full message from the stream and merges it. If parsing fails with
         * InvalidProtocolBufferException, the unfinished message it carries is merged first and
         * the exception is then rethrown unchanged.
         */
        private Builder mergeFromStreamImpl(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            try {
                ReputationReply parsedMessage = null;
                ReputationReply parsedMessage2;
                try {
                    try {
                        parsedMessage2 = (ReputationReply) ReputationReply.parser.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (ReputationReply) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (parsedMessage2 != null) {
                    mergeFrom(parsedMessage2);
                }
                return this;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public MessageLite.Builder mergeFrom(CodedInputStream codedInput, ExtensionRegistryLite extensionRegistry) {
            return mergeFromStreamImpl(codedInput, extensionRegistry);
        }

    }
}
