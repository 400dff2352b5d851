/*
 * Holds a message with a repeated Record3 field (field 1) and an optional unsigned 32-bit version
 * (field 2, default 1), and moves it to and from the tagged wire format through CodedInputStream
 * and CodedOutputStream. A message comes from PARSER, whose parsePartialFrom runs the parsing
 * constructor, or from Builder.buildPartial or build. Either path leaves entries as the shared
 * empty list or an unmodifiable wrapper. The Builder shares list instances with messages and
 * copies into its own ArrayList only on the first write, through ensureEntriesIsMutable. Size and
 * initialization results are computed once and cached.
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Batch extends GeneratedMessageLite
        implements MessageLiteOrBuilder {
    private Batch(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private Batch() {
    }

    /**
     * Shared empty message built in the static block, with no entries, version 1 and no presence
     * bits; Builder.mergeFrom skips it by identity.
     */
    private static final app.records2.Batch DEFAULT_INSTANCE;
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Parsing constructor behind PARSER: it starts from the initFields defaults, so input with no
     * bytes gives no entries and version 1 without its presence bit.
     */
    private Batch(CodedInputStream input,
                  ExtensionRegistryLite extensionRegistry) {
        initFields();
        // bit 1 is set once entries holds a private mutable list
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                // A tag packs field number and wire type as (field << 3) | type, e.g. 10 = (1 <<
                // 3) | 2 for a length-delimited entry and 16 = (2 << 3) | 0 for the varint
                // version; a tag of 0 stops the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Unmatched tags go to parseUnknownField, and a false result ends parsing with
                    // the fields read so far; placing default first does not change which case
                    // matches.
                    default: {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // The first entry swaps the shared empty list for a fresh ArrayList and sets
                    // the local bit, so later entries append to it in input order.
                    case 10: {
                        if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                            entries = new ArrayList<app.records2.Record3>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        entries.add((app.records2.Record3) input.readMessage(Record3.PARSER,
                                extensionRegistry));
                        break;
                    }
                    // A repeated version tag overwrites the earlier value, and the presence bit is
                    // set even when the value read is 1.
                    case 16: {
                        bitField0_ |= 0x00000001;
                        version = input.readUInt32();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message travels on the exception, so Builder.mergeFrom can still
            // merge what was read.
            throw sneakyThrow(e.setUnfinishedMessage(this));
        } catch (IOException e) {
            // Other I/O failures are rewrapped the same way, so callers only see
            // InvalidProtocolBufferException.
            throw sneakyThrow(new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
        } finally {
            // This also runs when parsing throws, so the instance passed to e.setUnfinishedMessage(this) holds the
            // wrapped list too.
            if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
                entries = Collections.unmodifiableList(entries);
            }
            makeExtensionsImmutable();
        }
    }

    /**
     * Builds a message without checking isInitialized; Builder.mergeFrom calls parsePartialFrom
     * directly.
     */
    public static Parser PARSER = new AbstractParser() {
        public final Object parsePartialFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            return new Batch(input, extensionRegistry);
        }
    };
    /**
     * Cached byte count from getSerializedSize; -1 means not yet computed.
     */
    private int memoizedSize = -1;

    /**
     * Bit 0x1 records whether version was present in the input or set on the builder.
     */
    private int bitField0_;
    private List<app.records2.Record3> entries;

    /**
     * Returns the stored list itself, which is the shared empty list or an unmodifiable wrapper,
     * so writes through it throw UnsupportedOperationException.
     */
    public List<app.records2.Record3> getEntryList() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    // field 2, defaults to 1
    private int version;

    /**
     * Tells a set version from the default, since getVersion returns 1 either way when the field
     * is absent.
     */
    public boolean hasVersion() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public int getVersion() {
        return version;
    }

    public static app.records2.Batch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Also gives DEFAULT_INSTANCE its field values from the static block.
     */
    private void initFields() {
        entries = Collections.emptyList();
        version = 1;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Merging into an empty builder takes the prototype's entries list as is; a copy is made only
     * on the next write.
     */
    public static Builder newBuilder(app.records2.Batch prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1)
            return isInitialized == 1;

        // An empty list passes; otherwise the first uninitialized Record3 makes the whole batch
        // uninitialized and caches 0.
        for (var i = 0; i < getEntryCount(); i++) {
            if (!getEntry(i).isInitialized()) {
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
        // Fills memoizedSize before any bytes are written; the returned value is not used here.
        getSerializedSize();
        for (int i = 0; i < entries.size(); i++) {
            output.writeMessage(1, entries.get(i));
        }
        // Field 2 is written only when present, so a batch with the default 1 and no bit emits
        // nothing for it.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeUInt32(2, version);
        }
    }

    /**
     * Sums each entry's tagged, length-prefixed size plus the version's when present, then caches
     * the total.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1)
            return size;

        size = 0;
        for (int i = 0; i < entries.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, entries.get(i));
        }
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream.computeUInt32Size(2, version);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    /**
     * Builder bit 0x1 means entries is a private ArrayList it may change; bit 0x2 means setVersion
     * was called.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder
            implements MessageLiteOrBuilder {
        // Construct using app.records2.Batch.newBuilder()
        private Builder() {
            entries = Collections.emptyList();
            version = 1;
        }


        /**
         * Same as buildPartial, but throws when any entry is uninitialized; the builder's list has
         * already been wrapped by then.
         */
        @Override
        public app.records2.Batch build() {
            var result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public app.records2.Batch buildPartial() {
            final var result = new Batch(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            // Wrapping and clearing bit 0x1 hands the list to the message, so a later write on
            // this builder copies it rather than changing the built message.
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                entries = Collections.unmodifiableList(entries);
                bitField0_ = bitField0_ & ~0x00000001;
            }
            result.entries = entries;
            // Builder bit 0x2 becomes message bit 0x1: after setVersion(3), from is 0x2, to
            // becomes 0x1, and the result has hasVersion() true and getVersion() 3.
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000001;
            }
            result.version = version;
            result.bitField0_ = to_bitField0_;
            return result;
        }

        @Override
        public Builder clone() {
            // The buildPartial call wraps this builder's list, so both builders share it read-only
            // until one of them writes and copies.
            return new Builder().mergeFrom(buildPartial());
        }

        /**
         * Appends other's entries after the builder's own, e.g. 2 held plus 3 merged gives 5; a
         * present version in other replaces this one.
         */
        public Builder mergeFrom(Batch other) {
            if (other == app.records2.Batch.getDefaultInstance()) return this;
            if (!other.entries.isEmpty()) {
                // With nothing to keep, the builder takes other's list and clears its own bit,
                // because that list belongs to other.
                if (entries.isEmpty()) {
                    entries = other.entries;
                    bitField0_ = bitField0_ & ~0x00000001;
                } else {
                    // Copies into an owned ArrayList first when the current list is shared or
                    // unmodifiable.
                    ensureEntriesIsMutable();
                    entries.addAll(other.entries);
                }
            }
            // Goes through setVersion so builder bit 0x2 is set and buildPartial marks the version
            // present.
            if (other.hasVersion()) {
                setVersion(other.getVersion());
            }
            return this;
        }

        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            // Stays null unless parsing returns or the exception carries a partial message.
            app.records2.Batch parsedMessage = null;
            try {
                parsedMessage = (app.records2.Batch) Batch.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error, whatever e.getUnfinishedMessage() yields is merged before the exception
                // propagates. Nothing is merged when it is null.
                parsedMessage = (app.records2.Batch) e.getUnfinishedMessage();
                throw sneakyThrow(e);
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        private int bitField0_;

        /**
         * Starts as the shared empty list, which is replaced and never written until
         * ensureEntriesIsMutable copies it.
         */
        private List<app.records2.Record3> entries = Collections.emptyList();

        /**
         * Copies at most once per ownership; the bit stays set until buildPartial hands the list
         * off.
         */
        private void ensureEntriesIsMutable() {
            if ((bitField0_ & 0x00000001) != 0x00000001) {
                entries = new ArrayList<app.records2.Record3>(entries);
                bitField0_ |= 0x00000001;
            }
        }

        private int version = 1;

        /**
         * Stores any int, the default 1 included, and marks version as set.
         */
        public Builder setVersion(int value) {
            bitField0_ |= 0x00000002;
            version = value;
            return this;
        }
    }

    static {
        // Built with the no-argument constructor, so bitField0_ stays 0 and hasVersion() is false
        // on the default instance.
        DEFAULT_INSTANCE = new app.records2.Batch();
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getEntryCount() - 1.
     */
    public app.records2.Record3 getEntry(int index) {
        return entries.get(index);
    }

    public static Batch parseFrom(InputStream stream) throws InvalidProtocolBufferException {
        return (Batch) PARSER.parseFrom(stream);
    }

    // rethrows a checked exception from a method that declares none
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so checked exceptions pass the
        // compiler; the RuntimeException return type lets callers write throw sneakyThrow(e) to
        // end the path.
        throw (T) thrown;
    }
}
