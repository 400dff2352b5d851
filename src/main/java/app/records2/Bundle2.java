/*
 * Holds a name and a repeated list of KeyValue items, read from and written to a tagged binary
 * stream. The stream constructor fills fields as tags arrive and freezes the item list when it
 * finishes. writeTo and getSerializedSize emit field 1 and then field 2. Presence of name is
 * tracked in bitField, and validity and encoded size are cached in the memoized fields.
 * BundleBuilder gathers fields by merging messages or stream input, and hands its list to each
 * built message read-only, copying it before any later change.
 */
package app.records2;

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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Bundle2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Parser returned by getParserForType; each parse runs the stream constructor below.
     */
    public static Parser PARSER = new AbstractParser() {
        public Bundle2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return new Bundle2(input, extensionRegistry);
        }
    };
    /**
     * Shared empty instance. The no-arg constructor leaves name and items null, so the static
     * block near the end fills them.
     */
    private static final Bundle2 DEFAULT_INSTANCE = new Bundle2();
    /**
     * Cached isInitialized answer: -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized;
    /**
     * Cached byte count from getSerializedSize; -1 until it is first computed.
     */
    private int memoizedSerializedSize;
    private List<KeyValue> items;
    /**
     * Holds either a String or a ByteString; the getters swap the stored form in place so repeated
     * calls in one form skip re-conversion.
     */
    private Object name;
    /**
     * Bit 1 set means name was present on the wire or in the builder.
     */
    private int bitField;

    private Bundle2() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    public static Bundle2 parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Bundle2) PARSER.parseFrom(inputStream);
    }

    /**
     * Starting values for a parse; the list is the shared empty list until the first item replaces
     * it.
     */
    private void initFields() {
        this.name = "";
        this.items = Collections.emptyList();
    }

    private Bundle2(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    public static Bundle2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Reads tags until tag 0 or until parseUnknownField returns false. A tag is the field number
     * shifted left three bits ORed with the wire type, so 10 is field 1 (1<<3|2) and 18 is field 2
     * (2<<3|2), both length-delimited.
     */
    private Bundle2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        initFields();
        boolean done = false;
        // Bit 2 here records that items now points at a fresh ArrayList owned by this parse.
        byte mutableBits = 0;
        try {
            while (!done) {
                try {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            this.bitField |= 1;
                            // Kept as raw bytes, with UTF-8 decoding left to getName; a second
                            // field 1 replaces the first.
                            this.name = input.readBytes();
                        } else if (tag == 18) {
                            // The first item swaps the shared empty list for a growable one; later
                            // items append, so the list keeps wire order.
                            if ((mutableBits & 2) != 2) {
                                this.items = new ArrayList();
                                mutableBits = 2;
                            }
                            this.items.add((KeyValue) input.readMessage(KeyValue.PARSER, extensionRegistry));
                        } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                } catch (Throwable ex) {
                    // Parse errors carry this half-filled message, so a caller can recover the
                    // fields read so far.
                    if (ex instanceof InvalidProtocolBufferException) {
                        throw sneakyThrow(((InvalidProtocolBufferException) ex).setUnfinishedMessage(this));
                    }
                    // Other I/O failures are rewrapped as InvalidProtocolBufferException with the
                    // same message text; any other throwable passes through unchanged.
                    if (ex instanceof IOException) {
                        throw sneakyThrow(new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
                    }
                    throw sneakyThrow(ex);
                }
            }
        } finally {
            // Runs on success and failure alike, so even an unfinished message attached to an
            // exception has a read-only item list.
            if ((mutableBits & 2) == 2) {
                this.items = Collections.unmodifiableList(this.items);
            }
            makeExtensionsImmutable();
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    public final boolean hasName() {
        return (this.bitField & 1) == 1;
    }

    /**
     * Decodes on demand. The String replaces the bytes only when they are valid UTF-8, so invalid
     * input keeps its exact bytes for getNameBytes and for writing.
     */
    public final String getName() {
        Object obj = this.name;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString bytes = (ByteString) obj;
        String text = bytes.toStringUtf8();
        if (bytes.isValidUtf8()) {
            this.name = text;
        }
        return text;
    }

    /**
     * Encodes and caches the UTF-8 bytes, which writeTo and getSerializedSize both ask for.
     */
    public final ByteString getNameBytes() {
        Object obj = this.name;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString bytes = ByteString.copyFromUtf8((String) obj);
        this.name = bytes;
        return bytes;
    }

    public final List<KeyValue> getItemsList() {
        return this.items;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final KeyValue getItem(int i) {
        return (KeyValue) this.items.get(i);
    }

    @Override
    public final boolean isInitialized() {
        // The message counts as initialized only when name is present and each item is
        // initialized, and a KeyValue needs both key and value. Example: name set and two items,
        // the second lacking value, gives false and stores 0.
        byte state = this.memoizedIsInitialized;
        if (state == -1) {
            if (!hasName()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
            for (int i = 0; i < getItemCount(); i++) {
                if (!getItem(i).isInitialized()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else if (state == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before any bytes are written; the result itself is not used here.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeBytes(1, getNameBytes());
        }
        // Each item is written as its own field-2 entry in list order, so a parse rebuilds the
        // same list.
        for (int i = 0; i < this.items.size(); i++) {
            output.writeMessage(2, this.items.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        // An absent name adds nothing. Example: no name and items A and B give
        // computeMessageSize(2, A) + computeMessageSize(2, B).
        if ((this.bitField & 1) == 1) {
            size = CodedOutputStream.computeBytesSize(1, getNameBytes());
        }
        for (int i = 0; i < this.items.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, this.items.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Returns a new builder holding this message's fields; it shares the item list until it
     * changes it.
     */
    public final BundleBuilder toBuilder() {
        return newBuilder(this);
    }

    public static BundleBuilder newBuilder() {
        return new BundleBuilder();
    }

    public static BundleBuilder newBuilder(Bundle2 bundle2) {
        return newBuilder().mergeFrom(bundle2);
    }

    static {
        // Gives the default instance an empty name and an empty list, so its getters never see
        // null.
        DEFAULT_INSTANCE.initFields();
    }

    // Rethrows a throwable without the compiler requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class BundleBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        /**
         * Bit 1 means name is set; bit 2 means items is a private ArrayList this builder may
         * modify.
         */
        private int bitField;
        private Object name = "";
        private List<KeyValue> items = Collections.emptyList();

        private BundleBuilder() {
        }

        /**
         * Copy-on-write step: a shared or read-only list is copied into a new ArrayList before the
         * first change, and bit 2 is set so later calls reuse that copy.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField & 2) != 2) {
                this.items = new ArrayList(this.items);
                this.bitField |= 2;
            }
        }


        @Override
        public final Bundle2 build() {
            // Applies the isInitialized rules and throws when they fail; buildPartial alone never
            // checks.
            Bundle2 result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final Bundle2 buildPartial() {
            Bundle2 bundle2 = new Bundle2(this);
            int fromBits = this.bitField;
            int toBits = 0;
            // Only the name bit carries over, because bit 2 is the builder's own list state and
            // not a message field.
            if ((fromBits & 1) == 1) {
                toBits = 1;
            }
            bundle2.name = this.name;
            // Freezes the list and clears bit 2 (-3 is ~2). The message and the builder then share
            // one read-only list, and the builder copies it again before its next change.
            if ((this.bitField & 2) == 2) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField &= -3;
            }
            bundle2.items = this.items;
            bundle2.bitField = toBits;
            return bundle2;
        }

        @Override
        public final BundleBuilder clone() {
            BundleBuilder bundleBuilder = new BundleBuilder();
            // Cloning goes through a built snapshot, so both builders end up sharing the frozen
            // list.
            bundleBuilder.mergeFrom(buildPartial());
            return bundleBuilder;
        }

        public final BundleBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            Bundle2 unfinished = null;
            try {
                // Parses a complete message and merges it; on success the finally block has
                // nothing to do.
                Bundle2 parsed = (Bundle2) Bundle2.PARSER.parsePartialFrom(input, extensionRegistry);
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            } catch (Throwable ex) {
                // Only parse errors carry a partly read message. It is merged in finally before
                // the error propagates, so fields read before the failure are kept.
                if (ex instanceof InvalidProtocolBufferException) {
                    unfinished = (Bundle2) ((InvalidProtocolBufferException) ex).getUnfinishedMessage();
                }
                throw sneakyThrow(ex);
            } finally {
                if (unfinished != null) {
                    mergeFrom(unfinished);
                }
            }
        }

        public final BundleBuilder mergeFrom(Bundle2 bundle2) {
            // Identity check: merging the default instance changes nothing.
            if (bundle2 != Bundle2.getDefaultInstance()) {
                if (bundle2.hasName()) {
                    this.bitField |= 1;
                    // Takes the other message's field in whatever form it holds, String or
                    // ByteString.
                    this.name = bundle2.name;
                }
                if (!bundle2.items.isEmpty()) {
                    // An empty builder list adopts the other message's list without copying and
                    // clears bit 2, so the next change copies it. Otherwise the new items are
                    // appended after the existing ones. Example: merging [A] into [] shares [A],
                    // and merging [B] next copies the list to [A, B].
                    if (this.items.isEmpty()) {
                        this.items = bundle2.items;
                        this.bitField &= -3;
                    } else {
                        ensureItemsIsMutable();
                        this.items.addAll(bundle2.items);
                    }
                }
            }
            return this;
        }
    }
}
