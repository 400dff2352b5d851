/*
 * Represents a message of eight fields (integers, text, bytes and a nested Record2), each with its
 * own presence bit, read from and written to a tagged binary stream. The stream constructor fills
 * fields by tag and merges repeated occurrences of the nested record. writeTo and
 * getSerializedSize emit only the fields whose bits are set, in field-number order. Only code is
 * required, plus the nested record's own rules when it is present. EnvelopeBuilder collects values
 * through setters and merges, and buildPartial copies every value and presence bit into a new
 * message.
 */
package app.records2;

import app.briravia.ByteString;
import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.AbstractMessageLite;
import app.briravia.MessageLiteOrBuilder;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;

import java.io.IOException;

public final class Envelope2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Parser returned by getParserForType; each parse runs the stream constructor.
     */
    public static Parser PARSER = new AbstractParser() {
        public Envelope2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return new Envelope2(input, extensionRegistry);
        }
    };
    /**
     * Shared empty instance; the static block at the end gives it the defaults from initFields.
     */
    private static final Envelope2 DEFAULT_INSTANCE = new Envelope2();
    /**
     * Cached isInitialized answer: -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    /**
     * Holds a String or a ByteString; the label getters convert it and cache the result in place.
     */
    private Object label;
    private ByteString payload;
    private int priority;
    private int count;
    private int weight;
    private int code;
    private Record2 detail;
    /**
     * Presence bits: 1 code, 2 label, 4 count, 8 timestamp, 16 payload, 32 detail, 64 priority,
     * 128 weight.
     */
    private int bitField;
    private long timestamp;

    private Envelope2() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Values seen when a field is absent. Priority starts at 1 rather than 0, so getPriority
     * returns 1 while hasPriority is false.
     */
    private void initFields() {
        this.code = 0;
        this.label = "";
        this.count = 0;
        this.timestamp = 0;
        this.payload = ByteString.EMPTY;
        this.detail = Record2.getDefaultInstance();
        this.priority = 1;
        this.weight = 0;
    }

    private Envelope2(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    public static Envelope2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each case label is a wire tag, field number << 3 | wire type. Tags 8, 24, 32, 80 and 160 are
     * varints for fields 1, 3, 4, 10 and 20. Tags 18, 42 and 50 are length-delimited fields 2, 5
     * and 6. Parsing stops at tag 0 or when parseUnknownField returns false.
     */
    private Envelope2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        initFields();
        // Gets a builder only when the detail field shows up again, so the new occurrence can be
        // merged into the earlier one.
        Record2.RecordBuilder detailBuilder = null;
        boolean done = false;
        try {
            while (!done) {
                try {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.bitField |= 1;
                            this.code = input.readInt32();
                            break;
                        case 18:
                            this.bitField |= 2;
                            this.label = input.readBytes();
                            break;
                        case 24:
                            this.bitField |= 4;
                            // readUInt32 fills a signed int, so unsigned values of 2^31 or more
                            // read back negative; count, priority and weight all behave this way.
                            this.count = input.readUInt32();
                            break;
                        case 32:
                            this.bitField |= 8;
                            // Unsigned 64-bit on the wire but kept in a signed long, so values of
                            // 2^63 and up appear negative.
                            this.timestamp = input.readUInt64();
                            break;
                        case 42:
                            this.bitField |= 16;
                            this.payload = input.readBytes();
                            break;
                        case 50:
                            // A repeated field 6 is merged into the earlier record through its
                            // builder instead of replacing it. The merge uses buildPartial, so no
                            // required-field check runs here.
                            if ((this.bitField & 32) == 32) {
                                detailBuilder = this.detail.toBuilder();
                            }
                            this.detail = (Record2) input.readMessage(Record2.PARSER, extensionRegistry);
                            if (detailBuilder != null) {
                                detailBuilder.mergeFrom(this.detail);
                                this.detail = detailBuilder.buildPartial();
                            }
                            // The bit is set only after the read. If the first occurrence fails
                            // inside readMessage, the unfinished message reports hasDetail false.
                            this.bitField |= 32;
                            break;
                        case 80:
                            this.bitField |= 64;
                            this.priority = input.readUInt32();
                            break;
                        case 160:
                            this.bitField |= 128;
                            this.weight = input.readUInt32();
                            break;
                        default:
                            if (parseUnknownField(input, extensionRegistry, tag)) {
                                break;
                            }
                            done = true;
                            break;
                    }
                } catch (Throwable ex) {
                    // Parse errors carry this partly filled message. Other I/O errors are
                    // rewrapped with it, and anything else passes through unchanged.
                    if (ex instanceof InvalidProtocolBufferException) {
                        throw sneakyThrow(((InvalidProtocolBufferException) ex).setUnfinishedMessage(this));
                    }
                    if (ex instanceof IOException) {
                        throw sneakyThrow(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                    }
                    throw sneakyThrow(ex);
                }
            }
        } finally {
            // There are no repeated fields here, so no list needs freezing before the message is
            // returned.
            makeExtensionsImmutable();
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    public final boolean hasCode() {
        return (this.bitField & 1) == 1;
    }

    public final int getCode() {
        return this.code;
    }

    public final boolean hasLabel() {
        return (this.bitField & 2) == 2;
    }

    /**
     * Invalid UTF-8 stays stored as bytes, so each call decodes it again while getLabelBytes still
     * returns the original bytes.
     */
    public final String getLabel() {
        Object obj = this.label;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString bytes = (ByteString) obj;
        String text = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            this.label = text;
        }
        return text;
    }

    /**
     * The encoding replaces the String, since writeTo and getSerializedSize both ask for bytes.
     */
    public final ByteString getLabelBytes() {
        Object obj = this.label;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) obj);
        this.label = bytes;
        return bytes;
    }

    public final boolean hasCount() {
        return (this.bitField & 4) == 4;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 8) == 8;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasPayload() {
        return (this.bitField & 16) == 16;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    public final boolean hasDetail() {
        return (this.bitField & 32) == 32;
    }

    public final Record2 getDetail() {
        return this.detail;
    }

    public final boolean hasPriority() {
        return (this.bitField & 64) == 64;
    }

    /**
     * Returns 1 when priority is absent, from initFields or from the builder's default.
     */
    public final int getPriority() {
        return this.priority;
    }

    public final boolean hasWeight() {
        return (this.bitField & 128) == 128;
    }

    public final int getWeight() {
        return this.weight;
    }

    @Override
    public final boolean isInitialized() {
        // Only code is required, and detail is checked only when present; the answer is cached.
        // Example: code set and no detail gives true, while a present but uninitialized detail
        // gives false.
        byte state = this.memoizedIsInitialized;
        if (state == -1) {
            if (!hasCode()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (!hasDetail() || getDetail().isInitialized()) {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            } else {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        } else if (state == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache first; the return value is unused.
        getSerializedSize();
        // Fields go out in ascending field-number order, 1 to 6 and then 10 and 20, matching the
        // tags the constructor reads.
        if ((this.bitField & 1) == 1) {
            output.writeInt32(1, this.code);
        }
        if ((this.bitField & 2) == 2) {
            output.writeBytes(2, getLabelBytes());
        }
        if ((this.bitField & 4) == 4) {
            output.writeUInt32(3, this.count);
        }
        if ((this.bitField & 8) == 8) {
            output.writeUInt64(4, this.timestamp);
        }
        if ((this.bitField & 16) == 16) {
            output.writeBytes(5, this.payload);
        }
        if ((this.bitField & 32) == 32) {
            output.writeMessage(6, this.detail);
        }
        if ((this.bitField & 64) == 64) {
            output.writeUInt32(10, this.priority);
        }
        if ((this.bitField & 128) == 128) {
            output.writeUInt32(20, this.weight);
        }
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        // Adds up the encoded size of each present field, and absent fields add nothing. Example:
        // with only code and weight set, size is computeInt32Size(1, code) + computeUInt32Size(20,
        // weight).
        int size = 0;
        if ((this.bitField & 1) == 1) {
            size = CodedOutputStream.computeInt32Size(1, this.code);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getLabelBytes());
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeUInt32Size(3, this.count);
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeUInt64Size(4, this.timestamp);
        }
        if ((this.bitField & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(5, this.payload);
        }
        if ((this.bitField & 32) == 32) {
            size += CodedOutputStream.computeMessageSize(6, this.detail);
        }
        if ((this.bitField & 64) == 64) {
            size += CodedOutputStream.computeUInt32Size(10, this.priority);
        }
        if ((this.bitField & 128) == 128) {
            size += CodedOutputStream.computeUInt32Size(20, this.weight);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public final EnvelopeBuilder toBuilder() {
        return newBuilder(this);
    }

    public static EnvelopeBuilder newBuilder() {
        return new EnvelopeBuilder();
    }

    public static EnvelopeBuilder newBuilder(Envelope2 envelope2) {
        return newBuilder().mergeFrom(envelope2);
    }

    static {
        // Fills the default instance's fields; without this its label, payload and detail would be
        // null.
        DEFAULT_INSTANCE.initFields();
    }

    // Rethrows a throwable without the compiler requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class EnvelopeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        /**
         * Uses the same bit layout as the message's bitField.
         */
        private int bitField;
        private Object label = "";
        private ByteString payload = ByteString.EMPTY;
        private Record2 detail = Record2.getDefaultInstance();
        /**
         * Matches the message default, so an unset priority still reads as 1 after building.
         */
        private int priority = 1;
        private int weight;
        private int code;
        private int count;
        private long timestamp;

        private EnvelopeBuilder() {
        }

        public final EnvelopeBuilder setCode(int value) {
            this.bitField |= 1;
            this.code = value;
            return this;
        }

        public final EnvelopeBuilder setCount(int value) {
            this.bitField |= 4;
            this.count = value;
            return this;
        }

        public final EnvelopeBuilder setTimestamp(long value) {
            this.bitField |= 8;
            this.timestamp = value;
            return this;
        }

        /**
         * Null is rejected before any state changes, so the bit and the old payload stay as they
         * were.
         */
        public final EnvelopeBuilder setPayload(ByteString value) {
            if (value != null) {
                this.bitField |= 16;
                this.payload = value;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Replaces detail outright when none is set yet or when it is the default instance.
         * Otherwise the incoming record is merged field by field into the current one through a
         * Record2 builder, using buildPartial, so no required-field check runs. The presence bit
         * is set in every case.
         */
        public final EnvelopeBuilder mergeDetail(Record2 record2) {
            this.detail = ((this.bitField & 32) != 32 || this.detail == Record2.getDefaultInstance()) ? record2 : Record2.newBuilder(this.detail).mergeFrom(record2).buildPartial();
            this.bitField |= 32;
            return this;
        }

        public final EnvelopeBuilder setPriority(int value) {
            this.bitField |= 64;
            this.priority = value;
            return this;
        }

        public final EnvelopeBuilder setWeight(int value) {
            this.bitField |= 128;
            this.weight = value;
            return this;
        }


        @Override
        public final Envelope2 build() {
            // Throws when code is missing or when a present detail is not initialized;
            // buildPartial alone skips this check.
            Envelope2 result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        /**
         * Every value is copied whether or not its bit is set, and each builder bit lands on the
         * same message bit. Example: builder bits 1|32|128 = 161 give a message bitField of 161,
         * and the unset fields keep their defaults.
         */
        public final Envelope2 buildPartial() {
            boolean codeSet;
            Envelope2 envelope2 = new Envelope2(this);
            int fromBits = this.bitField;
            if ((fromBits & 1) == 1) {
                codeSet = true;
            } else {
                codeSet = false;
            }
            int weightBit = 128;
            int toBits = 0;
            envelope2.code = this.code;
            if ((fromBits & 2) == 2) {
                toBits = 2;
            }
            envelope2.label = this.label;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            envelope2.count = this.count;
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }
            envelope2.timestamp = this.timestamp;
            if ((fromBits & 16) == 16) {
                toBits |= 16;
            }
            envelope2.payload = this.payload;
            if ((fromBits & 32) == 32) {
                toBits |= 32;
            }
            envelope2.detail = this.detail;
            if ((fromBits & 64) == 64) {
                toBits |= 64;
            }
            envelope2.priority = this.priority;
            // weightBit starts at 128 and drops to 0 when weight was never set.
            if ((fromBits & 128) != 128) {
                weightBit = 0;
            }
            int allBits = toBits | weightBit;
            envelope2.weight = this.weight;
            if (codeSet) {
                allBits |= 1;
            }
            envelope2.bitField = allBits;
            return envelope2;
        }

        @Override
        public final EnvelopeBuilder clone() {
            EnvelopeBuilder envelopeBuilder = new EnvelopeBuilder();
            // The new builder receives the snapshot's present fields through mergeFrom.
            envelopeBuilder.mergeFrom(buildPartial());
            return envelopeBuilder;
        }

        public final EnvelopeBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            Envelope2 unfinished = null;
            try {
                // Parses a full message and merges it; the finally block acts only when a parse
                // error carried an unfinished message.
                Envelope2 parsed = (Envelope2) Envelope2.PARSER.parsePartialFrom(input, extensionRegistry);
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            } catch (Throwable ex) {
                if (ex instanceof InvalidProtocolBufferException) {
                    // The partly read message is merged before the error leaves, so fields read
                    // before the failure stay in this builder.
                    unfinished = (Envelope2) ((InvalidProtocolBufferException) ex).getUnfinishedMessage();
                }
                throw sneakyThrow(ex);
            } finally {
                if (unfinished != null) {
                    mergeFrom(unfinished);
                }
            }
        }

        public final EnvelopeBuilder mergeFrom(Envelope2 envelope2) {
            // Identity check: merging the default instance changes nothing.
            if (envelope2 != Envelope2.getDefaultInstance()) {
                // Only present fields overwrite, and absent ones leave the builder's values alone.
                // Example: a builder with priority 5 merging a message without priority keeps 5.
                if (envelope2.hasCode()) {
                    setCode(envelope2.getCode());
                }
                if (envelope2.hasLabel()) {
                    this.bitField |= 2;
                    // Label is copied in whatever form the message holds, String or ByteString.
                    this.label = envelope2.label;
                }
                if (envelope2.hasCount()) {
                    setCount(envelope2.getCount());
                }
                if (envelope2.hasTimestamp()) {
                    setTimestamp(envelope2.getTimestamp());
                }
                if (envelope2.hasPayload()) {
                    setPayload(envelope2.getPayload());
                }
                if (envelope2.hasDetail()) {
                    // Detail is merged into any existing one instead of replacing it.
                    mergeDetail(envelope2.getDetail());
                }
                if (envelope2.hasPriority()) {
                    setPriority(envelope2.getPriority());
                }
                if (envelope2.hasWeight()) {
                    setWeight(envelope2.getWeight());
                }
            }
            return this;
        }
    }
}
