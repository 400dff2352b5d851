/*
 * Holds a protocol-buffers-lite message with nine string or unsigned-int fields, a repeated string
 * list, a footer string, two nested NamePair messages and a repeated Measurement list, and
 * converts it to and from the wire format. Reading goes through PARSER into the stream
 * constructor, which decodes tags one by one and records each present field in bitField0. Writing
 * goes through writeTo, which emits only fields whose presence bit is set, plus every list
 * element. The nested Builder collects values, merges other instances and, through buildPartial,
 * hands its values and renumbered presence bits to a new instance; lists are shared by reference,
 * so each side freezes a list before handing it over and copies it before changing it.
 */
package id;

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
import app.briravia.LazyStringArrayList;
import app.briravia.LazyStringList;
import app.briravia.UnmodifiableLazyStringList;
import safetynet.Measurement;
import safetynet.NamePair;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Instances are filled only by the constructors and by Builder.buildPartial, and presence of each
 * optional field is tracked in bitField0 rather than by comparing against defaults.
 */
public final class MemberAlertsService extends GeneratedMessageLite implements MessageLiteOrBuilder {

    /**
     * Delegates to the stream constructor, so a parse failure surfaces as an
     * InvalidProtocolBufferException carrying the partly filled instance.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
            return new MemberAlertsService(codedInputStream, extensionRegistryLite, (byte) 0);
        }
    };

    /**
     * Shared empty instance; Builder.mergeFrom compares against it by identity and skips it
     * entirely.
     */
    private static final MemberAlertsService defaultInstance = new MemberAlertsService();

    static {
        // The no-argument constructor leaves every field null, so the defaults must be filled here
        // before the instance is used.
        defaultInstance.initFields();
    }

    /**
     * Presence bits by field: 1 name, 2 label, 4 code, 8 count, 16 size, 32 summary, 64 detail,
     * 128 note, 256 tag, 512 footer, 1024 primaryAttribute, 2048 secondaryAttribute; the two lists
     * have no bit and are written whenever non-empty.
     */
    int bitField0;

    public Object name;
    private Object label;
    private Object code;

    /**
     * Written and read as an unsigned 32-bit varint (field 4).
     */
    int count;

    int size;

    private Object summary;

    private Object detail;

    private Object note;

    private Object tag;

    /**
     * Field 10; holds the shared empty list until parsing or a builder supplies one, and is made
     * unmodifiable before the instance is exposed.
     */
    private LazyStringList keywords;

    private Object footer;
    NamePair primaryAttribute;
    NamePair secondaryAttribute;
    /**
     * Field 14; its elements are Measurement messages, decoded with Measurement.PARSER.
     */
    private List items;
    /**
     * -1 means not yet computed; isInitialized stores 1 once asked.
     */
    private byte memoizedIsInitialized;
    /**
     * -1 means not yet computed; getSerializedSize stores the total here and returns it on later
     * calls.
     */
    private int memoizedSerializedSize;

    /**
     * Used only for defaultInstance; fields stay null until initFields runs in the static block.
     */
    private MemberAlertsService() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * A String value is replaced by its ByteString form, so the field holds either type afterward and
     * later calls skip the conversion.
     */
    private ByteString getLabelBytes() {
        Object obj = this.label;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.label = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    /**
     * Same lazy String-to-ByteString caching as getLabelBytes, applied to code; the getters for
     * summary, detail, note, tag, footer and name below repeat it for their own fields.
     */
    private ByteString getCodeBytes() {
        Object obj = this.code;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.code = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    private ByteString getSummaryBytes() {
        Object obj = this.summary;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.summary = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    private ByteString getDetailBytes() {
        Object obj = this.detail;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.detail = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    private ByteString getNoteBytes() {
        Object obj = this.note;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.note = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    private ByteString getTagBytes() {
        Object obj = this.tag;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.tag = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    private ByteString getFooterBytes() {
        Object obj = this.footer;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.footer = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    /**
     * A fresh builder starts with every field at its default and every presence bit clear.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    private ByteString getNameBytes() {
        Object obj = this.name;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.name = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    /**
     * Copies only the fields present in the given instance, plus its non-empty lists.
     */
    public static Builder newBuilder(MemberAlertsService memberAlertsService) {
        return newBuilder().mergeFrom(memberAlertsService);
    }

    public static MemberAlertsService getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Sets defaults without touching bitField0, so a default value here is never written by
     * writeTo.
     */
    private void initFields() {
        this.name = "";
        this.label = "";
        this.code = "";
        this.count = 0;
        this.size = 0;
        this.summary = "";
        this.detail = "";
        this.note = "";
        this.tag = "";
        this.keywords = LazyStringArrayList.EMPTY;
        this.footer = "";
        this.primaryAttribute = NamePair.getDefaultInstance();
        this.secondaryAttribute = NamePair.getDefaultInstance();
        this.items = Collections.EMPTY_LIST;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Computes and memoizes the total size before writing; the returned value is not used
        // here.
        getSerializedSize();
        // Field numbers in the write calls run 1 to 14 in order, matching the tags the stream
        // constructor decodes.
        if ((this.bitField0 & 1) == 1) {
            codedOutputStream.writeBytes(1, getNameBytes());
        }
        if ((this.bitField0 & 2) == 2) {
            codedOutputStream.writeBytes(2, getLabelBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            codedOutputStream.writeBytes(3, getCodeBytes());
        }
        if ((this.bitField0 & 8) == 8) {
            codedOutputStream.writeUInt32(4, this.count);
        }
        if ((this.bitField0 & 16) == 16) {
            codedOutputStream.writeUInt32(5, this.size);
        }
        if ((this.bitField0 & 32) == 32) {
            codedOutputStream.writeBytes(6, getSummaryBytes());
        }
        if ((this.bitField0 & 64) == 64) {
            codedOutputStream.writeBytes(7, getDetailBytes());
        }
        if ((this.bitField0 & 128) == 128) {
            codedOutputStream.writeBytes(8, getNoteBytes());
        }
        if ((this.bitField0 & 256) == 256) {
            codedOutputStream.writeBytes(9, getTagBytes());
        }
        // Declared early but used only by the items loop at the end of the method.
        int i = 0;
        // Every keyword is written as its own field-10 entry, so a list of three produces three
        // tagged entries.
        for (int keywordIndex = 0; keywordIndex < this.keywords.size(); keywordIndex++) {
            codedOutputStream.writeBytes(10, this.keywords.getByteString(keywordIndex));
        }
        if ((this.bitField0 & 512) == 512) {
            codedOutputStream.writeBytes(11, getFooterBytes());
        }
        if ((this.bitField0 & 1024) == 1024) {
            codedOutputStream.writeMessage(12, this.primaryAttribute);
        }
        if ((this.bitField0 & 2048) == 2048) {
            codedOutputStream.writeMessage(13, this.secondaryAttribute);
        }
        // Writes each Measurement as field 14 and returns once the index reaches the list size; an
        // empty list writes nothing.
        while (true) {
            if (i >= this.items.size()) {
                return;
            }
            codedOutputStream.writeMessage(14, (MessageLite) this.items.get(i));
            i++;
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        // Reuses the earlier result; a value other than -1 means the size was already computed.
        int memoizedSize = this.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        // Starts the running total with the name field's tag, length prefix and bytes when its bit
        // is set, otherwise at zero.
        int computeBytesSize = (this.bitField0 & 1) == 1 ? CodedOutputStream.computeBytesSize(1, getNameBytes()) + 0 : 0;
        if ((this.bitField0 & 2) == 2) {
            computeBytesSize += CodedOutputStream.computeBytesSize(2, getLabelBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            computeBytesSize += CodedOutputStream.computeBytesSize(3, getCodeBytes());
        }
        if ((this.bitField0 & 8) == 8) {
            computeBytesSize += CodedOutputStream.computeUInt32Size(4, this.count);
        }
        if ((this.bitField0 & 16) == 16) {
            computeBytesSize += CodedOutputStream.computeUInt32Size(5, this.size);
        }
        if ((this.bitField0 & 32) == 32) {
            computeBytesSize += CodedOutputStream.computeBytesSize(6, getSummaryBytes());
        }
        if ((this.bitField0 & 64) == 64) {
            computeBytesSize += CodedOutputStream.computeBytesSize(7, getDetailBytes());
        }
        if ((this.bitField0 & 128) == 128) {
            computeBytesSize += CodedOutputStream.computeBytesSize(8, getNoteBytes());
        }
        if ((this.bitField0 & 256) == 256) {
            computeBytesSize += CodedOutputStream.computeBytesSize(9, getTagBytes());
        }
        // Sums the length prefix plus bytes of each keyword without its tag; for ["ab", "c"] this
        // gives (1+2) + (1+1) = 5.
        int keywordsSize = 0;
        for (int keywordIndex = 0; keywordIndex < this.keywords.size(); keywordIndex++) {
            keywordsSize += CodedOutputStream.computeBytesSizeNoTag(this.keywords.getByteString(keywordIndex));
        }
        // Adds one byte per keyword for the tag, since the field-10 tag value 82 fits in one
        // varint byte; for the two-keyword example the list contributes 5 + 2 = 7 bytes.
        int size = computeBytesSize + keywordsSize + this.keywords.size();
        if ((this.bitField0 & 512) == 512) {
            size += CodedOutputStream.computeBytesSize(11, getFooterBytes());
        }
        if ((this.bitField0 & 1024) == 1024) {
            size += CodedOutputStream.computeMessageSize(12, this.primaryAttribute);
        }
        if ((this.bitField0 & 2048) == 2048) {
            size += CodedOutputStream.computeMessageSize(13, this.secondaryAttribute);
        }
        // Each Measurement adds its tag, length prefix and encoded size.
        for (int itemIndex = 0; itemIndex < this.items.size(); itemIndex++) {
            size += CodedOutputStream.computeMessageSize(14, (MessageLite) this.items.get(itemIndex));
        }
        // Later calls return this stored total without recomputing.
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        // Returns the cached answer when one is stored; otherwise no field is checked, so the
        // result is true and is cached as 1.
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    /**
     * Produces a builder holding this instance's present fields and lists; the builder shares the
     * lists until it copies one to change it.
     */
    public final Builder copyToBuilder() {
        return newBuilder().mergeFrom(this);
    }

    public final MessageLite.Builder toBuilder() {
        return copyToBuilder();
    }

    /**
     * A decoded String replaces the stored value only when isValidUtf8() is true; otherwise each call
     * decodes again.
     */
    public final String getLabel() {
        Object obj = this.label;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString lazyString = (ByteString) obj;
        String stringUtf8 = lazyString.toStringUtf8();
        if (lazyString.isValidUtf8()) {
            this.label = stringUtf8;
        }
        return stringUtf8;
    }

    /**
     * Decodes fields until tag 0 or an end signalled by parseUnknownField; later occurrences of a
     * scalar field overwrite earlier ones, while list entries accumulate.
     */
    private MemberAlertsService(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        try {
            NamePair.Builder builder;
            initFields();
            // Bit 512 marks that keywords was replaced by a fresh mutable list and bit 8192 the
            // same for items, so each list is created once and frozen at the end.
            int mutableBits = 0;
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type; for example 10 is field 1 with wire type 2 (length-delimited) and
                        // 32 is field 4 with wire type 0 (varint).
                        int tag = codedInputStream.readTag();
                        switch (tag) {
                            // Tag 0 means the input is exhausted.
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.bitField0 |= 1;
                                // Stored as raw bytes; the string getters decode lazily on first
                                // access.
                                this.name = codedInputStream.readBytes();
                                break;
                            case 18:
                                this.bitField0 |= 2;
                                this.label = codedInputStream.readBytes();
                                break;
                            case 26:
                                this.bitField0 |= 4;
                                this.code = codedInputStream.readBytes();
                                break;
                            case 32:
                                this.bitField0 |= 8;
                                this.count = codedInputStream.readUInt32();
                                break;
                            case 40:
                                this.bitField0 |= 16;
                                this.size = codedInputStream.readUInt32();
                                break;
                            case 50:
                                this.bitField0 |= 32;
                                this.summary = codedInputStream.readBytes();
                                break;
                            case 58:
                                this.bitField0 |= 64;
                                this.detail = codedInputStream.readBytes();
                                break;
                            case 66:
                                this.bitField0 |= 128;
                                this.note = codedInputStream.readBytes();
                                break;
                            case 74:
                                this.bitField0 |= 256;
                                this.tag = codedInputStream.readBytes();
                                break;
                            case 82:
                                // The first keyword replaces the shared empty list with a new
                                // mutable one; later keywords append to it.
                                if ((mutableBits & 512) != 512) {
                                    this.keywords = new LazyStringArrayList();
                                    mutableBits |= 512;
                                }
                                this.keywords.addByteString(codedInputStream.readBytes());
                                break;
                            case 90:
                                this.bitField0 |= 512;
                                this.footer = codedInputStream.readBytes();
                                break;
                            case 98:
                                // When the field was already seen, the new occurrence is merged
                                // into the earlier value through a NamePair builder instead of
                                // replacing it.
                                if ((this.bitField0 & 1024) == 1024) {
                                    builder = NamePair.builderFrom(this.primaryAttribute);
                                } else {
                                    builder = null;
                                }
                                this.primaryAttribute = (NamePair) codedInputStream.readMessage(NamePair.PARSER, extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.primaryAttribute);
                                    this.primaryAttribute = builder.buildPartial();
                                }
                                this.bitField0 |= 1024;
                                break;
                            case 106:
                                // Same merge-on-repeat handling as primaryAttribute, tracked by
                                // presence bit 2048.
                                if ((this.bitField0 & 2048) == 2048) {
                                    builder = NamePair.builderFrom(this.secondaryAttribute);
                                } else {
                                    builder = null;
                                }
                                this.secondaryAttribute = (NamePair) codedInputStream.readMessage(NamePair.PARSER, extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.secondaryAttribute);
                                    this.secondaryAttribute = builder.buildPartial();
                                }
                                this.bitField0 |= 2048;
                                break;
                            case 114:
                                // The first Measurement replaces the shared empty list with a new
                                // ArrayList; later ones append.
                                if ((mutableBits & 8192) != 8192) {
                                    this.items = new ArrayList();
                                    mutableBits |= 8192;
                                }
                                this.items.add(codedInputStream.readMessage(Measurement.PARSER, extensionRegistryLite));
                                break;
                            // Unrecognised tags go to parseUnknownField; when it returns false,
                            // parsing stops as if the input had ended.
                            default:
                                if (!parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches this partly filled instance so Builder.parseAndMerge can still
                        // merge the fields read before the failure.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        // Other I/O failures are converted to InvalidProtocolBufferException with
                        // this partial instance attached.
                        throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    // Even on failure the lists are frozen before rethrowing, so the partial
                    // instance attached to the exception exposes read-only lists.
                    if ((mutableBits & 512) == 512) {
                        this.keywords = new UnmodifiableLazyStringList(this.keywords);
                    }
                    if ((mutableBits & 8192) == 8192) {
                        this.items = Collections.unmodifiableList(this.items);
                    }
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            // On success the lists built during parsing become read-only before the instance is
            // returned.
            if ((mutableBits & 512) == 512) {
                this.keywords = new UnmodifiableLazyStringList(this.keywords);
            }
            if ((mutableBits & 8192) == 8192) {
                this.items = Collections.unmodifiableList(this.items);
            }
            makeExtensionsImmutable();
        } catch (Throwable th) {
            // Rethrows whatever was caught unchanged, without the constructor declaring a checked
            // exception.
            throw sneakyThrow(th);
        }
    }

    /**
     * The byte argument only selects this package-visible constructor; its value is ignored.
     */
    MemberAlertsService(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, byte b) {
        this(codedInputStream, extensionRegistryLite);
    }

    /**
     * Leaves every field unset; Builder.buildPartial assigns them and bitField0 right after
     * construction.
     */
    private MemberAlertsService(GeneratedMessageLite.Builder abstractBuilder) {
        super(abstractBuilder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    MemberAlertsService(GeneratedMessageLite.Builder abstractBuilder, byte b) {
        this(abstractBuilder);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builder presence bits match the message's for bits 1 through 256; 512 marks keywords as
     * privately mutable, then footer is 1024, primaryAttribute 2048, secondaryAttribute 4096, and
     * 8192 marks items as privately mutable.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public int bitField0;
        private int count;
        private int size;
        private Object name = "";
        private Object label = "";
        private Object code = "";
        public Object summary = "";
        public Object detail = "";
        public Object note = "";
        public Object tag = "";
        private LazyStringList keywords = LazyStringArrayList.EMPTY;
        public Object footer = "";
        private NamePair primaryAttribute = NamePair.getDefaultInstance();
        private NamePair secondaryAttribute = NamePair.getDefaultInstance();
        private List items = Collections.EMPTY_LIST;

        private Builder() {
        }

        /**
         * Parses a complete instance from the stream and merges it; if parsing fails, whatever was
         * decoded before the failure is still merged, then the exception is rethrown.
         */
        private Builder parseAndMerge(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
            try {
                MemberAlertsService memberAlertsService = null;
                try {
                    try {
                        memberAlertsService = (MemberAlertsService) MemberAlertsService.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        // Recovers the partial instance that the stream constructor attached to
                        // the exception.
                        memberAlertsService = (MemberAlertsService) e.getUnfinishedMessage();
                        throw e;
                    }
                } finally {
                    // Runs on success and on failure alike; on failure the partial instance may be
                    // null, and then nothing is merged.
                    if (memberAlertsService != null) {
                        mergeFrom(memberAlertsService);
                    }
                }
                return this;
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        /**
         * Copies the current keywords into a new LazyStringArrayList the first time a change is
         * needed, so the shared empty list or a list also held by a built message is never
         * altered.
         */
        private void ensureKeywordsIsMutable() {
            if ((this.bitField0 & 512) != 512) {
                this.keywords = new LazyStringArrayList(this.keywords);
                this.bitField0 |= 512;
            }
        }

        /**
         * Goes through buildPartial, which also freezes this builder's lists, so this builder
         * copies a list again before its next change.
         */
        private Builder copyBuilder() {
            return new Builder().mergeFrom(buildPartial());
        }

        /**
         * A null value throws before the presence bit is set, leaving the builder unchanged;
         * setName and setLabel behave the same way.
         */
        public final Builder setCode(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0 |= 4;
            this.code = value;
            return this;
        }


        /**
         * Goes through buildChecked, which throws if isInitialized reports false.
         */
        @Override
        public final MessageLite build() {
            return buildChecked();
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }

        /**
         * Parses from the stream and merges the result into this builder.
         */
        @Override
        public final AbstractMessageLite.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
            return parseAndMerge(codedInputStream, extensionRegistryLite);
        }

        /**
         * Any int is accepted; it is later written as an unsigned 32-bit varint.
         */
        public final Builder setCount(int value) {
            this.bitField0 |= 8;
            this.count = value;
            return this;
        }

        /**
         * Present fields in the source overwrite this builder's values, keywords and items are
         * appended, and the nested messages are merged field by field when this builder already
         * holds a non-default one.
         */
        public final Builder mergeFrom(MemberAlertsService memberAlertsService) {
            if (memberAlertsService != MemberAlertsService.getDefaultInstance()) {
                // String fields are copied as the stored object, which may be either a String or a
                // ByteString.
                if ((memberAlertsService.bitField0 & 1) == 1) {
                    this.bitField0 |= 1;
                    this.name = memberAlertsService.name;
                }
                if ((memberAlertsService.bitField0 & 2) == 2) {
                    this.bitField0 |= 2;
                    this.label = memberAlertsService.label;
                }
                if ((memberAlertsService.bitField0 & 4) == 4) {
                    this.bitField0 |= 4;
                    this.code = memberAlertsService.code;
                }
                if ((memberAlertsService.bitField0 & 8) == 8) {
                    setCount(memberAlertsService.count);
                }
                if ((memberAlertsService.bitField0 & 16) == 16) {
                    setSize(memberAlertsService.size);
                }
                if ((memberAlertsService.bitField0 & 32) == 32) {
                    this.bitField0 |= 32;
                    this.summary = memberAlertsService.summary;
                }
                if ((memberAlertsService.bitField0 & 64) == 64) {
                    this.bitField0 |= 64;
                    this.detail = memberAlertsService.detail;
                }
                if ((memberAlertsService.bitField0 & 128) == 128) {
                    this.bitField0 |= 128;
                    this.note = memberAlertsService.note;
                }
                if ((memberAlertsService.bitField0 & 256) == 256) {
                    this.bitField0 |= 256;
                    this.tag = memberAlertsService.tag;
                }
                // When this builder has no keywords, the source list is shared and the mutable
                // mark cleared, so a later add copies it first; otherwise the source entries are
                // appended to a private copy.
                if (!memberAlertsService.keywords.isEmpty()) {
                    if (this.keywords.isEmpty()) {
                        this.keywords = memberAlertsService.keywords;
                        this.bitField0 &= -513;
                    } else {
                        ensureKeywordsIsMutable();
                        this.keywords.addAll(memberAlertsService.keywords);
                    }
                }
                // The message's footer bit 512 becomes builder bit 1024, because builder bit 512
                // is used for keywords mutability.
                if ((memberAlertsService.bitField0 & 512) == 512) {
                    this.bitField0 |= 1024;
                    this.footer = memberAlertsService.footer;
                }
                // For example, if this builder already holds a non-default primaryAttribute, its
                // fields are merged with the source's through a NamePair builder; otherwise the
                // source's value is taken as is.
                if ((memberAlertsService.bitField0 & 1024) == 1024) {
                    NamePair namePair = memberAlertsService.primaryAttribute;
                    if ((this.bitField0 & 2048) != 2048 || this.primaryAttribute == NamePair.getDefaultInstance()) {
                        this.primaryAttribute = namePair;
                    } else {
                        this.primaryAttribute = NamePair.builderFrom(this.primaryAttribute).mergeFrom(namePair).buildPartial();
                    }
                    this.bitField0 |= 2048;
                }
                if ((memberAlertsService.bitField0 & 2048) == 2048) {
                    NamePair namePair2 = memberAlertsService.secondaryAttribute;
                    if ((this.bitField0 & 4096) != 4096 || this.secondaryAttribute == NamePair.getDefaultInstance()) {
                        this.secondaryAttribute = namePair2;
                    } else {
                        this.secondaryAttribute = NamePair.builderFrom(this.secondaryAttribute).mergeFrom(namePair2).buildPartial();
                    }
                    this.bitField0 |= 4096;
                }
                // Same share-or-append rule as keywords, using builder bit 8192 to mark a private
                // ArrayList copy.
                if (!memberAlertsService.items.isEmpty()) {
                    if (this.items.isEmpty()) {
                        this.items = memberAlertsService.items;
                        this.bitField0 &= -8193;
                    } else {
                        if ((this.bitField0 & 8192) != 8192) {
                            this.items = new ArrayList(this.items);
                            this.bitField0 |= 8192;
                        }
                        this.items.addAll(memberAlertsService.items);
                    }
                }
            }
            return this;
        }

        /**
         * Ensures a private mutable list before appending, so a list still shared with a built
         * message is left untouched.
         */
        public final Builder addAllKeywords(Iterable iterable) {
            ensureKeywordsIsMutable();
            AbstractMessageLite.Builder.addAll(iterable, this.keywords);
            return this;
        }

        public final Builder setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0 |= 1;
            this.name = value;
            return this;
        }

        /**
         * Builds without a check first, then throws an uninitialized-message exception if
         * isInitialized is false.
         */
        public final MemberAlertsService buildChecked() {
            MemberAlertsService buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(buildPartial);
        }

        public final Builder setSize(int value) {
            this.bitField0 |= 16;
            this.size = value;
            return this;
        }

        public final Builder setLabel(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0 |= 2;
            this.label = value;
            return this;
        }

        /**
         * Copies every field into a new instance by reference and translates the builder's
         * presence bits into the message's layout.
         */
        public final MemberAlertsService buildPartial() {
            MemberAlertsService memberAlertsService = new MemberAlertsService(this, (byte) 0);
            int fromBits = this.bitField0;
            // For example, a builder with bitField0 = 1 | 1024 (name and footer set) yields a
            // message with bitField0 = 1 | 512.
            int toBits = (fromBits & 1) == 1 ? 1 : 0;
            memberAlertsService.name = this.name;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            memberAlertsService.label = this.label;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            memberAlertsService.code = this.code;
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }
            memberAlertsService.count = this.count;
            if ((fromBits & 16) == 16) {
                toBits |= 16;
            }
            memberAlertsService.size = this.size;
            if ((fromBits & 32) == 32) {
                toBits |= 32;
            }
            memberAlertsService.summary = this.summary;
            if ((fromBits & 64) == 64) {
                toBits |= 64;
            }
            memberAlertsService.detail = this.detail;
            if ((fromBits & 128) == 128) {
                toBits |= 128;
            }
            memberAlertsService.note = this.note;
            if ((fromBits & 256) == 256) {
                toBits |= 256;
            }
            memberAlertsService.tag = this.tag;
            // The list is wrapped in UnmodifiableLazyStringList and the mutable mark is cleared before handing it over,
            // so a later builder change copies first instead of altering the built message's list.
            if ((this.bitField0 & 512) == 512) {
                this.keywords = new UnmodifiableLazyStringList(this.keywords);
                this.bitField0 &= -513;
            }
            memberAlertsService.keywords = this.keywords;
            // Builder bits 1024, 2048 and 4096 become message bits 512, 1024 and 2048; builder bit
            // 512 is only a mutability mark and is not carried over.
            if ((this.bitField0 & 1024) == 1024) {
                toBits |= 512;
            }
            memberAlertsService.footer = this.footer;
            if ((this.bitField0 & 2048) == 2048) {
                toBits |= 1024;
            }
            memberAlertsService.primaryAttribute = this.primaryAttribute;
            if ((this.bitField0 & 4096) == 4096) {
                toBits |= 2048;
            }
            memberAlertsService.secondaryAttribute = this.secondaryAttribute;
            // Frozen and marked shared for the same reason as keywords, so a later builder change
            // copies the list instead of altering this instance's.
            if ((this.bitField0 & 8192) == 8192) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= -8193;
            }
            memberAlertsService.items = this.items;
            // Set last, after every field has been copied, so only the fields flagged as present
            // here are written by writeTo.
            memberAlertsService.bitField0 = toBits;
            return memberAlertsService;
        }
    }
}
