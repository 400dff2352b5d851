/*
 * Holds a message with three optional fields: an int code, a nested Record payload and an int
 * priority. EnvelopeBuilder builds it, PARSER reads it from a CodedInputStream through the private
 * parsing constructor, and writeTo writes it back. A presence bit in bitField0_ records which
 * fields were set or read. Only fields whose bit is set are sized, written, copied by mergeFrom or
 * reported by the has methods. No shown method changes an Envelope's fields once a constructor or
 * buildPartial has returned, so getSerializedSize and isInitialized cache their first result.
 * isInitialized, and therefore build, fails while code is absent.
 */
package app.records2;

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

public final class Envelope extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Shared instance whose fields are set by initFields in the static block below.
     * mergeFrom(Envelope) checks for it by identity and merges nothing for it.
     */
    private static final Envelope DEFAULT_INSTANCE;
    /**
     * Each parsePartialFrom call runs the parsing constructor on the given stream and does not
     * check isInitialized, so a parsed message may lack code.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input,
                              ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Envelope(input, extensionRegistry);
        }
    };
    // presence bits of the optional fields
    private int bitField0_;
    /**
     * Bit 0x1 of bitField0_ marks code present, 0x2 marks payload and 0x4 marks priority. While a
     * bit is clear, its value field keeps the default from initFields.
     */
    private int code;
    private Record payload;
    private int priority;
    /**
     * -1 means not yet computed, 0 means false and 1 means true. isInitialized fills it on its
     * first call.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Stays -1 until getSerializedSize first runs, then holds the byte count it found.
     */
    private int memoizedSize = -1;

    static {
        DEFAULT_INSTANCE = new Envelope();
        // Without this call payload would be null in the default instance. With it, getPayload
        // returns Record.getDefaultInstance() and getPriority returns 1.
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Leaves every field at its Java default. buildPartial assigns all three values and the bits
     * right after this constructor returns.
     */
    private Envelope(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private Envelope() {
    }

    /**
     * These are the values getters return for absent fields. The parsing constructor runs this
     * first, so fields missing from the input keep them.
     */
    private void initFields() {
        code = 0;
        payload = Record.getDefaultInstance();
        priority = 1;
    }

    public static Envelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EnvelopeBuilder newBuilder() {
        return new EnvelopeBuilder();
    }

    public static EnvelopeBuilder newBuilder(Envelope prototype) {
        // Only the fields whose presence bit is set in prototype reach the builder, through
        // mergeFrom.
        return newBuilder().mergeFrom(prototype);
    }

    private Envelope(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        initFields();

        try {
            boolean done = false;
            // Reads one tag after another until a tag of 0 arrives or parseUnknownField returns
            // false.
            while (!done) {
                int tag;

                tag = input.readTag();
                Record.RecordBuilder builder;
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Tags not matched by a case go to parseUnknownField, and a false result
                        // ends the loop just as a 0 tag does.
                        if (!this.parseUnknownField(input, extensionRegistry, tag))
                            done = true;
                        break;
                    }
                    // 8 is 1 << 3 | 0, field 1 with wire type 0, the number writeTo uses for code.
                    // A later occurrence overwrites an earlier one.
                    case 8: {
                        bitField0_ = bitField0_ | 0x00000001;
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        // a repeated occurrence is merged into the value already read
                        builder = ((bitField0_ & 0x00000002) == 0x00000002 ?
                                payload.toBuilder() : null);
                        payload = (Record) input.readMessage(
                                Record.PARSER, extensionRegistry);
                        // Example: payload arrives twice. The first read sets bit 0x2, so on the
                        // second a builder is seeded from the first Record, the second is merged
                        // into it, and that result replaces payload.
                        if (builder != null) {
                            builder.mergeFrom(payload);
                            payload = builder.buildPartial();
                        }
                        bitField0_ = bitField0_ | 0x00000002;
                        break;
                    }
                    // 80 is 10 << 3 | 0, field 10, matching writeUInt32(10, priority) in writeTo.
                    case 80: {
                        bitField0_ = bitField0_ | 0x00000004;
                        priority = input.readUInt32();
                        break;
                    }
                }
            }
        } catch (final InvalidProtocolBufferException invalidMessage) {
            // Attaching this half-filled message lets EnvelopeBuilder.mergeFrom recover the fields
            // read before the failure.
            throw invalidMessage.setUnfinishedMessage(this);
        } catch (final IOException ioException) {
            // Other I/O errors are rethrown as InvalidProtocolBufferException with the same
            // message and the partial message attached, so callers catch one exception type.
            throw new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike.
            this.makeExtensionsImmutable();
        }
    }

    public final boolean hasCode() {
        return (bitField0_ & 1) == 1;
    }

    public final int getCode() {
        return code;
    }

    public final boolean hasPayload() {
        return (bitField0_ & 0x00000002) == 0x00000002;
    }

    public final Record getPayload() {
        return payload;
    }

    public final boolean hasPriority() {
        return (bitField0_ & 0x00000004) == 0x00000004;
    }

    public final int getPriority() {
        return priority;
    }

    public final EnvelopeBuilder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public final int getSerializedSize() {
        // The cached value never goes stale because the fields do not change after construction.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        {
            size = 0;
            // Only fields with their bit set add bytes. An Envelope built with only setCode
            // therefore sizes just field 1.
            if ((bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, code);
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.computeMessageSize(2, payload);
            }
            if ((bitField0_ & 0x00000004) == 0x00000004) {
                size += CodedOutputStream.computeUInt32Size(10, priority);
            }
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The returned size is discarded; the call only makes sure memoizedSize is filled before
        // the fields are written.
        getSerializedSize();
        if ((bitField0_ & 1) == 1) {
            output.writeInt32(1, code);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
            output.writeMessage(2, payload);
        }
        if ((bitField0_ & 0x00000004) == 0x00000004) {
            output.writeUInt32(10, priority);
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        // code is the only field required here. priority is never checked, and payload is checked
        // only when present.
        if (!hasCode()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (hasPayload()) {
            // A present payload that fails its own isInitialized makes this Envelope fail too, and
            // that false is cached.
            if (!getPayload().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }

        memoizedIsInitialized = 1;
        return true;
    }

    public static final class EnvelopeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private int code;
        private Record payload = Record.getDefaultInstance();
        /**
         * Starts at 1, the same default initFields gives. A builder that never calls setPriority
         * builds a message whose getPriority is 1 but whose hasPriority is false.
         */
        private int priority = 1;
        private int bitField0_;

        private EnvelopeBuilder() {
        }


        @Override
        public final EnvelopeBuilder clone() {
            // Goes through a built message, so the clone receives only fields whose presence bit
            // is set.
            return new EnvelopeBuilder().mergeFrom(buildPartial());
        }

        public final EnvelopeBuilder setPriority(int value) {
            bitField0_ = bitField0_ | 0x00000004;
            priority = value;

            return this;
        }

        @Override
        public final Envelope build() {
            Envelope result = this.buildPartial();
            // Throws when code was never set or a present payload is not initialized. buildPartial
            // skips this check.
            if (result.isInitialized()) {
                return result;
            }

            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final EnvelopeBuilder setCode(int value) {
            bitField0_ = bitField0_ | 0x00000001;
            code = value;

            return this;
        }

        public final Envelope buildPartial() {
            Envelope result = new Envelope(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            // All three values are copied whether or not their bit is set, but each bit is carried
            // over only when it is set. The payload reference is shared with the result.
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = to_bitField0_ | 0x00000001;
            }
            result.code = code;
            if ((from_bitField0_ & 0x00000002) == 0x00000002) {
                to_bitField0_ = to_bitField0_ | 0x00000002;
            }
            result.payload = payload;
            if ((from_bitField0_ & 0x00000004) == 0x00000004) {
                to_bitField0_ = to_bitField0_ | 0x00000004;
            }
            result.priority = priority;
            result.bitField0_ = to_bitField0_;

            return result;
        }

        public final EnvelopeBuilder mergePayload(Record value) {
            // Merges into the current payload only when one is present and it is not the shared
            // default. Otherwise value is stored as is. Example: on a fresh builder bit 0x2 is
            // clear, so the first call keeps value and a second call merges the next Record into
            // it.
            payload = (bitField0_ & 0x00000002) == 0x00000002 && payload != Record.getDefaultInstance() ?
                    Record.newBuilder(payload)
                            .mergeFrom(value)
                            .buildPartial() :
                    value;
            bitField0_ = bitField0_ | 0x00000002;

            return this;
        }

        public final EnvelopeBuilder mergeFrom(CodedInputStream codedInputStream,
                                        ExtensionRegistryLite extensionRegistry) throws IOException {
            Envelope parsedMessage = null;
            try {
                // On InvalidProtocolBufferException, the message from invalidMessage.getUnfinishedMessage() is merged in the finally block
                // before the exception propagates. A null merges nothing.
                parsedMessage = (Envelope) Envelope.PARSER.parsePartialFrom(codedInputStream, extensionRegistry);
            } catch (final InvalidProtocolBufferException invalidMessage) {
                parsedMessage = (Envelope) invalidMessage.getUnfinishedMessage();
                throw invalidMessage;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }

            return this;
        }

        public final EnvelopeBuilder mergeFrom(Envelope other) {
            // The check is by identity, so the default instance is skipped outright. A different
            // instance with no bits set also changes nothing, because every field below is guarded
            // by its bit.
            if (other == Envelope.getDefaultInstance()) {
                return this;
            }
            // Scalars whose bit is set overwrite this builder's values, while payload is merged
            // through mergePayload rather than replaced.
            if (other.hasCode()) {
                setCode(other.getCode());
            }
            if (other.hasPayload()) {
                mergePayload(other.getPayload());
            }
            if (other.hasPriority()) {
                setPriority(other.getPriority());
            }

            return this;
        }
    }
}
