/*
 * Holds a message of ten optional fields that is read from and written to a tagged binary stream,
 * together with a nested Builder that assembles instances. Input arrives either through PARSER,
 * which runs the parsing constructor, or through the Builder's two mergeFrom methods, and
 * buildPartial turns the builder's bitField into the message's presence bits. Merging, size
 * computation, writing and the required-field check all consult those presence bits to decide
 * which fields exist. writeTo calls getSerializedSize first, so the size is cached and the string
 * fields are already in byte form when writing starts. Width and depth are required, and position,
 * style and layout must themselves be initialized whenever they are present.
 */
package app.messages2;

import app.briravia.ByteString;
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

public final class Configuration2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Made by the no-arg constructor, which assigns nothing, so its fields only get defaults when
     * the static block runs initFields. Its presence stays 0, and mergeFrom recognises it by
     * identity and skips it.
     */
    private static final Configuration2 DEFAULT_INSTANCE = new Configuration2();
    /**
     * Each call builds a fresh message through the stream constructor. On bad input that
     * constructor throws with the partly filled message attached, rather than returning it.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
            return new Configuration2(codedInputStream, extensionRegistryLite);
        }
    };
    /**
     * Each field maps to presence bit 1 << (field number - 1): kind 1, width 2, depth 4, position
     * 8, style 16, layout 32, priority 64, enabled 128, title 256, summary 512. summary and title
     * are typed Object and hold either a String (the "" default) or a ByteString, either read from
     * the stream or cached by summaryBytes and titleBytes.
     */
    private Object summary;
    Position position;
    private Object title;
    boolean enabled;
    int priority;
    Timestamp layout;
    public int width;
    int depth;
    int kind;
    // Bit set of the fields that are present
    int presence;
    Dimensions style;
    /**
     * Holds -1 until isInitialized first runs, then 1 for true or 0 for false. Later calls return
     * the cached answer without rechecking.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds -1 until getSerializedSize first runs, then the byte count. The count is not
     * recomputed, so it reflects the fields as they stood at that first call.
     */
    private int memoizedSize = -1;

    static {
        // Runs after DEFAULT_INSTANCE and PARSER are assigned. Without it the default instance
        // would hold null for position, style, layout, title and summary, since Java starts
        // reference fields at null.
        DEFAULT_INSTANCE.initFields();
    }

    // The string fields are converted to bytes once and the result is cached in place.
    private ByteString summaryBytes() {
        // A non-String is taken to be a ByteString already, put there by readBytes during parsing
        // or by an earlier call here.
        Object obj = this.summary;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        // Encodes as UTF-8, so a String of two ASCII characters becomes two bytes and a character
        // such as é becomes two bytes on its own.
        ByteString bytes = ByteString.copyFromUtf8((String) obj);
        // Storing the bytes back means size computation and writeTo share one encoding instead of
        // encoding the string twice.
        this.summary = bytes;
        return bytes;
    }

    /**
     * Same convert-and-cache step as summaryBytes, applied to title (field 9).
     */
    private ByteString titleBytes() {
        Object obj = this.title;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) obj);
        this.title = bytes;
        return bytes;
    }

    /**
     * Keeps its own copy of each value plus a bitField whose bits match the message's presence
     * bits one for one. Values come in through the two mergeFrom methods and leave through
     * buildPartial or build.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private int bitField;
        private int depth;
        private boolean enabled;
        private int kind;
        /**
         * Nested fields start as their types' default instances and strings as "", matching
         * initFields, so buildPartial never hands out null.
         */
        private Timestamp layout = Timestamp.getDefaultInstance();
        private int priority;
        private Position position = Position.getDefaultInstance();
        private int width;
        private Object summary = "";
        private Dimensions style = Dimensions.getDefaultInstance();
        private Object title = "";

        private Builder() {
        }

        /**
         * Parses one whole message from the stream, then merges its present fields into this
         * builder. Builder values for fields the stream lacks are left as they were.
         */
        private Builder parseInto(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
            try {
                // Stays null unless parsing fails with an InvalidProtocolBufferException that
                // carries the partly read message.
                Configuration2 unfinished = null;
                Configuration2 parsed;
                try {
                    try {
                        parsed = (Configuration2) Configuration2.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        // The stream constructor attaches itself before throwing, so this holds
                        // every field read before the bad input.
                        unfinished = (Configuration2) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable t) {
                    // Keep whatever was read before the failure
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    // Merging the partial data does not swallow the error: the caller still
                    // receives the original exception, after the builder has taken the fields read
                    // so far.
                    throw t;
                }
                if (parsed != null) {
                    // Present scalar and string fields overwrite the builder's values. Present
                    // nested messages are combined with what the builder already holds.
                    mergeFrom(parsed);
                }
                return this;
            } catch (Throwable t) {
                // Checked exceptions leave through sneakyThrow, so mergeFrom needs no throws clause.
                throw sneakyThrow(t);
            }
        }

        private Builder cloneBuilder() {
            // Goes through a built snapshot: buildPartial carries the values and presence bits,
            // and mergeFrom copies back the present ones, so the clone ends with the same
            // bitField.
            return new Builder().mergeFrom(buildPartial());
        }


        @Override
        public final MessageLite build() {
            // Example: a builder that merged only width yields a message whose isInitialized is
            // false because depth is missing. build then throws the uninitialized-message
            // exception built from that message instead of returning it.
            Configuration2 partial = buildPartial();
            if (partial.isInitialized()) {
                return partial;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(partial);
        }

        @Override
        public final Object clone() {
            return cloneBuilder();
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
            return parseInto(codedInputStream, extensionRegistryLite);
        }

        /**
         * Fields absent from the argument leave the builder untouched. For present fields, scalars
         * and strings are overwritten and nested messages are combined.
         */
        public final Builder mergeFrom(Configuration2 configuration2) {
            // This is an identity check. The default instance has no presence bits, so skipping it
            // gives the same result that walking its fields would.
            if (configuration2 == Configuration2.getDefaultInstance()) {
                return this;
            }
            // Reads the presence bit for kind (bit 1) directly, where other fields use has*
            // methods; both read the same bits.
            if ((configuration2.presence & 1) == 1) {
                this.bitField |= 1;
                this.kind = configuration2.kind;
            }
            if (configuration2.hasWidth()) {
                this.bitField |= 2;
                this.width = configuration2.width;
            }
            if (configuration2.hasDepth()) {
                this.bitField |= 4;
                this.depth = configuration2.depth;
            }
            if (configuration2.hasPosition()) {
                Position merged = this.position;
                // Replaces instead of merging when the builder has no position yet or still holds
                // the shared default; for example, a fresh builder simply takes the argument's
                // instance. Otherwise the two are combined through Position's builder and the
                // newly built instance is stored.
                if ((this.bitField & 8) != 8 || merged == Position.getDefaultInstance()) {
                    merged = configuration2.position;
                } else {
                    Position.Builder positionBuilder = Position.newBuilder(merged);
                    positionBuilder.mergeFrom(configuration2.position);
                    merged = positionBuilder.buildPartial();
                }
                this.position = merged;
                this.bitField |= 8;
            }
            if (configuration2.hasStyle()) {
                Dimensions merged = this.style;
                // Same replace-or-combine rule as position, using the Dimensions builder.
                if ((this.bitField & 16) != 16 || merged == Dimensions.getDefaultInstance()) {
                    merged = configuration2.style;
                } else {
                    Dimensions.DimensionsBuilder styleBuilder = Dimensions.newBuilderFrom(merged);
                    styleBuilder.mergeFrom(configuration2.style);
                    merged = styleBuilder.buildPartial();
                }
                this.style = merged;
                this.bitField |= 16;
            }
            if (configuration2.hasLayout()) {
                Timestamp merged = this.layout;
                // Same replace-or-combine rule again, using the Timestamp builder.
                if ((this.bitField & 32) != 32 || merged == Timestamp.getDefaultInstance()) {
                    merged = configuration2.layout;
                } else {
                    Timestamp.TimestampBuilder layoutBuilder = Timestamp.newBuilderFrom(merged);
                    layoutBuilder.mergeFrom(configuration2.layout);
                    merged = layoutBuilder.buildPartial();
                }
                this.layout = merged;
                this.bitField |= 32;
            }
            if ((configuration2.presence & 64) == 64) {
                this.bitField |= 64;
                this.priority = configuration2.priority;
            }
            if ((configuration2.presence & 128) == 128) {
                this.bitField |= 128;
                this.enabled = configuration2.enabled;
            }
            if ((configuration2.presence & 256) == 256) {
                this.bitField |= 256;
                // The stored object is copied as it is, whether String or ByteString, with no
                // conversion.
                this.title = configuration2.title;
            }
            if ((configuration2.presence & 512) == 512) {
                this.bitField |= 512;
                this.summary = configuration2.summary;
            }
            return this;
        }

        /**
         * Copies every value, set or not, including nested defaults. Required fields are checked
         * only in build.
         */
        public final Configuration2 buildPartial() {
            Configuration2 configuration2 = new Configuration2(this);
            // bitField bits map one to one onto presence bits. For example, a builder with kind
            // and depth set (bits 1 and 4) yields presence 5.
            int bits = this.bitField;
            int presenceBits = 0;
            if ((bits & 1) == 1) {
                // Plain assignment is enough here because presenceBits is still 0.
                presenceBits = 1;
            }
            configuration2.kind = this.kind;
            if ((bits & 2) == 2) {
                presenceBits |= 2;
            }
            configuration2.width = this.width;
            if ((bits & 4) == 4) {
                presenceBits |= 4;
            }
            configuration2.depth = this.depth;
            if ((bits & 8) == 8) {
                presenceBits |= 8;
            }
            configuration2.position = this.position;
            if ((bits & 16) == 16) {
                presenceBits |= 16;
            }
            configuration2.style = this.style;
            if ((bits & 32) == 32) {
                presenceBits |= 32;
            }
            configuration2.layout = this.layout;
            if ((bits & 64) == 64) {
                presenceBits |= 64;
            }
            configuration2.priority = this.priority;
            if ((bits & 128) == 128) {
                presenceBits |= 128;
            }
            configuration2.enabled = this.enabled;
            if ((bits & 256) == 256) {
                presenceBits |= 256;
            }
            configuration2.title = this.title;
            if ((bits & 512) == 512) {
                presenceBits |= 512;
            }
            configuration2.summary = this.summary;
            // presence is assigned last, from the bits collected above.
            configuration2.presence = presenceBits;
            return configuration2;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased, so the original throwable is thrown unchanged. The
            // RuntimeException return type only lets callers write throw sneakyThrow(t), so the
            // compiler sees the path end.
            throw (T) thrown;
        }
    }

    /**
     * Called by buildPartial. Fields keep Java defaults until buildPartial assigns them.
     */
    private Configuration2(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and assigns no fields itself.
     */
    private Configuration2() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Starts a builder holding the argument's present fields. Passing the default instance gives
     * an empty builder.
     */
    public static Builder newBuilder(Configuration2 configuration2) {
        return newBuilder().mergeFrom(configuration2);
    }

    public static Configuration2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasDepth() {
        return (this.presence & 4) == 4;
    }

    public final boolean hasPosition() {
        return (this.presence & 8) == 8;
    }

    public final boolean hasStyle() {
        return (this.presence & 16) == 16;
    }

    public final boolean hasLayout() {
        return (this.presence & 32) == 32;
    }

    /**
     * Reads tags until one is 0 (end of input) or parseUnknownField returns false, storing each
     * known field and setting its presence bit. A scalar or string seen twice keeps its last
     * value, while a nested message seen twice is merged with the earlier one.
     */
    private Configuration2(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        try {
            // Defaults come first, so fields missing from the input read as 0, false, "" or the
            // nested default instance.
            initFields();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // A tag is the field number times eight plus a three-bit wire type. 8 is
                        // field 1 as a varint, and 34 is field 4 (4 * 8 + 2) as a length-delimited
                        // value.
                        int readTag = codedInputStream.readTag();
                        // Declared inside the loop, so a builder set for one style tag is never
                        // reused for a later tag.
                        Dimensions.DimensionsBuilder styleBuilder = null;
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            this.presence |= 1;
                            this.kind = codedInputStream.readInt32();
                        } else if (readTag == 16) {
                            this.presence |= 2;
                            // readSInt32 undoes zigzag encoding, matching writeSInt32 in writeTo;
                            // kind and depth use plain int32 instead.
                            this.width = codedInputStream.readSInt32();
                        } else if (readTag == 24) {
                            this.presence |= 4;
                            this.depth = codedInputStream.readInt32();
                        } else if (readTag == 34) {
                            // If position was already read, the earlier value is captured in a
                            // builder before the new one overwrites the field, and the two are
                            // then merged. The first time, the value read is stored as it is.
                            Position.Builder positionBuilder = (this.presence & 8) == 8 ? Position.newBuilder(this.position) : null;
                            Position parsed = (Position) codedInputStream.readMessage(Position.PARSER, extensionRegistryLite);
                            this.position = parsed;
                            if (positionBuilder != null) {
                                positionBuilder.mergeFrom(parsed);
                                this.position = positionBuilder.buildPartial();
                            }
                            this.presence |= 8;
                        } else if (readTag == 42) {
                            if ((this.presence & 16) == 16) {
                                styleBuilder = this.style.toBuilder();
                            }
                            Dimensions parsed = (Dimensions) codedInputStream.readMessage(Dimensions.PARSER, extensionRegistryLite);
                            this.style = parsed;
                            if (styleBuilder != null) {
                                styleBuilder.mergeFrom(parsed);
                                this.style = styleBuilder.buildPartial();
                            }
                            this.presence |= 16;
                        } else if (readTag == 50) {
                            Timestamp.TimestampBuilder layoutBuilder = (this.presence & 32) == 32 ? this.layout.toBuilder() : null;
                            Timestamp parsed = (Timestamp) codedInputStream.readMessage(Timestamp.PARSER, extensionRegistryLite);
                            this.layout = parsed;
                            if (layoutBuilder != null) {
                                layoutBuilder.mergeFrom(parsed);
                                this.layout = layoutBuilder.buildPartial();
                            }
                            this.presence |= 32;
                        } else if (readTag == 56) {
                            this.presence |= 64;
                            this.priority = codedInputStream.readSInt32();
                        } else if (readTag == 64) {
                            this.presence |= 128;
                            this.enabled = codedInputStream.readBool();
                        } else if (readTag == 74) {
                            this.presence |= 256;
                            this.title = codedInputStream.readBytes();
                        } else if (readTag == 82) {
                            this.presence |= 512;
                            this.summary = codedInputStream.readBytes();
                        } else if (!parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching this lets Builder.parseInto recover the fields read so far.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        // An IOException becomes an InvalidProtocolBufferException carrying its message, so
                        // both failure kinds leave through a(this).
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    // Runs on the failure path too, so a partial message handed out through the
                    // exception has had the same finishing step as a complete one.
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            makeExtensionsImmutable();
        } catch (Throwable t) {
            // Rethrows without a throws clause on the constructor, which PARSER's parsePartialFrom
            // calls directly.
            throw sneakyThrow(t);
        }
    }

    /**
     * Resets every field value but not presence. Both callers run it on a new instance whose
     * presence is still 0.
     */
    private void initFields() {
        this.kind = 0;
        this.width = 0;
        this.depth = 0;
        this.position = Position.getDefaultInstance();
        this.style = Dimensions.getDefaultInstance();
        this.layout = Timestamp.getDefaultInstance();
        this.priority = 0;
        this.enabled = false;
        this.title = "";
        this.summary = "";
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // The result is discarded. The call fills memoizedSize and converts title and summary to
        // ByteString before writing starts.
        getSerializedSize();
        // Fields are written in ascending field number, although the parsing constructor accepts
        // them in any order.
        if ((this.presence & 1) == 1) {
            codedOutputStream.writeInt32(1, this.kind);
        }
        if ((this.presence & 2) == 2) {
            codedOutputStream.writeSInt32(2, this.width);
        }
        if ((this.presence & 4) == 4) {
            codedOutputStream.writeInt32(3, this.depth);
        }
        if ((this.presence & 8) == 8) {
            codedOutputStream.writeMessage(4, this.position);
        }
        if ((this.presence & 16) == 16) {
            codedOutputStream.writeMessage(5, this.style);
        }
        if ((this.presence & 32) == 32) {
            codedOutputStream.writeMessage(6, this.layout);
        }
        if ((this.presence & 64) == 64) {
            codedOutputStream.writeSInt32(7, this.priority);
        }
        if ((this.presence & 128) == 128) {
            codedOutputStream.writeBool(8, this.enabled);
        }
        if ((this.presence & 256) == 256) {
            // Returns the ByteString cached by the getSerializedSize call above, so the title is
            // not encoded again.
            codedOutputStream.writeBytes(9, titleBytes());
        }
        if ((this.presence & 512) == 512) {
            codedOutputStream.writeBytes(10, summaryBytes());
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        // Example: with only kind = 5 and width = -1 present, field 1 costs 2 bytes (one tag byte,
        // one value byte) and field 2 costs 2 (zigzag maps -1 to 1). The total 4 is stored and
        // returned on every later call.
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.presence & 1) == 1) {
            // Plain assignment is enough because size is still 0 here.
            size = CodedOutputStream.computeInt32Size(1, this.kind);
        }
        if ((this.presence & 2) == 2) {
            size += CodedOutputStream.computeSInt32Size(2, this.width);
        }
        if ((this.presence & 4) == 4) {
            size += CodedOutputStream.computeInt32Size(3, this.depth);
        }
        if ((this.presence & 8) == 8) {
            size += CodedOutputStream.computeMessageSize(4, this.position);
        }
        if ((this.presence & 16) == 16) {
            size += CodedOutputStream.computeMessageSize(5, this.style);
        }
        if ((this.presence & 32) == 32) {
            size += CodedOutputStream.computeMessageSize(6, this.layout);
        }
        if ((this.presence & 64) == 64) {
            size += CodedOutputStream.computeSInt32Size(7, this.priority);
        }
        if ((this.presence & 128) == 128) {
            size += CodedOutputStream.computeBoolSize(8, this.enabled);
        }
        if ((this.presence & 256) == 256) {
            // Example: a title of "ab" costs 4 bytes: one tag byte, one length byte and two data
            // bytes. Computing it also replaces a String title with its ByteString.
            size += CodedOutputStream.computeBytesSize(9, titleBytes());
        }
        if ((this.presence & 512) == 512) {
            size += CodedOutputStream.computeBytesSize(10, summaryBytes());
        }
        this.memoizedSize = size;
        return size;
    }

    public final boolean hasWidth() {
        return (this.presence & 2) == 2;
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        // Checks run in order and the first failure is cached as 0. Width and depth must be
        // present, while position, style and layout are checked only when present, so an absent
        // nested message never fails the check.
        if (!hasWidth()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!hasDepth()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (hasPosition() && !this.position.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (hasStyle() && !this.style.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!hasLayout() || this.layout.isInitialized()) {
            this.memoizedIsInitialized = 1;
            return true;
        } else {
            this.memoizedIsInitialized = 0;
            return false;
        }
    }

    /**
     * Returns a new builder seeded with this message's present fields.
     */
    public final MessageLite.Builder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each throw sneakyThrow(t) site, so the parsing
        // constructor can pass on InvalidProtocolBufferException without declaring it.
        throw (T) thrown;
    }
}
