/*
 * Holds a message with eight optional fields: the text fields label, author and note, the long
 * fields startTime, endTime, size and count, and a nested Node detail. PARSER reads it from a
 * CodedInputStream through the private parsing constructor, and RecordBuilder builds or merges it.
 * getSerializedSize and writeTo encode only fields whose bit in bitField0_ is set. Text fields are
 * stored as either String or ByteString, and their getters convert between the two and may swap
 * the stored form. No field is required: isInitialized fails only when a present detail is itself
 * not initialized.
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

public final class Record2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Static fields are initialized in text order, so this instance exists before the static block
     * runs initFields on it. Until then its text fields are null.
     */
    private static final Record2 DEFAULT_INSTANCE = new Record2();
    /**
     * Each parsePartialFrom call runs the parsing constructor without checking isInitialized.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream codedInputStream,
                              ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new Record2(codedInputStream, extensionRegistry);
        }
    };
    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    // presence bits of the optional fields
    private int bitField0_;
    /**
     * label, author and note hold either a String or an ByteString. Their getters convert between the two
     * and may replace the stored form.
     */
    private Object label;
    /**
     * The bits of bitField0_ follow field order: 0x01 label, 0x02 startTime, 0x04 endTime, 0x08
     * author, 0x10 size, 0x20 count, 0x40 detail, 0x80 note.
     */
    private long startTime;
    private long endTime;
    private Object author;
    /**
     * In getSerializedSize a local variable named size hides this field, which is why that method
     * reads the field as this.size.
     */
    private long size;
    private long count;
    /**
     * Set to Node.getDefaultInstance() by initFields and replaced when field 7 is read or merged.
     */
    private Node detail;
    private Object note;
    /**
     * Stays -1 until getSerializedSize first stores its result.
     */
    private int memoizedSize = -1;

    static {
        // Gives the default instance empty strings, zero longs and the default Node in place of
        // nulls.
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Leaves fields at their Java defaults. buildPartial then assigns every value and the bits
     * before returning.
     */
    private Record2(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private Record2() {
    }

    public static Record2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RecordBuilder newBuilder() {
        return new RecordBuilder();
    }

    public static RecordBuilder newBuilder(Record2 prototype) {
        // Only fields whose bit is set in prototype reach the builder, through mergeFrom.
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * These are the values getters return for absent fields. The parsing constructor runs this
     * first, so fields not in the input keep them.
     */
    private void initFields() {
        label = "";
        startTime = 0L;
        endTime = 0L;
        author = "";
        size = 0L;
        count = 0L;
        detail = Node.getDefaultInstance();
        note = "";
    }

    private Record2(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        initFields();

        try {
            boolean done = false;
            // Reads one tag after another until a tag of 0 arrives or parseUnknownField returns
            // false.
            while (!done) {
                int tag;

                tag = codedInputStream.readTag();
                Node.NodeBuilder builder;
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Tags not matched by a case go to parseUnknownField, and a false result
                        // ends the loop as a 0 tag does.
                        if (!this.parseUnknownField(codedInputStream, extensionRegistry, tag))
                            done = true;
                        break;
                    }
                    // Each tag is field << 3 | wire type. 10, 34 and 66 are fields 1, 4 and 8 with
                    // wire type 2, and 16, 24, 40 and 48 are fields 2, 3, 5 and 6 with wire type
                    // 0, the same numbers writeTo uses.
                    case 10: {
                        bitField0_ = bitField0_ | 0x00000001;
                        // Kept as the raw ByteString; getLabel decodes it on first use. The same
                        // holds for author and note below.
                        label = codedInputStream.readBytes();
                        break;
                    }
                    case 16: {
                        bitField0_ = bitField0_ | 0x00000002;
                        startTime = codedInputStream.readInt64();
                        break;
                    }
                    case 24: {
                        bitField0_ = bitField0_ | 0x00000004;
                        endTime = codedInputStream.readInt64();
                        break;
                    }
                    case 34: {
                        bitField0_ = bitField0_ | 0x00000008;
                        author = codedInputStream.readBytes();
                        break;
                    }
                    case 40: {
                        bitField0_ = bitField0_ | 0x00000010;
                        size = codedInputStream.readInt64();
                        break;
                    }
                    case 48: {
                        bitField0_ = bitField0_ | 0x00000020;
                        count = codedInputStream.readInt64();
                        break;
                    }
                    case 58: {
                        // a repeated occurrence is merged into the value already read
                        builder = ((bitField0_ & 0x00000040) == 0x00000040 ?
                                detail.toBuilder() : null);
                        detail = (Node) codedInputStream.readMessage(
                                Node.PARSER, extensionRegistry);
                        // Example: detail is read twice. The second time bit 0x40 is already set,
                        // so a builder seeded from the first Node merges the second, and its
                        // buildPartial result replaces detail.
                        if (builder != null) {
                            builder.mergeFrom(detail);
                            detail = builder.buildPartial();
                        }
                        bitField0_ = bitField0_ | 0x00000040;
                        break;
                    }
                    case 66: {
                        bitField0_ = bitField0_ | 0x00000080;
                        note = codedInputStream.readBytes();
                        break;
                    }
                }
            }
        } catch (final InvalidProtocolBufferException invalidMessage) {
            // The attached partial message lets RecordBuilder.mergeFrom recover fields read before
            // the failure.
            throw invalidMessage.setUnfinishedMessage(this);
        } catch (final IOException ioException) {
            // Other I/O errors become InvalidProtocolBufferException with the same message and the
            // partial message attached.
            throw new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike.
            this.makeExtensionsImmutable();
        }
    }

    public final boolean hasLabel() {
        return (bitField0_ & 1) == 1;
    }

    /**
     * The decoded string replaces the stored bytes only when bs.isValidUtf8() holds. Otherwise every call
     * decodes again, and getLabelBytes keeps returning the original bytes.
     */
    public final String getLabel() {
        Object ref = label;
        if (ref instanceof String)
            return (String) ref;

        final ByteString bs = (ByteString) ref;
        final String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            label = s;
        }

        return s;
    }

    /**
     * A String is converted once and the ByteString stored in its place, so a later getLabel must decode
     * it again.
     */
    public final ByteString getLabelBytes() {
        Object ref = label;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            this.label = b;
            return b;
        }

        return (ByteString) ref;
    }

    public final boolean hasStartTime() {
        return (bitField0_ & 2) == 2;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final boolean hasEndTime() {
        return (bitField0_ & 4) == 4;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final boolean hasAuthor() {
        return (bitField0_ & 8) == 8;
    }

    /**
     * Uses the same conversion as getLabel: a ByteString holding valid UTF-8 is swapped for its
     * decoded String, and any other ByteString is decoded again on each call.
     */
    public final String getAuthor() {
        Object ref = author;
        if (ref instanceof String)
            return (String) ref;

        final ByteString bs = (ByteString) ref;
        final String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            author = s;
        }

        return s;
    }

    /**
     * Like getLabelBytes, this replaces a stored String with its UTF-8 bytes.
     */
    public final ByteString getAuthorBytes() {
        Object ref = author;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            this.author = b;
            return b;
        }

        return (ByteString) ref;
    }

    public final boolean hasSize() {
        return (bitField0_ & 0x00000010) == 0x00000010;
    }

    public final long getSize() {
        return size;
    }

    public final boolean hasCount() {
        return (bitField0_ & 0x00000020) == 0x00000020;
    }

    public final long getCount() {
        return count;
    }

    public final boolean hasDetail() {
        return (bitField0_ & 0x00000040) == 0x00000040;
    }

    public final Node getDetail() {
        return detail;
    }

    public final boolean hasNote() {
        return (bitField0_ & 0x00000080) == 0x00000080;
    }

    /**
     * Converts note the same way getLabel converts label.
     */
    public final String getNote() {
        Object ref = note;
        if (ref instanceof String)
            return (String) ref;

        final ByteString bs = (ByteString) ref;
        final String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            note = s;
        }
        return s;
    }

    /**
     * Replaces a stored String note with its UTF-8 bytes.
     */
    public final ByteString getNoteBytes() {
        Object ref = note;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            this.note = b;
            return b;
        }

        return (ByteString) ref;
    }

    public final RecordBuilder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public final int getSerializedSize() {
        // The cache is safe because the fields do not change after construction. getLabelBytes and
        // its siblings alter only how text is stored, not its value.
        int size = memoizedSize;
        if (size != -1)
            return size;

        {
            size = 0;
            if ((bitField0_& 1) == 1) {
                // getLabelBytes swaps a String label for its bytes. After the first size
                // computation, any present text field is therefore held as a ByteString.
                size += CodedOutputStream.computeBytesSize(1, getLabelBytes());
            }
            if ((bitField0_& 2) == 2) {
                size += CodedOutputStream.computeInt64Size(2, startTime);
            }
            if ((bitField0_& 4) == 4) {
                size += CodedOutputStream.computeInt64Size(3, endTime);
            }
            if ((bitField0_& 8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, getAuthorBytes());
            }
            if ((bitField0_&0x00000010) == 0x00000010) {
                // this.size names the field, while the plain size in this method is the running
                // total.
                size += CodedOutputStream.computeInt64Size(5, this.size);
            }
            if ((bitField0_&0x00000020) == 0x00000020) {
                size += CodedOutputStream.computeInt64Size(6, count);
            }
            if ((bitField0_&0x00000040) == 0x00000040) {
                size += CodedOutputStream.computeMessageSize(7, detail);
            }
            if ((bitField0_&0x00000080) == 0x00000080) {
                size += CodedOutputStream.computeBytesSize(8, getNoteBytes());
            }
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The returned size is discarded; the call only fills memoizedSize before the fields are
        // written.
        getSerializedSize();
        // Fields are written in ascending field number, each only when its bit is set, matching
        // what getSerializedSize counted.
        if ((bitField0_&1) == 1) {
            output.writeBytes(1, getLabelBytes());
        }
        if ((bitField0_&2) == 2) {
            output.writeInt64(2, startTime);
        }
        if ((bitField0_&4) == 4) {
            output.writeInt64(3, endTime);
        }
        if ((bitField0_&8) == 8) {
            output.writeBytes(4, getAuthorBytes());
        }
        if ((bitField0_&0x00000010) == 0x00000010) {
            // Here size means the field, because writeTo declares no local of that name.
            output.writeInt64(5, size);
        }
        if ((bitField0_&0x00000020) == 0x00000020) {
            output.writeInt64(6, count);
        }
        if ((bitField0_&0x00000040) == 0x00000040) {
            output.writeMessage(7, detail);
        }
        if ((bitField0_&0x00000080) == 0x00000080) {
            output.writeBytes(8, getNoteBytes());
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1)
            return isInitialized == 1;

        // No field is required. Only a present detail is checked, and the outcome is cached.
        if (hasDetail()) {
            if (!getDetail().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }

        memoizedIsInitialized = 1;
        return true;
    }

    public static final class RecordBuilder extends GeneratedMessageLite.Builder
            implements MessageLiteOrBuilder {
        /**
         * Text fields start as empty Strings. After mergeFrom they may hold a ByteString copied
         * from a parsed message.
         */
        private Object label = "";
        private long startTime;
        private long endTime;
        private Object author = "";
        private long size;
        private long count;
        private Node detail = Node.getDefaultInstance();
        private Object note = "";
        /**
         * Uses the same bit layout as Record2.bitField0_.
         */
        private int bitField0_;

        private RecordBuilder() {
        }


        @Override
        public final RecordBuilder clone() {
            // Goes through a built message, so the clone receives only fields whose bit is set.
            return new RecordBuilder().mergeFrom(buildPartial());
        }

        @Override
        public final Record2 build() {
            Record2 result = this.buildPartial();
            // Fails only when a present detail is not initialized.
            if (result.isInitialized())
                return result;

            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public final RecordBuilder setStartTime(long value) {
            // Any value, 0 included, marks startTime present, so writeTo will write it.
            bitField0_ = bitField0_ | 0x00000002;
            startTime = value;

            return this;
        }

        public final RecordBuilder setEndTime(long value) {
            bitField0_ = bitField0_ | 0x00000004;
            endTime = value;

            return this;
        }

        public final Record2 buildPartial() {
            Record2 result = new Record2(this);
            // Every value is copied whatever its bit, but only the set bits reach the result.
            // Those bits alone decide what the result reports as present and writes.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;

            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = to_bitField0_ | 1;
            }

            // label, author and note are copied by reference in whichever form, String or ByteString,
            // they currently hold.
            result.label = label;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ = to_bitField0_ | 2;
            }

            result.startTime = startTime;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ = to_bitField0_ | 4;
            }

            result.endTime = endTime;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ = to_bitField0_ | 8;
            }

            result.author = author;
            if ((from_bitField0_ & 0x00000010) == 0x00000010) {
                to_bitField0_ = to_bitField0_ | 0x00000010;
            }

            result.size = size;
            if ((from_bitField0_ & 0x00000020) == 0x00000020) {
                to_bitField0_ = to_bitField0_ | 0x00000020;
            }

            result.count = count;
            if ((from_bitField0_ & 0x00000040) == 0x00000040) {
                to_bitField0_ = to_bitField0_ | 0x00000040;
            }

            // detail is shared by reference with the built message.
            result.detail = detail;
            if ((from_bitField0_ & 0x00000080) == 0x00000080) {
                to_bitField0_ = to_bitField0_ | 0x00000080;
            }

            result.note = note;
            result.bitField0_ = to_bitField0_;

            return result;
        }

        public final RecordBuilder mergeDetail(Node value) {
            // Merges only when detail is present and is not the shared default, and otherwise
            // stores value as is. Example: on a fresh builder bit 0x40 is clear, so the first call
            // keeps value and a later call merges into it.
            if ((bitField0_ & 0x00000040) == 0x00000040 &&
                    detail != Node.getDefaultInstance()) {
                detail = Node.newBuilderFrom(detail)
                        .mergeFrom(value)
                        .buildPartial();
            } else {
                detail = value;
            }
            bitField0_ = bitField0_ | 0x00000040;

            return this;
        }

        public final RecordBuilder mergeFrom(CodedInputStream codedInputStream,
                                      ExtensionRegistryLite extensionRegistry) throws IOException {
            Record2 parsedMessage = null;

            try {
                // On InvalidProtocolBufferException, the message from invalidMessage.getUnfinishedMessage() is merged in the finally block
                // before the exception propagates, so fields read before the failure still reach
                // this builder.
                parsedMessage = (Record2) Record2.PARSER.parsePartialFrom(codedInputStream, extensionRegistry);
            } catch (final InvalidProtocolBufferException invalidMessage) {
                parsedMessage = (Record2) invalidMessage.getUnfinishedMessage();
                throw invalidMessage;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }

            return this;
        }

        public final RecordBuilder mergeFrom(Record2 other) {
            // The check is by identity. Any other instance still changes only the fields whose bit
            // is set.
            if (other == Record2.getDefaultInstance()) {
                return this;
            }
            if (other.hasLabel()) {
                bitField0_ = bitField0_ | 0x00000001;
                // The stored form is copied as is, so no String or ByteString conversion happens here.
                label = other.label;
            }
            // Long fields whose bit is set overwrite this builder's values, and detail is merged
            // through mergeDetail.
            if (other.hasStartTime()) {
                setStartTime(other.getStartTime());
            }
            if (other.hasEndTime()) {
                setEndTime(other.getEndTime());
            }
            if (other.hasAuthor()) {
                // Handled like label: bit 0x08 is set directly and the stored form is copied.
                bitField0_ = bitField0_ | 0x00000008;
                author = other.author;
            }
            if (other.hasSize()) {
                setSize(other.getSize());
            }
            if (other.hasCount()) {
                setCount(other.getCount());
            }
            if (other.hasDetail()) {
                mergeDetail(other.getDetail());
            }
            if (other.hasNote()) {
                // Bit 0x80 is set directly and the stored form of note is copied, as for label.
                bitField0_ = bitField0_ | 0x00000080;
                note = other.note;
            }

            return this;
        }

        public final RecordBuilder setCount(long value) {
            // Overwrites any earlier count and marks it present.
            bitField0_ = bitField0_|0x00000020;
            count = value;

            return this;
        }

        public final RecordBuilder setSize(long value) {
            // Overwrites any earlier size and marks it present, so even 0 is written.
            bitField0_ = bitField0_|0x00000010;
            size = value;

            return this;
        }
    }
}
