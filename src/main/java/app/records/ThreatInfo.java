package app.records;

import java.io.IOException;

/**
 * Message with two optional string fields: name (field 1, bit 1) and detail (field 2, bit 2).
 */
public final class ThreatInfo extends eb.z_2 implements app.briravia.J_2 {
    public static eb.c_2 parser = new eb.n_2() {
        @Override
        public final Object d(eb.p_2 codedInputStream, eb.v_2 extensionRegistryLite) {
            return new ThreatInfo(codedInputStream, extensionRegistryLite);
        }
    };
    private static final ThreatInfo defaultInstance = new ThreatInfo();
    private byte memoizedInitialized = -1;
    private int memoizedSize = -1;
    int bitField;
    /**
     * Holds either a String or an eb.o_2. The getter replaces a String with its eb.o_2 form on
     * first use.
     */
    public Object detail;
    public Object name;

    static {
        defaultInstance.initFields();
    }

    private void initFields() {
        // Both fields default to the empty string, and their bits stay clear until set.
        this.name = "";
        this.detail = "";
    }

    private ThreatInfo(eb.z_2.a_2 generatedBuilder) {
        super(generatedBuilder);
    }

    private ThreatInfo() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(ThreatInfo threatInfo) {
        return new Builder().mergeFrom(threatInfo);
    }

    public static ThreatInfo getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * The conversion is stored back into name, so later size and write calls reuse it. Reading
     * therefore mutates the instance.
     */
    private eb.o_2 getNameBytes() {
        Object obj = this.name;
        if (!(obj instanceof String)) {
            return (eb.o_2) obj;
        }
        eb.o_2 copyFromUtf8 = eb.o_2.e((String) obj);
        this.name = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public final void a(eb.q_2 codedOutputStream) throws IOException {
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            codedOutputStream.p(1, getNameBytes());
        }
        if ((this.bitField & 2) == 2) {
            codedOutputStream.p(2, getDetailBytes());
        }
    }

    @Override
    public final eb.c_2 getParserForType() {
        return parser;
    }

    @Override
    public final int getSerializedSize() {
        // Cached after the first call. Later field changes are not reflected.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        if ((this.bitField & 1) == 1) {
            // Uses the same cached bytes that the write method emits.
            i2 = 0 + eb.q_2.P(1, getNameBytes());
        }
        if ((this.bitField & 2) == 2) {
            i2 += eb.q_2.P(2, getDetailBytes());
        }
        this.memoizedSize = i2;
        return i2;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedInitialized;
        if (b != -1) {
            if (b == 1) {
                return true;
            }
            return false;
        }
        // There are no required fields, so the result is always true and is cached as 1.
        this.memoizedInitialized = 1;
        return true;
    }

    @Override
    public final app.briravia.I_2.a_2 toBuilder_2() {
        return newBuilder().mergeFrom(this);
    }

    private ThreatInfo(eb.p_2 codedInputStream, eb.v_2 extensionRegistryLite) {
        try {
            initFields();
            boolean z = false;
            while (!z) {
                try {
                    try {
                        int readTag = codedInputStream.c();
                        if (readTag != 0) {
                            // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire
                            // type. A repeated occurrence overwrites the earlier value.
                            if (readTag == 10) {
                                this.bitField |= 1;
                                this.name = codedInputStream.B();
                            } else if (readTag != 18) {
                                // Any other tag goes to e. When e returns false, the loop stops.
                                if (!e(codedInputStream, extensionRegistryLite, readTag)) {
                                    z = true;
                                }
                            } else {
                                this.bitField |= 2;
                                this.detail = codedInputStream.B();
                            }
                        } else {
                            z = true;
                        }
                    } catch (app.briravia.C_2 e) {
                        throw e.a(this);
                    } catch (IOException e2) {
                        // IOExceptions are rewrapped as C_2, so callers handle a single exception
                        // type.
                        throw new app.briravia.C_2(e2.getMessage()).a(this);
                    }
                } catch (Throwable th) {
                    // d() runs on both exits: before an exception is rethrown, and after a normal
                    // end of input.
                    d();
                    throw th;
                }
            }
            d();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The byte argument only selects this overload and is ignored.
     */
    ThreatInfo(eb.p_2 codedInputStream, eb.v_2 extensionRegistryLite, byte b) {
        this(codedInputStream, extensionRegistryLite);
    }

    ThreatInfo(eb.z_2.a_2 generatedBuilder, byte b) {
        this(generatedBuilder);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Builder extends eb.z_2.a_2 implements app.briravia.J_2 {
        private int bitField;
        private Object detail = "";
        private Object name = "";

        @Override
        public final Object clone() {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        private Builder() {
        }

        @Override
        public final app.briravia.I_2.a_2 A0(eb.p_2 codedInputStream, eb.v_2 extensionRegistryLite) {
            return mergeFromStream(codedInputStream, extensionRegistryLite);
        }

        @Override
        public final app.briravia.I_2 build_2() {
            return build();
        }

        @Override
        public final eb.m_2.a_2 e(eb.p_2 codedInputStream, eb.v_2 extensionRegistryLite) {
            return mergeFromStream(codedInputStream, extensionRegistryLite);
        }

        /**
         * A null argument throws NullPointerException (via throw null) and leaves the builder
         * unchanged.
         */
        public final Builder setName(String str) {
            if (str != null) {
                this.bitField |= 1;
                this.name = str;
                return this;
            }
            throw null;
        }

        public final Builder setDetail(String str) {
            if (str != null) {
                this.bitField |= 2;
                this.detail = str;
                return this;
            }
            throw null;
        }

        /**
         * Copies the stored Object as is, whether it is a String or an eb.o_2.
         */
        public final Builder mergeFrom(ThreatInfo threatInfo) {
            if (threatInfo == ThreatInfo.getDefaultInstance()) {
                return this;
            }
            if ((threatInfo.bitField & 1) == 1) {
                this.bitField |= 1;
                this.name = threatInfo.name;
            }
            if ((threatInfo.bitField & 2) == 2) {
                this.bitField |= 2;
                this.detail = threatInfo.detail;
            }
            return this;
        }

        /**
         * On a parse failure, the message returned by e.b() is merged before the exception is
         * rethrown.
         */
        private Builder mergeFromStream(eb.p_2 codedInputStream, eb.v_2 extensionRegistryLite) {
            try {
                ThreatInfo threatInfo = null;
                ThreatInfo threatInfo2;
                try {
                    try {
                        threatInfo2 = (ThreatInfo) ThreatInfo.parser.d(codedInputStream, extensionRegistryLite);
                    } catch (app.briravia.C_2 e) {
                        threatInfo = (ThreatInfo) e.b();
                        throw e;
                    }
                } catch (Throwable th) {
                    if (threatInfo != null) {
                        mergeFrom(threatInfo);
                    }
                    throw th;
                }
                if (threatInfo2 != null) {
                    mergeFrom(threatInfo2);
                }
                return this;
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        /**
         * isInitialized always returns true for this message, so build never throws here.
         */
        public final ThreatInfo build() {
            ThreatInfo buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw eb.m_2.a_2.f(buildPartial);
        }

        /**
         * Both values are copied unconditionally; bits are carried over only for fields that were
         * set.
         */
        public final ThreatInfo buildPartial() {
            int i;
            ThreatInfo threatInfo = new ThreatInfo(this, (byte) 0);
            int i2 = this.bitField;
            if ((i2 & 1) == 1) {
                i = 1;
            } else {
                i = 0;
            }
            threatInfo.name = this.name;
            if ((i2 & 2) == 2) {
                i |= 2;
            }
            threatInfo.detail = this.detail;
            threatInfo.bitField = i;
            return threatInfo;
        }
    }

    /**
     * Converts and caches detail the same way getNameBytes does for name.
     */
    private eb.o_2 getDetailBytes() {
        Object obj = this.detail;
        if (!(obj instanceof String)) {
            return (eb.o_2) obj;
        }
        eb.o_2 copyFromUtf8 = eb.o_2.e((String) obj);
        this.detail = copyFromUtf8;
        return copyFromUtf8;
    }
}
