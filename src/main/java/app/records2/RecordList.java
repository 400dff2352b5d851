/*
 * Holds a repeated list of RecordEntry messages stored under field 2, and converts it to and from
 * the tagged wire format. Parsing creates an ArrayList only when the first entry arrives and wraps
 * it unmodifiable on finish. A message with no entries shares Collections.EMPTY_LIST.
 * RecordListBuilder uses one bit to track whether its list is a private mutable copy. buildPartial
 * hands the current list to the message and clears that bit, so later builder edits copy first
 * instead of changing the built message.
 */
package app.records2;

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

public final class RecordList extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Decodes a RecordList from a stream; each entry is parsed with RecordEntry.PARSER.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new RecordList(input, extensionRegistry, (byte) 0);
        }
    };
    private static final RecordList DEFAULT_INSTANCE;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Holds RecordEntry objects. After parsing it is EMPTY_LIST or an unmodifiable list; in built
     * messages it is whatever list buildPartial passes in.
     */
    private List items;


    static {
        DEFAULT_INSTANCE = new RecordList();
        // The default instance has no entries, so it writes zero bytes and is always initialized.
        DEFAULT_INSTANCE.items = Collections.EMPTY_LIST;
    }

    private RecordList() {}

    public static RecordList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RecordListBuilder newBuilder() {
        return RecordListBuilder.create();
    }

    public static RecordListBuilder newBuilder(RecordList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * Delegates to PARSER.parseFrom, so its checks and errors are those of the parser.
     */
    public static RecordList parseFrom(InputStream stream) throws InvalidProtocolBufferException {
        return (RecordList) PARSER.parseFrom(stream);
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Calls getSerializedSize first so the total is cached. Each entry is then written as its
        // own field-2 element in list order, and an empty list writes nothing.
        getSerializedSize();
        for (int i = 0; i < this.items.size(); i++) {
            output.writeMessage(2, (MessageLite) this.items.get(i));
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        for (int i = 0; i < this.items.size(); i++) {
            // Adds each entry's tag, length prefix and body, so entries of 2 and 4 body bytes add
            // 3 and 5 bytes, 8 in total.
            size += CodedOutputStream.computeMessageSize(2, (MessageLite) this.items.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Valid indexes run from 0 to getItemCount() - 1; others throw from List.get.
     */
    public final RecordEntry getItem(int i) {
        return (RecordEntry) this.items.get(i);
    }

    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final boolean isInitialized() {
        byte cached = this.memoizedIsInitialized;
        if (cached != -1) {
            return cached == (byte) 1;
        } else {
            // True only if every entry reports initialized, so an empty list counts as
            // initialized. The first failing entry ends the scan, and the result is cached.
            for (int i = 0; i < getItemCount(); i++) {
                if (!getItem(i).isInitialized()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final List getItemsList() {
        return this.items;
    }

    public final RecordListBuilder toBuilder() {
        return newBuilder(this);
    }

    private RecordList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.items = Collections.EMPTY_LIST;
        int done = 0;
        // Bit 1 marks that items has been swapped from the shared EMPTY_LIST to an ArrayList owned
        // by this parse.
        int mutableBitField = 0;
        while (true) {
            if (done != 0) {
                // Only a list created during this parse needs wrapping; EMPTY_LIST is left as is.
                if (mutableBitField == 1) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                makeExtensionsImmutable();
                return;
            }
            try {
                try {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = 1;
                    } else if (tag == 18) {
                        // field 2, length-delimited: one list entry
                        if (mutableBitField != 1) {
                            this.items = new ArrayList();
                            mutableBitField = 1;
                        }
                        // Each field-2 element becomes one entry, so three such elements give a
                        // three-entry list in stream order.
                        this.items.add(input.readMessage(RecordEntry.PARSER, extensionRegistry));
                    } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                        done = 1;
                    }
                } catch (InvalidProtocolBufferException invalid) {
                    // The partial RecordList is attached so the builder's mergeFrom can keep
                    // entries read so far.
                    throw invalid.setUnfinishedMessage(this);
                } catch (IOException ioException) {
                    throw new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // Wraps the list on failure too, so the partial message attached to the exception
                // is unmodifiable as well.
                if (mutableBitField == 1) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                makeExtensionsImmutable();
                throw th;
            }
        }
    }


    RecordList(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused) throws InvalidProtocolBufferException {
        this(input, extensionRegistry);
    }

    private RecordList(GeneratedMessageLite.Builder builder) {
        super(builder);
    }


    /**
     * Package-visible route used by RecordListBuilder.buildPartial; the list is assigned after
     * construction.
     */
    RecordList(GeneratedMessageLite.Builder builder, byte unused) {
        this(builder);
    }

    public static final class RecordListBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

        /**
         * Bit 1 set means items is an ArrayList this builder owns and may change. Clear means the
         * list may be shared and must be copied before any change.
         */
        private int bitField0_;
        private List items;



        private RecordListBuilder() {
            this.items = Collections.EMPTY_LIST;
        }

        static RecordListBuilder create() {
            return new RecordListBuilder();
        }

        /**
         * Copies into a new ArrayList only while the bit is clear. Later calls reuse that copy
         * until buildPartial or mergeFrom clears the bit again.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField0_ & 1) != 1) {
                this.items = new ArrayList(this.items);
                this.bitField0_ |= 1;
            }
        }

        public final RecordListBuilder addAllItems(Iterable iterable) {
            ensureItemsIsMutable();
            // Goes through ensureItemsIsMutable first, so the add lands in the builder's own list
            // and not in one a built message holds.
            AbstractMessageLite.Builder.addAll(iterable, this.items);
            return this;
        }

        @Override
        public final RecordList build() {
            RecordList result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final RecordList buildPartial() {
            RecordList result = new RecordList(this, (byte) 0);
            // After this the list is shared with result, so the bit is cleared (-2 clears only bit
            // 1) and the next change copies first. For example, add two entries, call
            // buildPartial, add a third, and result still has two.
            if ((this.bitField0_ & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0_ &= -2;
            }
            result.items = this.items;
            return result;
        }

        @Override
        public final RecordListBuilder clone() {
            // Snapshots the list and adopts it into a fresh builder, which shares it until either
            // side changes it.
            return new RecordListBuilder().mergeFrom(buildPartial());
        }

        public final RecordListBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // On a parse error, entries read before the failure are merged from the exception's
            // partial RecordList before the exception is rethrown.
            RecordList parsed = null;
            try {
                parsed = (RecordList) RecordList.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException invalid) {
                parsed = (RecordList) invalid.getUnfinishedMessage();
                throw invalid;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public final RecordListBuilder mergeFrom(RecordList other) {
            // Skips the default instance and empty lists. An empty builder adopts other's list by
            // reference and clears the bit, so the next change copies first. Otherwise other's
            // entries are appended after the current ones.
            if (other != RecordList.getDefaultInstance() && !other.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    this.bitField0_ &= -2;
                } else {
                    ensureItemsIsMutable();
                    this.items.addAll(other.items);
                }
            }
            return this;
        }
    }
}
