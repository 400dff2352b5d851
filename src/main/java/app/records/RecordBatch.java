/*
 * Holds an immutable message with an optional 64-bit count (field 1), an optional label kept as
 * bytes (field 2) and a repeated list of Envelope messages (field 3). Parsing lets the last
 * occurrence of count or label win and appends each Envelope to a fresh list. When the parse ends,
 * even on failure, that list is sealed as unmodifiable. The Builder shares lists with messages
 * until it must add to one, then copies it; bit 0x4 of the builder's bitField records that it owns
 * a mutable copy. writeTo and getSerializedSize walk the same fields, and the size is cached after
 * the first call.
 */
package app.records;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordBatch extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static Parser PARSER = new AbstractParser() {

        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new RecordBatch(input, extensionRegistry, (byte) 0);
        }
    };
    private static final RecordBatch DEFAULT_INSTANCE = new RecordBatch();
    /**
     * Written only when bit 0x1 is set, so a count of 0 read from input is written back, while an
     * unset count is not.
     */
    long count;
    private Object label;
    /**
     * Raw list of Envelope messages, cast to MessageLite when written or sized. In a message it is either
     * the shared empty list or an unmodifiable wrapper.
     */
    private List items;
    /**
     * In a message only bits 0x1 (count) and 0x2 (label) are used. items has no presence bit, and
     * each element is written whatever the bits say.
     */
    int bitField;
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs; afterwards the cached value is returned without
     * recomputing.
     */
    private int memoizedSize = -1;

    static {
        RecordBatch.DEFAULT_INSTANCE.initFields();
    }

    // constructor accessible only to DEFAULT_INSTANCE
    private RecordBatch() { }

    public static Builder newBuilder(RecordBatch prototype) {
        // Returns a builder holding prototype's set fields. NestedRecord uses it to merge a
        // repeated batch into the earlier one.
        return new Builder().mergeFrom(prototype);
    }

    public static RecordBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * label holds either a String or an ByteString. A String is converted once and stored back.
     */
    private ByteString getLabelBytes() {
        Object o = this.label;
        if (((o instanceof String))) {
            // The assignment replaces the String with its UTF-8 bytes, so later calls take the
            // ByteString path. A label read from input is already a ByteString and is returned
            // directly.
            return ((ByteString) (this.label = ByteString.copyFromUtf8((String) o)));
        }
        return ((ByteString) o);
    }

    private void initFields() {
        this.count = 0L;
        this.label = "";
        // Messages start with the shared immutable empty list, which Builder.mergeFrom also reads
        // as no items.
        this.items = Collections.emptyList();
    }

    public final void writeTo(CodedOutputStream codedOutput) throws IOException {
        // The result is discarded; the call fills memoizedSize and converts a String label to
        // bytes before writing.
        this.getSerializedSize();
        if ((this.bitField & 0x1) == 1) {
            codedOutput.writeInt64(1, this.count);
        }

        if ((this.bitField & 0x2) == 2) {
            codedOutput.writeBytes(2, this.getLabelBytes());
        }

        // Each item is written under field 3 in list order, one length-delimited message apiece;
        // an empty list writes nothing.
        for (int i = 0; i < this.items.size(); ++i) {
            codedOutput.writeMessage(3,
                    (MessageLite) this.items.get(i));
        }

    }

    public final Parser getParserForType() {
        return (RecordBatch.PARSER);
    }

    public final int getSerializedSize() {
        int size = 0;
        if (this.memoizedSize != -1) {
            return this.memoizedSize;
        }
        // partialSize carries the running total. With count set, label unset and no items, the
        // result is just the count's field size.
        int partialSize = size;
        if ((this.bitField & 0x1) == 1) {
            partialSize = CodedOutputStream.computeInt64Size(1, this.count);
        }

        if ((this.bitField & 0x2) == 2) {
            partialSize += CodedOutputStream.computeBytesSize(
                    2, this.getLabelBytes());
        }

        size = partialSize;
        // Each item adds computeMessageSize(3, item) to the running total; two items of sizes a
        // and b give partialSize + a + b.
        for (int i = 0; i < this.items.size(); ++i) {
            size = partialSize +
                    CodedOutputStream.computeMessageSize(3,
                            (MessageLite) this.items.get(i));
            partialSize = size;
        }

        this.memoizedSize = size;
        return size;
    }

    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }

        // Nothing is validated, so the first call caches 1 and all calls return true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    public final MessageLite.Builder toBuilder() {
        return new Builder().mergeFrom(this);
    }

    private RecordBatch(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.initFields();
        // Local bit 0x4 records whether items has been replaced by this parse's own ArrayList; it
        // is never stored in the message's bitField.
        int mutable_bitField = 0;
        boolean done = false;

        try {
            while (!done) {
                int tag = input.readTag();
                // Tags are the field number times 8 plus the wire type: 8 is field 1 as a varint,
                // and 18 and 26 are fields 2 and 3, both length-delimited. Listing default first
                // does not change which case matches.
                switch (tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    default: {
                        if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        this.bitField |= 0x1;
                        // A repeated count simply overwrites the earlier value.
                        this.count = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.bitField |= 0x2;
                        // Stored as the raw ByteString without decoding, so getLabelBytes returns
                        // it as is.
                        this.label = input.readBytes();
                        break;
                    }
                    case 26: {
                        // The first item replaces the shared empty list with a new ArrayList, and
                        // later items reuse it.
                        if ((mutable_bitField & 0x4) != 4) {
                            this.items = new ArrayList();
                            mutable_bitField |= 0x4;
                        }
                        this.items.add(input.readMessage(Envelope.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The unfinished message, with the items read so far, is attached for
            // Builder.parseFromStream.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        } finally {
            // This runs even after an error, so the unfinished message attached to the exception
            // also holds an unmodifiable list.
            if ((mutable_bitField & 0x4) == 4) {
                this.items = Collections.unmodifiableList(this.items);
            }
            this.makeExtensionsImmutable();
        }
    }


    // for parser
    RecordBatch(CodedInputStream input, ExtensionRegistryLite er, byte _unused) throws InvalidProtocolBufferException {
        this(input, er);
    }


    private RecordBatch(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    // for Builder
    RecordBatch(GeneratedMessageLite.Builder builder, byte _unused) {
        this(builder);
    }

    public static final class Builder extends GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {

        private long count;
        private Object label = "";
        private List items = Collections.emptyList();
        /**
         * Bits 0x1 and 0x2 mirror the message's presence bits. Bit 0x4 means items is this
         * builder's own ArrayList and may be added to in place.
         */
        private int bitField;

        private Builder() {
        }

        private Builder parseFromStream(CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            RecordBatch parsedMessage = null;

            try {
                // Parses into a separate message and then merges it, so earlier builder contents
                // combine with the new ones. On error the finally block still merges the
                // unfinished message before the exception leaves.
                parsedMessage = (RecordBatch) RecordBatch.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (RecordBatch) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }

            }

            return this;
        }

        public final MessageLite.Builder mergeFrom(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return this.parseFromStream(input, extensionRegistry);
        }

        public final MessageLite build() {
            RecordBatch result = this.buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public final Object clone() {
            return this.cloneInternal();
        }


        public final RecordBatch.Builder mergeFrom(RecordBatch other) {
            if (other == RecordBatch.getDefaultInstance()) {
                return this;
            }
            if ((other.bitField & 0x1) == 1) {
                long val = other.count;
                this.bitField |= 0x1;
                this.count = val;
            }

            if ((other.bitField & 0x2) == 2) {
                this.bitField |= 0x2;
                this.label = other.label;
            }

            // Copy-on-write for items: an empty builder list adopts other's list directly and
            // clears bit 0x4, marking it as not owned. -5 is ~4, so x &= -5 turns 7 into 3.
            if (!other.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    this.bitField &= -5;
                } else {
                    // Before appending to a list this builder does not own, it copies the list
                    // into a new ArrayList and sets bit 0x4. A builder holding two items that
                    // merges a batch with three ends with five.
                    if ((this.bitField & 0x4) != 4) {
                        this.items = new ArrayList(this.items);
                        this.bitField |= 0x4;
                    }
                    this.items.addAll(other.items);
                }
            }

            return this;
        }

        public final RecordBatch buildPartial() {
            RecordBatch result = new RecordBatch(this, (byte) 0);
            int from_bitField = this.bitField;
            int to_bitField = 0;

            if ((from_bitField & 1) == 1) {
                to_bitField = 1;
            }
            // count and label are copied whether or not their bits are set; only bits 0x1 and 0x2
            // pass to the message.
            result.count = this.count;

            if ((from_bitField & 2) == 2) {
                to_bitField |= 2;
            }
            result.label = this.label;

            // Seals the owned list and clears bit 0x4 so the built message and this builder share
            // one unmodifiable list. A later mergeFrom on this builder copies the list before
            // adding, leaving the message unchanged.
            if ((this.bitField & 0x4) == 4) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField &= -5;
            }

            result.items = this.items;
            result.bitField = to_bitField;
            return result;
        }

        private RecordBatch.Builder cloneInternal() {
            // Building first seals items, so the clone adopts the same unmodifiable list and each
            // side copies it only when it adds items.
            return new Builder().mergeFrom(this.buildPartial());
        }
    }

}
