package app.records2;

import app.briravia.C_2;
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
 * Three optional fields: code (1), payload (2) and priority (10). isInitialized and build fail
 * unless code is present.
 */
public final class Envelope extends z_2 implements J_2 {
    private static final Envelope DEFAULT_INSTANCE;
    public static c_2 PARSER = new n_2() {
        @Override
        public final Object d(p_2 input,
                              v_2 extensionRegistry)
                throws C_2 {
            return new Envelope(input, extensionRegistry);
        }
    };
    // presence bits of the optional fields
    private int bitField0_;
    private int code;
    private Payload payload;
    /**
     * priority reads as 1 when absent; hasPriority tells an explicit 1 from the default.
     */
    private int priority;
    private byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    static {
        DEFAULT_INSTANCE = new Envelope();
        DEFAULT_INSTANCE.initFields();
    }

    private Envelope(z_2.a_2 builder) {
        super(builder);
    }

    private Envelope() {
    }

    private void initFields() {
        code = 0;
        payload = Payload.getDefaultInstance();
        // The default priority of 1 matches EnvelopeBuilder, so getPriority returns 1 on both the
        // default instance and parsed messages without field 10.
        priority = 1;
    }

    public static Envelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EnvelopeBuilder newBuilder() {
        return new EnvelopeBuilder();
    }

    public static EnvelopeBuilder newBuilder(Envelope prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    private Envelope(p_2 input, v_2 extensionRegistry)
            throws C_2 {
        initFields();

        try {
            boolean done = false;
            while (!done) {
                int tag;

                tag = input.c();
                Payload.PayloadBuilder builder;
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!this.e(input, extensionRegistry, tag))
                            done = true;
                        break;
                    }
                    // Tag 8 is field 1 with wire type 0. Tag 18 is field 2 with wire type 2. Tag
                    // 80 is field 10 with wire type 0 (10 << 3 = 80).
                    case 8: {
                        bitField0_ = bitField0_ | 0x00000001;
                        code = input.C();
                        break;
                    }
                    case 18: {
                        // a repeated occurrence is merged into the value already read
                        builder = ((bitField0_ & 0x00000002) == 0x00000002 ?
                                payload.toBuilder() : null);
                        // The builder was taken from the earlier payload before this line
                        // overwrites it. The new occurrence is then merged on top of the earlier
                        // one.
                        payload = (Payload) input.g(
                                Payload.PARSER, extensionRegistry);
                        if (builder != null) {
                            builder.mergeFrom(payload);
                            payload = builder.buildPartial();
                        }
                        bitField0_ = bitField0_ | 0x00000002;
                        break;
                    }
                    case 80: {
                        bitField0_ = bitField0_ | 0x00000004;
                        priority = input.t();
                        break;
                    }
                }
            }
        } catch (final C_2 invalidMessage) {
            throw invalidMessage.a(this);
        } catch (final IOException ioException) {
            throw new C_2(ioException.getMessage()).a(this);
        } finally {
            this.d();
        }
    }

    public final boolean hasCode() {
        return (bitField0_ & 1) == 1;
    }

    public final int getCode() {
        return code;
    }

    public final boolean hasPayload() {
        return (bitField0_ & 0x00000002) == 0x00000002;
    }

    public final Payload getPayload() {
        return payload;
    }

    public final boolean hasPriority() {
        return (bitField0_ & 0x00000004) == 0x00000004;
    }

    public final int getPriority() {
        return priority;
    }

    @Override
    public final EnvelopeBuilder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        {
            size = 0;
            // These tests must match the ones in a(), or memoizedSize differs from the bytes
            // written.
            if ((bitField0_ & 1) == 1) {
                size += q_2.y0(1, code);
            }
            if ((bitField0_ & 0x00000002) == 0x00000002) {
                size += q_2.p0(2, payload);
            }
            if ((bitField0_ & 0x00000004) == 0x00000004) {
                size += q_2.n0(10, priority);
            }
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public final void a(q_2 output) throws IOException {
        // The return value is unused; the call fills memoizedSize before any field is written.
        getSerializedSize();
        if ((bitField0_ & 1) == 1) {
            output.S(1, code);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
            output.U(2, payload);
        }
        if ((bitField0_ & 0x00000004) == 0x00000004) {
            output.n(10, priority);
        }
    }

    @Override
    public final c_2 getParserForType() {
        return PARSER;
    }

    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        // code is the one field that must be present. A present payload must also be initialized
        // itself. The result is cached as -1 unknown, 0 false, 1 true.
        if (!hasCode()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (hasPayload()) {
            if (!getPayload().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }

        memoizedIsInitialized = 1;
        return true;
    }

    public static final class EnvelopeBuilder extends z_2.a_2 implements J_2 {
        private int code;
        private Payload payload = Payload.getDefaultInstance();
        /**
         * Starts at 1 like initFields. A build without setPriority reports 1 with hasPriority
         * false, and writes no field 10.
         */
        private int priority = 1;
        private int bitField0_;

        private EnvelopeBuilder() {
        }

        @Override
        public final m_2.a_2 e(
                final p_2 codedInputStream,
                final v_2 extensionRegistry) throws IOException {
            return A0(codedInputStream, extensionRegistry);
        }

        @Override
        public final EnvelopeBuilder clone() {
            return new EnvelopeBuilder().mergeFrom(buildPartial());
        }

        public final EnvelopeBuilder setPriority(int value) {
            bitField0_ = bitField0_ | 0x00000004;
            priority = value;

            return this;
        }

        @Override
        public final Envelope build() {
            // Throws when setCode was never called or a present payload is not initialized.
            // buildPartial does no such check.
            Envelope result = this.buildPartial();
            if (result.isInitialized()) {
                return result;
            }

            throw m_2.a_2.f(result);
        }

        public final EnvelopeBuilder setCode(int value) {
            bitField0_ = bitField0_ | 0x00000001;
            code = value;

            return this;
        }

        /**
         * Fields are copied whether set or not; only to_bitField0_ decides what the result reports
         * as present.
         */
        public final Envelope buildPartial() {
            Envelope result = new Envelope(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = to_bitField0_ | 0x00000001;
            }
            result.code = code;
            if ((from_bitField0_ & 0x00000002) == 0x00000002) {
                to_bitField0_ = to_bitField0_ | 0x00000002;
            }
            result.payload = payload;
            if ((from_bitField0_ & 0x00000004) == 0x00000004) {
                to_bitField0_ = to_bitField0_ | 0x00000004;
            }
            result.priority = priority;
            result.bitField0_ = to_bitField0_;

            return result;
        }

        public final EnvelopeBuilder mergePayload(Payload value) {
            // Merges into the current payload only when it is present and not the default
            // instance. Otherwise value replaces it. Either way payload counts as present
            // afterwards.
            payload = (bitField0_ & 0x00000002) == 0x00000002 && payload != Payload.getDefaultInstance() ?
                    Payload.newBuilder(payload)
                            .mergeFrom(value)
                            .buildPartial() :
                    value;
            bitField0_ = bitField0_ | 0x00000002;

            return this;
        }

        @Override
        public final EnvelopeBuilder A0(p_2 codedInputStream,
                                        v_2 extensionRegistry) throws IOException {
            Envelope parsedMessage = null;
            try {
                // On C_2, the message from invalidMessage.b() is merged in the finally block
                // before the exception propagates. A null merges nothing.
                parsedMessage = (Envelope) Envelope.PARSER.d(codedInputStream, extensionRegistry);
            } catch (final C_2 invalidMessage) {
                parsedMessage = (Envelope) invalidMessage.b();
                throw invalidMessage;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }

            return this;
        }

        public final EnvelopeBuilder mergeFrom(Envelope other) {
            // Present code and priority in other overwrite this builder's values. A present
            // payload is merged. Absent fields leave this builder unchanged.
            if (other == Envelope.getDefaultInstance()) {
                return this;
            }
            if (other.hasCode()) {
                setCode(other.getCode());
            }
            if (other.hasPayload()) {
                mergePayload(other.getPayload());
            }
            if (other.hasPriority()) {
                setPriority(other.getPriority());
            }

            return this;
        }
    }
}
