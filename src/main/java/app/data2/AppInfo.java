/*
 * Holds one app record and reads and writes it in a tagged binary format: package bytes, label
 * bytes, a description, an AppType, start and end times, and a list of Version2 entries, each
 * holding major, minor and patch numbers. Each message keeps a flags bitmask of the fields that
 * were set, and both writeTo and getSerializedSize emit only those fields, plus every entry.
 * Messages come either from PARSER, whose private stream constructor loops over tags, or from a
 * Builder, which gathers values and bits and copies them into a new message in buildPartial. Size
 * and initialization results are computed once and cached, which holds because a message exposes
 * no setters.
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

public final class AppInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Parsing goes through here. The stream constructor returns whatever it read without calling
     * isInitialized, so a result may lack startTime. Callers who need a complete message must
     * check it themselves.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extension) {
            return new AppInfo(input, extension, (byte) 0);
        }
    };
    /**
     * Gets its defaults from the static block at the end of the class. Builder.mergeFrom compares
     * against this object by identity.
     */
    private static final AppInfo DEFAULT_INSTANCE = new AppInfo();
    /**
     * -1 means not yet computed; 0 and 1 are a cached false and true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; any other value is the cached byte count.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Field 7. After construction it is either the shared immutable empty list or an unmodifiable
     * list.
     */
    private List entries;
    /**
     * Bits: 1 package, 2 label, 4 description, 8 type, 16 startTime, 32 endTime. Entries have no
     * bit.
     */
    private int flags;
    private long endTime;
    private long startTime;
    private AppType type;
    /**
     * Holds a String when set through the builder, or an ByteString once parsed or after getDescription
     * has run.
     */
    private Object description;
    private ByteString labelBytes;
    private ByteString packageBytes;

    /**
     * isInitialized requires major and minor; patch is optional.
     */
    public static final class Version2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
        public static Parser PARSER = new AbstractParser() {
            @Override
            public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extension) {
                return new Version2(input, extension, (byte) 0);
            }
        };
        private static final Version2 DEFAULT_INSTANCE = new Version2();
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        /**
         * Bit 1 is major, 2 is minor and 4 is patch. Getters return 0 for unset fields, so use the
         * has methods to tell an explicit 0 from an absent field.
         */
        private int flags;
        private int patch;
        private int minor;
        private int major;

        static {
            DEFAULT_INSTANCE.initFields();
        }

        private Version2() {
        }

        private void initFields() {
            major = 0;
            minor = 0;
            patch = 0;
        }

        public static Version2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder newBuilderFrom(Version2 prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Fills the cached size first; the returned value is not used here.
            getSerializedSize();
            if ((flags & 1) == 1) {
                // Field numbers 1 to 3 here match tags 8, 16 and 24 in the parser, which are the
                // field number shifted left by 3.
                output.writeInt32(1, this.major);
            }
            if ((flags & 2) == 2) {
                output.writeInt32(2, this.minor);
            }
            if ((flags & 4) == 4) {
                output.writeInt32(3, this.patch);
            }
        }

        @Override
        public final Parser getParserForType() {
            return PARSER;
        }

        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            // For example, major 1 and minor 2 with patch unset give 2 + 2 = 4 bytes: a one-byte
            // tag and a one-byte value each.
            int serializedSize = 0;
            if ((flags & 1) == 1) {
                serializedSize = CodedOutputStream.computeInt32Size(1, this.major);
            }

            if ((flags & 2) == 2) {
                serializedSize += CodedOutputStream.computeInt32Size(2, this.minor);
            }

            if ((flags & 4) == 4) {
                serializedSize += CodedOutputStream.computeInt32Size(3, this.patch);
            }

            memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public final boolean isInitialized() {
            byte b = memoizedIsInitialized;
            if (b != -1) {
                return b == 1;
            }

            // patch is not checked, so a version without it still counts as initialized.
            if (hasMajor() == false) {
                memoizedIsInitialized = 0;
                return false;
            }

            if (hasMinor() == false) {
                memoizedIsInitialized = 0;
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        public final int getMinor() {
            return minor;
        }

        public final int getPatch() {
            return patch;
        }

        public final int getMajor() {
            return major;
        }

        public final boolean hasMinor() {
            return (flags & 2) == 2;
        }

        public final boolean hasPatch() {
            return (flags & 4) == 4;
        }

        public final boolean hasMajor() {
            return (flags & 1) == 1;
        }

        public final Builder toBuilder() {
            return newBuilderFrom(this);
        }

        /**
         * Reads tags until readTag gives 0 or parseUnknownField returns false. A repeated tag
         * overwrites the earlier value, so the last one wins.
         */
        private Version2(CodedInputStream input, ExtensionRegistryLite extension) {
            try {
                boolean done = false;
                initFields();

                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 8) {
                                    flags |= 1;
                                    major = input.readInt32();
                                    continue;
                                } else if (tag == 16) {
                                    flags |= 2;
                                    minor = input.readInt32();
                                    continue;
                                } else if (tag == 24) {
                                    flags |= 4;
                                    patch = input.readInt32();
                                    continue;
                                } else if (parseUnknownField(input, extension, tag) != false) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly filled message so that Builder.mergeFrom can
                            // still merge what was read before the error.
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException k) {
                            throw new InvalidProtocolBufferException(k.getMessage()).setUnfinishedMessage(this);
                        }
                    } catch (Throwable t) {
                        // makeExtensionsImmutable runs on both the error path and the success
                        // path.
                        makeExtensionsImmutable();
                        throw t;
                    }
                }

                makeExtensionsImmutable();
            } catch (Throwable t) {
                // Lets the caught throwable leave the constructor without wrapping it or declaring
                // it.
                rethrow(t);
            }
        }

        /**
         * The extra byte only selects this overload for PARSER and buildPartial.
         */
        Version2(CodedInputStream input, ExtensionRegistryLite extension, byte unused) {
            this(input, extension);
        }

        /**
         * Fields stay at Java defaults here; buildPartial assigns them right after.
         */
        private Version2(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        Version2(GeneratedMessageLite.Builder builder, byte unused) {
            this(builder);
        }

        /**
         * The unchecked cast to T lets any Throwable escape without a throws clause. The declared
         * return is never produced.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }

        /**
         * Each setter sets the matching flag bit. Nothing here clears a bit.
         */
        public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
            private int flags;
            private int major;
            private int minor;
            private int patch;

            private Builder() {
            }


            @Override
            public final Version2 build() {
                Version2 result = buildPartial();
                // Fails if major or minor was never set. buildPartial skips this check.
                if (result.isInitialized()) {
                    return result;
                } else {
                    throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
                }
            }

            public final Version2 buildPartial() {
                // Every value is copied whether or not its bit is set. Only bits 1, 2 and 4 are
                // carried into the result.
                Version2 result = new Version2(this, (byte) 0);
                int from_bitField0_ = this.flags;
                int to_bitField0_ = 0;

                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.major = major;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.minor = minor;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.patch = patch;
                result.flags = to_bitField0_;
                return result;
            }

            @Override
            public final Builder clone() {
                // Goes through a built message, so the clone shares no state with this builder.
                return new Builder().mergeFrom(buildPartial());
            }

            public final Builder mergeFrom(Version2 other) {
                // The default instance has no bits set, so merging it would change nothing.
                if (other != getDefaultInstance()) {
                    // Only fields that are set in other overwrite this builder; its unset fields
                    // leave current values alone.
                    if (other.hasMajor()) {
                        setMajor(other.getMajor());
                    }

                    if (other.hasMinor()) {
                        setMinor(other.getMinor());
                    }

                    if (other.hasPatch()) {
                        setPatch(other.getPatch());
                    }

                    return this;
                }

                return this;
            }

            public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extension) {
                try {
                    Version2 parsedMessage = null;
                    try {
                        parsedMessage = (Version2) PARSER.parsePartialFrom(input, extension);
                    } catch (InvalidProtocolBufferException e) {
                        // On a parse error, the partial message attached to the exception is
                        // merged in the finally block before the error propagates.
                        parsedMessage = (Version2) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                } catch (Throwable t) {
                    rethrow(t);
                    // Never reached, because rethrow always throws. The compiler still needs a
                    // return here.
                    return null;
                }
            }

            public final Builder setMinor(int value) {
                flags |= 2;
                minor = value;
                return this;
            }

            public final Builder setPatch(int value) {
                flags |= 4;
                patch = value;
                return this;
            }

            public final Builder setMajor(int value) {
                flags |= 1;
                this.major = value;
                return this;
            }

            private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
                throw (T) t;
            }
        }
    }

    private AppInfo() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilderFrom(AppInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * Called by the stream constructor before reading and by the static block for the default
     * instance. Builder results skip it because buildPartial assigns every field.
     */
    private void initFields() {
        labelBytes = packageBytes = ByteString.EMPTY;
        description = "";
        // USER is number 0, so an absent type and a type explicitly set to USER read the same
        // through getType.
        type = AppType.USER;
        startTime = 0L;
        endTime = 0L;
        // The shared list is immutable, so it is only ever replaced, never added to.
        entries = Collections.EMPTY_LIST;
    }

    public static AppInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final ByteString getPackageBytes() {
        return packageBytes;
    }

    public final AppType getType() {
        return type;
    }

    /**
     * The first call turns a String into an ByteString and stores it back. Later calls return that same
     * object.
     */
    public final ByteString getDescription() {
        Object dataObject = description;
        if (dataObject instanceof String) {
            ByteString stringValue = ByteString.copyFromUtf8((String) dataObject);
            description = stringValue;
            return stringValue;
        } else {
            return (ByteString) dataObject;
        }
    }

    public final ByteString getLabelBytes() {
        return labelBytes;
    }

    /**
     * Each has method tests one bit of flags. Getters return a default when the bit is clear.
     */
    public final boolean hasEndTime() {
        return (flags & 32) == 32;
    }

    public final boolean hasStartTime() {
        return (flags & 16) == 16;
    }

    public final boolean hasPackageBytes() {
        return (flags & 1) == 1;
    }

    public final boolean hasType() {
        return (flags & 8) == 8;
    }

    public final boolean hasDescription() {
        return (flags & 4) == 4;
    }

    public final boolean hasLabelBytes() {
        return (flags & 2) == 2;
    }

    public final Builder toBuilder() {
        return newBuilderFrom(this);
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the cached size first; the result is unused here.
        getSerializedSize();
        if ((flags & 1) == 1) {
            output.writeBytes(1, packageBytes);
        }

        if ((flags & 2) == 2) {
            output.writeBytes(2, labelBytes);
        }

        if ((flags & 4) == 4) {
            // Goes through getDescription so a String held from a builder is encoded as UTF-8
            // bytes and stored, and later calls skip the conversion.
            output.writeBytes(3, getDescription());
        }

        if ((flags & 8) == 8) {
            // Written as its number, for example SYSTEM as 1.
            output.writeEnum(4, type.getNumber());
        }

        if ((flags & 16) == 16) {
            output.writeInt64(5, startTime);
        }

        if ((flags & 32) == 32) {
            output.writeInt64(6, endTime);
        }

        // Entries are written in list order, one field-7 record each, with no flag check.
        for (int i = 0; i < entries.size(); i++) {
            output.writeMessage(7, (MessageLite) entries.get(i));
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // For example, startTime 100 alone gives a one-byte tag plus a one-byte varint, 2 bytes.
        // Each entry adds its own cached size, a length prefix and a tag.
        int serializedSize = 0;
        if ((flags & 1) == 1) {
            serializedSize = CodedOutputStream.computeBytesSize(1, packageBytes);
        }

        if ((flags & 2) == 2) {
            serializedSize += CodedOutputStream.computeBytesSize(2, labelBytes);
        }

        if ((flags & 4) == 4) {
            serializedSize += CodedOutputStream.computeBytesSize(3, getDescription());
        }

        if ((flags & 8) == 8) {
            serializedSize += CodedOutputStream.computeEnumSize(4, type.getNumber());
        }

        if ((flags & 16) == 16) {
            serializedSize += CodedOutputStream.computeInt64Size(5, startTime);
        }

        if ((flags & 32) == 32) {
            serializedSize += CodedOutputStream.computeInt64Size(6, endTime);
        }

        for (int i = 0; i < entries.size(); i++) {
            serializedSize += CodedOutputStream.computeMessageSize(7, (MessageLite) entries.get(i));
        }

        memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public final boolean isInitialized() {
        byte b = memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }

        // startTime is the only required scalar. endTime and the other fields may be absent.
        if (hasStartTime() == false) {
            memoizedIsInitialized = 0;
            return false;
        }

        // Each entry must also have major and minor set.
        for (int i = 0; i < getEntryCount(); i++) {
            if (!getEntry(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }

        memoizedIsInitialized = 1;
        return true;
    }

    public final int getEntryCount() {
        return entries.size();
    }

    public final long getEndTime() {
        return endTime;
    }

    public final Version2 getEntry(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getEntryCount() - 1.
        return (Version2) entries.get(index);
    }

    /**
     * Tags are the field number shifted left by 3, OR'd with the wire type. For example, 10 is
     * field 1 as length-delimited bytes, 32 is field 4 as a varint, 40 and 48 are fields 5 and 6,
     * and 58 is field 7, since 7 << 3 | 2 = 58.
     */
    private AppInfo(CodedInputStream input, ExtensionRegistryLite extension) {
        try {
            boolean done = false;
            // True once entries has been replaced by a fresh ArrayList owned by this parse. The
            // first entry must not be added to the shared immutable empty list.
            boolean mutable_bitField0_ = false;
            initFields();

            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                flags |= 1;
                                packageBytes = input.readBytes();
                                continue;
                            } else if (tag == 18) {
                                flags |= 2;
                                labelBytes = input.readBytes();
                                continue;
                            } else if (tag == 26) {
                                flags |= 4;
                                description = input.readBytes();
                                continue;
                            } else if (tag == 32) {
                                // An enum number outside 0 to 2 makes forNumber return null. The
                                // value is then dropped, bit 8 stays clear and type stays USER.
                                // For example, a 5 on the wire leaves hasType false.
                                AppType type = AppType.forNumber(input.readEnum());
                                if (type != null) {
                                    flags |= 8;
                                    this.type = type;
                                }
                                continue;
                            } else if (tag == 40) {
                                flags |= 16;
                                startTime = input.readInt64();
                                continue;
                            } else if (tag == 48) {
                                flags |= 32;
                                endTime = input.readInt64();
                                continue;
                            } else if (tag == 58) {
                                if (!mutable_bitField0_) {
                                    entries = new ArrayList();
                                    mutable_bitField0_ = true;
                                }

                                // Nested entries missing major or minor are accepted here; only
                                // isInitialized rejects them.
                                entries.add(input.readMessage(Version2.PARSER, extension));
                                continue;
                            } else if (parseUnknownField(input, extension, tag) != false) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException k) {
                        throw new InvalidProtocolBufferException(k.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    // Freezes the list on failure too, so the partial message attached to the
                    // exception cannot be modified through it.
                    if (mutable_bitField0_) {
                        entries = Collections.unmodifiableList(entries);
                    }

                    makeExtensionsImmutable();
                    throw t;
                }
            }

            if (mutable_bitField0_) {
                entries = Collections.unmodifiableList(entries);
            }

            makeExtensionsImmutable();
        } catch (Throwable t) {
            rethrow(t);
        }
    }

    AppInfo(CodedInputStream input, ExtensionRegistryLite extension, byte unused) {
        this(input, extension);
    }

    private AppInfo(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    AppInfo(GeneratedMessageLite.Builder builder, byte unused) {
        this(builder);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    static {
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Holds the same fields as AppInfo. Bit 64 of flags is extra and is never copied into a built
     * message.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private int flags;
        private long endTime;
        private long startTime;
        private ByteString packageBytes;
        /**
         * These assign ByteString.EMPTY to both packageBytes and labelBytes, and the defaults below mirror
         * initFields.
         */
        private ByteString labelBytes = packageBytes = ByteString.EMPTY;
        /**
         * Holds a String when set through setDescription, or whatever object mergeFrom copied
         * across.
         */
        private Object description = "";
        private AppType type = AppType.USER;
        private List entries = Collections.EMPTY_LIST;

        private Builder() {
        }

        // Bit 64 of flags marks that entries is this builder's own mutable copy.
        private void ensureEntriesIsMutable() {
            // The list may be the shared empty list or one handed to a built message or taken from
            // another AppInfo, so it is copied before its first change.
            if ((flags & 64) != 64) {
                entries = new ArrayList(entries);
                flags |= 64;
            }
        }

        public final Builder setType(AppType value) {
            // Throws NullPointerException on null before any state changes. The same check guards
            // the other object setters.
            value.getClass();
            flags |= 8;
            type = value;
            return this;
        }

        public final Builder setDescription(String value) {
            value.getClass();
            flags |= 4;
            description = value;
            return this;
        }

        public final Builder setLabelBytes(ByteString value) {
            value.getClass();
            flags |= 2;
            labelBytes = value;
            return this;
        }


        /**
         * The entry is built now, so later changes to the passed builder do not reach the stored
         * entry.
         */
        public final Builder addEntry(Version2.Builder value) {
            ensureEntriesIsMutable();
            // build throws if the entry lacks major or minor. Nothing is added then.
            entries.add(value.build());
            return this;
        }

        @Override
        public final AppInfo build() {
            AppInfo result = buildPartial();
            if (result.isInitialized()) {
                return result;
            } else {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
        }

        public final AppInfo buildPartial() {
            // Scalars are copied by value. The entries list is frozen and handed to the result, so
            // the next addEntry here copies it again and leaves the built message's list
            // untouched.
            AppInfo result = new AppInfo(this, (byte) 0);
            int from_bitField0_ = this.flags;
            int to_bitField0_ = 0;

            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }

            result.packageBytes = packageBytes;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }

            result.labelBytes = labelBytes;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }

            result.description = description;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }

            result.type = type;
            if ((from_bitField0_ & 16) == 16) {
                to_bitField0_ |= 16;
            }

            result.startTime = startTime;
            if ((from_bitField0_ & 32) == 32) {
                to_bitField0_ |= 32;
            }

            result.endTime = endTime;
            if ((flags & 64) == 64) {
                entries = Collections.unmodifiableList(entries);
                // -65 is ~64, so only bit 64 is cleared. For example, 81 (64 + 16 + 1) becomes 17.
                flags &= -65;
            }

            result.entries = entries;
            result.flags = to_bitField0_;
            return result;
        }

        @Override
        public final Builder clone() {
            // buildPartial freezes the entries, and mergeFrom hands that same list to the new
            // builder. Both builders share it until either one adds, and that add copies first.
            return new Builder().mergeFrom(buildPartial());
        }

        public final int getEntryCount() {
            // Counts entries held so far, including any adopted by reference from mergeFrom.
            return entries.size();
        }

        public final Builder mergeFrom(AppInfo other) {
            if (other != getDefaultInstance()) {
                if (other.hasPackageBytes()) {
                    setPackageBytes(other.getPackageBytes());
                }

                if (other.hasLabelBytes()) {
                    setLabelBytes(other.getLabelBytes());
                }

                // Copies the stored object as is, String or ByteString, without going through
                // getDescription.
                if (other.hasDescription()) {
                    flags |= 4;
                    description = other.description;
                }

                if (other.hasType()) {
                    setType(other.getType());
                }

                if (other.hasStartTime()) {
                    setStartTime(other.getStartTime());
                }

                if (other.hasEndTime()) {
                    setEndTime(other.getEndTime());
                }

                // Entries are appended, not replaced, unlike the scalar fields, which are
                // overwritten.
                if (!other.entries.isEmpty()) {
                    if (entries.isEmpty()) {
                        // Adopts other's list by reference. Clearing bit 64 makes a later add copy
                        // it, instead of writing into a list owned by other.
                        entries = other.entries;
                        flags &= -65;
                        return this;
                    }

                    ensureEntriesIsMutable();
                    entries.addAll(other.entries);
                    return this;
                }

                return this;
            } else {
                return this;
            }
        }

        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extension) {
            try {
                AppInfo parsedMessage = null;
                try {
                    parsedMessage = (AppInfo) PARSER.parsePartialFrom(input, extension);
                } catch (InvalidProtocolBufferException e) {
                    // The finally block merges the partial message read before the error, and then
                    // the error propagates. Other runtime failures leave parsedMessage null, and
                    // nothing is merged.
                    parsedMessage = (AppInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            } catch (Throwable t) {
                rethrow(t);
                // Never reached, because rethrow always throws.
                return null;
            }
        }

        public final Builder setEndTime(long value) {
            flags |= 32;
            endTime = value;
            return this;
        }

        public final Builder setStartTime(long value) {
            flags |= 16;
            startTime = value;
            return this;
        }

        public final Builder setPackageBytes(ByteString value) {
            value.getClass();
            flags |= 1;
            packageBytes = value;
            return this;
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
