/*
 * Holds a message with one repeated Bundle2 field (field 1) and moves it to and from the tagged
 * wire format. Messages come from PARSER through the parsing constructor or from
 * Builder.buildPartial or build. After either, items is the shared empty list or an unmodifiable
 * wrapper. The Builder grows the list through addItem and mergeFrom and copies a shared list into
 * its own ArrayList only on the first write. Serialized size and initialization state are computed
 * once and cached.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemList extends GeneratedMessageLite
        implements MessageLiteOrBuilder {
    private ItemList(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private ItemList() {
    }

    /**
     * Empty message from the static block; Builder.mergeFrom returns early when handed this exact
     * instance.
     */
    private static final ItemList DEFAULT_INSTANCE;
    /**
     * Cache for isInitialized: -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Parsing constructor: starts from an empty list and appends one Bundle2 for each tag 10 ((1
     * << 3) | 2, a length-delimited field 1), keeping input order.
     */
    private ItemList(CodedInputStream input,
                     ExtensionRegistryLite extensionRegistry) {
        initFields();
        // bit 1 is set once items holds a private mutable list
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                // A tag of 0 stops the loop and keeps the items read so far.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Unknown tags go to parseUnknownField, and a false result stops parsing early
                    // without an error.
                    default: {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Only the first item replaces the shared empty list with a new ArrayList; the
                    // local bit then routes later items into that same list.
                    case 10: {
                        if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                            items = new ArrayList<Bundle2>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        items.add((Bundle2) input.readMessage(
                                Bundle2.PARSER,
                                extensionRegistry));
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches this partly parsed message so Builder.mergeFrom can still merge the items
            // read before the failure.
            throw sneakyThrow(e.setUnfinishedMessage(this));
        } catch (IOException e) {
            // Plain IOExceptions become InvalidProtocolBufferException carrying the same partial
            // message.
            throw sneakyThrow(new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
        } finally {
            // This also runs when parsing throws, so the instance passed to e.setUnfinishedMessage(this) holds the
            // wrapped list as well.
            if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
                items = Collections.unmodifiableList(items);
            }
            makeExtensionsImmutable();
        }
    }

    /**
     * Skips the isInitialized check, so an uninitialized Bundle2 inside does not fail parsing
     * here.
     */
    public static Parser PARSER = new AbstractParser() {
        public final Object parsePartialFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            return new ItemList(input, extensionRegistry);
        }
    };
    /**
     * Cached result of getSerializedSize; -1 until first computed.
     */
    private int memoizedSize = -1;

    /**
     * Always the shared empty list or an unmodifiable wrapper once construction or buildPartial
     * finishes.
     */
    private List<Bundle2> items;

    /**
     * Hands out the stored list itself; writes through it throw UnsupportedOperationException.
     */
    public List<Bundle2> getItemList() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public static ItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Also run on DEFAULT_INSTANCE by the static block.
     */
    private void initFields() {
        items = Collections.emptyList();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Merging into a fresh builder shares the prototype's list until the first addItem copies it.
     */
    public static Builder newBuilder(ItemList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1)
            return isInitialized == 1;

        // No items means initialized; one uninitialized Bundle2 makes the result false and caches
        // 0.
        for (var i = 0; i < getItemCount(); i++) {
            if (!getItem(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Computes and caches the size before writing; the value is not used here.
        getSerializedSize();
        for (int i = 0; i < items.size(); i++) {
            output.writeMessage(1, items.get(i));
        }
    }

    /**
     * Each item adds its tagged, length-prefixed size; e.g. no items gives 0, so an empty ItemList
     * writes no bytes.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1)
            return size;

        size = 0;
        for (int i = 0; i < items.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, items.get(i));
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    /**
     * Builder bit 0x1 means items is an ArrayList this builder owns and may change.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder
            implements MessageLiteOrBuilder {
        // Construct using app.records2.ItemList.newBuilder()
        private Builder() {
            items = Collections.emptyList();
        }


        /**
         * Throws when any item is uninitialized; buildPartial has already wrapped the list, so the
         * builder stays usable.
         */
        @Override
        public ItemList build() {
            var result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * No presence bits exist here, so only the list is handed over.
         */
        public ItemList buildPartial() {
            var result = new ItemList(this);
            // Wrapping and clearing the bit gives the message a read-only view, and the next
            // addItem copies the list instead of altering the built message.
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                items = Collections.unmodifiableList(items);
                bitField0_ = bitField0_ & ~0x00000001;
            }
            result.items = items;
            return result;
        }

        @Override
        public Builder clone() {
            // buildPartial wraps this builder's list, so the clone and this builder share it until
            // either writes.
            return new Builder().mergeFrom(buildPartial());
        }

        /**
         * Appends other's items after the current ones, e.g. 1 held plus 2 merged gives 3 in that
         * order.
         */
        public Builder mergeFrom(ItemList other) {
            if (other == ItemList.getDefaultInstance()) return this;
            if (!other.items.isEmpty()) {
                // An empty builder adopts other's list directly and clears its bit, since that
                // list is not its own.
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0_ = bitField0_ & ~0x00000001;
                } else {
                    // Copies first when the list is shared or unmodifiable, then appends.
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }
            }
            return this;
        }

        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            // Null unless parsing returns or the exception carries a partial message, which
            // decides whether the finally block merges.
            ItemList parsedMessage = null;
            try {
                parsedMessage = (ItemList) PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error, whatever e.getUnfinishedMessage() yields is merged in the finally block before
                // the exception propagates. Nothing is merged when it is null.
                parsedMessage = (ItemList) e.getUnfinishedMessage();
                throw sneakyThrow(e);
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Only bit 0x1 is used.
         */
        private int bitField0_;

        private List<Bundle2> items = Collections.emptyList();

        /**
         * Copies at most once until buildPartial clears the bit again.
         */
        private void ensureItemsIsMutable() {
            if ((bitField0_ & 0x00000001) != 0x00000001) {
                items = new ArrayList<Bundle2>(items);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Rejects null with NullPointerException before touching the list, so a failed call leaves
         * the builder unchanged.
         */
        public Builder addItem(Bundle2 value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Makes the list owned and mutable before the append.
            ensureItemsIsMutable();
            items.add(value);
            return this;
        }
    }

    static {
        // The no-argument constructor leaves items null until initFields runs on the next line.
        DEFAULT_INSTANCE = new ItemList();
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getItemCount() - 1.
     */
    public Bundle2 getItem(int index) {
        return items.get(index);
    }

    // rethrows a checked exception from a method that declares none
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave a method that declares none; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
