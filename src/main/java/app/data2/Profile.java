/*
 * Holds a record with eight optional scalar or byte fields plus a repeated list of nested entries,
 * and turns it into and out of a tagged binary stream through CodedInputStream and
 * CodedOutputStream. Decoding goes through the static parser, which calls the private stream
 * constructor. Building goes through ProfileBuilder, whose buildPartial copies values and presence
 * bits into a new instance. Each field's presence is one bit in bitField0, and writeTo,
 * getSerializedSize and isInitialized read the same bits, so a value without its bit is neither
 * written nor counted. The nested Entry and EntryBuilder repeat this pattern on a smaller scale,
 * and updatedAt, createdAt, level and rank are the fields a complete Profile must have.
 */
package app.data2;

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

public final class Profile extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Decoding entry point for Profile. parsePartialFrom builds an instance straight from the
     * stream and never checks required fields, so a caller that needs that check must call
     * isInitialized itself.
     */
    public static Parser parser = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException { return new Profile(input, extensionRegistry); }
    };
    /**
     * Returned by getDefaultInstance and compared by identity in mergeProfile. Its fields stay
     * null until the static block at the end of the class runs initFields.
     */
    private static final Profile DEFAULT_INSTANCE = new Profile();
    /**
     * Tri-state cache for isInitialized: -1 means not yet computed, 0 means false and 1 means
     * true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cached byte count from getSerializedSize, -1 until first computed. Nothing resets it, so the
     * cache is correct only while the fields stay as they were when it was first filled.
     */
    private int memoizedSize = -1;
    /**
     * Presence bits: 0x1 name, 0x2 alias, 0x4 label, 0x8 role, 0x10 updatedAt, 0x20 createdAt,
     * 0x40 level, 0x80 rank.
     */
    private int bitField0;
    private ByteString name;
    private ByteString alias;
    /**
     * Holds either the String default from initFields or the builder, or a ByteString read from
     * the stream. getLabel converts a String once and stores the ByteString back.
     */
    private Object label;
    private AppType role;
    private long updatedAt;
    private long createdAt;
    private int level;
    private int rank;
    /**
     * Entry messages in stream order. After parsing or building this is the empty default or an
     * unmodifiable list, never a builder's mutable copy.
     */
    private List entries;

    private Profile() {}

    public static Profile getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProfileBuilder newBuilder() {
        return new ProfileBuilder();
    }

    /**
     * The new builder gets each present field's value and bit, plus the same entry list reference
     * as the given profile.
     */
    public static ProfileBuilder newBuilderFrom(Profile profile) {
        return newBuilder().mergeProfile(profile);
    }

    /**
     * Sets the values reported when a field is absent. The stream constructor calls it first and
     * the static block calls it for the default instance, so no getter returns null.
     */
    private void initFields() {
        alias = name = ByteString.EMPTY;
        label = "";
        role = AppType.USER;
        updatedAt = 0L;
        createdAt = 0L;
        level = 0;
        rank = 0;
        entries = Collections.EMPTY_LIST;
    }

    public final long getUpdatedAt() {
        return updatedAt;
    }

    public final ByteString getName() {
        return name;
    }

    public final AppType getRole() {
        return role;
    }

    public final int getRank() {
        return rank;
    }

    /**
     * Converts a String label lazily, so callers always receive a ByteString. For example, the
     * default "" becomes an empty ByteString on first call and is cached. Parsed labels are
     * already ByteString and pass straight through.
     */
    public final ByteString getLabel() {
        Object current = label;
        if (current instanceof String) {
            ByteString value = ByteString.copyFromUtf8((String) current);
            label = value;
            return value;
        }
        return (ByteString) current;
    }

    public final int getLevel() {
        return level;
    }

    public final ByteString getAlias() {
        return alias;
    }

    public final long getCreatedAt() {
        return createdAt;
    }

    public final boolean hasUpdatedAt() {
        // 0x10 equals 16, so the test is true only when that one bit is set. The other has-methods
        // follow the same mask-equals-mask pattern.
        return (bitField0 & 0x10) == 16;
    }

    public final boolean hasName() {
        return (bitField0 & 1) == 1;
    }

    public final boolean hasRole() {
        return (bitField0 & 8) == 8;
    }

    public final boolean hasRank() {
        return (bitField0 & 0x80) == 128;
    }

    public final boolean hasLabel() {
        return (bitField0 & 4) == 4;
    }

    public final boolean hasLevel() {
        return (bitField0 & 0x40) == 64;
    }

    public final boolean hasAlias() {
        return (bitField0 & 2) == 2;
    }

    public final boolean hasCreatedAt() {
        return (bitField0 & 0x20) == 32;
    }

    @Override
    public final void writeTo(CodedOutputStream writer) throws IOException {
        // Computes and caches the total size before any bytes are written. Fields then go out in
        // ascending field number, the same order summed in getSerializedSize, and only where their
        // presence bit is set.
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            writer.writeBytes(1, name);
        }
        if ((bitField0 & 2) == 2) {
            writer.writeBytes(2, alias);
        }
        if ((bitField0 & 4) == 4) {
            // Goes through getLabel because label may still hold the String default.
            writer.writeBytes(3, getLabel());
        }
        if ((bitField0 & 8) == 8) {
            writer.writeEnum(4, role.getNumber());
        }
        if ((bitField0 & 0x10) == 16) {
            // Both timestamps are written as unsigned 64-bit varints, while level and rank below
            // are signed 32-bit varints.
            writer.writeUInt64(5, updatedAt);
        }
        if ((bitField0 & 0x20) == 32) {
            writer.writeUInt64(6, createdAt);
        }
        if ((bitField0 & 0x40) == 64) {
            writer.writeInt32(7, level);
        }
        if ((bitField0 & 0x80) == 128) {
            writer.writeInt32(8, rank);
        }
        // Entries have no presence bit. Each element is written as a length-prefixed nested
        // message under field number 9, so an empty list writes nothing.
        for (int i = 0; i < entries.size(); ++i) {
            writer.writeMessage(9, (MessageLite) entries.get(i));
        }
    }

    @Override
    public final Parser getParserForType() {
        return parser;
    }

    @Override
    public final int getSerializedSize() {
        int cached = memoizedSize;
        if (cached != -1) {
            return cached;
        }
        // Each term counts the tag, the length prefix and the payload. For example, a 5-byte name
        // adds 1 tag byte + 1 length byte + 5 = 7.
        int size = 0;
        if ((bitField0 & 1) == 1) {
            size += CodedOutputStream.computeBytesSize(1, name);
        }
        if ((bitField0 & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, alias);
        }
        if ((bitField0 & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, getLabel());
        }
        if ((bitField0 & 8) == 8) {
            size += CodedOutputStream.computeEnumSize(4, role.getNumber());
        }
        if ((bitField0 & 0x10) == 16) {
            size += CodedOutputStream.computeUInt64Size(5, updatedAt);
        }
        if ((bitField0 & 0x20) == 32) {
            size += CodedOutputStream.computeUInt64Size(6, createdAt);
        }
        if ((bitField0 & 0x40) == 64) {
            size += CodedOutputStream.computeInt32Size(7, level);
        }
        if ((bitField0 & 0x80) == 128) {
            // A negative rank such as -1 costs 11 bytes: one tag byte plus a ten-byte varint,
            // because negative int32 values are sign-extended to 64 bits.
            size += CodedOutputStream.computeInt32Size(8, rank);
        }
        for (int i = 0; i < entries.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(9, (MessageLite) entries.get(i));
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte cached = memoizedIsInitialized;
        if (cached != -1) {
            return cached == 1;
        }
        // updatedAt, rank, level and createdAt are required, while name, alias, label and role may
        // be absent. The first missing field caches 0 and returns false.
        if (!hasUpdatedAt()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasRank()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasLevel()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasCreatedAt()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // Every entry must also be initialized, which for Entry means its text is present. A
        // single entry without text makes the whole profile fail.
        for (int i = 0; i < getEntryCount(); ++i) {
            if (!getEntry(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public final Entry getEntry(int index) {
        return (Entry) entries.get(index);
    }

    public final int getEntryCount() {
        return entries.size();
    }

    private Profile(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Resets all fields to defaults before reading, so fields missing from the stream read
        // back as defaults rather than null.
        initFields();
        // Bit 0x100 records that entries was replaced by a mutable list during parsing.
        int mutableBits = 0;
        boolean done = false;
        try {
            while (!done) {
                try {
                    // A tag packs the field number and wire type as (field << 3) | type. Zero
                    // means the input has ended.
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                        continue;
                    }
                    // 10 = (1 << 3) | 2, which is field 1, length-delimited. If the field repeats,
                    // the later value overwrites the earlier one and the bit stays set.
                    if (tag == 10) {
                        bitField0 |= 1;
                        name = input.readBytes();
                        continue;
                    }
                    if (tag == 18) {
                        bitField0 |= 2;
                        alias = input.readBytes();
                        continue;
                    }
                    if (tag == 26) {
                        bitField0 |= 4;
                        label = input.readBytes();
                        continue;
                    }
                    // 32 = (4 << 3) | 0. For a number AppType.forNumber does not know, it returns
                    // null; then neither role nor its bit changes, and the value read is dropped.
                    if (tag == 32) {
                        int rawRole = input.readEnum();
                        AppType appType = AppType.forNumber(rawRole);
                        if (appType != null) {
                            bitField0 |= 8;
                            role = appType;
                        }
                        continue;
                    }
                    // 40 and 48 are fields 5 and 6 as varints, matching the UInt64 writes in
                    // writeTo.
                    if (tag == 40) {
                        bitField0 |= 16;
                        updatedAt = input.readUInt64();
                        continue;
                    }
                    if (tag == 48) {
                        bitField0 |= 32;
                        createdAt = input.readUInt64();
                        continue;
                    }
                    if (tag == 56) {
                        bitField0 |= 64;
                        level = input.readInt32();
                        continue;
                    }
                    if (tag == 64) {
                        bitField0 |= 128;
                        rank = input.readInt32();
                        continue;
                    }
                    // 74 = (9 << 3) | 2. The first entry swaps the shared empty default for a
                    // fresh ArrayList and marks this with bit 0x100 in the local mutableBits, so
                    // later entries append to the same list.
                    if (tag == 74) {
                        if ((mutableBits & 256) != 256) {
                            entries = new ArrayList();
                            mutableBits |= 256;
                        }
                        entries.add(input.readMessage(Entry.parser, extensionRegistry));
                        continue;
                    }

                    // Any other tag goes to parseUnknownField. A false return ends the loop the
                    // same way a zero tag does.
                    if (!parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                        continue;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches the partly filled message, so mergeFrom can still merge what was
                    // read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Other IOExceptions are wrapped, so callers of the parser see only
                    // InvalidProtocolBufferException.
                    throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                }
            }
        } finally {
            // Runs on success and on failure alike, so even the unfinished message attached to an
            // exception holds an unmodifiable list.
            if ((mutableBits & 256) == 256) {
                entries = Collections.unmodifiableList(entries);
            }
            makeExtensionsImmutable();
        }
    }

    /**
     * Nested message with a required text field and optional enabled, count and sequence values,
     * decoded, sized and written the same way as Profile. Bits 0x1, 0x2, 0x4 and 0x8 mark text,
     * enabled, count and sequence.
     */
    public static final class Entry extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static Parser parser = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException { return new Entry(input, extensionRegistry); }
    };
    private static final Entry DEFAULT_INSTANCE = new Entry();
    private byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;
    private int bitField0;
    /**
     * A String when it is the empty default, otherwise a ByteString from the stream. getText
     * converts the String lazily and stores the result back.
     */
    private Object text;
    private boolean enabled;
    private int count;
    private long sequence;

    static {
        // Fills the default instance once the class loads, because the private no-argument
        // constructor leaves text null.
        DEFAULT_INSTANCE.initFields();
    }

    private Entry() {}

    public static Entry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EntryBuilder newBuilder() {
        return new EntryBuilder();
    }

    public static EntryBuilder newBuilderFrom(Entry entry) {
        return newBuilder().mergeEntry(entry);
    }

    private void initFields() {
        text = "";
        enabled = false;
        count = 0;
        sequence = 0L;
    }

    public final boolean hasText() {
        return (bitField0 & 1) == 1;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final int getCount() {
        return count;
    }

    public final long getSequence() {
        return sequence;
    }

    public final ByteString getText() {
        Object current = text;
        if (current instanceof String) {
            ByteString value = ByteString.copyFromUtf8((String) current);
            text = value;
            return value;
        }
        return (ByteString) current;
    }

    public final boolean hasEnabled() {
        return (bitField0 & 2) == 2;
    }

    public final boolean hasCount() {
        return (bitField0 & 4) == 4;
    }

    public final boolean hasSequence() {
        return (bitField0 & 8) == 8;
    }

    @Override
    public final void writeTo(CodedOutputStream writer) throws IOException {
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            writer.writeBytes(1, getText());
        }
        if ((bitField0 & 2) == 2) {
            writer.writeBool(2, enabled);
        }
        if ((bitField0 & 4) == 4) {
            writer.writeInt32(3, count);
        }
        if ((bitField0 & 8) == 8) {
            // Unlike the Profile timestamps, sequence is a signed 64-bit varint, so any negative
            // value takes ten bytes after the tag.
            writer.writeInt64(4, sequence);
        }
    }

    @Override
    public final Parser getParserForType() {
        return parser;
    }

    @Override
    public final int getSerializedSize() {
        int cached = memoizedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        if ((bitField0 & 1) == 1) {
            size += CodedOutputStream.computeBytesSize(1, getText());
        }
        if ((bitField0 & 2) == 2) {
            size += CodedOutputStream.computeBoolSize(2, enabled);
        }
        if ((bitField0 & 4) == 4) {
            size += CodedOutputStream.computeInt32Size(3, count);
        }
        if ((bitField0 & 8) == 8) {
            size += CodedOutputStream.computeInt64Size(4, sequence);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte cached = memoizedIsInitialized;
        if (cached != -1) {
            return cached == 1;
        }
        // Only text is required; enabled, count and sequence may be absent.
        if (!hasText()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    private Entry(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        initFields();
        boolean done = false;
        try {
            while (!done) {
                try {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                        continue;
                    }
                    // Tags 10, 16, 24 and 32 are fields 1 to 4. Text is length-delimited and the
                    // others are varints.
                    if (tag == 10) {
                        bitField0 |= 1;
                        text = input.readBytes();
                        continue;
                    }
                    if (tag == 16) {
                        bitField0 |= 2;
                        enabled = input.readBool();
                        continue;
                    }
                    if (tag == 24) {
                        bitField0 |= 4;
                        count = input.readInt32();
                        continue;
                    }
                    if (tag == 32) {
                        bitField0 |= 8;
                        sequence = input.readInt64();
                        continue;
                    }

                    if (!parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                        continue;
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                }
            }
        } finally {
            makeExtensionsImmutable();
        }
    }

    /**
     * Called only from EntryBuilder.buildPartial, which then sets every field directly.
     */
    private Entry(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    public static final class EntryBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private int bitField0;
        private Object text = "";
        private boolean enabled;
        private int count;
        private long sequence;

        private EntryBuilder() {}


        @Override
        public final Entry build() {
            // buildPartial skips the required-field check, so this adds it and throws when text is
            // missing.
            Entry entry = buildPartial();
            if (!entry.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(entry);
            }
            return entry;
        }

        /**
         * Copies presence bits one for one and copies every value even when its bit is clear, so
         * an unset field carries the builder's default. The result is not checked for required
         * fields.
         */
        public final Entry buildPartial() {
            Entry entry = new Entry(this);
            int from = bitField0;
            int to = 0;
            if ((from & 1) == 1) {
                to |= 1;
            }
            entry.text = text;
            if ((from & 2) == 2) {
                to |= 2;
            }
            entry.enabled = enabled;
            if ((from & 4) == 4) {
                to |= 4;
            }
            entry.count = count;
            if ((from & 8) == 8) {
                to |= 8;
            }
            entry.sequence = sequence;
            entry.bitField0 = to;
            return entry;
        }

        @Override
        public final EntryBuilder clone() {
            // Copies by taking a partial snapshot and merging it into a fresh builder, so the
            // clone gets the same values and presence bits.
            return new EntryBuilder().mergeEntry(buildPartial());
        }

        /**
         * Merges only fields whose bit is set in the source and overwrites the builder's values
         * with them. The default instance is skipped by identity, since it has no bits set.
         */
        public final EntryBuilder mergeEntry(Entry entry) {
            if (entry == Entry.getDefaultInstance()) {
                return this;
            }
            if (entry.hasText()) {
                bitField0 |= 1;
                // Copies the raw text object, which may still be the String default, rather than
                // converting it through getText.
                text = entry.text;
            }
            if (entry.hasEnabled()) {
                setEnabled(entry.getEnabled());
            }
            if (entry.hasCount()) {
                setCount(entry.getCount());
            }
            if (entry.hasSequence()) {
                setSequence(entry.getSequence());
            }
            return this;
        }

        @Override
        public final EntryBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Parses a whole Entry first. The finally block then merges whatever was read,
            // complete or partial, before any exception reaches the caller.
            Entry entry = null;
            try {
                try {
                    entry = (Entry) Entry.parser.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    entry = (Entry) e.getUnfinishedMessage();
                    throw e;
                }
            } finally {
                if (entry != null) {
                    mergeEntry(entry);
                }
            }
            return this;
        }

        public final EntryBuilder setEnabled(boolean value) {
            bitField0 |= 2;
            enabled = value;
            return this;
        }

        public final EntryBuilder setCount(int value) {
            bitField0 |= 4;
            count = value;
            return this;
        }

        public final EntryBuilder setSequence(long value) {
            bitField0 |= 8;
            sequence = value;
            return this;
        }

    }

    public final EntryBuilder toBuilder() {
        return newBuilderFrom(this);
    }
    }

    public final ProfileBuilder toBuilder() {
        return newBuilderFrom(this);
    }

    private Profile(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    /**
     * Mutable counterpart of Profile: setters and merges record values and presence bits, and
     * buildPartial hands them to a new Profile. On top of the eight field bits, bit 0x100 of its
     * bitField0 tracks whether the builder owns a mutable entry list.
     */
    public static final class ProfileBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private int bitField0;
        private ByteString name;
        private ByteString alias;
        private Object label;
        private AppType role;
        private long updatedAt;
        private long createdAt;
        private int level;
        private int rank;
        private List entries;

        /**
         * Starts from the same defaults as Profile.initFields; the numeric fields keep Java's zero
         * defaults.
         */
        private ProfileBuilder() {
            name = ByteString.EMPTY;
            alias = ByteString.EMPTY;
            label = "";
            role = AppType.USER;
            entries = Collections.EMPTY_LIST;
        }

        // Bit 0x100 marks entries as a private mutable copy owned by this builder.
        private void ensureEntriesIsMutable() {
            if ((bitField0 & 256) != 256) {
                // Copies the list before the first append, so a list taken from a profile or from
                // buildPartial is never changed in place.
                entries = new ArrayList(entries);
                bitField0 |= 256;
            }
        }

        public final ProfileBuilder setName(ByteString value) {
            // Throws NullPointerException on null before the bit or the value changes; setAlias
            // and setRole do the same.
            value.getClass();
            bitField0 |= 1;
            name = value;
            return this;
        }

        public final ProfileBuilder setAlias(ByteString value) {
            value.getClass();
            bitField0 |= 2;
            alias = value;
            return this;
        }

        public final ProfileBuilder setCreatedAt(long value) {
            bitField0 |= 0x20;
            createdAt = value;
            return this;
        }


        @Override
        public final Profile build() {
            // Fails unless updatedAt, createdAt, level and rank are set and each entry has text.
            Profile profile = buildPartial();
            if (!profile.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(profile);
            }
            return profile;
        }

        /**
         * For example, with bitField0 = 0x131 (name, updatedAt, createdAt and an owned entry list)
         * the new profile gets bits 0x31, because the 0x100 bit is never copied into it.
         */
        public final Profile buildPartial() {
            Profile profile = new Profile(this);
            int from = bitField0;
            int to = 0;
            if ((from & 1) == 1) {
                to |= 1;
            }
            profile.name = name;
            if ((from & 2) == 2) {
                to |= 2;
            }
            profile.alias = alias;
            if ((from & 4) == 4) {
                to |= 4;
            }
            profile.label = label;
            if ((from & 8) == 8) {
                to |= 8;
            }
            profile.role = role;
            if ((from & 16) == 16) {
                to |= 16;
            }
            profile.updatedAt = updatedAt;
            if ((from & 32) == 32) {
                to |= 32;
            }
            profile.createdAt = createdAt;
            if ((from & 64) == 64) {
                to |= 64;
            }
            profile.level = level;
            if ((from & 128) == 128) {
                to |= 128;
            }
            profile.rank = rank;
            // Freezes the owned list and clears 0x100 before handing it over. The profile and the
            // builder then share one unmodifiable list, and any later merge append in the builder
            // copies it first.
            if ((bitField0 & 256) == 256) {
                entries = Collections.unmodifiableList(entries);
                bitField0 &= -257;
            }
            profile.entries = entries;
            profile.bitField0 = to;
            return profile;
        }

        @Override
        public final ProfileBuilder clone() {
            // buildPartial also freezes the entry list, so afterwards both builders share it and
            // each copies before appending.
            return new ProfileBuilder().mergeProfile(buildPartial());
        }

        public final ProfileBuilder mergeProfile(Profile profile) {
            if (profile == Profile.getDefaultInstance()) {
                return this;
            }
            if (profile.hasName()) {
                setName(profile.getName());
            }
            if (profile.hasAlias()) {
                setAlias(profile.getAlias());
            }
            // Copies the raw label object, which may still be the String default.
            if (profile.hasLabel()) {
                bitField0 |= 4;
                label = profile.label;
            }
            if (profile.hasRole()) {
                setRole(profile.getRole());
            }
            if (profile.hasUpdatedAt()) {
                setUpdatedAt(profile.getUpdatedAt());
            }
            if (profile.hasCreatedAt()) {
                setCreatedAt(profile.getCreatedAt());
            }
            if (profile.hasLevel()) {
                setLevel(profile.getLevel());
            }
            if (profile.hasRank()) {
                setRank(profile.getRank());
            }
            // If the builder has no entries, it takes the source's list by reference and clears
            // 0x100 so it will copy before writing. Otherwise it appends: for example, 2 existing
            // entries plus 3 merged ones give 5, in that order.
            if (!profile.entries.isEmpty()) {
                if (entries.isEmpty()) {
                    entries = profile.entries;
                    bitField0 &= -257;
                } else {
                    ensureEntriesIsMutable();
                    entries.addAll(profile.entries);
                }
            }
            return this;
        }

        @Override
        public final ProfileBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Profile profile = null;
            try {
                try {
                    // Same pattern as EntryBuilder.mergeFrom: a partial Profile recovered from the
                    // exception is merged in the finally block before the exception is rethrown.
                    profile = (Profile) parser.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    profile = (Profile) e.getUnfinishedMessage();
                    throw e;
                }
            } finally {
                if (profile != null) {
                    mergeProfile(profile);
                }
            }
            return this;
        }

        public final ProfileBuilder setUpdatedAt(long value) {
            bitField0 |= 16;
            updatedAt = value;
            return this;
        }

        public final ProfileBuilder setRole(AppType value) {
            value.getClass();
            bitField0 |= 8;
            role = value;
            return this;
        }

        public final ProfileBuilder setRank(int value) {
            bitField0 |= 128;
            rank = value;
            return this;
        }

        public final ProfileBuilder setLevel(int value) {
            bitField0 |= 64;
            level = value;
            return this;
        }

    }

    static {
        // Static initializers run in text order, so this runs after parser and DEFAULT_INSTANCE
        // are assigned. It gives the default instance its empty values, and until it runs those
        // fields are null.
        DEFAULT_INSTANCE.initFields();
    }
}
