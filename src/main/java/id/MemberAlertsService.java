package id;

import app.briravia.C_2;
import app.briravia.E_2;
import app.briravia.F_2;
import app.briravia.I_2;
import app.briravia.J_2;
import app.briravia.c_2;
import app.briravia.j_2;
import app.briravia.m_2;
import app.briravia.n_2;
import app.briravia.o_2;
import app.briravia.p_2;
import app.briravia.q_2;
import app.briravia.v_2;
import app.briravia.z_2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MemberAlertsService extends z_2 implements J_2 {

    /**
     * Parsing goes through the constructor taking the extra byte, which forwards to the private
     * parsing constructor.
     */
    public static c_2 PARSER = new n_2() {
        @Override
        public final Object d(p_2 codedInputStream, v_2 extensionRegistryLite) {
            return new MemberAlertsService(codedInputStream, extensionRegistryLite, (byte) 0);
        }
    };

    /**
     * Shared empty instance. mergeFrom recognises it by identity and skips it.
     */
    private static final MemberAlertsService defaultInstance = new MemberAlertsService();

    static {
        defaultInstance.initFields();
    }

    int bitField0;

    public Object name;
    private Object label;
    private Object code;

    int count;

    int size;

    private Object summary;

    private Object detail;

    private Object note;

    private Object tag;

    private F_2 keywords;

    private Object footer;
    NamePair primaryAttribute;
    NamePair secondaryAttribute;
    private List items;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;

    /**
     * Sentinel -1 in both caches means not yet computed.
     */
    private MemberAlertsService() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * A String value is replaced by its o_2 form, so the field holds either type afterward and
     * later calls skip the conversion.
     */
    private o_2 getLabelBytes() {
        Object obj = this.label;
        if (obj instanceof String) {
            o_2 copyFromUtf8 = o_2.e((String) obj);
            this.label = copyFromUtf8;
            return copyFromUtf8;
        }
        return (o_2) obj;
    }

    private o_2 getCodeBytes() {
        Object obj = this.code;
        if (obj instanceof String) {
            o_2 copyFromUtf8 = o_2.e((String) obj);
            this.code = copyFromUtf8;
            return copyFromUtf8;
        }
        return (o_2) obj;
    }

    private o_2 getSummaryBytes() {
        Object obj = this.summary;
        if (obj instanceof String) {
            o_2 copyFromUtf8 = o_2.e((String) obj);
            this.summary = copyFromUtf8;
            return copyFromUtf8;
        }
        return (o_2) obj;
    }

    private o_2 getDetailBytes() {
        Object obj = this.detail;
        if (obj instanceof String) {
            o_2 copyFromUtf8 = o_2.e((String) obj);
            this.detail = copyFromUtf8;
            return copyFromUtf8;
        }
        return (o_2) obj;
    }

    private o_2 getNoteBytes() {
        Object obj = this.note;
        if (obj instanceof String) {
            o_2 copyFromUtf8 = o_2.e((String) obj);
            this.note = copyFromUtf8;
            return copyFromUtf8;
        }
        return (o_2) obj;
    }

    private o_2 getTagBytes() {
        Object obj = this.tag;
        if (obj instanceof String) {
            o_2 copyFromUtf8 = o_2.e((String) obj);
            this.tag = copyFromUtf8;
            return copyFromUtf8;
        }
        return (o_2) obj;
    }

    private o_2 getFooterBytes() {
        Object obj = this.footer;
        if (obj instanceof String) {
            o_2 copyFromUtf8 = o_2.e((String) obj);
            this.footer = copyFromUtf8;
            return copyFromUtf8;
        }
        return (o_2) obj;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private o_2 getNameBytes() {
        Object obj = this.name;
        if (obj instanceof String) {
            o_2 copyFromUtf8 = o_2.e((String) obj);
            this.name = copyFromUtf8;
            return copyFromUtf8;
        }
        return (o_2) obj;
    }

    public static Builder newBuilder(MemberAlertsService memberAlertsService) {
        return newBuilder().mergeFrom(memberAlertsService);
    }

    public static MemberAlertsService getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Defaults for every field. Presence is tracked by bitField0, not by these values, so an empty
     * string set explicitly is still written.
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
        this.keywords = E_2.b;
        this.footer = "";
        this.primaryAttribute = NamePair.getDefaultInstance();
        this.secondaryAttribute = NamePair.getDefaultInstance();
        this.items = Collections.EMPTY_LIST;
    }

    @Override
    public final void a(q_2 codedOutputStream) throws IOException {
        // Called only for its side effect. It fills the size cache and converts string fields
        // before any byte is written.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            codedOutputStream.p(1, getNameBytes());
        }
        if ((this.bitField0 & 2) == 2) {
            codedOutputStream.p(2, getLabelBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            codedOutputStream.p(3, getCodeBytes());
        }
        if ((this.bitField0 & 8) == 8) {
            codedOutputStream.n(4, this.count);
        }
        if ((this.bitField0 & 16) == 16) {
            codedOutputStream.n(5, this.size);
        }
        if ((this.bitField0 & 32) == 32) {
            codedOutputStream.p(6, getSummaryBytes());
        }
        if ((this.bitField0 & 64) == 64) {
            codedOutputStream.p(7, getDetailBytes());
        }
        if ((this.bitField0 & 128) == 128) {
            codedOutputStream.p(8, getNoteBytes());
        }
        if ((this.bitField0 & 256) == 256) {
            codedOutputStream.p(9, getTagBytes());
        }
        // Fields are written in ascending field number. Keywords (10) fall between tag (9) and
        // footer (11), have no presence bit, and write nothing when empty.
        int i = 0;
        for (int i2 = 0; i2 < this.keywords.size(); i2++) {
            codedOutputStream.p(10, this.keywords.N0(i2));
        }
        if ((this.bitField0 & 512) == 512) {
            codedOutputStream.p(11, getFooterBytes());
        }
        if ((this.bitField0 & 1024) == 1024) {
            codedOutputStream.U(12, this.primaryAttribute);
        }
        if ((this.bitField0 & 2048) == 2048) {
            codedOutputStream.U(13, this.secondaryAttribute);
        }
        while (true) {
            if (i >= this.items.size()) {
                return;
            }
            codedOutputStream.U(14, (I_2) this.items.get(i));
            i++;
        }
    }

    @Override
    public final c_2 getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. After the first call the cached value is returned, even if
        // fields change afterward.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int computeBytesSize = (this.bitField0 & 1) == 1 ? q_2.P(1, getNameBytes()) + 0 : 0;
        if ((this.bitField0 & 2) == 2) {
            computeBytesSize += q_2.P(2, getLabelBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            computeBytesSize += q_2.P(3, getCodeBytes());
        }
        if ((this.bitField0 & 8) == 8) {
            computeBytesSize += q_2.n0(4, this.count);
        }
        if ((this.bitField0 & 16) == 16) {
            computeBytesSize += q_2.n0(5, this.size);
        }
        if ((this.bitField0 & 32) == 32) {
            computeBytesSize += q_2.P(6, getSummaryBytes());
        }
        if ((this.bitField0 & 64) == 64) {
            computeBytesSize += q_2.P(7, getDetailBytes());
        }
        if ((this.bitField0 & 128) == 128) {
            computeBytesSize += q_2.P(8, getNoteBytes());
        }
        if ((this.bitField0 & 256) == 256) {
            computeBytesSize += q_2.P(9, getTagBytes());
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.keywords.size(); i3++) {
            i2 += q_2.F(this.keywords.N0(i3));
        }
        // keywords.size() adds one byte per element for the tag 82, which fits in a single byte.
        // Three keywords add 3 tag bytes on top of their encoded lengths.
        int size = computeBytesSize + i2 + this.keywords.size();
        if ((this.bitField0 & 512) == 512) {
            size += q_2.P(11, getFooterBytes());
        }
        if ((this.bitField0 & 1024) == 1024) {
            size += q_2.p0(12, this.primaryAttribute);
        }
        if ((this.bitField0 & 2048) == 2048) {
            size += q_2.p0(13, this.secondaryAttribute);
        }
        for (int i4 = 0; i4 < this.items.size(); i4++) {
            size += q_2.p0(14, (I_2) this.items.get(i4));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        // -1 means not yet checked. This type has no checks, so the result is always true.
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    public final Builder copyToBuilder() {
        return newBuilder().mergeFrom(this);
    }

    @Override
    public final I_2.a_2 toBuilder_2() {
        return copyToBuilder();
    }

    /**
     * A decoded String replaces the stored value only when s() is true; otherwise each call
     * decodes again.
     */
    public final String getLabel() {
        Object obj = this.label;
        if (obj instanceof String) {
            return (String) obj;
        }
        o_2 lazyString = (o_2) obj;
        String stringUtf8 = lazyString.r();
        if (lazyString.s()) {
            this.label = stringUtf8;
        }
        return stringUtf8;
    }

    private MemberAlertsService(p_2 codedInputStream, v_2 extensionRegistryLite) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        try {
            NamePair.Builder builder;
            initFields();
            // Local bits, separate from bitField0. 512 marks keywords and 8192 marks items as a
            // fresh list owned by this parse, so a repeated field allocates its list only once.
            int i = 0;
            boolean z = false;
            while (!z) {
                try {
                    try {
                        int readTag = codedInputStream.c();
                        // Each tag is the field number times 8 plus a wire code: 10 = 1*8+2
                        // (name), 32 = 4*8+0 (count), 82 = 10*8+2 (keywords), 114 = 14*8+2
                        // (items). Tag 0 ends the input.
                        switch (readTag) {
                            case 0:
                                z = true;
                                break;
                            case 10:
                                this.bitField0 |= 1;
                                this.name = codedInputStream.B();
                                break;
                            case 18:
                                this.bitField0 |= 2;
                                this.label = codedInputStream.B();
                                break;
                            case 26:
                                this.bitField0 |= 4;
                                this.code = codedInputStream.B();
                                break;
                            case 32:
                                this.bitField0 |= 8;
                                this.count = codedInputStream.t();
                                break;
                            case 40:
                                this.bitField0 |= 16;
                                this.size = codedInputStream.t();
                                break;
                            case 50:
                                this.bitField0 |= 32;
                                this.summary = codedInputStream.B();
                                break;
                            case 58:
                                this.bitField0 |= 64;
                                this.detail = codedInputStream.B();
                                break;
                            case 66:
                                this.bitField0 |= 128;
                                this.note = codedInputStream.B();
                                break;
                            case 74:
                                this.bitField0 |= 256;
                                this.tag = codedInputStream.B();
                                break;
                            case 82:
                                if ((i & 512) != 512) {
                                    this.keywords = new E_2();
                                    i |= 512;
                                }
                                this.keywords.L(codedInputStream.B());
                                break;
                            case 90:
                                this.bitField0 |= 512;
                                this.footer = codedInputStream.B();
                                break;
                            case 98:
                                // A second occurrence of field 12 is merged into the earlier value
                                // rather than replacing it. The presence bit is set only after
                                // parsing, so the first occurrence is taken as is.
                                if ((this.bitField0 & 1024) == 1024) {
                                    builder = NamePair.builderFrom(this.primaryAttribute);
                                } else {
                                    builder = null;
                                }
                                this.primaryAttribute = (NamePair) codedInputStream.g(NamePair.PARSER, extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.primaryAttribute);
                                    this.primaryAttribute = builder.buildPartial();
                                }
                                this.bitField0 |= 1024;
                                break;
                            case 106:
                                if ((this.bitField0 & 2048) == 2048) {
                                    builder = NamePair.builderFrom(this.secondaryAttribute);
                                } else {
                                    builder = null;
                                }
                                this.secondaryAttribute = (NamePair) codedInputStream.g(NamePair.PARSER, extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.secondaryAttribute);
                                    this.secondaryAttribute = builder.buildPartial();
                                }
                                this.bitField0 |= 2048;
                                break;
                            case 114:
                                if ((i & 8192) != 8192) {
                                    this.items = new ArrayList();
                                    i |= 8192;
                                }
                                this.items.add(codedInputStream.g(Measurement.PARSER, extensionRegistryLite));
                                break;
                            // Tags not listed go to e(); a false result ends the loop just as tag
                            // 0 does.
                            default:
                                if (!e(codedInputStream, extensionRegistryLite, readTag)) {
                                    z = true;
                                }
                                break;
                        }
                    } catch (C_2 e) {
                        throw e.a(this);
                    } catch (IOException e2) {
                        throw new C_2(e2.getMessage()).a(this);
                    }
                } catch (Throwable th) {
                    if ((i & 512) == 512) {
                        this.keywords = new j_2(this.keywords);
                    }
                    if ((i & 8192) == 8192) {
                        this.items = Collections.unmodifiableList(this.items);
                    }
                    d();
                    throw th;
                }
            }
            if ((i & 512) == 512) {
                this.keywords = new j_2(this.keywords);
            }
            if ((i & 8192) == 8192) {
                this.items = Collections.unmodifiableList(this.items);
            }
            d();
        } catch (Throwable th) {
            // Rethrows checked exceptions from a constructor that declares none.
            throw sneakyThrow(th);
        }
    }

    MemberAlertsService(p_2 codedInputStream, v_2 extensionRegistryLite, byte b) {
        this(codedInputStream, extensionRegistryLite);
    }

    private MemberAlertsService(z_2.a_2 abstractBuilder) {
        super(abstractBuilder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    MemberAlertsService(z_2.a_2 abstractBuilder, byte b) {
        this(abstractBuilder);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builder presence bits differ from the message's. Builder bit 512 marks keywords as privately
     * mutable, so footer, primaryAttribute, secondaryAttribute and the items-mutable mark sit one
     * place higher (1024, 2048, 4096, 8192) than in the message (512, 1024, 2048, plus 8192
     * unused). mergeFrom and buildPartial translate between the two layouts.
     */
    public static final class Builder extends z_2.a_2 implements J_2 {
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
        private F_2 keywords = E_2.b;
        public Object footer = "";
        private NamePair primaryAttribute = NamePair.getDefaultInstance();
        private NamePair secondaryAttribute = NamePair.getDefaultInstance();
        private List items = Collections.EMPTY_LIST;

        private Builder() {
        }

        /**
         * The merge runs in finally, so a failed parse still merges whatever partial message was
         * recovered before the exception propagates.
         */
        private Builder parseAndMerge(p_2 codedInputStream, v_2 extensionRegistryLite) {
            try {
                MemberAlertsService memberAlertsService = null;
                try {
                    try {
                        memberAlertsService = (MemberAlertsService) MemberAlertsService.PARSER.d(codedInputStream, extensionRegistryLite);
                    } catch (C_2 e) {
                        memberAlertsService = (MemberAlertsService) e.b();
                        throw e;
                    }
                } finally {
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
         * Copies the current list once, then marks it owned, so a list shared with a built message
         * or a source message is never changed in place.
         */
        private void ensureKeywordsIsMutable() {
            if ((this.bitField0 & 512) != 512) {
                this.keywords = new E_2(this.keywords);
                this.bitField0 |= 512;
            }
        }

        /**
         * Uses buildPartial, so cloning skips the initialization check and freezes this builder's
         * lists. Both builders then copy before their next change.
         */
        private Builder copyBuilder() {
            return new Builder().mergeFrom(buildPartial());
        }

        /**
         * Null is rejected; absence is expressed by leaving bit 4 clear, not by a null value.
         */
        public final Builder setCode(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0 |= 4;
            this.code = value;
            return this;
        }

        @Override
        public final I_2.a_2 A0(p_2 codedInputStream, v_2 extensionRegistryLite) {
            return parseAndMerge(codedInputStream, extensionRegistryLite);
        }

        @Override
        public final I_2 build_2() {
            return buildChecked();
        }

        @Override
        public final Object clone() {
            return copyBuilder();
        }

        @Override
        public final m_2.a_2 e(p_2 codedInputStream, v_2 extensionRegistryLite) {
            return parseAndMerge(codedInputStream, extensionRegistryLite);
        }

        public final Builder setCount(int i) {
            this.bitField0 |= 8;
            this.count = i;
            return this;
        }

        public final Builder mergeFrom(MemberAlertsService memberAlertsService) {
            // Merging the default instance changes nothing, so it is skipped outright.
            if (memberAlertsService != MemberAlertsService.getDefaultInstance()) {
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
                // Goes through the setters, which also set bits 8 and 16.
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
                // An empty builder list takes the source list by reference and clears bit 512, so
                // ensureKeywordsIsMutable copies it before any later change. A non-empty one is
                // copied, then appended to.
                if (!memberAlertsService.keywords.isEmpty()) {
                    if (this.keywords.isEmpty()) {
                        this.keywords = memberAlertsService.keywords;
                        this.bitField0 &= -513;
                    } else {
                        ensureKeywordsIsMutable();
                        this.keywords.addAll(memberAlertsService.keywords);
                    }
                }
                // Source bit 512 (footer) maps to builder bit 1024.
                if ((memberAlertsService.bitField0 & 512) == 512) {
                    this.bitField0 |= 1024;
                    this.footer = memberAlertsService.footer;
                }
                // Source bit 1024 maps to builder bit 2048. A builder value that is already set
                // and not the default is merged field by field; otherwise it is replaced.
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
                // Same sharing rule as keywords, with builder bit 8192 as the owned-list mark.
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
         * The list is made private to this builder first, because it may still be shared.
         */
        public final Builder addAllKeywords(Iterable iterable) {
            ensureKeywordsIsMutable();
            m_2.a_2.b(iterable, this.keywords);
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
         * isInitialized always returns true here, so the throw is never reached.
         */
        public final MemberAlertsService buildChecked() {
            MemberAlertsService buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw m_2.a_2.f(buildPartial);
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
         * Converts builder bits to message bits. For example, builder bits 1 | 1024 | 8192 (name,
         * footer, items owned) become message bits 1 | 512. All values are copied whatever their
         * bit; presence is carried only by the bits.
         */
        public final MemberAlertsService buildPartial() {
            MemberAlertsService memberAlertsService = new MemberAlertsService(this, (byte) 0);
            int i = this.bitField0;
            int i2 = (i & 1) == 1 ? 0 | 1 : 0;
            memberAlertsService.name = this.name;
            if ((i & 2) == 2) {
                i2 |= 2;
            }
            memberAlertsService.label = this.label;
            if ((i & 4) == 4) {
                i2 |= 4;
            }
            memberAlertsService.code = this.code;
            if ((i & 8) == 8) {
                i2 |= 8;
            }
            memberAlertsService.count = this.count;
            if ((i & 16) == 16) {
                i2 |= 16;
            }
            memberAlertsService.size = this.size;
            if ((i & 32) == 32) {
                i2 |= 32;
            }
            memberAlertsService.summary = this.summary;
            if ((i & 64) == 64) {
                i2 |= 64;
            }
            memberAlertsService.detail = this.detail;
            if ((i & 128) == 128) {
                i2 |= 128;
            }
            memberAlertsService.note = this.note;
            if ((i & 256) == 256) {
                i2 |= 256;
            }
            memberAlertsService.tag = this.tag;
            // The list is wrapped in j_2 and the mutable mark is cleared before handing it over,
            // so a later builder change copies first instead of altering the built message's list.
            if ((this.bitField0 & 512) == 512) {
                this.keywords = new j_2(this.keywords);
                this.bitField0 &= -513;
            }
            memberAlertsService.keywords = this.keywords;
            if ((this.bitField0 & 1024) == 1024) {
                i2 |= 512;
            }
            memberAlertsService.footer = this.footer;
            if ((this.bitField0 & 2048) == 2048) {
                i2 |= 1024;
            }
            memberAlertsService.primaryAttribute = this.primaryAttribute;
            if ((this.bitField0 & 4096) == 4096) {
                i2 |= 2048;
            }
            memberAlertsService.secondaryAttribute = this.secondaryAttribute;
            // Same hand-over rule as keywords: the built message gets an unmodifiable list, and
            // the builder copies before its next add.
            if ((this.bitField0 & 8192) == 8192) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= -8193;
            }
            memberAlertsService.items = this.items;
            memberAlertsService.bitField0 = i2;
            return memberAlertsService;
        }
    }
}
