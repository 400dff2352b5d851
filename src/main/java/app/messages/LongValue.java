/*
 * Wraps one 64-bit integer with a presence bit, and reads it from or writes it to a tagged stream.
 * Parsing goes through parser into the private constructor, which records the value and its bit.
 * writeTo and getSerializedSize emit the field only when it is present and cache the size. Builder
 * copies present values from other instances, and build refuses a result that lacks the value, as
 * judged by isInitialized.
 */
package app.messages;

import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import app.briravia.Initializable;
import java.io.IOException;

public final class LongValue extends GeneratedMessageLite implements Initializable {
    private LongValue() {
    }

    private LongValue(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    /**
     * Starts value at 0, then reads tags until tag 0 or until parseUnknownField returns false. Tag
     * 8 is (1 << 3) | 0, field 1 as a varint, and a second occurrence overwrites the first.
     */
    private LongValue(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.value = 0;
        boolean done = false;

        try {
            while(!done) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.bitField0 |= 1;
                        this.value = input.readInt64();
                        break;
                    default:
                        if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Failures carry this partial instance; I/O errors below are wrapped into the same
            // exception type.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            this.makeExtensionsImmutable();
        }
    }

    public static Parser parser = new AbstractParser() {
        @Override
        public LongValue parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new LongValue(input, extensionRegistry);
        }
    };
    /**
     * Shared instance with no bit set; the static block zeroes its value, and mergeFrom skips it
     * by reference.
     */
    private static final LongValue defaultInstance = new LongValue();
    private int bitField0;
    public long value;
    /**
     * -1 means not yet computed; 1 or 0 caches the answer of isInitialized.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
        defaultInstance.value = (long)0;
    }

    @Override
    public Parser getParserForType() {
        return parser;
    }

    public static LongValue getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilderFrom(LongValue prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing.
        this.getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeInt64(1, this.value);
        }

    }

    /**
     * The size is 0 when the value is absent, otherwise computeInt64Size(1, value); either result
     * is cached, with -1 marking it as not yet computed.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size = 0 + CodedOutputStream.computeInt64Size(1, this.value);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public Builder toBuilder() {
        return (Builder)newBuilder().mergeFrom(this);
    }

    /**
     * Gives false until the value's bit is set, and caches the answer after the first call.
     */
    @Override
    public boolean isInitialized() {
        if (this.memoizedIsInitialized != -1) {
            return this.memoizedIsInitialized == 1;
        } else if (!this.hasValue()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public boolean hasValue() {
        return (this.bitField0 & 1) == 1;
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements Initializable {
        private int bitField0;
        private long value;

        private Builder() {
        }

        /**
         * Goes through buildPartial, so a builder without the value can still be cloned.
         */
        @Override
        public Builder clone() {
            return (new Builder()).mergeFrom(this.buildPartial());
        }

        /**
         * The merge in finally keeps a successful parse, or the value read before a failure,
         * before any exception is rethrown.
         */
        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            LongValue parsed = null;

            try {
                parsed = (LongValue)parser.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Keep what was read before the failure.
                parsed = (LongValue)e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    this.mergeFrom(parsed);
                }
            }

            return this;
        }

        /**
         * Copies value only when other has it, so merging an instance without the value leaves
         * this builder unchanged.
         */
        public Builder mergeFrom(LongValue other) {
            if (other == getDefaultInstance()) {
                return this;
            } else {
                if (other.hasValue()) {
                    this.bitField0 |= 1;
                    this.value = other.value;
                }

                return this;
            }
        }

        @Override
        public LongValue build() {
            LongValue result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * value is copied even when absent; the result then holds the builder's value (0 unless
         * set) with no bit. A byte holds the bits because only bit 1 is used.
         */
        public LongValue buildPartial() {
            LongValue result = new LongValue(this);
            int fromBits = this.bitField0;
            byte toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits = 1;
            }

            result.value = this.value;
            result.bitField0 = toBits;
            return result;
        }
    }
}
