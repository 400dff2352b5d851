package app.messages;

import app.briravia.C_2;
import app.briravia.I_2;
import app.briravia.J_2;
import app.briravia.c_2;
import app.briravia.m_2;
import app.briravia.n_2;
import app.briravia.p_2;
import app.briravia.q_2;
import app.briravia.v_2;
import app.briravia.z_2;
import java.io.IOException;

/**
 * Message with one field, value (1), whose presence is bit 1 of bitField0. isInitialized stays
 * false until value is present.
 */
public final class Counter extends z_2 implements J_2 {
    public static c_2 PARSER = new n_2() {
        @Override
        public Object d(p_2 input, v_2 registry) {
            return new Counter(input, registry, (byte) 0);
        }
    };
    private static final Counter DEFAULT_INSTANCE = new Counter();
    private int bitField0;
    /**
     * Assigning value directly does not set bit 1, so the value is neither written nor counted as
     * present.
     */
    public int value;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE.value = 0;
    }

    private Counter(z_2.a_2 builder) {
        super(builder);
    }

    private Counter() {
    }

    private Counter(p_2 input, v_2 registry) {
        try {
            this.value = 0;
            boolean done = false;

            try {
                while(!done) {
                    try {
                        int tag = input.c();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with wire type 0 (1 << 3 | 0).
                            case 8:
                                this.bitField0 |= 1;
                                this.value = input.t();
                                break;
                            default:
                                // Any other tag goes to this.e. When it returns false the loop
                                // stops, as it does for tag 0.
                                if (!this.e(input, registry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (C_2 e) {
                        throw e.a(this);
                    } catch (IOException e) {
                        throw (new C_2(e.getMessage())).a(this);
                    }
                }
            } finally {
                this.d();
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught unchanged, without wrapping it.
            throw sneakyThrow(thrown);
        }

    }

    public static Counter getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void a(q_2 output) throws IOException {
        this.getSerializedSize();
        // Written whenever bit 1 is set, so a present zero still appears in the output.
        if ((this.bitField0 & 1) == 1) {
            output.n(1, this.value);
        }
    }

    public c_2 getParserForType() {
        return PARSER;
    }

    /**
     * Cached on the first call and never reset in this class, so a later change to value does not
     * change the returned size.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size += q_2.n0(1, this.value);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public boolean hasValue() {
        return (this.bitField0 & 1) == 1;
    }

    /**
     * -1 means not yet computed, 0 means false and 1 means true. Only the presence of value is
     * checked.
     */
    public boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        } else if (!this.hasValue()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public Builder toBuilder_2() {
        return newBuilder().mergeCounter(this);
    }

    /**
     * The byte argument is ignored and only selects this overload.
     */
    Counter(z_2.a_2 builder, byte unused) {
        this(builder);
    }

    Counter(p_2 input, v_2 registry, byte unused) {
        this(input, registry);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Builder extends z_2.a_2 implements J_2 {
        private int bitField0;
        int value;

        private Builder() {
        }

        /**
         * If parsing throws C_2, the Counter taken from e.b() is still merged in the finally block
         * before the exception propagates. A null there is skipped.
         */
        private Builder parseAndMerge(p_2 input, v_2 registry) {
            try {
                Counter parsedMessage = null;

                try {
                    parsedMessage = (Counter)Counter.PARSER.d(input, registry);
                } catch (C_2 e) {
                    parsedMessage = (Counter)e.b();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeCounter(parsedMessage);
                    }

                }

                return this;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Copies value even when it is absent. The copied bit decides whether it counts as
         * present.
         */
        private Counter buildPartial() {
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }

            Counter result = new Counter(this, (byte) 0);
            result.value = this.value;
            result.bitField0 = to_bitField0_;
            return result;
        }

        private Builder cloneBuilder() {
            // Round-trips through buildPartial. Only value and its bit exist, so the clone holds
            // the same state.
            return (new Builder()).mergeCounter(this.buildPartial());
        }

        public Builder A0(p_2 input, v_2 extensionRegistry) {
            return this.parseAndMerge(input, extensionRegistry);
        }

        /**
         * Example: a new Builder that never merged a value builds a Counter without bit 1.
         * isInitialized is then false, and what m_2.a_2.f returns is thrown.
         */
        public I_2 build_2() {
            Counter result = this.buildPartial();
            if (result.isInitialized()) {
                return result;
            } else {
                throw m_2.a_2.f(result);
            }
        }

        public Object clone() {
            return this.cloneBuilder();
        }

        public m_2.a_2 e(p_2 input, v_2 extensionRegistry) {
            return this.parseAndMerge(input, extensionRegistry);
        }

        /**
         * Merging the default instance does nothing. An absent value in other leaves this
         * builder's value and bit unchanged.
         */
        public Builder mergeCounter(Counter other) {
            if (other == Counter.getDefaultInstance()) {
                return this;
            } else {
                if (other.hasValue()) {
                    int value = other.value;
                    this.bitField0 |= 1;
                    this.value = value;
                }

                return this;
            }
        }
    }
}
