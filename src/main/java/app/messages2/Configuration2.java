package app.messages2;

import app.briravia.I_2;
import app.briravia.J_2;

import java.io.IOException;

/**
 * Message with ten fields. isInitialized requires width (field 2) and depth (field 3), and any
 * present position, style or layout must itself be initialized. kind is optional.
 */
public final class Configuration2 extends eb.z_2 implements J_2 {
    private static final Configuration2 DEFAULT_INSTANCE = new Configuration2();
    public static eb.c_2 PARSER = new eb.n_2() {
        @Override
        public final Object d(eb.p_2 codedInputStream, eb.v_2 extensionRegistryLite) {
            return new Configuration2(codedInputStream, extensionRegistryLite);
        }
    };
    private Object summary;
    Position position;
    private Object title;
    boolean enabled;
    int priority;
    Timestamp layout;
    public int width;
    int depth;
    int kind;
    // Bit set of the fields that are present
    int presence;
    Dimensions style;
    private byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    static {
        DEFAULT_INSTANCE.initFields();
    }

    // The string fields are converted to bytes once and the result is cached in place.
    private eb.o_2 summaryBytes() {
        Object obj = this.summary;
        if (!(obj instanceof String)) {
            return (eb.o_2) obj;
        }
        eb.o_2 bytes = eb.o_2.e((String) obj);
        this.summary = bytes;
        return bytes;
    }

    private eb.o_2 titleBytes() {
        Object obj = this.title;
        if (!(obj instanceof String)) {
            return (eb.o_2) obj;
        }
        eb.o_2 bytes = eb.o_2.e((String) obj);
        this.title = bytes;
        return bytes;
    }

    public static final class Builder extends eb.z_2.a_2 implements J_2 {
        private int bitField;
        private int depth;
        private boolean enabled;
        private int kind;
        /**
         * Nested fields start at their default instances, which mergeFrom recognises by identity.
         */
        private Timestamp layout = Timestamp.getDefaultInstance();
        private int priority;
        private Position position = Position.getDefaultInstance();
        private int width;
        private Object summary = "";
        private Dimensions style = Dimensions.getDefaultInstance();
        private Object title = "";

        private Builder() {
        }

        private Builder parseInto(eb.p_2 codedInputStream, eb.v_2 extensionRegistryLite) {
            try {
                Configuration2 unfinished = null;
                Configuration2 parsed;
                try {
                    try {
                        parsed = (Configuration2) Configuration2.PARSER.d(codedInputStream, extensionRegistryLite);
                    } catch (app.briravia.C_2 e) {
                        unfinished = (Configuration2) e.b();
                        throw e;
                    }
                } catch (Throwable t) {
                    // Keep whatever was read before the failure
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw t;
                }
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            } catch (Throwable t) {
                // Checked exceptions leave through sneakyThrow, so A0 and e need no throws clause.
                throw sneakyThrow(t);
            }
        }

        private Builder cloneBuilder() {
            // Goes through buildPartial, so cloning works while required fields are unset.
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public final I_2.a_2 A0(eb.p_2 codedInputStream, eb.v_2 extensionRegistryLite) {
            return parseInto(codedInputStream, extensionRegistryLite);
        }

        @Override
        public final I_2 build_2() {
            Configuration2 partial = buildPartial();
            // Fails when width or depth is missing, or when a present nested message is itself
            // incomplete.
            if (partial.isInitialized()) {
                return partial;
            }
            throw eb.m_2.a_2.f(partial);
        }

        @Override
        public final Object clone() {
            return cloneBuilder();
        }

        @Override
        public final eb.m_2.a_2 e(eb.p_2 codedInputStream, eb.v_2 extensionRegistryLite) {
            return parseInto(codedInputStream, extensionRegistryLite);
        }

        public final Builder mergeFrom(Configuration2 configuration2) {
            // The shared default has no presence bits, so merging it would change nothing.
            if (configuration2 == Configuration2.getDefaultInstance()) {
                return this;
            }
            // Only fields with their presence bit are copied. Absent ones leave this builder's
            // values alone.
            if ((configuration2.presence & 1) == 1) {
                this.bitField |= 1;
                this.kind = configuration2.kind;
            }
            if (configuration2.hasWidth()) {
                this.bitField |= 2;
                this.width = configuration2.width;
            }
            if (configuration2.hasDepth()) {
                this.bitField |= 4;
                this.depth = configuration2.depth;
            }
            if (configuration2.hasPosition()) {
                Position merged = this.position;
                // When the builder has no position yet, or still holds the shared default, the
                // source's object is stored directly. Otherwise the two are merged field by field
                // into a new object, so the source overrides only the fields it sets.
                if ((this.bitField & 8) != 8 || merged == Position.getDefaultInstance()) {
                    merged = configuration2.position;
                } else {
                    Position.Builder positionBuilder = Position.newBuilder(merged);
                    positionBuilder.mergeFrom(configuration2.position);
                    merged = positionBuilder.buildPartial();
                }
                this.position = merged;
                this.bitField |= 8;
            }
            if (configuration2.hasStyle()) {
                Dimensions merged = this.style;
                // Same rule as position, applied to style.
                if ((this.bitField & 16) != 16 || merged == Dimensions.getDefaultInstance()) {
                    merged = configuration2.style;
                } else {
                    Dimensions.Builder styleBuilder = Dimensions.newBuilderFrom(merged);
                    styleBuilder.mergeFrom(configuration2.style);
                    merged = styleBuilder.buildPartial();
                }
                this.style = merged;
                this.bitField |= 16;
            }
            if (configuration2.hasLayout()) {
                Timestamp merged = this.layout;
                // Same rule as position, applied to layout.
                if ((this.bitField & 32) != 32 || merged == Timestamp.getDefaultInstance()) {
                    merged = configuration2.layout;
                } else {
                    Timestamp.Builder layoutBuilder = Timestamp.newBuilderFrom(merged);
                    layoutBuilder.mergeFrom(configuration2.layout);
                    merged = layoutBuilder.buildPartial();
                }
                this.layout = merged;
                this.bitField |= 32;
            }
            if ((configuration2.presence & 64) == 64) {
                this.bitField |= 64;
                this.priority = configuration2.priority;
            }
            if ((configuration2.presence & 128) == 128) {
                this.bitField |= 128;
                this.enabled = configuration2.enabled;
            }
            if ((configuration2.presence & 256) == 256) {
                this.bitField |= 256;
                this.title = configuration2.title;
            }
            if ((configuration2.presence & 512) == 512) {
                this.bitField |= 512;
                this.summary = configuration2.summary;
            }
            return this;
        }

        /**
         * Copies every value, set or not, including nested defaults. Required fields are checked
         * only in build_2.
         */
        public final Configuration2 buildPartial() {
            Configuration2 configuration2 = new Configuration2(this);
            int bits = this.bitField;
            int presenceBits = 0;
            // Plain assignment is enough because presenceBits is still 0.
            if ((bits & 1) == 1) {
                presenceBits = 1;
            }
            configuration2.kind = this.kind;
            if ((bits & 2) == 2) {
                presenceBits |= 2;
            }
            configuration2.width = this.width;
            if ((bits & 4) == 4) {
                presenceBits |= 4;
            }
            configuration2.depth = this.depth;
            if ((bits & 8) == 8) {
                presenceBits |= 8;
            }
            configuration2.position = this.position;
            if ((bits & 16) == 16) {
                presenceBits |= 16;
            }
            configuration2.style = this.style;
            if ((bits & 32) == 32) {
                presenceBits |= 32;
            }
            configuration2.layout = this.layout;
            if ((bits & 64) == 64) {
                presenceBits |= 64;
            }
            configuration2.priority = this.priority;
            if ((bits & 128) == 128) {
                presenceBits |= 128;
            }
            configuration2.enabled = this.enabled;
            if ((bits & 256) == 256) {
                presenceBits |= 256;
            }
            configuration2.title = this.title;
            if ((bits & 512) == 512) {
                presenceBits |= 512;
            }
            configuration2.summary = this.summary;
            configuration2.presence = presenceBits;
            return configuration2;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    private Configuration2(eb.z_2.a_2 builder) {
        super(builder);
    }

    private Configuration2() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(Configuration2 configuration2) {
        return newBuilder().mergeFrom(configuration2);
    }

    public static Configuration2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasDepth() {
        return (this.presence & 4) == 4;
    }

    public final boolean hasPosition() {
        return (this.presence & 8) == 8;
    }

    public final boolean hasStyle() {
        return (this.presence & 16) == 16;
    }

    public final boolean hasLayout() {
        return (this.presence & 32) == 32;
    }

    /**
     * Repeated scalar tags keep the last value. A repeated nested-message tag merges into the
     * value read earlier.
     */
    private Configuration2(eb.p_2 codedInputStream, eb.v_2 extensionRegistryLite) {
        try {
            // Defaults come first, so absent nested fields hold their default instances and absent
            // strings hold "" instead of null.
            initFields();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // Tags follow field number * 8 + wire type. So 34 = 4 * 8 + 2 is position,
                        // length-delimited, and 56 = 7 * 8 + 0 is priority.
                        int readTag = codedInputStream.c();
                        // Declared inside the loop, so a builder from one tag never carries into
                        // the next.
                        Dimensions.Builder styleBuilder = null;
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            this.presence |= 1;
                            this.kind = codedInputStream.C();
                        } else if (readTag == 16) {
                            this.presence |= 2;
                            // width and priority use G() here, m0 when writing and G0 when sizing,
                            // while kind and depth use C, S and y0. Each field's three calls must
                            // stay matched.
                            this.width = codedInputStream.G();
                        } else if (readTag == 24) {
                            this.presence |= 4;
                            this.depth = codedInputStream.C();
                        } else if (readTag == 34) {
                            // The presence bit is read before it is set below. So only a second
                            // occurrence of field 4 in the same input merges into the first; the
                            // first simply replaces the default.
                            Position.Builder positionBuilder = (this.presence & 8) == 8 ? Position.newBuilder(this.position) : null;
                            Position parsed = (Position) codedInputStream.g(Position.PARSER, extensionRegistryLite);
                            this.position = parsed;
                            if (positionBuilder != null) {
                                positionBuilder.mergeFrom(parsed);
                                this.position = positionBuilder.buildPartial();
                            }
                            this.presence |= 8;
                        } else if (readTag == 42) {
                            if ((this.presence & 16) == 16) {
                                styleBuilder = this.style.toBuilder();
                            }
                            Dimensions parsed = (Dimensions) codedInputStream.g(Dimensions.PARSER, extensionRegistryLite);
                            this.style = parsed;
                            if (styleBuilder != null) {
                                styleBuilder.mergeFrom(parsed);
                                this.style = styleBuilder.buildPartial();
                            }
                            this.presence |= 16;
                        } else if (readTag == 50) {
                            Timestamp.Builder layoutBuilder = (this.presence & 32) == 32 ? this.layout.toBuilder() : null;
                            Timestamp parsed = (Timestamp) codedInputStream.g(Timestamp.PARSER, extensionRegistryLite);
                            this.layout = parsed;
                            if (layoutBuilder != null) {
                                layoutBuilder.mergeFrom(parsed);
                                this.layout = layoutBuilder.buildPartial();
                            }
                            this.presence |= 32;
                        } else if (readTag == 56) {
                            this.presence |= 64;
                            this.priority = codedInputStream.G();
                        } else if (readTag == 64) {
                            this.presence |= 128;
                            this.enabled = codedInputStream.z();
                        } else if (readTag == 74) {
                            this.presence |= 256;
                            this.title = codedInputStream.B();
                        } else if (readTag == 82) {
                            this.presence |= 512;
                            this.summary = codedInputStream.B();
                        } else if (!e(codedInputStream, extensionRegistryLite, readTag)) {
                            done = true;
                        }
                    } catch (app.briravia.C_2 e) {
                        throw e.a(this);
                    } catch (IOException e) {
                        // An IOException becomes an app.briravia.C_2 carrying its message, so
                        // both failure kinds leave through a(this).
                        throw new app.briravia.C_2(e.getMessage()).a(this);
                    }
                } catch (Throwable t) {
                    // d() runs on the failure path before the rethrow, as well as after a normal
                    // end of the loop.
                    d();
                    throw t;
                }
            }
            d();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void initFields() {
        this.kind = 0;
        this.width = 0;
        this.depth = 0;
        this.position = Position.getDefaultInstance();
        this.style = Dimensions.getDefaultInstance();
        this.layout = Timestamp.getDefaultInstance();
        this.priority = 0;
        this.enabled = false;
        this.title = "";
        this.summary = "";
    }

    @Override
    public final void a(eb.q_2 codedOutputStream) throws IOException {
        // The result is discarded. The call fills memoizedSize and converts title and summary to
        // eb.o_2 before writing starts.
        getSerializedSize();
        // Fields are written in field-number order and only when their presence bit is set.
        if ((this.presence & 1) == 1) {
            codedOutputStream.S(1, this.kind);
        }
        if ((this.presence & 2) == 2) {
            codedOutputStream.m0(2, this.width);
        }
        if ((this.presence & 4) == 4) {
            codedOutputStream.S(3, this.depth);
        }
        if ((this.presence & 8) == 8) {
            codedOutputStream.U(4, this.position);
        }
        if ((this.presence & 16) == 16) {
            codedOutputStream.U(5, this.style);
        }
        if ((this.presence & 32) == 32) {
            codedOutputStream.U(6, this.layout);
        }
        if ((this.presence & 64) == 64) {
            codedOutputStream.m0(7, this.priority);
        }
        if ((this.presence & 128) == 128) {
            codedOutputStream.r(8, this.enabled);
        }
        if ((this.presence & 256) == 256) {
            codedOutputStream.p(9, titleBytes());
        }
        if ((this.presence & 512) == 512) {
            codedOutputStream.p(10, summaryBytes());
        }
    }

    @Override
    public final eb.c_2 getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. The cached size is never reset here, so fields must not
        // change once it has been read.
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((this.presence & 1) == 1) {
            // The first term assigns rather than adds because size is still 0.
            size = eb.q_2.y0(1, this.kind);
        }
        if ((this.presence & 2) == 2) {
            size += eb.q_2.G0(2, this.width);
        }
        if ((this.presence & 4) == 4) {
            size += eb.q_2.y0(3, this.depth);
        }
        if ((this.presence & 8) == 8) {
            size += eb.q_2.p0(4, this.position);
        }
        if ((this.presence & 16) == 16) {
            size += eb.q_2.p0(5, this.style);
        }
        if ((this.presence & 32) == 32) {
            size += eb.q_2.p0(6, this.layout);
        }
        if ((this.presence & 64) == 64) {
            size += eb.q_2.G0(7, this.priority);
        }
        if ((this.presence & 128) == 128) {
            size += eb.q_2.E(8, this.enabled);
        }
        if ((this.presence & 256) == 256) {
            size += eb.q_2.P(9, titleBytes());
        }
        if ((this.presence & 512) == 512) {
            size += eb.q_2.P(10, summaryBytes());
        }
        this.memoizedSize = size;
        return size;
    }

    public final boolean hasWidth() {
        return (this.presence & 2) == 2;
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized != -1) {
            return initialized == 1;
        }
        // Checks run in order and the first failure is cached as 0. The result is cached either
        // way, so a later change to a nested message is not seen.
        if (!hasWidth()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!hasDepth()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (hasPosition() && !this.position.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (hasStyle() && !this.style.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!hasLayout() || this.layout.isInitialized()) {
            this.memoizedIsInitialized = 1;
            return true;
        } else {
            this.memoizedIsInitialized = 0;
            return false;
        }
    }

    @Override
    public final I_2.a_2 toBuilder_2() {
        return newBuilder().mergeFrom(this);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
