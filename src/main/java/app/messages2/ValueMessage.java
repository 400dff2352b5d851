/*
 * Defines a message with a single optional uint32 field, value (field 1), and its builder,
 * following the same parse, size, write and merge pattern as RecordMessage. isInitialized needs
 * value present, and RecordMessage applies that check to every list entry. Parsing goes through
 * PARSER into the private stream constructor; the builder gathers the value through
 * mergeFromMessage or mergeFrom, and buildPartial copies it into a new message.
 */
package app.messages2;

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

public final class ValueMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static Parser PARSER = new AbstractParser() {
        public final ValueMessage parsePartialFrom(CodedInputStream inputReader, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ValueMessage(inputReader, extensionRegistry);
        }
    };

    /**
     * Shared empty instance; mergeFromMessage detects it by identity and returns at once.
     */
    private final static ValueMessage DEFAULT_INSTANCE;
    /**
     * -1 means not yet computed; 0 or 1 caches the false or true result.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    int value;
    /**
     * Bit 1 marks value as present; it is set by parsing or copied over by buildPartial.
     */
    private int bitField0_;

    static {
        DEFAULT_INSTANCE = new ValueMessage();
        DEFAULT_INSTANCE.value = 0;
    }

    private ValueMessage() {
    }

    public static ValueBuilder newBuilder() {
        return new ValueBuilder();
    }

    public static ValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(CodedOutputStream outputWriter) throws IOException {
        // Computing the size first memoizes it before any bytes are written.
        getSerializedSize();
        if ((bitField0_ & 1) == 1) {
            outputWriter.writeUInt32(1, value);
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if ((bitField0_ & 1) == 1) {
            // One tag byte plus the varint, so a value of 300 costs 1 + 2 = 3 bytes.
            size += CodedOutputStream.computeUInt32Size(1, value);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public final boolean hasValue() {
        return (bitField0_ & 1) == 1;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // A missing value makes the message uninitialized, and that answer is cached.
        if (!hasValue()) {
            memoizedIsInitialized = 0;
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    public final MessageLite.Builder toBuilder() {
        return newBuilder().mergeFromMessage(this);
    }

    private ValueMessage(CodedInputStream inputReader, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Defaults to 0, so a message without field 1 reads as 0 with its presence bit clear.
        value = 0;

        try {
            boolean done = false;
            while (!done) {
                // Tag 8 is field 1 with wire type 0 (1 << 3 | 0); tag 0 means the input has ended.
                int tag = inputReader.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default:
                        // unknown fields are skipped; stop when they cannot be
                        if (parseUnknownField(inputReader, extensionRegistry, tag)) {

                        } else {
                            done = true;
                        }
                        break;
                    case 8:
                        // If field 1 appears more than once, the last value read wins.
                        bitField0_ = bitField0_ | 1;
                        value = inputReader.readUInt32();
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Every failure leaves as InvalidProtocolBufferException with this partly read message passed to a(this), so
            // callers see one exception type.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O failures are wrapped into the same exception type, carrying the partial
            // message.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, before the message is returned or attached to the
            // exception.
            makeExtensionsImmutable();
        }
    }

    private ValueMessage(GeneratedMessageLite.Builder recordBuilder) {
        super(recordBuilder);
    }

    public static final class ValueBuilder extends GeneratedMessageLite.Builder
            implements MessageLiteOrBuilder {
        private int bitField0_;
        private int value;

        private ValueBuilder() {
        }

        /**
         * On a parse error the partial message is merged before the exception is rethrown, so a
         * value read before the failure is kept.
         */
        public ValueBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            ValueMessage parsedMessage = null;
            try {
                parsedMessage = (ValueMessage) ValueMessage.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (ValueMessage) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFromMessage(parsedMessage);
                }
            }
            return this;
        }

        /**
         * value is copied unconditionally; the presence bit is carried over only if it was set.
         */
        public ValueMessage buildPartial() {
            ValueMessage message = new ValueMessage(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;

            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = to_bitField0_ | 1;
            }
            message.value = value;
            message.bitField0_ = to_bitField0_;

            return message;
        }

        private ValueBuilder cloneBuilder() {
            // Copies by building a snapshot and merging it into a fresh builder.
            return new ValueBuilder().mergeFromMessage(buildPartial());
        }


        @Override
        public final ValueMessage build() {
            ValueMessage result = buildPartial();
            // Throws when value was never set.
            if (!result.isInitialized()) throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            return result;
        }

        @Override
        public final Object clone() {
            return cloneBuilder();
        }


        public final ValueBuilder mergeFromMessage(ValueMessage other) {
            // Identity check only; the default instance has no presence bit set, so a full merge
            // would be a no-op anyway.
            if (other == ValueMessage.getDefaultInstance()) {
                return this;

            }
            // Only a present value overwrites; an unset one leaves the builder unchanged.
            if (other.hasValue()) {
                bitField0_ = bitField0_ | 1;
                value = other.value;
            }

            return this;
        }
    }
}
