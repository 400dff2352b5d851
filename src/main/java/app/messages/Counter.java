/*
 * Holds one optional unsigned 32-bit number and converts it to and from a tagged binary stream.
 * Parsing goes through PARSER, which calls the stream constructor. That constructor reads tags
 * until tag 0, or until parseUnknownField declines a tag, and on failure it attaches the
 * half-filled object to the exception. Builder collects a value through mergeCounter or mergeFrom
 * and makes a Counter with buildPartial, or with build, which also demands that the value be
 * present. Bit 1 of bitField0 records presence in both classes and decides whether
 * getSerializedSize and writeTo emit the field; size and initialization results are cached after
 * the first call.
 */
package app.messages;

import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.AbstractMessageLite;
import app.briravia.MessageLite;
import app.briravia.MessageLiteOrBuilder;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import java.io.IOException;

public final class Counter extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Both Builder.parseAndMerge and the inherited parse methods reach Counter through this
     * object, whose parsePartialFrom builds a Counter straight from the stream without checking
     * isInitialized.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
            return new Counter(input, registry, (byte) 0);
        }
    };
    /**
     * Shared empty message: mergeCounter returns at once when handed this exact object, and its
     * bit 1 stays clear, so hasValue is false on it.
     */
    private static final Counter DEFAULT_INSTANCE = new Counter();
    /**
     * Presence bits; only bit 1, for value, is defined.
     */
    private int bitField0;
    public int value;
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cache for getSerializedSize; -1 means not yet computed.
     */
    private int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE.value = 0;
    }

    private Counter(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private Counter() {
    }

    private Counter(CodedInputStream input, ExtensionRegistryLite registry) {
        try {
            this.value = 0;
            boolean done = false;

            try {
                while(!done) {
                    try {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 pairs with writeTo's writeUInt32(1, ...): field number 1
                            // shifted left by three bits, with wire type 0 in the low bits. A
                            // repeated tag 8 overwrites the earlier value.
                            case 8:
                                this.bitField0 |= 1;
                                // The result lands in a Java int, so unsigned values of 2^31 and
                                // above appear as negative numbers.
                                this.value = input.readUInt32();
                                break;
                            default:
                                // Any other tag goes to parseUnknownField. When it returns false the loop
                                // stops, as it does for tag 0.
                                if (!this.parseUnknownField(input, registry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching this object lets Builder.parseAndMerge recover the fields read
                        // before the failure.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        // Other I/O errors are rewrapped with the same message, so callers see one
                        // exception type that carries the unfinished message.
                        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                    }
                }
            } finally {
                // Runs after a normal end and after a failure alike.
                this.makeExtensionsImmutable();
            }
        } catch (Throwable thrown) {
            // Whatever escaped is rethrown unchanged; sneakyThrow lets checked exceptions pass
            // without a throws clause on this constructor.
            throw sneakyThrow(thrown);
        }

    }

    public static Counter getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before anything is written; the returned number is not used
        // here.
        this.getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeUInt32(1, this.value);
        }
    }

    public Parser getParserForType() {
        return PARSER;
    }

    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                // Tag size plus the varint size of the value; e.g. value 5 costs 1 tag byte plus 1
                // value byte, so size becomes 2, while an absent value leaves size at 0.
                size += CodedOutputStream.computeUInt32Size(1, this.value);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public boolean hasValue() {
        return (this.bitField0 & 1) == 1;
    }

    /**
     * Initialized only when value is present, even if it is 0; presence, not the number, decides.
     */
    public boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        } else if (!this.hasValue()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public Builder toBuilder() {
        return newBuilder().mergeCounter(this);
    }

    /**
     * Package-private forwarding constructors: the byte argument only selects this overload, which
     * buildPartial and PARSER call.
     */
    Counter(GeneratedMessageLite.Builder builder, byte unused) {
        this(builder);
    }

    Counter(CodedInputStream input, ExtensionRegistryLite registry, byte unused) {
        this(input, registry);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private int bitField0;
        int value;

        private Builder() {
        }

        /**
         * If parsing throws InvalidProtocolBufferException, the Counter taken from e.getUnfinishedMessage() is still merged in the finally block
         * before the exception propagates. A null there is skipped.
         */
        private Builder parseAndMerge(CodedInputStream input, ExtensionRegistryLite registry) {
            try {
                Counter parsedMessage = null;

                try {
                    parsedMessage = (Counter)Counter.PARSER.parsePartialFrom(input, registry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Counter)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeCounter(parsedMessage);
                    }

                }

                return this;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public Counter buildPartial() {
            // Only bit 1 is defined, so the result keeps the builder's bit 1 and nothing else.
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }

            Counter result = new Counter(this, (byte) 0);
            result.value = this.value;
            result.bitField0 = to_bitField0_;
            return result;
        }

        private Builder cloneBuilder() {
            // A snapshot from buildPartial is merged into a fresh builder; a builder without a
            // value yields a clone without one.
            return (new Builder()).mergeCounter(this.buildPartial());
        }


        /**
         * Example: a new Builder that never merged a value builds a Counter without bit 1.
         * isInitialized is then false, and what newUninitializedMessageException returns is thrown.
         */
        public MessageLite build() {
            Counter result = this.buildPartial();
            if (result.isInitialized()) {
                return result;
            } else {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
        }

        public Object clone() {
            return this.cloneBuilder();
        }

        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return this.parseAndMerge(input, extensionRegistry);
        }

        public Builder mergeCounter(Counter other) {
            // Identity check: only the shared default instance is skipped here. Another Counter
            // whose bit 1 is clear also changes nothing, but through the hasValue test below.
            if (other == Counter.getDefaultInstance()) {
                return this;
            } else {
                // Absent fields never overwrite; a present value replaces the builder's value, 0
                // included.
                if (other.hasValue()) {
                    int value = other.value;
                    this.bitField0 |= 1;
                    this.value = value;
                }

                return this;
            }
        }
    }
}
