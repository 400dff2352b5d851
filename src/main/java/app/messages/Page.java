/*
 * Holds a name and a label as text, two 32-bit numbers and a list of Behavior messages, and
 * converts them to and from a tagged binary stream. Text fields hold either a String or a
 * ByteString, and getName, getNameBytes and getLabelBytes switch between the two on demand, so a
 * value is not re-encoded on each write. The stream constructor appends each Behavior it meets to
 * its own list and wraps it read-only when parsing ends, whether or not an exception ends it.
 * Builder shares lists from merged messages until it must add to them, using bit 16 of its own
 * bitField0 to mark a private mutable copy; buildPartial freezes that copy before the result gets
 * it.
 */
package app.messages;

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

public final class Page extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Builder.parseAndMerge goes through this object; its parsePartialFrom builds a Page from the
     * stream without checking isInitialized.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
            return new Page(input, registry, (byte) 0);
        }
    };
    /**
     * Returned by getDefaultInstance and skipped by identity in mergePage; the static block gives
     * it empty text and an empty list.
     */
    private static final Page DEFAULT_INSTANCE = new Page();
    /**
     * Presence bits: 1 name, 2 count, 4 limit, 8 label. The list has no presence bit; its
     * emptiness stands in for one.
     */
    private int bitField0;
    /**
     * Holds either a String or an ByteString. getNameBytes replaces a String with its ByteString form, and
     * getName may replace it back.
     */
    private Object name;
    public int count;
    public int limit;
    /**
     * Like name, holds a String or a ByteString; getLabelBytes swaps a String for its UTF-8 bytes.
     */
    public Object label;
    /**
     * Holds the empty list from initFields, the parse list wrapped read-only at the end of
     * parsing, or the list buildPartial handed over.
     */
    public List items;
    /**
     * Caches for isInitialized and getSerializedSize: -1 means not yet computed; for
     * isInitialized, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE.initFields();
    }

    private Page(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private Page() {
    }

    private Page(CodedInputStream input, ExtensionRegistryLite registry) {
        try {
            this.initFields();
            boolean done = false;
            // Local bit 16 marks that items already points at this parse's own ArrayList, so the
            // first tag 42 replaces the shared empty list and later ones reuse the same list.
            int mutable_bitField0_ = 0;

            try {
                while(!done) {
                    try {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); tags 16 and 24
                            // carry varint fields 2 and 3, and tags 34 and 42 carry
                            // length-delimited fields 4 and 5.
                            case 10:
                                this.bitField0 |= 1;
                                // Kept as raw bytes; getName decodes them only when asked.
                                this.name = input.readBytes();
                                break;
                            case 16:
                                this.bitField0 |= 2;
                                // count is read unsigned and limit signed, matching writeUInt32
                                // and writeInt32 in writeTo.
                                this.count = input.readUInt32();
                                break;
                            case 24:
                                this.bitField0 |= 4;
                                this.limit = input.readInt32();
                                break;
                            case 34:
                                this.bitField0 |= 8;
                                this.label = input.readBytes();
                                break;
                            case 42:
                                if ((mutable_bitField0_ & 16) != 16) {
                                    this.items = new ArrayList();
                                    mutable_bitField0_ |= 16;
                                }

                                // Each occurrence of tag 42 appends one Behavior, kept in wire
                                // order.
                                this.items.add(input.readMessage(Behavior.PARSER, registry));
                                break;
                            default:
                                // Any other tag goes to parseUnknownField. When it returns false the loop
                                // stops, as it does for tag 0.
                                if (!this.parseUnknownField(input, registry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                    }
                }
            } finally {
                // Runs even when the loop throws, so the unfinished message attached to the
                // exception also holds a read-only list.
                if ((mutable_bitField0_ & 16) == 16) {
                    this.items = Collections.unmodifiableList(this.items);
                }

                this.makeExtensionsImmutable();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    public static Page getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void initFields() {
        // Empty Strings rather than bytes; name and label are written only when their bits are
        // set, and this method leaves the bits alone.
        this.name = "";
        this.count = 0;
        this.limit = 0;
        this.label = "";
        this.items = Collections.emptyList();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        this.getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            // getNameBytes stores the encoded bytes back into name, so the getSerializedSize call
            // above has already converted it and this call reuses the result.
            output.writeBytes(1, this.getNameBytes());
        }

        if ((this.bitField0 & 2) == 2) {
            output.writeUInt32(2, this.count);
        }

        if ((this.bitField0 & 4) == 4) {
            output.writeInt32(3, this.limit);
        }

        if ((this.bitField0 & 8) == 8) {
            output.writeBytes(4, this.getLabelBytes());
        }

        // Each Behavior is written under field 5, one entry per element in list order; an empty
        // list writes nothing.
        for(int i = 0; i < this.items.size(); ++i) {
            output.writeMessage(5, (MessageLite)this.items.get(i));
        }

    }

    public Parser getParserForType() {
        return PARSER;
    }

    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, this.getNameBytes());
            }

            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeUInt32Size(2, this.count);
            }

            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, this.limit);
            }

            if ((this.bitField0 & 8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, this.getLabelBytes());
            }

            // Each element adds its tag, a length prefix and its own size; e.g. an empty list adds
            // 0.
            for(int i = 0; i < this.items.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(5, (MessageLite)this.items.get(i));
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        } else if (!this.hasLimit()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!this.hasLabel()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            for(int i = 0; i < this.items.size(); ++i) {
                if (!((Behavior)this.items.get(i)).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }

            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public Builder toBuilder() {
        return newBuilder().mergePage(this);
    }

    public boolean hasName() {
        return (this.bitField0 & 1) == 1;
    }

    /**
     * Decodes the stored bytes to a String. The String replaces the bytes only when bs.isValidUtf8() is
     * true; otherwise each call decodes again.
     */
    public String getName() {
        Object ref = this.name;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.name = s;
            }
            return s;
        }
    }

    /**
     * Called by getSerializedSize and writeTo; after the first call name holds the ByteString,
     * until getName turns it back into a String.
     */
    private ByteString getNameBytes() {
        Object ref = this.name;
        if (ref instanceof String) {
            ByteString bs = ByteString.copyFromUtf8((String)ref);
            this.name = bs;
            return bs;
        } else {
            return (ByteString)ref;
        }
    }

    public boolean hasCount() {
        return (this.bitField0 & 2) == 2;
    }

    public boolean hasLimit() {
        return (this.bitField0 & 4) == 4;
    }

    public boolean hasLabel() {
        return (this.bitField0 & 8) == 8;
    }

    /**
     * Same caching as getNameBytes, applied to label.
     */
    private ByteString getLabelBytes() {
        Object ref = this.label;
        if (ref instanceof String) {
            ByteString bs = ByteString.copyFromUtf8((String)ref);
            this.label = bs;
            return bs;
        } else {
            return (ByteString)ref;
        }
    }

    /**
     * Package-private forwarding constructors: the byte argument only selects this overload, which
     * buildPartial and PARSER call.
     */
    Page(GeneratedMessageLite.Builder builder, byte unused) {
        this(builder);
    }

    Page(CodedInputStream input, ExtensionRegistryLite registry, byte unused) {
        this(input, registry);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private int bitField0;
        /**
         * Start as empty Strings, then take whatever form, String or ByteString, the merged Page
         * holds.
         */
        Object name = "";
        int count;
        int limit;
        Object label = "";
        List items;

        private Builder() {
            // Starts on a shared immutable empty list; bit 16 stays clear until the builder makes
            // its own ArrayList.
            this.items = Collections.emptyList();
        }

        /**
         * If parsing throws InvalidProtocolBufferException, the Page taken from e.getUnfinishedMessage() is still merged in the finally block
         * before the exception propagates. A null there is skipped.
         */
        private Builder parseAndMerge(CodedInputStream input, ExtensionRegistryLite registry) {
            try {
                Page parsedMessage = null;

                try {
                    parsedMessage = (Page)Page.PARSER.parsePartialFrom(input, registry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Page)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergePage(parsedMessage);
                    }

                }

                return this;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public Builder mergePage(Page other) {
            if (other == Page.getDefaultInstance()) {
                return this;
            } else {
                if (other.hasName()) {
                    this.bitField0 |= 1;
                    // Copies the raw reference, String or ByteString, without conversion.
                    this.name = other.name;
                }

                if (other.hasCount()) {
                    int value = other.count;
                    this.bitField0 |= 2;
                    this.count = value;
                }

                if (other.hasLimit()) {
                    int value = other.limit;
                    this.bitField0 |= 4;
                    this.limit = value;
                }

                if (other.hasLabel()) {
                    this.bitField0 |= 8;
                    this.label = other.label;
                }

                // An empty incoming list changes nothing. When this builder's list is empty, the
                // incoming one is shared and bit 16 is cleared, since -17 is ~16, so a later
                // addition must copy first. E.g. merge 2 items into an empty builder: items is the
                // other Page's list and the bit is clear. Merge 3 more: a new ArrayList holding
                // the 2 is made, bit 16 is set, and addAll brings it to 5.
                if (!other.items.isEmpty()) {
                    if (this.items.isEmpty()) {
                        this.items = other.items;
                        this.bitField0 &= -17;
                    } else {
                        if ((this.bitField0 & 16) != 16) {
                            this.items = new ArrayList(this.items);
                            this.bitField0 |= 16;
                        }

                        this.items.addAll(other.items);
                    }
                }

                return this;
            }
        }

        /**
         * Copies presence bits 1 to 8 and every field value. It does not check isInitialized;
         * build does.
         */
        public Page buildPartial() {
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }

            Page result = new Page(this, (byte) 0);
            result.name = this.name;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }

            result.count = this.count;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }

            result.limit = this.limit;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }

            result.label = this.label;
            // Freezes the builder's private list before the result shares it and clears bit 16, so
            // a later mergePage copies rather than changing the list the result holds. Bit 16 is
            // never copied into the result.
            if ((this.bitField0 & 16) == 16) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= -17;
            }

            result.items = this.items;
            result.bitField0 = to_bitField0_;
            return result;
        }

        private Builder cloneBuilder() {
            // The fresh builder starts with an empty list, so mergePage shares the frozen list
            // from buildPartial instead of copying it.
            return (new Builder()).mergePage(this.buildPartial());
        }


        /**
         * Throws what newUninitializedMessageException returns when limit or label is missing or
         * any Behavior is uninitialized.
         */
        public MessageLite build() {
            Page result = this.buildPartial();
            if (result.isInitialized()) {
                return result;
            } else {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
        }

        public Object clone() {
            return this.cloneBuilder();
        }

        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            // On a parse failure, parseAndMerge still merges the fields read so far before the
            // exception propagates.
            return this.parseAndMerge(input, extensionRegistry);
        }
    }
}
