package app.records;

import app.briravia.C_2;
import app.briravia.I_2;
import app.briravia.J_2;
import app.briravia.c_2;
import app.briravia.m_2;
import app.briravia.n_2;
import app.briravia.o_2;
import app.briravia.p_2;
import app.briravia.q_2;
import app.briravia.v_2;
import app.briravia.z_2;
import java.io.IOException;

/**
 * Message with two optional text fields, numbered 1 and 2. Bit 0x1 of bitField marks the first as
 * present and 0x2 the second. Only fields whose bit is set are written or counted in the size.
 */
public final class StringPair extends z_2 implements J_2 {
    public static c_2 PARSER = new n_2() {

        public final Object d(p_2 input, v_2 extensionRegistry) throws C_2 {
            return new StringPair(input, extensionRegistry, (byte) 0);
        }
    };
    private static final StringPair DEFAULT_INSTANCE = new StringPair();
    private Object secondText;
    private Object firstText;
    private byte memoizedIsInitialized = -1;
    int bitField;
    private int memoizedSize = -1;

    static {
        // The private no-arg constructor leaves both texts null, so the shared instance needs
        // initFields to give them empty strings.
        StringPair.DEFAULT_INSTANCE.initFields();
    }

    // constructor accessible only to DEFAULT_INSTANCE
    private StringPair() { }

    public static StringPair getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * firstText holds either a String or an o_2. A String is converted once with o_2.e and stored
     * back, so later writes and size checks reuse the converted value.
     */
    private o_2 getFirstTextBytes() {
        Object o = this.firstText;
        if (((o instanceof String))) {
            return ((o_2)
                    (this.firstText = o_2.e((String)o)));
        }
        return ((o_2) o);
    }

    private void initFields() {
        this.firstText = "";
        this.secondText = "";
    }

    private o_2 getSecondTextBytes() {
        Object o = this.secondText;
        if (((o instanceof String))) {
            return ((o_2)
                    (this.secondText = o_2.e((String)o)));
        }
        return ((o_2) o);
    }

    public final void a(q_2 codedOutput) throws IOException {
        // Run first so memoizedSize is filled before any field is written; the returned value is
        // not used here.
        this.getSerializedSize();
        if ((this.bitField & 0x1) == 1) {
            codedOutput.p(1, this.getFirstTextBytes());
        }

        if ((this.bitField & 0x2) == 2) {
            codedOutput.p(2, this.getSecondTextBytes());
        }
    }

    public final c_2 getParserForType() {
        return (StringPair.PARSER);
    }

    public final int getSerializedSize() {
        int size = 0;
        // -1 means the size has not been computed yet; any other value is returned as is.
        if (this.memoizedSize != -1) {
            return this.memoizedSize;
        }

        if ((this.bitField & 0x1) == 1) {
            size = q_2.P(
                    1, this.getFirstTextBytes());
        }

        if ((this.bitField & 0x2) == 2) {
            size += q_2.P(
                    2, this.getSecondTextBytes());
        }

        this.memoizedSize = size;
        return size;
    }

    /**
     * No field is required, so the answer is always true; it is cached as 1 after the first call.
     */
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public final I_2.a_2 toBuilder_2() {
        return new Builder().mergeFrom(this);
    }

    private StringPair(p_2 input, v_2 extensionRegistry) throws C_2 {
        this.initFields();
        boolean done = false;

        try {
            while (!done) {

                // A tag is the field number shifted left three bits plus the wire type: 10 = (1 <<
                // 3) | 2 and 18 = (2 << 3) | 2.
                int tag = input.c();
                switch (tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    default: {
                        // Any other tag goes to e; when it returns false, reading stops.
                        if (!this.e(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        this.bitField |= 0x1;
                        this.firstText = input.B();
                        break;
                    }
                    case 18: {
                        this.bitField |= 0x2;
                        this.secondText = input.B();
                        break;
                    }
                }
            }
        } catch (C_2 e) {
            // The partly filled message is attached with a(this); parseFromStream reads it back
            // with b() and merges it before rethrowing.
            throw e.a(this);
        } catch (IOException e) {
            throw new C_2(e.getMessage()).a(this);
        } finally {
            this.d();
        }
    }


    // for parser
    StringPair(p_2 input, v_2 er, byte _unused) throws C_2 {
        this(input, er);
    }


    private StringPair(z_2.a_2 builder) {
        super(builder);
    }

    // for Builder
    StringPair(z_2.a_2 builder, byte _unused) {
        this(builder);
    }

    public static final class Builder extends z_2.a_2
        implements J_2 {

        private Object firstText = "";
        private Object secondText = "";
        private int bitField;

        private Builder() {
        }

        private Builder parseFromStream(
                p_2 input, v_2 extensionRegistry) throws C_2 {
            StringPair parsedMessage = null;

            try {
                parsedMessage = (StringPair) StringPair.PARSER.d(input, extensionRegistry);
            } catch (C_2 e) {
                // On a parse error, the partial message carried by the exception is still merged
                // in the finally block, and then the error is rethrown.
                parsedMessage = (StringPair) e.b();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        public final I_2.a_2 A0(
                p_2 input, v_2 extensionRegistry) throws C_2 {
            return this.parseFromStream(input, extensionRegistry);
        }

        public final I_2 build_2() {
            StringPair result = this.buildPartial();
            // isInitialized always returns true for this type, so this throw is not reached.
            if (!result.isInitialized()) {
                throw m_2.a_2.f(result);
            }
            return result;
        }

        public final Object clone() {
            return this.cloneInternal();
        }

        public final m_2.a_2 e(p_2 input,
                                v_2 extensionRegistry) throws C_2 {
            return this.parseFromStream(input, extensionRegistry);
        }

        public final StringPair.Builder mergeFrom(StringPair other) {
            // The shared empty instance has no bits set, so merging it would change nothing.
            if (other == StringPair.getDefaultInstance()) {
                return this;
            }
            if ((other.bitField & 0x1) == 1) {
                this.bitField |= 0x1;
                this.firstText = other.firstText;
            }

            if ((other.bitField & 0x2) == 2) {
                this.bitField |= 0x2;
                this.secondText = other.secondText;
            }

            return this;
        }

        private StringPair buildPartial() {
            StringPair result = new StringPair(this, (byte) 0);
            int from_bitField = this.bitField;
            int to_bitField = 0;

            if ((from_bitField & 1) == 1) {
                to_bitField = 1;
            }
            // Copied whether or not the bit is set. An unset field still holds its empty default,
            // and only the bit decides whether it is written.
            result.firstText = this.firstText;

            if ((from_bitField & 2) == 2) {
                to_bitField |= 2;
            }
            result.secondText = this.secondText;

            result.bitField = to_bitField;
            return result;
        }

        private StringPair.Builder cloneInternal() {
            // A snapshot is merged into a fresh builder, so the clone has its own bits and later
            // changes to either do not reach the other.
            return new Builder().mergeFrom(this.buildPartial());
        }
    }

}
