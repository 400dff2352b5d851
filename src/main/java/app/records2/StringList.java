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
import app.briravia.LazyStringArrayList;
import app.briravia.LazyStringList;
import app.briravia.UnmodifiableLazyStringList;

import java.io.IOException;
import java.util.List;

/**
 * Holds a list of strings under field number 1, written in list order, each item with field number
 * 1.
 */
public final class StringList extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final StringList DEFAULT_INSTANCE;
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input,
                              ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new StringList(input, extensionRegistry);
        }
    };
    private byte memoizedIsInitialized = -1;
    private LazyStringList items;
    private int memoizedSize = -1;

    static {
        DEFAULT_INSTANCE = new StringList();
        DEFAULT_INSTANCE.items = LazyStringArrayList.EMPTY;
    }

    private StringList(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private StringList() {
    }

    public static StringList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static StringListBuilder newBuilder() {
        return new StringListBuilder();
    }

    public static StringListBuilder newBuilder(StringList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    private StringList(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // bit 1 is set once the list has been replaced by a mutable copy
        int mutable_bitField0_ = 0;
        // The list starts as the shared LazyStringArrayList.EMPTY and is replaced by a new LazyStringArrayList only when the first
        // item arrives, so a message with no items allocates no list.
        this.items = LazyStringArrayList.EMPTY;

        try {
            boolean done = false;
            while (!done) {
                int tag;

                tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!this.parseUnknownField(input, extensionRegistry, tag))
                            done = true;
                        break;
                    }
                    // A tag is field number << 3 | wire type, so 10 is field 1 with wire type 2 (1
                    // << 3 | 2), matching output.writeBytes(1, ...) in a().
                    case 10: {
                        if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                            items = new LazyStringArrayList();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        items.addByteString(input.readBytes());
                        break;
                    }
                }
            }
        } catch (final InvalidProtocolBufferException invalidMessage) {
            throw invalidMessage.setUnfinishedMessage(this);
        } catch (final IOException ioException) {
            throw new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this);
        } finally {
            // This runs when parsing fails as well as when it succeeds, so the list is wrapped in
            // UnmodifiableLazyStringList however the loop ends.
            if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
                items = new UnmodifiableLazyStringList(items);
            }

            this.makeExtensionsImmutable();
        }
    }

    public final StringListBuilder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. The size is computed once and reused, which is only right
        // while items no longer changes.
        int size = memoizedSize;
        if (size != -1)
            return size;

        {
            size = 0;
            for (int i = 0; i < items.size(); i++) {
                size += CodedOutputStream.computeBytesSizeNoTag(items.getByteString(i));
            }
            // one tag byte per element
            size += getItemsList().size();
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The return value is unused; the call fills memoizedSize before any item is written.
        getSerializedSize();
        for (int i = 0; i < items.size(); i++) {
            output.writeBytes(1, items.getByteString(i));
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    public final int getItemsCount() {
        return items.size();
    }

    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1)
            return isInitialized == 1;

        // There is nothing to check, so this always returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final List<String> getItemsList() {
        return items;
    }

    public static final class StringListBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private int bitField0_;
        /**
         * Bit 1 of bitField0_ set means items is a new LazyStringArrayList made by this builder. Clear means it
         * may be LazyStringArrayList.EMPTY or a message's list, and it must be replaced before anything is added.
         */
        private LazyStringList items = LazyStringArrayList.EMPTY;

        private StringListBuilder() {
        }


        @Override
        public final StringList build() {
            StringList result = this.buildPartial();
            if (result.isInitialized())
                return result;

            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        @Override
        public final StringListBuilder clone() {
            return new StringListBuilder().mergeFrom(buildPartial());
        }

        public final StringList buildPartial() {
            StringList result = new StringList(this);
            // Clearing the bit after handing the list to result makes the next addition go through
            // ensureItemsIsMutable. That addition then goes to a new LazyStringArrayList, not to the object the
            // built message holds.
            if ((bitField0_ & 1) == 1) {
                items = new UnmodifiableLazyStringList(items);
                bitField0_ = bitField0_ & ~1;
            }
            result.items = items;
            return result;
        }

        public final StringListBuilder mergeFrom(final CodedInputStream codedInputStream,
                                          final ExtensionRegistryLite extensionRegistry) throws IOException {
            StringList parsedMessage = null;

            try {
                // On InvalidProtocolBufferException, the message from invalidMessage.getUnfinishedMessage() is merged in the finally block
                // before the exception propagates, so items read before the failure still reach
                // this builder. A null merges nothing.
                parsedMessage = (StringList) StringList.PARSER.parsePartialFrom(codedInputStream, extensionRegistry);
            } catch (final InvalidProtocolBufferException invalidMessage) {
                parsedMessage = (StringList) invalidMessage.getUnfinishedMessage();
                throw invalidMessage;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }

            return this;
        }

        public final StringListBuilder mergeFrom(StringList other) {
            if (other == StringList.getDefaultInstance()) {
                return this;
            }
            if (!other.items.isEmpty()) {
                // An empty builder adopts other's list without copying and clears bit 1, so the
                // first later addition replaces it first.
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0_ = bitField0_ & ~0x00000001;
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }
            }

            return this;
        }

        private void ensureItemsIsMutable() {
            if ((bitField0_ & 1) != 1) {
                items = new LazyStringArrayList(items);
                bitField0_ = bitField0_ | 1;
            }
        }
    }
}
