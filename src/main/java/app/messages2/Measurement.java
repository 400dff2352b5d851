/*
 * Holds a measurement message that is read from and written to a tagged binary stream, together
 * with a nested Builder. Parsing runs through PARSER into the stream constructor, which sets a
 * presence bit for each field it reads. Builder.mergeFrom copies present fields in, and
 * buildPartial turns the builder's bitField back into presence. getSerializedSize caches the size
 * and converts the five string fields to ByteString, and writeTo calls it first so that writing
 * reuses both. No field holds a nested message, so every merge is a plain overwrite.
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

/**
 * Message with nine optional fields numbered 1 to 9. Only height (field 1) is required by
 * isInitialized, so build fails without it.
 */
public final class Measurement extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Made by the no-arg constructor and finished by the static block. Its presence stays 0, and
     * mergeFrom skips it by identity.
     */
    private static final Measurement DEFAULT_INSTANCE = new Measurement();
    /**
     * Each call builds a fresh message through the stream constructor, which throws with the
     * partial message attached when input is bad.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
            return new Measurement(codedInputStream, extensionRegistryLite);
        }
    };
    /**
     * Presence bits follow field numbers: height 1, width 2, label 4, scaleX 8, scaleY 16, note
     * 32, tagName 64, hint 128, extra 256.
     */
    int height;
    /**
     * The string fields are typed Object. Each holds a String until its *Bytes helper first runs,
     * and from then on holds the ByteString that helper produced.
     */
    private Object hint;
    private Object extra;
    private Object label;
    int width;
    private Object note;
    // Bit set of the fields that are present
    int presence;
    private Object tagName;
    /**
     * Holds -1 until isInitialized first runs, then 1 or 0, which is returned from then on.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds -1 until getSerializedSize first runs. The stored count is never recomputed, so it
     * reflects the fields as they were at that first call.
     */
    private int memoizedSize = -1;
    /**
     * The float fields are fixed four-byte values on the wire (tags 37 and 45) whatever their
     * value, including 0.0f.
     */
    float scaleX;
    float scaleY;

    static {
        // Without this, the default instance's five string fields would stay null, since the
        // no-arg constructor assigns nothing.
        DEFAULT_INSTANCE.initFields();
    }

    // The string fields are converted to bytes once and the result is cached in place.
    private ByteString labelBytes() {
        // A non-String is already a ByteString, put there by readBytes or by an earlier call.
        Object obj = this.label;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        // UTF-8 encoding, so "cm" becomes two bytes.
        ByteString bytes = ByteString.copyFromUtf8((String) obj);
        // Writing the bytes back lets getSerializedSize and writeTo share a single encoding.
        this.label = bytes;
        return bytes;
    }

    /**
     * Same convert-and-cache step as labelBytes, for tagName (field 7).
     */
    private ByteString tagNameBytes() {
        Object obj = this.tagName;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) obj);
        this.tagName = bytes;
        return bytes;
    }

    /**
     * Same step for hint (field 8).
     */
    private ByteString hintBytes() {
        Object obj = this.hint;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) obj);
        this.hint = bytes;
        return bytes;
    }

    /**
     * Same step for note (field 6).
     */
    private ByteString noteBytes() {
        Object obj = this.note;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) obj);
        this.note = bytes;
        return bytes;
    }

    /**
     * Same step for extra (field 9).
     */
    private ByteString extraBytes() {
        Object obj = this.extra;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) obj);
        this.extra = bytes;
        return bytes;
    }

    /**
     * Keeps a copy of each value plus a bitField whose bits equal the message's presence bits.
     * Data enters through the two mergeFrom methods and leaves through buildPartial or build.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private int bitField;
        private int height;
        /**
         * Strings start as "" to match initFields, so a built message never holds null in a string
         * field.
         */
        private Object hint = "";
        private Object extra = "";
        private Object label = "";
        private int width;
        private Object note = "";
        private Object tagName = "";
        private float scaleX;
        private float scaleY;

        private Builder() {
        }

        /**
         * Parses one whole message and merges its present fields into this builder. Builder values
         * for fields the stream lacks stay as they were.
         */
        private Builder parseInto(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
            try {
                Measurement unfinished = null;
                Measurement parsed;
                try {
                    try {
                        parsed = (Measurement) Measurement.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        // The stream constructor attached itself before throwing, so this holds
                        // every field read before the bad input.
                        unfinished = (Measurement) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable t) {
                    // Keep whatever was read before the failure
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    // After the partial data is merged, the original exception still reaches the
                    // caller.
                    throw t;
                }
                if (parsed != null) {
                    // Present fields of the parsed message overwrite the builder's values.
                    mergeFrom(parsed);
                }
                return this;
            } catch (Throwable t) {
                // Checked exceptions leave through sneakyThrow, so mergeFrom needs no throws clause.
                throw sneakyThrow(t);
            }
        }

        private Builder cloneBuilder() {
            // buildPartial carries values and presence bits, and mergeFrom copies the present ones
            // back, so the clone gets the same bitField.
            return new Builder().mergeFrom(buildPartial());
        }


        @Override
        public final MessageLite build() {
            // Example: a builder holding only width and label yields presence 6. isInitialized is
            // false because bit 1 (height) is unset, so build throws instead of returning the
            // message.
            Measurement partial = buildPartial();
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

        public final Builder mergeFrom(Measurement measurement) {
            // This is an identity check. The default instance has presence 0, so merging it would
            // change nothing anyway.
            if (measurement == Measurement.getDefaultInstance()) {
                return this;
            }
            // Only fields with their presence bit are copied. String fields copy the stored
            // Object, String or ByteString, as it is.
            if (measurement.hasHeight()) {
                this.bitField |= 1;
                this.height = measurement.height;
            }
            if ((measurement.presence & 2) == 2) {
                this.bitField |= 2;
                this.width = measurement.width;
            }
            if ((measurement.presence & 4) == 4) {
                this.bitField |= 4;
                this.label = measurement.label;
            }
            if ((measurement.presence & 8) == 8) {
                this.bitField |= 8;
                this.scaleX = measurement.scaleX;
            }
            if ((measurement.presence & 16) == 16) {
                this.bitField |= 16;
                this.scaleY = measurement.scaleY;
            }
            if ((measurement.presence & 32) == 32) {
                this.bitField |= 32;
                this.note = measurement.note;
            }
            if ((measurement.presence & 64) == 64) {
                this.bitField |= 64;
                this.tagName = measurement.tagName;
            }
            if ((measurement.presence & 128) == 128) {
                this.bitField |= 128;
                this.hint = measurement.hint;
            }
            if ((measurement.presence & 256) == 256) {
                this.bitField |= 256;
                this.extra = measurement.extra;
            }
            return this;
        }

        public final Measurement buildPartial() {
            Measurement measurement = new Measurement(this);
            int bits = this.bitField;
            int presenceBits = 0;
            // Example: a builder with height, scaleY and extra set has bitField 1 + 16 + 256 =
            // 273, which becomes presence 273.
            if ((bits & 1) == 1) {
                // Plain assignment suffices because presenceBits is still 0.
                presenceBits = 1;
            }
            measurement.height = this.height;
            if ((bits & 2) == 2) {
                presenceBits |= 2;
            }
            measurement.width = this.width;
            if ((bits & 4) == 4) {
                presenceBits |= 4;
            }
            measurement.label = this.label;
            if ((bits & 8) == 8) {
                presenceBits |= 8;
            }
            measurement.scaleX = this.scaleX;
            if ((bits & 16) == 16) {
                presenceBits |= 16;
            }
            measurement.scaleY = this.scaleY;
            if ((bits & 32) == 32) {
                presenceBits |= 32;
            }
            measurement.note = this.note;
            if ((bits & 64) == 64) {
                presenceBits |= 64;
            }
            measurement.tagName = this.tagName;
            if ((bits & 128) == 128) {
                presenceBits |= 128;
            }
            measurement.hint = this.hint;
            if ((bits & 256) == 256) {
                presenceBits |= 256;
            }
            measurement.extra = this.extra;
            // presence is assigned last, after every value has been copied whether or not it is
            // set.
            measurement.presence = presenceBits;
            return measurement;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The erased cast throws the original throwable unchanged. The RuntimeException return
            // type exists so callers can write throw sneakyThrow(t).
            throw (T) thrown;
        }
    }

    /**
     * Called by buildPartial, which then assigns every field.
     */
    private Measurement(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and assigns nothing.
     */
    private Measurement() {
    }

    /**
     * isInitialized depends on this check alone.
     */
    public final boolean hasHeight() {
        return (this.presence & 1) == 1;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(Measurement measurement) {
        // Passing the default instance gives an empty builder.
        return newBuilder().mergeFrom(measurement);
    }

    public static Measurement getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Reads tags until one is 0 or parseUnknownField returns false. Each known tag stores its
     * field and sets its presence bit, and a field seen twice keeps its last value.
     */
    private Measurement(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        try {
            // Defaults first, so missing fields read as 0, 0.0f or "".
            initFields();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // A tag is the field number times eight plus a wire type. 26 is field 3 (3
                        // * 8 + 2) as a length-delimited value, and 37 is field 4 (4 * 8 + 5) as a
                        // fixed four-byte value.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            this.presence |= 1;
                            // height and width use plain int32, so a negative value takes ten
                            // bytes on the wire.
                            this.height = codedInputStream.readInt32();
                        } else if (readTag == 16) {
                            this.presence |= 2;
                            this.width = codedInputStream.readInt32();
                        } else if (readTag == 26) {
                            this.presence |= 4;
                            // Strings are kept as the raw ByteString read, not decoded, and the
                            // *Bytes helpers return them as they are.
                            this.label = codedInputStream.readBytes();
                        } else if (readTag == 37) {
                            this.presence |= 8;
                            this.scaleX = codedInputStream.readFloat();
                        } else if (readTag == 45) {
                            this.presence |= 16;
                            this.scaleY = codedInputStream.readFloat();
                        } else if (readTag == 50) {
                            this.presence |= 32;
                            this.note = codedInputStream.readBytes();
                        } else if (readTag == 58) {
                            this.presence |= 64;
                            this.tagName = codedInputStream.readBytes();
                        } else if (readTag == 66) {
                            this.presence |= 128;
                            this.hint = codedInputStream.readBytes();
                        } else if (readTag == 74) {
                            this.presence |= 256;
                            this.extra = codedInputStream.readBytes();
                        } else if (!parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching this lets Builder.parseInto merge the fields read so far.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        // An IOException becomes an InvalidProtocolBufferException carrying its message, so
                        // both failure kinds leave through a(this).
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    // The finishing step runs on the failure path too, so the partial message
                    // carried by the exception gets it as well.
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            makeExtensionsImmutable();
        } catch (Throwable t) {
            // Passes InvalidProtocolBufferException on without a throws clause on the constructor.
            throw sneakyThrow(t);
        }
    }

    /**
     * Resets values but leaves presence alone. The callers run it on new instances whose presence
     * is 0.
     */
    private void initFields() {
        this.height = 0;
        this.width = 0;
        this.label = "";
        this.scaleX = 0.0f;
        this.scaleY = 0.0f;
        this.note = "";
        this.tagName = "";
        this.hint = "";
        this.extra = "";
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // The result is discarded. The call fills memoizedSize and turns every present string
        // field into its ByteString form before writing starts.
        getSerializedSize();
        // Fields are written in ascending field number, while the parser accepts any order.
        if ((this.presence & 1) == 1) {
            codedOutputStream.writeInt32(1, this.height);
        }
        if ((this.presence & 2) == 2) {
            codedOutputStream.writeInt32(2, this.width);
        }
        if ((this.presence & 4) == 4) {
            // Returns the ByteString cached by getSerializedSize above, so label is not encoded
            // twice.
            codedOutputStream.writeBytes(3, labelBytes());
        }
        if ((this.presence & 8) == 8) {
            codedOutputStream.writeFloat(4, this.scaleX);
        }
        if ((this.presence & 16) == 16) {
            codedOutputStream.writeFloat(5, this.scaleY);
        }
        if ((this.presence & 32) == 32) {
            codedOutputStream.writeBytes(6, noteBytes());
        }
        if ((this.presence & 64) == 64) {
            codedOutputStream.writeBytes(7, tagNameBytes());
        }
        if ((this.presence & 128) == 128) {
            codedOutputStream.writeBytes(8, hintBytes());
        }
        if ((this.presence & 256) == 256) {
            codedOutputStream.writeBytes(9, extraBytes());
        }
    }

    @Override
    public final boolean isInitialized() {
        // Example: a message parsed from input with no tag 8 caches 0 and returns false on every
        // later call.
        byte initialized = this.memoizedIsInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        if (!hasHeight()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        // Example: with height = 300 and scaleX present, field 1 costs one tag byte plus two
        // varint bytes = 3, and field 4 costs 1 + 4 = 5, so 8 is cached and returned.
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.presence & 1) == 1) {
            // Plain assignment is enough because size is still 0.
            size = CodedOutputStream.computeInt32Size(1, this.height);
        }
        if ((this.presence & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.width);
        }
        if ((this.presence & 4) == 4) {
            // Computing the size also replaces a String label with its ByteString, which writeTo
            // relies on.
            size += CodedOutputStream.computeBytesSize(3, labelBytes());
        }
        if ((this.presence & 8) == 8) {
            size += CodedOutputStream.computeFloatSize(4, this.scaleX);
        }
        if ((this.presence & 16) == 16) {
            size += CodedOutputStream.computeFloatSize(5, this.scaleY);
        }
        if ((this.presence & 32) == 32) {
            size += CodedOutputStream.computeBytesSize(6, noteBytes());
        }
        if ((this.presence & 64) == 64) {
            size += CodedOutputStream.computeBytesSize(7, tagNameBytes());
        }
        if ((this.presence & 128) == 128) {
            size += CodedOutputStream.computeBytesSize(8, hintBytes());
        }
        if ((this.presence & 256) == 256) {
            size += CodedOutputStream.computeBytesSize(9, extraBytes());
        }
        this.memoizedSize = size;
        return size;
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
        // T is inferred as an unchecked type at each call site, so checked exceptions pass without
        // being declared.
        throw (T) thrown;
    }
}
