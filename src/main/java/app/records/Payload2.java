package app.records;

import java.io.IOException;

/**
 * Message with one optional field, data (field 1). Bit 1 of bitField0 marks it as set.
 */
public final class Payload2 extends eb.z_2 implements app.briravia.J_2 {

    public static eb.c_2 PARSER = new eb.n_2() {
        @Override
        public final Object d(eb.p_2 input, eb.v_2 registry) {
            return new Payload2(input, registry);
        }
    };
    private static final Payload2 DEFAULT_INSTANCE = new Payload2();
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    eb.o_2 data;
    int bitField0;

    static {
        // data starts as eb.o_2.a rather than null. mergeFrom throws if data is null while bit 1
        // is set.
        DEFAULT_INSTANCE.data = eb.o_2.a;
    }

    private Payload2() {
    }

    private Payload2(eb.z_2.a_2 builder) {
        super(builder);
    }

    public static Payload2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Builder bit 1 has the same meaning as message bit 1. There is no list, so no ownership bit
     * is needed.
     */
    public static final class PayloadBuilder extends eb.z_2.a_2 implements app.briravia.J_2 {
        private eb.o_2 data;
        private int bitField0;

        private PayloadBuilder() {
            this.data = eb.o_2.a;
        }

        /**
         * The object from e.b() is merged in the finally block before the exception propagates, so
         * data read before a failure is kept.
         */
        private app.records.Payload2.PayloadBuilder mergeFromStream(eb.p_2 input, eb.v_2 registry) {
            try {
                app.records.Payload2 payload2 = null;

                try {
                    try {
                        payload2 = (Payload2) Payload2.PARSER.d(input, registry);
                    } catch (app.briravia.C_2 e) {
                        payload2 = (Payload2) e.b();
                        throw e;
                    }
                } finally {
                    if (payload2 != null) {
                        mergeFrom(payload2);
                    }
                }

                return this;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        /**
         * Only bit 1 is carried: builder bits 1 give message bits 1, and 0 gives 0. data is copied
         * even when unset, so the default value travels with it.
         */
        private Payload2 buildPartial() {
            Payload2 result = new Payload2(this);
            int fromBits = this.bitField0;
            int toBits = (fromBits & 1) == 1 ? 1 : 0;
            result.data = this.data;
            result.bitField0 = toBits;
            return result;
        }

        private app.records.Payload2.PayloadBuilder cloneBuilder() {
            return (new app.records.Payload2.PayloadBuilder()).mergeFrom(this.buildPartial());
        }

        @Override
        public final app.briravia.I_2.a_2 A0(eb.p_2 input, eb.v_2 registry) {
            return this.mergeFromStream(input, registry);
        }

        @Override
        public final app.briravia.I_2 build_2() {
            Payload2 result = this.buildPartial();
            if (result.isInitialized()) {
                return result;
            } else {
                throw eb.m_2.a_2.f(result);
            }
        }

        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }

        @Override
        public final eb.m_2.a_2 e(eb.p_2 input, eb.v_2 registry) {
            return this.mergeFromStream(input, registry);
        }

        public final app.records.Payload2.PayloadBuilder mergeFrom(Payload2 payload2) {
            // This is an identity check only. A separate Payload2 with bit 1 clear goes through
            // the normal path and changes nothing.
            if (payload2 == Payload2.getDefaultInstance()) {
                return this;
            } else {
                if ((payload2.bitField0 & 1) == 1) {
                    eb.o_2 value = payload2.data;
                    // The null check comes before the bit is set, so a null leaves the builder
                    // unchanged.
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.bitField0 |= 1;
                    this.data = value;
                }

                return this;
            }
        }

        // Throws the given throwable unchanged without requiring it to be declared.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    @Override
    public final void a(eb.q_2 output) throws IOException {
        // The result is unused. The call fills memoizedSerializedSize before writing.
        this.getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.p(1, this.data);
        }

    }

    @Override
    public final eb.c_2 getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. Nothing in this class resets it, so data must not change
        // afterwards.
        int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        } else {
            n = 0;
            if ((this.bitField0 & 1) == 1) {
                n = 0 + eb.q_2.P(1, this.data);
            }

            this.memoizedSerializedSize = n;
            return n;
        }
    }

    @Override
    public final boolean isInitialized() {
        // There are no required fields, so this always answers true.
        byte child = this.memoizedIsInitialized;
        if (child != -1) {
            return child == 1;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public final app.briravia.I_2.a_2 toBuilder_2() {
        return (new app.records.Payload2.PayloadBuilder()).mergeFrom(this);
    }


    // Reads tagged fields until the end of input; unknown tags go to the base class.
    private Payload2(eb.p_2 input, eb.v_2 registry) {
        try {
            try {
                int done = 0;
                this.data = eb.o_2.a;

                label53:
                while (true) {
                    while (true) {
                        label50:
                        {
                            try {
                                if (done != 0) {
                                    break label50;
                                }

                                // Tag 10 is field 1 with wire type 2. Other tags go to e; a false
                                // from e or a zero tag ends the loop. With repeated data tags, the
                                // last one wins.
                                int n = input.c();
                                if (n != 0) {
                                    if (n == 10) {
                                        this.bitField0 |= 1;
                                        this.data = input.B();
                                        continue;
                                    }

                                    if (this.e(input, registry, n)) {
                                        continue;
                                    }
                                }

                                done = 1;
                                continue;
                            } catch (app.briravia.C_2 e) {
                                throw e.a(this);
                            } catch (IOException e) {
                                // An IOException is rewrapped as C_2 with the same message and
                                // handed this partial object.
                                throw new app.briravia.C_2(e.getMessage()).a(this);
                            }
                        }

                        break label53;
                    }
                }
            } finally {
                this.d();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }

    }

    // Throws the given throwable unchanged without requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
