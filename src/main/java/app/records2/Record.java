/*
 * Holds a message with two 64-bit integer fields and a byte-string payload, and converts it to and
 * from the tagged wire format. bitField0_ records which of the three fields were explicitly set.
 * PARSER reaches the private stream constructor, which reads tags until the input ends.
 * RecordBuilder collects values through setters or merges, and buildPartial copies them into a
 * fresh Record. Serialized size and the initialization check are computed once per instance and
 * cached. isInitialized reports true only when all three fields are set.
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

public final class Record extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Decoding entry point: each parsePartialFrom call builds a new Record straight from the
     * stream, with no check that the three fields are present.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new Record(input, extensionRegistry, (byte) 0);
        }
    };
    /**
     * Shared empty instance with every value at its default and no presence bits set;
     * RecordBuilder.mergeFrom recognises it by identity.
     */
    private static final Record DEFAULT_INSTANCE;
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cache for getSerializedSize; -1 means not yet computed.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Presence bits: 1 for firstValue, 2 for secondValue, 4 for payload. A field is written, sized
     * and reported by its has method only when its bit is set, whatever its value.
     */
    private int bitField0_;
    private ByteString payload;
    private long secondValue;
    private long firstValue;

    static {
        DEFAULT_INSTANCE = new Record();
        DEFAULT_INSTANCE.initFields();
    }

    private Record() {}

    /**
     * Sets value defaults without touching presence bits, so a default and an absent field read
     * the same through the getters but differ through the has methods.
     */
    private void initFields() {
        this.firstValue = 0;
        this.secondValue = 0;
        this.payload = ByteString.EMPTY;
    }

    public static Record getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RecordBuilder newBuilder() {
        return RecordBuilder.create();
    }

    public static RecordBuilder newBuilder(Record prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before any bytes are written; the returned value is not
        // used here.
        getSerializedSize();
        // Fields go out in field-number order and only when set. A Record with just firstValue = 5
        // writes two bytes: tag 8 and the varint 5.
        if ((this.bitField0_ & 1) == 1) {
            output.writeInt64(1, this.firstValue);
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeInt64(2, this.secondValue);
        }
        if ((this.bitField0_ & 4) == 4) {
            output.writeBytes(3, this.payload);
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        // The first result is stored and returned on every later call; nothing in this class
        // clears it.
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size;
        // Each set field adds its tag plus its encoded value. For example, firstValue = 1 alone
        // gives 2 bytes (one tag byte, one varint byte), and a 3-byte payload adds 5 more (tag,
        // length, data).
        if ((this.bitField0_ & 1) == 1) {
            size = CodedOutputStream.computeInt64Size(1, this.firstValue);
        } else {
            size = 0;
        }
        if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeInt64Size(2, this.secondValue);
        }
        if ((this.bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, this.payload);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        // All three fields count as required. Checking in the order firstValue, secondValue,
        // payload, the first missing one yields false, and the answer is cached either way.
        byte cached = this.memoizedIsInitialized;
        if (cached != -1) {
            return cached == (byte) 1;
        } else if (!hasFirstValue()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (!hasSecondValue()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (hasPayload()) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
    }

    public final long getSecondValue() {
        return this.secondValue;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    public final long getFirstValue() {
        return this.firstValue;
    }

    public final boolean hasSecondValue() {
        return (this.bitField0_ & 2) == 2;
    }

    public final boolean hasPayload() {
        return (this.bitField0_ & 4) == 4;
    }

    public final boolean hasFirstValue() {
        return (this.bitField0_ & 1) == 1;
    }

    public final RecordBuilder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Reads tag after tag until tag 0 or until parseUnknownField returns false. A field seen twice
     * keeps its last value, so two tag-8 entries of 3 then 9 leave firstValue 9.
     */
    private Record(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Defaults are set before reading, so absent fields read back as zero or ByteString.EMPTY.
        initFields();
        // Set to 1 to leave the loop; the check runs at the top so makeExtensionsImmutable is
        // called before returning.
        int done = 0;
        while (true) {
            if (done != 0) {
                makeExtensionsImmutable();
                return;
            }
            try {
                try {
                    // tags: 8 = field 1 varint, 16 = field 2 varint, 26 = field 3 length-delimited
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = 1;
                    } else if (tag == 8) {
                        this.bitField0_ |= 1;
                        this.firstValue = input.readInt64();
                    } else if (tag == 16) {
                        this.bitField0_ |= 2;
                        this.secondValue = input.readInt64();
                    } else if (tag == 26) {
                        this.bitField0_ |= 4;
                        this.payload = input.readBytes();
                    } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                        done = 1;
                    }
                } catch (InvalidProtocolBufferException invalid) {
                    // The partly filled Record is attached so RecordBuilder.mergeFrom can keep
                    // what was read before the error.
                    throw invalid.setUnfinishedMessage(this);
                } catch (IOException ioException) {
                    // Other I/O failures are rewrapped as InvalidProtocolBufferException with the
                    // same message, carrying the partial Record.
                    throw new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                makeExtensionsImmutable();
                throw th;
            }
        }
    }


    /**
     * Package-visible route for PARSER into the private stream constructor.
     */
    Record(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    private Record(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    /**
     * Package-visible route for RecordBuilder.buildPartial; buildPartial assigns the field values
     * and bits after this returns.
     */
    Record(GeneratedMessageLite.Builder builder, byte unused) {
        this(builder);
    }

    /**
     * Mutable holder of the three values with its own presence bits, using the same bit layout as
     * Record.
     */
    public static final class RecordBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private int bitField0_;
        private long firstValue;
        private long secondValue;
        private ByteString payload;


        /**
         * Payload starts as EMPTY, so an unset payload copies into the built Record as an empty
         * string rather than null.
         */
        private RecordBuilder() {
            this.payload = ByteString.EMPTY;
        }

        static RecordBuilder create() {
            return new RecordBuilder();
        }

        @Override
        public final Record build() {
            // Unlike buildPartial, rejects a result missing any of the three fields, throwing the
            // exception made by newUninitializedMessageException.
            Record result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final Record buildPartial() {
            // Values are always copied, but only set bits carry over. A builder given only
            // setSecondValue(7) yields firstValue 0, payload EMPTY and bitField0_ 2.
            int toBits = 0;
            Record result = new Record(this, (byte) 0);
            int fromBits = this.bitField0_;
            if ((fromBits & 1) == 1) {
                toBits = 1;
            }
            result.firstValue = this.firstValue;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            result.secondValue = this.secondValue;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            result.payload = this.payload;
            result.bitField0_ = toBits;
            return result;
        }

        @Override
        public final RecordBuilder clone() {
            // Copies through a built snapshot, so only fields whose bits are set reach the new
            // builder.
            return new RecordBuilder().mergeFrom(buildPartial());
        }

        public final RecordBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // On a parse error, the partial Record is taken from the exception and merged in the
            // finally block before the exception is rethrown. Fields read before the failure
            // therefore still land in this builder.
            Record parsed = null;
            try {
                parsed = (Record) Record.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException invalid) {
                parsed = (Record) invalid.getUnfinishedMessage();
                throw invalid;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public final RecordBuilder mergeFrom(Record other) {
            // Only fields present in other overwrite this builder's values; absent ones leave
            // current values and bits alone. The default instance has no bits set, so skipping it
            // changes nothing.
            if (other != Record.getDefaultInstance()) {
                if (other.hasFirstValue()) {
                    setFirstValue(other.getFirstValue());
                }
                if (other.hasSecondValue()) {
                    setSecondValue(other.getSecondValue());
                }
                if (other.hasPayload()) {
                    setPayload(other.getPayload());
                }
            }
            return this;
        }

        public final RecordBuilder setSecondValue(long value) {
            this.bitField0_ |= 2;
            this.secondValue = value;
            return this;
        }

        public final RecordBuilder setPayload(ByteString value) {
            // Null is rejected before the bit is set, so a failed call leaves the builder
            // unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 4;
            this.payload = value;
            return this;
        }

        public final RecordBuilder setFirstValue(long value) {
            this.bitField0_ |= 1;
            this.firstValue = value;
            return this;
        }
    }
}
