package app.messages2;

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
 * Message with a single optional int field numbered 1. Bit 1 of bitField0_ records whether it was
 * set, because a value of 0 alone cannot tell "set to 0" from "never set".
 */
public final class ValueMessage extends z_2 implements J_2 {
    public static c_2 PARSER = new n_2() {
        @Override
        public final ValueMessage d(p_2 inputReader, v_2 extensionRegistry) throws C_2 {
            return new ValueMessage(inputReader, extensionRegistry);
        }
    };

    private final static ValueMessage DEFAULT_INSTANCE;
    /**
     * Three states: -1 means not yet computed, 0 means a required field is missing, 1 means
     * complete.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    int value;
    private int bitField0_;

    static {
        DEFAULT_INSTANCE = new ValueMessage();
        DEFAULT_INSTANCE.value = 0;
    }

    private ValueMessage() {
    }

    public static ValueBuilder newBuilder() {
        return new ValueBuilder();
    }

    public static ValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final void a(q_2 outputWriter) throws IOException {
        getSerializedSize();
        if ((bitField0_ & 1) == 1) {
            outputWriter.n(1, value);
        }
    }

    @Override
    public final c_2 getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        // The cached size is never recomputed, so the fields must not change after the first call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if ((bitField0_ & 1) == 1) {
            size += q_2.n0(1, value);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public final boolean hasValue() {
        return (bitField0_ & 1) == 1;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        if (!hasValue()) {
            memoizedIsInitialized = 0;
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final I_2.a_2 toBuilder_2() {
        return newBuilder().mergeFromMessage(this);
    }

    /**
     * Tag 0 ends the input. Tag 8 is field 1 with wire type 0 (1 << 3 | 0 = 8). If tag 8 repeats,
     * the last value wins.
     */
    private ValueMessage(p_2 inputReader, v_2 extensionRegistry) throws C_2 {
        value = 0;

        try {
            boolean done = false;
            while (!done) {
                int tag = inputReader.c();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default:
                        // unknown fields are skipped; stop when they cannot be
                        if (e(inputReader, extensionRegistry, tag)) {

                        } else {
                            done = true;
                        }
                        break;
                    case 8:
                        bitField0_ = bitField0_ | 1;
                        value = inputReader.t();
                        break;
                }
            }
        } catch (C_2 e) {
            // Every failure leaves as C_2 with this partly read message passed to a(this), so
            // callers see one exception type.
            throw e.a(this);
        } catch (IOException e) {
            throw new C_2(e.getMessage()).a(this);
        } finally {
            d();
        }
    }

    private ValueMessage(z_2.a_2 recordBuilder) {
        super(recordBuilder);
    }

    public static final class ValueBuilder extends z_2.a_2
            implements J_2 {
        private int bitField0_;
        private int value;

        private ValueBuilder() {
        }

        /**
         * If the exception yields a non-null message, it is merged before the exception
         * propagates. A null leaves the builder unchanged.
         */
        private ValueBuilder mergeFromStream(p_2 input, v_2 extensionRegistry) throws IOException {
            ValueMessage parsedMessage = null;
            try {
                parsedMessage = (ValueMessage) ValueMessage.PARSER.d(input, extensionRegistry);
            } catch (C_2 e) {
                parsedMessage = (ValueMessage) e.b();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFromMessage(parsedMessage);
                }
            }
            return this;
        }

        /**
         * The value is always copied. The has-bit alone decides whether hasValue() reports it.
         */
        private ValueMessage buildPartial() {
            ValueMessage message = new ValueMessage(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;

            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = to_bitField0_ | 1;
            }
            message.value = value;
            message.bitField0_ = to_bitField0_;

            return message;
        }

        private ValueBuilder cloneBuilder() {
            return new ValueBuilder().mergeFromMessage(buildPartial());
        }

        @Override
        public final I_2.a_2 A0(p_2 input, v_2 extensionRegistry) throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final ValueMessage build_2() {
            ValueMessage result = buildPartial();
            // Unlike buildPartial, this rejects a message whose required value was never set.
            if (!result.isInitialized()) throw m_2.a_2.f(result);
            return result;
        }

        @Override
        public final Object clone() {
            return cloneBuilder();
        }

        @Override
        public final m_2.a_2 e(final p_2 input, final v_2 extensionRegistry) throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        public final ValueBuilder mergeFromMessage(ValueMessage other) {
            // The default instance has no field set, so merging it would change nothing.
            if (other == ValueMessage.getDefaultInstance()) {
                return this;

            }
            // Only a set value overwrites. An unset one keeps the builder's current value.
            if (other.hasValue()) {
                bitField0_ = bitField0_ | 1;
                value = other.value;
            }

            return this;
        }
    }
}
