/*
 * Defines an immutable message with seven optional int fields and a repeated list of nested
 * ValueMessage entries, together with its mutable builder. The private stream constructor, reached
 * through PARSER, reads tags until the input ends and sets one presence bit per field as it
 * arrives. writeTo and getSerializedSize handle only fields whose bit is set, in field-number
 * order, so the list goes out between fields 5 and 7. The builder gathers values through
 * mergeFromMessage or mergeFrom, and buildPartial copies them into a new message, remapping
 * presence bits because the builder spends an extra bit on list ownership. build also rejects any
 * result whose isInitialized check fails, which needs fields 2 to 5 present and every list entry
 * initialized.
 */
package app.messages2;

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

public final class RecordMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Each call constructs a fresh message straight from the stream; read errors come out as
     * InvalidProtocolBufferException carrying the partly filled message.
     */
    public static Parser PARSER = new AbstractParser() {
        public final RecordMessage parsePartialFrom(CodedInputStream inputReader, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new RecordMessage(inputReader, extensionRegistry);
        }
    };

    /**
     * Shared empty instance; mergeFromMessage recognises it by identity and treats merging it as a
     * no-op.
     */
    private final static RecordMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new RecordMessage();
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Message presence bits: 1, 2, 4, 8 and 16 cover primary through quinary (fields 1 to 5), 32
     * covers senary (field 7) and 64 covers septenary (field 8); the list has no bit, since an
     * empty list means absent.
     */
    int bitField0_;
    int primary;
    int secondary;
    int tertiary;
    int quaternary;
    int quinary;
    int senary;
    int septenary;
    /**
     * -1 means not yet computed; otherwise 0 or 1 caches a false or true answer from
     * isInitialized.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private List items;

    private RecordMessage() {
    }

    public static RecordBuilder newBuilder() {
        return new RecordBuilder();
    }

    public static RecordBuilder newBuilder(RecordMessage prototype) {
        return newBuilder().mergeFromMessage(prototype);
    }

    public static RecordMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void initFields() {
        primary = 0;
        secondary = 0;
        tertiary = 0;
        quaternary = 0;
        quinary = 0;
        // Starting from an empty list lets the size, write and check loops run without a null
        // test.
        items = Collections.emptyList();
        senary = 0;
        septenary = 0;
    }

    @Override
    public final void writeTo(CodedOutputStream outputWriter) throws IOException {
        // Called for its caching effect, so the serialized size is memoized before any bytes are
        // written.
        getSerializedSize();
        if ((bitField0_ & 1) == 1) {
            // Field 1 is the only one written as signed int32; a negative value such as -1 costs
            // ten varint bytes here, against five under the uint32 encoding used by the other
            // fields.
            outputWriter.writeInt32(1, primary);
        }
        if ((bitField0_ & 2) == 2) {
            outputWriter.writeUInt32(2, secondary);
        }
        if ((bitField0_ & 4) == 4) {
            outputWriter.writeUInt32(3, tertiary);
        }
        if ((bitField0_ & 8) == 8) {
            outputWriter.writeUInt32(4, quaternary);
        }
        if ((bitField0_ & 16) == 16) {
            outputWriter.writeUInt32(5, quinary);
        }
        // Each entry is written as its own length-delimited field 6 record, in list order.
        for (int i = 0; i < items.size(); i++) {
            outputWriter.writeMessage(6, (MessageLite) items.get(i));
        }
        if ((bitField0_ & 32) == 32) {
            outputWriter.writeUInt32(7, senary);
        }
        if ((bitField0_ & 64) == 64) {
            outputWriter.writeUInt32(8, septenary);
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A cached size is returned as is; the fields are not expected to change after
        // construction.
        if (size != -1) return size;

        size = 0;
        if ((bitField0_ & 1) == 1) {
            size += CodedOutputStream.computeInt32Size(1, primary);
        }
        if ((bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeUInt32Size(2, secondary);
        }
        if ((bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeUInt32Size(3, tertiary);
        }
        if ((bitField0_ & 8) == 8) {
            size += CodedOutputStream.computeUInt32Size(4, quaternary);
        }
        if ((bitField0_ & 16) == 16) {
            size += CodedOutputStream.computeUInt32Size(5, quinary);
        }
        // computeMessageSize counts the tag, the length prefix and the nested message's own size.
        for (int i = 0; i < items.size(); i++) {
            size += CodedOutputStream.computeMessageSize(6, (MessageLite) items.get(i));
        }
        if ((bitField0_ & 32) == 32) {
            size += CodedOutputStream.computeUInt32Size(7, senary);
        }
        if ((bitField0_ & 64) == 64) {
            size += CodedOutputStream.computeUInt32Size(8, septenary);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // Fields 2 to 5 are required; primary, senary and septenary may be absent without failing
        // the check.
        if (!hasSecondary()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasTertiary()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasQuaternary()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasQuinary()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // A single uninitialized entry fails the whole message, and the false result is cached.
        for (int i = 0; i < items.size(); i++) {
            if (!((ValueMessage) items.get(i)).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public final boolean hasSecondary() {
        return (bitField0_ & 2) == 2;
    }

    public final boolean hasTertiary() {
        return (bitField0_ & 4) == 4;
    }

    public final MessageLite.Builder toBuilder() {
        return newBuilder().mergeFromMessage(this);
    }

    public final boolean hasQuaternary() {
        return (bitField0_ & 8) == 8;
    }

    public final boolean hasQuinary() {
        return (bitField0_ & 16) == 16;
    }

    /**
     * A tag is the field number shifted left by three, ORed with the wire type. So 8 is field 1 as
     * a varint, and 50 is field 6 (6 × 8 + 2) as a length-delimited record; tag 0 means the input
     * has ended.
     */
    private RecordMessage(CodedInputStream inputReader, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        int mutable_bitField0_ = 0;
        // Defaults are set first, so any field absent from the input reads as 0 and the list reads
        // as empty.
        initFields();

        try {
            boolean done = false;
            while (!done) {
                int tag = inputReader.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default:
                        // Unrecognised tags are skipped; when parseUnknownField returns false,
                        // reading stops as if the input had ended.
                        if (parseUnknownField(inputReader, extensionRegistry, tag)) {
                            continue;
                        } else {
                            done = true;
                            continue;
                        }
                    case 8:
                        bitField0_ = bitField0_ | 1;
                        primary = inputReader.readInt32();
                        break;
                    case 16:
                        bitField0_ = bitField0_ | 2;
                        secondary = inputReader.readUInt32();
                        break;
                    case 24:
                        bitField0_ = bitField0_ | 4;
                        tertiary = inputReader.readUInt32();
                        break;
                    case 32:
                        bitField0_ = bitField0_ | 8;
                        quaternary = inputReader.readUInt32();
                        break;
                    case 40:
                        bitField0_ = bitField0_ | 16;
                        quinary = inputReader.readUInt32();
                        break;
                    case 50:
                        // The list is allocated on the first field 6 record only, and local bit 32
                        // notes that it is this parse's own list, so later records append to it.
                        // Repeated scalar tags simply overwrite, so the last value wins.
                        if ((mutable_bitField0_ & 32) != 32) {
                            items = new ArrayList();
                            mutable_bitField0_ = mutable_bitField0_ | 32;
                        }
                        items.add(inputReader.readMessage(ValueMessage.PARSER, extensionRegistry));
                        break;
                    case 56:
                        bitField0_ = bitField0_ | 32;
                        senary = inputReader.readUInt32();
                        break;
                    case 64:
                        bitField0_ = bitField0_ | 64;
                        septenary = inputReader.readUInt32();
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching the partial message lets RecordBuilder.mergeFrom keep whatever was read
            // before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so even an unfinished message exposes only an
            // unmodifiable list; the default empty list needs no wrapping.
            if ((mutable_bitField0_ & 32) == 32) {
                items = Collections.unmodifiableList(items);
            }
            makeExtensionsImmutable();
        }
    }

    private RecordMessage(GeneratedMessageLite.Builder recordBuilder) {
        super(recordBuilder);
    }

    /**
     * Accumulates field values across merges. Its presence bits differ from the message's: bit 32
     * tracks list ownership, which shifts senary and septenary up one bit.
     */
    public static final class RecordBuilder extends GeneratedMessageLite.Builder
            implements MessageLiteOrBuilder {
        // bit 32 marks items as a private mutable copy; senary and septenary use bits 64 and 128
        private int bitField0_;
        private int primary;
        private int secondary;
        private int tertiary;
        private int quaternary;
        private int quinary;
        private List items = Collections.emptyList();
        private int senary;
        private int septenary;

        private RecordBuilder() {
        }

        /**
         * On a parse error the partial message is still merged in the finally block before the
         * exception propagates, so fields read before the failure stay in the builder.
         */
        public RecordBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            RecordMessage parsedMessage = null;
            try {
                parsedMessage = (RecordMessage) RecordMessage.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (RecordMessage) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFromMessage(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Goes through buildPartial, which freezes the current list and shares it; the copy adopts
         * that list unowned and copies it on its first append.
         */
        private RecordBuilder cloneBuilder() {
            return new RecordBuilder().mergeFromMessage(buildPartial());
        }


        @Override
        public final RecordMessage build() {
            RecordMessage result = buildPartial();
            // Throws when any of fields 2 to 5 is missing or any list entry is uninitialized.
            if (!result.isInitialized()) throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            return result;
        }

        @Override
        public final Object clone() {
            return cloneBuilder();
        }


        public final RecordBuilder mergeFromMessage(RecordMessage other) {
            // Skipping by identity is only a shortcut; the default instance has no bits set and no
            // items, so a full merge would change nothing either.
            if (other == RecordMessage.getDefaultInstance()) {
                return this;

            }
            // Scalars present in other overwrite the builder's values; presence bits are only ever
            // ORed in, never cleared.
            if ((other.bitField0_ & 1) == 1) {
                bitField0_ = bitField0_ | 1;
                primary = other.primary;
            }
            if (other.hasSecondary()) {
                bitField0_ = bitField0_ | 2;
                secondary = other.secondary;
            }
            if (other.hasTertiary()) {
                bitField0_ = bitField0_ | 4;
                tertiary = other.tertiary;
            }
            if (other.hasQuaternary()) {
                bitField0_ = bitField0_ | 8;
                quaternary = other.quaternary;
            }
            if (other.hasQuinary()) {
                bitField0_ = bitField0_ | 16;
                quinary = other.quinary;
            }
            // An empty builder list adopts other's list by reference and clears bit 32 to mark it
            // unowned. A later non-empty merge then copies into a new ArrayList before addAll, so
            // other's list is never mutated. For example, merging A with 2 items and then B with 3
            // first shares A's list, then copies those 2 and appends B's 3, giving 5.
            if (!other.items.isEmpty()) {
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0_ = bitField0_ & -33;
                } else {
                    if ((bitField0_ & 32) != 32) {
                        items = new ArrayList(items);
                        bitField0_ = bitField0_ | 32;
                    }
                    items.addAll(other.items);
                }
            }
            // Message bit 32 (senary) maps to builder bit 64, and message bit 64 (septenary) maps
            // to builder bit 128.
            if ((other.bitField0_ & 32) == 32) {
                bitField0_ = bitField0_ | 64;
                senary = other.senary;
            }
            if ((other.bitField0_ & 64) == 64) {
                bitField0_ = bitField0_ | 128;
                septenary = other.septenary;
            }

            return this;
        }

        /**
         * Values are copied whether or not they were set; only the presence bits decide what the
         * message reports and writes.
         */
        public final RecordMessage buildPartial() {
            RecordMessage message = new RecordMessage(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;

            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = to_bitField0_ | 1;
            }
            message.primary = primary;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ = to_bitField0_ | 2;
            }
            message.secondary = secondary;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ = to_bitField0_ | 4;
            }
            message.tertiary = tertiary;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ = to_bitField0_ | 8;
            }
            message.quaternary = quaternary;
            if ((from_bitField0_ & 16) == 16) {
                to_bitField0_ = to_bitField0_ | 16;
            }
            message.quinary = quinary;
            // An owned list is frozen and the ownership bit dropped, so the built message and the
            // builder share the same list. Any later merge into this builder then copies it
            // instead of changing the message's data.
            if ((bitField0_ & 32) == 32) {
                items = Collections.unmodifiableList(items);
                bitField0_ = bitField0_ & -33;
            }
            message.items = items;
            // Builder bits 64 and 128 map back to message bits 32 and 64.
            if ((from_bitField0_ & 64) == 64) {
                to_bitField0_ = to_bitField0_ | 32;
            }
            message.senary = senary;
            if ((from_bitField0_ & 128) == 128) {
                to_bitField0_ = to_bitField0_ | 64;
            }
            message.septenary = septenary;
            message.bitField0_ = to_bitField0_;

            return message;
        }
    }
}
