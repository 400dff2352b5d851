/*
 * Holds a message with an optional int count and a repeated list of nested Page messages, and
 * converts it to and from the tagged binary form. Parsing collects pages into its own ArrayList,
 * which is wrapped as unmodifiable once reading stops, whether it finished or failed. Builder
 * merges messages by sharing an incoming list while it has none of its own and by copying into its
 * own ArrayList before appending otherwise; buildPartial hands that list over read-only. Only
 * count has a presence bit in the message, and size and initialization checks are memoized after
 * their first call.
 */
package app.messages;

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

public final class ItemList extends GeneratedMessageLite implements MessageLiteOrBuilder {
    int bitField0;
    int count;
    /**
     * Holds Page messages in wire order; an empty list when none were read.
     */
    public List items;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return new ItemList(input, extensionRegistry, (byte) 0);
        }
    };
    private static final ItemList defaultInstance = new ItemList();

    static {
        defaultInstance.initFields();
    }

    private void initFields() {
        this.count = 0;
        // Shared empty list, replaced only when the first page is read.
        this.items = Collections.emptyList();
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    private ItemList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        try {
            initFields();
            boolean done = false;
            // True once this parse owns an ArrayList, so one is created on the first page and only
            // a created list is wrapped later.
            boolean mutable_items = false;
            while (!done) {
                try {
                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 8 is field 1 as a varint (1<<3|0); tag 18 is field 2
                            // length-delimited (2<<3|2), and each occurrence adds one Page.
                            if (tag == 8) {
                                this.bitField0 |= 1;
                                this.count = input.readInt32();
                                continue;
                            }
                            if (tag == 18) {
                                if (!mutable_items) {
                                    this.items = new ArrayList<>();
                                    mutable_items = true;
                                }
                                this.items.add(input.readMessage(Page.PARSER, extensionRegistry));
                                continue;
                            }
                            if (parseUnknownField(input, extensionRegistry, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException ex) {
                        // Attaches the partial message so Builder.mergeFrom can keep the count and
                        // pages read before the error.
                        throw ex.setUnfinishedMessage(this);
                    } catch (IOException ex) {
                        throw new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if (mutable_items) {
                        // Wraps on failure too, so the partial message attached to the exception
                        // also holds a read-only list.
                        this.items = Collections.unmodifiableList(this.items);
                    }
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            if (mutable_items) {
                this.items = Collections.unmodifiableList(this.items);
            }
            makeExtensionsImmutable();
        } catch (Throwable throwable) {
            throw throwUncheckedException(throwable);
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final boolean isInitialized() {
        byte $isInitialized = this.memoizedIsInitialized;
        if ($isInitialized != -1) {
            return $isInitialized == 1;
        }
        // Every page must be initialized; count is optional, and an empty list counts as
        // initialized.
        for (int i = 0; i < this.items.size(); i++) {
            if (!((Page) this.items.get(i)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeInt32(1, this.count);
        }
        // Each page is written as its own field-2 entry, in list order, after the count.
        for (int i = 0; i < this.items.size(); i++) {
            output.writeMessage(2, (MessageLite) this.items.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0 & 1) == 1) {
            size2 = CodedOutputStream.computeInt32Size(1, this.count);
        }
        for (int i = 0; i < this.items.size(); i++) {
            size2 += CodedOutputStream.computeMessageSize(2, (MessageLite) this.items.get(i));
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Starts a builder from prototype's fields through mergeFrom.
     */
    public static Builder newBuilder(ItemList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public final Builder toBuilder() {
        return newBuilder().mergeFrom(this);
    }


    ItemList(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused) {
        this(input, extensionRegistry);
    }

    private ItemList(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    ItemList(GeneratedMessageLite.Builder builder, byte unused) {
        this(builder);
    }

    private ItemList() {
    }

    public static ItemList getDefaultInstance() {
        return defaultInstance;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException throwUncheckedException(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        /**
         * Bit 1 marks count as set; bit 2 marks items as this builder's own ArrayList that may be
         * appended to in place. With bit 2 clear the list may be shared with a message and is
         * copied before any change.
         */
        private int bitField0;
        private int count;
        private List items = Collections.emptyList();

        static Builder create() {
            return new Builder();
        }

        private Builder() {
        }

        @Override
        public final Object clone() {
            // Copies by building a partial message and merging it into a new builder.
            return create().mergeFrom(buildPartial());
        }

        /**
         * If parsing fails and its exception yields a message through ex.getUnfinishedMessage(), that message is
         * merged before rethrowing.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            try {
                ItemList itemList = null;
                ItemList parsedMessage;
                try {
                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        parsedMessage = (ItemList) ItemList.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException ex) {
                        itemList = (ItemList) ex.getUnfinishedMessage();
                        throw ex;
                    }
                } catch (Throwable th) {
                    if (itemList != null) {
                        mergeFrom(itemList);
                    }
                    throw th;
                }
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                return this;
            } catch (Throwable throwable) {
                throw throwUncheckedException(throwable);
            }
        }



        @Override
        public final MessageLite build() {
            ItemList result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            // Reached when any page is incomplete; buildPartial returns such a message without
            // this check.
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final ItemList buildPartial() {
            ItemList result = new ItemList(this, (byte) 0);
            int from_bitField0 = this.bitField0;
            // Only the count bit carries over; list ownership is a builder-side flag.
            int to_bitField0 = 1;
            if ((from_bitField0 & 1) != 1) {
                to_bitField0 = 0;
            }
            result.count = this.count;
            // Hands an owned list to the result read-only and clears bit 2, so a later merge
            // copies rather than appending to the list the result now shares.
            if ((from_bitField0 & 2) == 2) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= -3;
            }
            result.items = this.items;
            result.bitField0 = to_bitField0;
            return result;
        }

        public final Builder mergeFrom(ItemList other) {
            if (other == ItemList.getDefaultInstance()) {
                return this;
            }
            // Count is copied only when other marks it set, so an unset 0 does not overwrite a set
            // count.
            if ((other.bitField0 & 1) == 1) {
                int count2 = other.count;
                this.bitField0 |= 1;
                this.count = count2;
            }
            // Example: an empty builder merging a message with [p1] shares that list; merging one
            // with [p2] then copies [p1] into a new ArrayList, sets bit 2 and appends, giving [p1,
            // p2].
            if (!other.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    // -3 has every bit but 2 set, so this clears ownership because the list
                    // belongs to other.
                    this.bitField0 &= -3;
                } else {
                    if ((this.bitField0 & 2) != 2) {
                        this.items = new ArrayList(this.items);
                        this.bitField0 |= 2;
                    }
                    this.items.addAll(other.items);
                }
            }
            return this;
        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException throwUncheckedException(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
