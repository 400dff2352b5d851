/*
 * Defines a catalog message and its nested item message, each stored as presence bits plus field
 * values and encoded to and from a tagged binary stream. Stream parsing goes through the static
 * PARSER objects into private stream constructors, which set a bit for each field read and collect
 * repeated items and groups into lists made read-only at the end. Builders gather values with
 * mergeFrom, then buildPartialInternal hands them to a new message, and build additionally rejects
 * a message whose isInitialized check fails. Each message caches its encoded size and its
 * initialized verdict on first call, and these cached answers are not recomputed if a public field
 * is changed later.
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Catalog extends GeneratedMessageLite implements MessageLiteOrBuilder
{
    /**
     * Both parseFrom and the builder's stream mergeFrom go through this object, which creates each
     * catalog with the private stream constructor.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) {
            return new Catalog(input, extensionRegistry);
        }
    };
    /**
     * Shared empty catalog filled only by the static block below; the builder's mergeFrom compares
     * against it by identity and skips merging it.
     */
    private static final Catalog DEFAULT_INSTANCE = new Catalog();
    /**
     * -1 means not yet checked, 0 means a required part is missing, and 1 means complete; only
     * isInitialized sets it.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Stays -1 until getSerializedSize first runs, then holds the encoded byte count.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Entries of field 4, written after items; isInitialized casts each one to Envelope2.
     */
    public List groups;
    /**
     * Entries of field 3, each an Item; this remains the shared empty list unless the parser or a
     * builder supplies another.
     */
    public List items;
    /**
     * Presence bits: 0x1 means version was set and 0x2 means kind was set. The lists need no bit,
     * because an empty list is simply written as nothing.
     */
    private int bitField0;
    public ItemType kind;
    /**
     * Field 1, which is required: isInitialized fails without bit 0x1.
     */
    int version;
    
    static {
        // Fills the default instance's fields, which the private no-arg constructor leaves null or
        // zero.
        DEFAULT_INSTANCE.initFields();
    }
    
    private Catalog() {
    }
    
    public static Catalog getDefaultInstance() {
        return Catalog.DEFAULT_INSTANCE;
    }
    
    public static Catalog parseFrom(final InputStream stream) throws InvalidProtocolBufferException {
        return (Catalog)Catalog.PARSER.parseFrom(stream);
    }
    
    /**
     * Resets to the defaults: version 0, kind UNKNOWN, and both lists pointing at one immutable
     * empty list, so a list that needs entries must be replaced rather than appended to.
     */
    private void initFields() {
        this.version = 0;
        this.kind = ItemType.UNKNOWN;
        this.groups = this.items = Collections.emptyList();
    }
    
    public static CatalogBuilder newBuilder() {
        return CatalogBuilder.newBuilder();
    }
    
    /**
     * Writes the present fields in field-number order 1 to 4, with repeated entries emitted in
     * list order.
     */
    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
        // Primes the memoized size before any bytes are written; the returned value itself is not
        // used here.
        this.getSerializedSize();
        if ((this.bitField0 & 0x1) == 0x1) {
            output.writeInt32(1, this.version);
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            output.writeEnum(2, this.kind.getNumber());
        }
        for (int i = 0; i < this.items.size(); i++) {
            output.writeMessage(3, (MessageLite)this.items.get(i));
        }
        for (int i = 0; i < this.groups.size(); i++) {
            output.writeMessage(4, (MessageLite)this.groups.get(i));
        }
    }
    
    public final int getGroupsCount() {
        return this.groups.size();
    }
    
    @Override
    public final Parser getParserForType() {
        return Catalog.PARSER;
    }
    
    /**
     * Sums the encoded size of each present scalar and of every list entry, then memoizes the
     * total. For example, a catalog with only version set counts just the version entry, and every
     * later call returns that cached sum.
     */
    @Override
    public final int getSerializedSize() {
        final int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int size = 0;
        if ((this.bitField0 & 0x1) == 0x1) {
            // Plain assignment is enough because size is still 0 at this point.
            size = CodedOutputStream.computeInt32Size(1, this.version);
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            size += CodedOutputStream.computeEnumSize(2, this.kind.getNumber());
        }
        for (int i = 0; i < this.items.size(); i++) {
            size += CodedOutputStream.computeMessageSize(3, (MessageLite)this.items.get(i));
        }
        for (int i = 0; i < this.groups.size(); i++) {
            size += CodedOutputStream.computeMessageSize(4, (MessageLite)this.groups.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }
    
    /**
     * Complete means version is present and every item and group reports itself complete; kind is
     * optional. The first failure found is cached as 0 and returned at once.
     */
    @Override
    public final boolean isInitialized() {
        final byte memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        if (!this.hasVersion()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (!((Item)this.items.get(i)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        for (int i = 0; i < this.getGroupsCount(); i++) {
            if (!((Envelope2)this.groups.get(i)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    public final boolean hasVersion() {
        return (this.bitField0 & 0x1) == 0x1;
    }
    
    /**
     * Returns a fresh builder preloaded with this catalog's set fields; its lists start out shared
     * with this catalog until the builder adds to them.
     */
    public final MessageLite.Builder toBuilder() {
        return newBuilder().mergeFrom(this);
    }
    
    public final boolean hasKind() {
        return (this.bitField0 & 0x2) == 0x2;
    }
    
    // Reads fields until tag 0 or an unknown field that ends the message.
    private Catalog(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) {
        // The outer catch passes anything that escapes, including the parse exceptions, to
        // sneakyThrow, so the constructor can fail without declaring a checked exception.
        try {
            // Starts from the defaults, so fields absent from the stream read as 0, UNKNOWN and
            // empty.
            this.initFields();
            boolean done = false;
            // bits of the repeated fields whose lists were created while parsing
            int mutableBitField0 = 0;
            try {
                while (!done) {
                    // Each tag is (field << 3) | wire type: 8 and 16 are fields 1 and 2 as
                    // varints, while 26 and 34 are fields 3 and 4 as length-delimited entries,
                    // matching the numbers writeTo uses.
                    final int tag = input.readTag();
                    switch (tag) {
                        // A zero tag marks the end of the input.
                        case 0: {
                            done = true;
                            continue;
                        }
                        case 8: {
                            this.bitField0 |= 0x1;
                            this.version = input.readInt32();
                            continue;
                        }
                        case 16: {
                            // If forNumber returns null for the number read, kind and bit 0x2 keep
                            // their previous state, so an unmapped value is dropped rather than
                            // rejected.
                            final ItemType forNumber = ItemType.forNumber(input.readEnum());
                            if (forNumber != null) {
                                this.bitField0 |= 0x2;
                                this.kind = forNumber;
                            }
                            continue;
                        }
                        case 26: {
                            // The first item replaces the shared empty list with a fresh
                            // ArrayList, and later items append to it. For example, three field-3
                            // entries create one list and add three messages to it.
                            if ((mutableBitField0 & 0x4) != 0x4) {
                                this.items = new ArrayList();
                                mutableBitField0 |= 0x4;
                            }
                            this.items.add(input.readMessage(Item.PARSER, extensionRegistry));
                            continue;
                        }
                        case 34: {
                            // The same first-entry list creation is done for groups, tracked by
                            // bit 0x8.
                            if ((mutableBitField0 & 0x8) != 0x8) {
                                this.groups = new ArrayList();
                                mutableBitField0 |= 0x8;
                            }
                            this.groups.add(input.readMessage(Envelope2.parser, extensionRegistry));
                            continue;
                        }
                        default: {
                            // When parseUnknownField returns false, the loop ends and parsing
                            // stops there as if it had reached the end of the input.
                            if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            continue;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException ex) {
                // Attaches what was parsed so far, so a caller can recover the partial catalog.
                throw ex.setUnfinishedMessage(this);
            }
            catch (IOException ex2) {
                // Other I/O errors are rewrapped as parse failures carrying the same partial
                // catalog.
                throw new InvalidProtocolBufferException(ex2.getMessage()).setUnfinishedMessage(this);
            }
            finally {
                // Runs on success and on failure, so even a partial catalog ends up with read-only
                // lists; lists that were never created stay the shared empty list.
                if ((mutableBitField0 & 0x4) == 0x4) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                if ((mutableBitField0 & 0x8) == 0x8) {
                    this.groups = Collections.unmodifiableList(this.groups);
                }
                this.makeExtensionsImmutable();
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Used by the builders; the fields are assigned afterwards by buildPartialInternal.
     */
    private Catalog(final GeneratedMessageLite.Builder builder) {
        super(builder);
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
    
    /**
     * Mutable staging area for a catalog. Bits 0x1 and 0x2 record whether version and kind are
     * present, while bits 0x4 and 0x8 record that items or groups is an ArrayList this builder
     * owns and may append to.
     */
    public static final class CatalogBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder
    {
        private int bitField0;
        private int version;
        private ItemType kind;
        private List items;
        private List groups;
        
        private CatalogBuilder() {
            this.kind = ItemType.UNKNOWN;
            this.items = (List)Collections.emptyList();
            this.groups = (List)Collections.emptyList();
        }
        
        static CatalogBuilder newBuilder() {
            return new CatalogBuilder();
        }
        
        /**
         * Parses a catalog from the stream and merges it into this builder. If parsing fails, the
         * partial catalog taken from the exception is still merged in the finally block before the
         * exception is rethrown.
         */
        public CatalogBuilder mergeFrom(final CodedInputStream codedInput, final ExtensionRegistryLite extensionRegistry) {
            try {
                Catalog catalog = null;
                try {
                    if (false) {
                        throw (InvalidProtocolBufferException)null;
                    }
                    catalog = (Catalog)Catalog.PARSER.parsePartialFrom(codedInput, extensionRegistry);
                }
                catch (InvalidProtocolBufferException ex) {
                    catalog = (Catalog)ex.getUnfinishedMessage();
                    throw ex;
                }
                finally {
                    if (catalog != null) {
                        this.mergeFrom(catalog);
                    }
                }
                return this;
            }
            catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
        
        /**
         * Copies every value into a new catalog whatever its bit, carrying presence bits 0x1 and
         * 0x2 over directly but not the ownership bits. Example: builder bits 0x7 give the catalog
         * bits 0x3, and the builder drops to 0x3 once the items list is handed over.
         */
        private Catalog buildPartialInternal() {
            int bitField0 = 0;
            final Catalog catalog = new Catalog(this);
            final int bitField2 = this.bitField0;
            if ((bitField2 & 0x1) == 0x1) {
                bitField0 = 1;
            }
            catalog.version = this.version;
            if ((bitField2 & 0x2) == 0x2) {
                bitField0 |= 0x2;
            }
            catalog.kind = this.kind;
            // Wrapping the list and clearing the ownership bit hands it to the catalog read-only.
            // The next merge that adds items must then copy it first, so the built catalog never
            // sees later additions.
            if ((this.bitField0 & 0x4) == 0x4) {
                this.items = (List)Collections.unmodifiableList((List<?>)this.items);
                this.bitField0 &= 0xFFFFFFFB;
            }
            catalog.items = this.items;
            if ((this.bitField0 & 0x8) == 0x8) {
                this.groups = (List)Collections.unmodifiableList((List<?>)this.groups);
                this.bitField0 &= 0xFFFFFFF7;
            }
            catalog.groups = this.groups;
            catalog.bitField0 = bitField0;
            return catalog;
        }
        
        /**
         * Clones by building a partial catalog and merging it into a new builder. The two builders
         * then share read-only lists, and whichever one adds entries first makes its own copy.
         */
        private CatalogBuilder copyBuilder() {
            return new CatalogBuilder().mergeFrom(this.buildPartialInternal());
        }
        
        
        /**
         * Like buildPartialInternal, but throws the uninitialized-message exception when version
         * is missing or any item or group is incomplete. The builder's lists are handed over in
         * either case.
         */
        @Override
        public final MessageLite build() {
            final Catalog buildPartialInternal = this.buildPartialInternal();
            if (buildPartialInternal.isInitialized()) {
                return buildPartialInternal;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(buildPartialInternal);
        }
        
        @Override
        public final Object clone() {
            return this.copyBuilder();
        }
        
        
        /**
         * Overwrites version and kind only when the source has them set, and appends the source
         * lists after the builder's own entries. An empty builder list simply adopts the source
         * list without copying and clears its ownership bit.
         */
        public final CatalogBuilder mergeFrom(final Catalog catalog) {
            if (catalog == Catalog.getDefaultInstance()) {
                return this;
            }
            if (catalog.hasVersion()) {
                this.version = catalog.version;
                this.bitField0 |= 0x1;
            }
            if (catalog.hasKind()) {
                final ItemType kind = catalog.kind;
                if (kind == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 0x2;
                this.kind = kind;
            }
            if (!catalog.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = catalog.items;
                    this.bitField0 &= 0xFFFFFFFB;
                }
                else {
                    // Copy-on-write: a borrowed or read-only list is copied into a new ArrayList
                    // before appending. Example: a builder holding 2 adopted items merges a source
                    // with 3, so it copies the 2 and ends with 5 in its own list.
                    if ((this.bitField0 & 0x4) != 0x4) {
                        this.items = (List)new ArrayList(this.items);
                        this.bitField0 |= 0x4;
                    }
                    this.items.addAll(catalog.items);
                }
            }
            if (!catalog.groups.isEmpty()) {
                if (this.groups.isEmpty()) {
                    this.groups = catalog.groups;
                    this.bitField0 &= 0xFFFFFFF7;
                    // Returning here skips the append below; groups is the last field, so nothing
                    // is left to merge.
                    return this;
                }
                if ((this.bitField0 & 0x8) != 0x8) {
                    this.groups = (List)new ArrayList(this.groups);
                    this.bitField0 |= 0x8;
                }
                this.groups.addAll(catalog.groups);
            }
            return this;
        }
    }
    
    /**
     * Nested message with four fields, each tracked by its own presence bit, and isInitialized
     * requires all of them.
     */
    public static final class Item extends GeneratedMessageLite implements MessageLiteOrBuilder
    {
        /**
         * Used by the catalog's stream constructor for each field-3 entry and by ItemBuilder's
         * stream mergeFrom.
         */
        public static Parser PARSER = new AbstractParser() {
            @Override
            public final Object parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) {
                return new Item(input, extensionRegistry);
            }
        };
        private static final Item DEFAULT_INSTANCE = new Item();
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        /**
         * Presence bits: 0x1 for id, 0x2 for amount, 0x4 for name and 0x8 for flags.
         */
        private int bitField0;
        public int flags;
        public ByteString name;
        public int amount;
        public int id;
        
        static {
            DEFAULT_INSTANCE.initFields();
        }
        
        private Item() {
        }
        
        // Reads fields until tag 0 or an unknown field that ends the message.
        private Item(final CodedInputStream codedInput, final ExtensionRegistryLite extensionRegistry) {
            try {
                this.initFields();
                // Loop exit flag, set on tag 0 or when parseUnknownField declines a tag.
                boolean b = false;
                try {
                    while (!b) {
                        // Tags 8, 16 and 32 are varint fields 1, 2 and 4; tag 26 is field 3, read
                        // as raw bytes into name.
                        final int tag = codedInput.readTag();
                        switch (tag) {
                            case 0: {
                                b = true;
                                continue;
                            }
                            case 8: {
                                this.bitField0 |= 0x1;
                                this.id = codedInput.readInt32();
                                continue;
                            }
                            case 16: {
                                this.bitField0 |= 0x2;
                                this.amount = codedInput.readInt32();
                                continue;
                            }
                            case 26: {
                                this.bitField0 |= 0x4;
                                this.name = codedInput.readBytes();
                                continue;
                            }
                            case 32: {
                                this.bitField0 |= 0x8;
                                this.flags = codedInput.readInt32();
                                continue;
                            }
                            default: {
                                if (this.parseUnknownField(codedInput, extensionRegistry, tag)) {
                                    continue;
                                }
                                b = true;
                                continue;
                            }
                        }
                    }
                }
                catch (InvalidProtocolBufferException ex) {
                    throw ex.setUnfinishedMessage(this);
                }
                catch (IOException ex2) {
                    throw new InvalidProtocolBufferException(ex2.getMessage()).setUnfinishedMessage(this);
                }
                finally {
                    // Runs whether parsing succeeded or failed; an item holds no lists to wrap.
                    this.makeExtensionsImmutable();
                }
            }
            catch (Throwable thrown) {
                // Errors leave through the enclosing catalog's sneakyThrow without being declared.
                throw sneakyThrow(thrown);
            }
        }
        
        /**
         * Mutable staging area for an Item. Its bitField0 uses the same four presence bits as
         * Item, and name starts as ByteString.EMPTY rather than null.
         */
        public static final class ItemBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder
        {
            private int bitField0;
            private int id;
            private int amount;
            private int flags;
            private ByteString name;
            
            private ItemBuilder() {
                this.name = ByteString.EMPTY;
            }
            
            static ItemBuilder newBuilder() {
                return new ItemBuilder();
            }
            
            /**
             * Follows the same flow as the catalog builder's stream mergeFrom, using Item.PARSER:
             * the partial item is merged, then the failure is rethrown.
             */
            public ItemBuilder mergeFrom(final CodedInputStream codedInput, final ExtensionRegistryLite extensionRegistry) {
                try {
                    Item item = null;
                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException)null;
                        }
                        item = (Item)Item.PARSER.parsePartialFrom(codedInput, extensionRegistry);
                    }
                    catch (InvalidProtocolBufferException ex) {
                        item = (Item)ex.getUnfinishedMessage();
                        throw ex;
                    }
                    finally {
                        if (item != null) {
                            this.mergeFrom(item);
                        }
                    }
                    return this;
                }
                catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }
            
            /**
             * Copies all four values regardless of presence, then carries the bits over one to
             * one. Example: builder bits 0xB (id, amount, flags) give an item without a name,
             * which build then rejects.
             */
            private Item buildPartialInternal() {
                int bitField0 = 0;
                final Item item = new Item(this);
                final int bitField2 = this.bitField0;
                if ((bitField2 & 0x1) == 0x1) {
                    bitField0 = 1;
                }
                item.id = this.id;
                if ((bitField2 & 0x2) == 0x2) {
                    bitField0 |= 0x2;
                }
                item.amount = this.amount;
                if ((bitField2 & 0x4) == 0x4) {
                    bitField0 |= 0x4;
                }
                item.name = this.name;
                if ((bitField2 & 0x8) == 0x8) {
                    bitField0 |= 0x8;
                }
                item.flags = this.flags;
                item.bitField0 = bitField0;
                return item;
            }
            
            private ItemBuilder copyBuilder() {
                return new ItemBuilder().mergeFrom(this.buildPartialInternal());
            }
            
            
            /**
             * Returns the item only when all four fields are present; otherwise it throws the
             * uninitialized-message exception.
             */
            @Override
            public final MessageLite build() {
                final Item buildPartialInternal = this.buildPartialInternal();
                if (buildPartialInternal.isInitialized()) {
                    return buildPartialInternal;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(buildPartialInternal);
            }
            
            @Override
            public final Object clone() {
                return this.copyBuilder();
            }
            
            
            /**
             * Overwrites only the fields set in the source item and leaves the others unchanged;
             * merging the default instance does nothing.
             */
            public final ItemBuilder mergeFrom(final Item item) {
                if (item == Item.getDefaultInstance()) {
                    return this;
                }
                if (item.hasId()) {
                    this.id = item.id;
                    this.bitField0 |= 0x1;
                }
                if (item.hasAmount()) {
                    this.amount = item.amount;
                    this.bitField0 |= 0x2;
                }
                if (item.hasName()) {
                    final ByteString name = item.name;
                    if (name == null) {
                        throw new NullPointerException();
                    }
                    this.bitField0 |= 0x4;
                    this.name = name;
                }
                if (item.hasFlags()) {
                    this.flags = item.flags;
                    this.bitField0 |= 0x8;
                }
                return this;
            }
        }
        
        private Item(final GeneratedMessageLite.Builder generatedBuilder) {
            super(generatedBuilder);
        }
        
        public static Item getDefaultInstance() {
            return Item.DEFAULT_INSTANCE;
        }
        
        /**
         * Defaults used for the default instance and before parsing: zeros and an empty name.
         */
        private void initFields() {
            this.id = 0;
            this.amount = 0;
            this.name = ByteString.EMPTY;
            this.flags = 0;
        }
        
        public static ItemBuilder newBuilder() {
            return ItemBuilder.newBuilder();
        }
        
        /**
         * Writes each present field in number order; an absent field contributes no bytes even if
         * its value is nonzero.
         */
        @Override
        public final void writeTo(final CodedOutputStream codedOutput) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0 & 0x1) == 0x1) {
                codedOutput.writeInt32(1, this.id);
            }
            if ((this.bitField0 & 0x2) == 0x2) {
                codedOutput.writeInt32(2, this.amount);
            }
            if ((this.bitField0 & 0x4) == 0x4) {
                codedOutput.writeBytes(3, this.name);
            }
            if ((this.bitField0 & 0x8) == 0x8) {
                codedOutput.writeInt32(4, this.flags);
            }
        }
        
        @Override
        public final Parser getParserForType() {
            return Item.PARSER;
        }
        
        /**
         * Adds the encoded size of each present field and caches the total, so later calls return
         * the cached value.
         */
        @Override
        public final int getSerializedSize() {
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize == -1) {
                int computeInt32Size = 0;
                if ((this.bitField0 & 0x1) == 0x1) {
                    computeInt32Size = CodedOutputStream.computeInt32Size(1, this.id);
                }
                if ((this.bitField0 & 0x2) == 0x2) {
                    computeInt32Size += CodedOutputStream.computeInt32Size(2, this.amount);
                }
                if ((this.bitField0 & 0x4) == 0x4) {
                    computeInt32Size += CodedOutputStream.computeBytesSize(3, this.name);
                }
                memoizedSerializedSize = computeInt32Size;
                if ((this.bitField0 & 0x8) == 0x8) {
                    memoizedSerializedSize = computeInt32Size + CodedOutputStream.computeInt32Size(4, this.flags);
                }
                this.memoizedSerializedSize = memoizedSerializedSize;
            }
            return memoizedSerializedSize;
        }
        
        /**
         * Requires all four fields, and the first missing one caches 0; there are no nested
         * messages to check.
         */
        @Override
        public final boolean isInitialized() {
            final byte memoizedIsInitialized = this.memoizedIsInitialized;
            if (memoizedIsInitialized != -1) {
                return memoizedIsInitialized == 1;
            }
            if (!this.hasId()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!this.hasAmount()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!this.hasName()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!this.hasFlags()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }
        
        public final boolean hasId() {
            return (this.bitField0 & 0x1) == 0x1;
        }
        
        public final boolean hasAmount() {
            return (this.bitField0 & 0x2) == 0x2;
        }
        
        public final boolean hasName() {
            return (this.bitField0 & 0x4) == 0x4;
        }
        
        public final MessageLite.Builder toBuilder() {
            return newBuilder().mergeFrom(this);
        }
        
        public final boolean hasFlags() {
            return (this.bitField0 & 0x8) == 0x8;
        }
    }
}
