/*
 * Represents a pair of text fields, key and value, both required, read from and written to a
 * tagged binary stream. Each field is stored as a String or as raw bytes and converted lazily by
 * its getters, with presence tracked in bitField. The stream constructor fills the fields by tag.
 * isInitialized and getSerializedSize cache their results. KeyValueBuilder copies fields in by
 * merging messages or stream input.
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

public final class KeyValue extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Parser returned by getParserForType and used by Bundle2 to read each item; every parse runs
     * the stream constructor.
     */
    public static Parser PARSER = new AbstractParser() {
        public KeyValue parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return new KeyValue(input, extensionRegistry);
        }
    };
    /**
     * Shared empty instance; the static block at the end sets its key and value to empty strings.
     */
    private static final KeyValue DEFAULT_INSTANCE = new KeyValue();
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    /**
     * key and value each hold a String or a ByteString; the getters swap the stored form in place.
     */
    private Object key;
    private Object value;
    /**
     * Bit 1 marks key present, bit 2 value present.
     */
    private int bitField;

    private KeyValue() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    private void initFields() {
        this.key = "";
        this.value = "";
    }

    private KeyValue(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    public static KeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Tag 10 is field 1 and tag 18 is field 2, both length-delimited (field << 3 | 2). A repeated
     * field replaces the earlier value. Parsing ends at tag 0 or when parseUnknownField returns
     * false.
     */
    private KeyValue(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        initFields();
        boolean done = false;
        try {
            while (!done) {
                try {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            this.bitField |= 1;
                            this.key = input.readBytes();
                        } else if (tag == 18) {
                            this.bitField |= 2;
                            this.value = input.readBytes();
                        } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                } catch (Throwable ex) {
                    // Parse errors carry this partly filled message. Other I/O errors are
                    // rewrapped with it, and any other throwable passes through unchanged.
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
            makeExtensionsImmutable();
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    public final boolean hasKey() {
        return (this.bitField & 1) == 1;
    }

    /**
     * The decoded String replaces the bytes only when they are valid UTF-8, so invalid input keeps
     * its exact bytes for getKeyBytes and for writing.
     */
    public final String getKey() {
        Object obj = this.key;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString bytes = (ByteString) obj;
        String text = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            this.key = text;
        }
        return text;
    }

    /**
     * Caches the UTF-8 encoding, which writeTo and getSerializedSize ask for.
     */
    public final ByteString getKeyBytes() {
        Object obj = this.key;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) obj);
        this.key = bytes;
        return bytes;
    }

    public final boolean hasValue() {
        return (this.bitField & 2) == 2;
    }

    /**
     * Follows the same caching rule as getKey.
     */
    public final String getValue() {
        Object obj = this.value;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString bytes = (ByteString) obj;
        String text = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            this.value = text;
        }
        return text;
    }

    /**
     * Replaces a stored String with its encoded bytes, so later byte requests reuse them.
     */
    public final ByteString getValueBytes() {
        Object obj = this.value;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) obj);
        this.value = bytes;
        return bytes;
    }

    @Override
    public final boolean isInitialized() {
        // Both key and value must be present, and the answer is cached after the first call.
        // Example: a message parsed from tag 10 alone has bitField 1, so the check stores 0.
        byte state = this.memoizedIsInitialized;
        if (state == -1) {
            if (!hasKey()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (!hasValue()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else {
                this.memoizedIsInitialized = (byte) 1;
                return true;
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
        if ((this.bitField & 1) == 1) {
            output.writeBytes(1, getKeyBytes());
        }
        if ((this.bitField & 2) == 2) {
            output.writeBytes(2, getValueBytes());
        }
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        // Adds up the two present fields. Example: with key only, size is computeBytesSize(1, key
        // bytes).
        int size = 0;
        if ((this.bitField & 1) == 1) {
            size = CodedOutputStream.computeBytesSize(1, getKeyBytes());
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getValueBytes());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public final KeyValueBuilder toBuilder() {
        return newBuilder(this);
    }

    public static KeyValueBuilder newBuilder() {
        return new KeyValueBuilder();
    }

    public static KeyValueBuilder newBuilder(KeyValue keyValue) {
        return newBuilder().mergeFrom(keyValue);
    }

    static {
        // Gives the default instance empty strings; the no-arg constructor leaves them null.
        DEFAULT_INSTANCE.initFields();
    }

    // Rethrows a throwable without the compiler requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class KeyValueBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        /**
         * Uses the same bit layout as the message; key and value start as empty strings.
         */
        private int bitField;
        private Object key = "";
        private Object value = "";

        private KeyValueBuilder() {
        }


        @Override
        public final KeyValue build() {
            // Throws unless both key and value were set.
            KeyValue result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        /**
         * Both values are copied whether or not they were set; presence comes only from the bits.
         * Example: with only value set, bitField is 2, and build would throw.
         */
        public final KeyValue buildPartial() {
            boolean keySet;
            KeyValue keyValue = new KeyValue(this);
            int fromBits = this.bitField;
            if ((fromBits & 1) == 1) {
                keySet = true;
            } else {
                keySet = false;
            }
            int toBits = 0;
            keyValue.key = this.key;
            if ((fromBits & 2) == 2) {
                toBits = 2;
            }
            keyValue.value = this.value;
            // The key bit is added last, but the bit values still match the message layout.
            if (keySet) {
                toBits |= 1;
            }
            keyValue.bitField = toBits;
            return keyValue;
        }

        @Override
        public final KeyValueBuilder clone() {
            KeyValueBuilder keyValueBuilder = new KeyValueBuilder();
            // The new builder receives the snapshot's present fields through mergeFrom.
            keyValueBuilder.mergeFrom(buildPartial());
            return keyValueBuilder;
        }

        public final KeyValueBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            KeyValue unfinished = null;
            try {
                // Parses a full pair and merges it. On a parse error, the partly read pair is
                // merged in finally before the error propagates.
                KeyValue parsed = (KeyValue) KeyValue.PARSER.parsePartialFrom(input, extensionRegistry);
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            } catch (Throwable ex) {
                if (ex instanceof InvalidProtocolBufferException) {
                    unfinished = (KeyValue) ((InvalidProtocolBufferException) ex).getUnfinishedMessage();
                }
                throw sneakyThrow(ex);
            } finally {
                if (unfinished != null) {
                    mergeFrom(unfinished);
                }
            }
        }

        public final KeyValueBuilder mergeFrom(KeyValue keyValue) {
            // Identity check: merging the default instance changes nothing. Otherwise each present
            // field overwrites the builder's in its stored form, String or ByteString.
            if (keyValue != KeyValue.getDefaultInstance()) {
                if (keyValue.hasKey()) {
                    this.bitField |= 1;
                    this.key = keyValue.key;
                }
                if (keyValue.hasValue()) {
                    this.bitField |= 2;
                    this.value = keyValue.value;
                }
            }
            return this;
        }
    }
}
