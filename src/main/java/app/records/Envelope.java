package app.records;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with title (field 1), body (field 2) and repeated Metadata items (field 3). Message bit
 * 1 marks title as set and bit 2 marks body as set. items has no bit; it counts as present when
 * non-empty.
 */
public final class Envelope extends eb.z_2 implements app.briravia.J_2 {

    public static eb.c_2 PARSER = new eb.n_2() {
        @Override
        public final Object d(eb.p_2 input, eb.v_2 registry) {
            return new Envelope(input, registry);
        }
    };
    /**
     * Static init fills this default with "" and an empty list rather than nulls. mergeFrom
     * returns early when passed this exact object.
     */
    private static final Envelope DEFAULT_INSTANCE = new Envelope();
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private List items;
    int bitField0;
    /**
     * body and title hold either a String or the value the byte getters converted it to.
     */
    private Object body;
    private Object title;

    static {
        DEFAULT_INSTANCE.initFields();
    }

    private Envelope() {
    }

    public static Envelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Builder bits: 1 title set, 2 body set, 4 items is a private ArrayList this builder may add
     * to. Without bit 4 the list may be shared with a built message, so it must be copied before
     * any add.
     */
    public static final class EnvelopeBuilder extends eb.z_2.a_2 implements app.briravia.J_2 {

        private Object title = "";
        private Object body = "";
        private List items = Collections.EMPTY_LIST;
        private int bitField0;

        private EnvelopeBuilder() {
        }

        /**
         * The object from e.b() is merged in the finally block before the exception propagates, so
         * fields read before a parse failure still reach this builder.
         */
        private app.records.Envelope.EnvelopeBuilder mergeFromStream(eb.p_2 input, eb.v_2 registry) {
            try {
                app.records.Envelope envelope = null;

                try {
                    try {
                        envelope = (Envelope) Envelope.PARSER.d(input, registry);
                    } catch (app.briravia.C_2 e) {
                        envelope = (Envelope) e.b();
                        throw e;
                    }
                } finally {
                    if (envelope != null) {
                        mergeFrom(envelope);
                    }

                }

                return this;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        /**
         * Bits 1 and 2 are copied unchanged, and bit 4 never reaches the message. For example,
         * builder bits 7 give message bits 3.
         */
        private Envelope buildPartial() {
            app.records.Envelope result = new Envelope(this);
            int bitField0 = this.bitField0;
            int n = 0;
            if ((bitField0 & 1) == 1) {
                n = 1;
            }

            result.title = this.title;
            if ((bitField0 & 2) == 2) {
                n |= 2;
            }

            result.body = this.body;
            // -5 is ~4. Wrapping the list and clearing bit 4 makes the built message and this
            // builder share a read-only list, so a later merge copies it first.
            if ((this.bitField0 & 4) == 4) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= -5;
            }

            result.items = this.items;
            result.bitField0 = n;
            return result;
        }

        private app.records.Envelope.EnvelopeBuilder cloneBuilder() {
            return (new app.records.Envelope.EnvelopeBuilder()).mergeFrom(this.buildPartial());
        }

        @Override
        public final app.briravia.I_2.a_2 A0(eb.p_2 input, eb.v_2 registry) {
            return this.mergeFromStream(input, registry);
        }

        @Override
        public final app.briravia.I_2 build_2() {
            app.records.Envelope envelope = this.buildPartial();
            if (envelope.isInitialized()) {
                return envelope;
            } else {
                throw eb.m_2.a_2.f(envelope);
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

        /**
         * Title and body that are set in envelope overwrite. Items are appended in order, and
         * duplicates are kept.
         */
        public final app.records.Envelope.EnvelopeBuilder mergeFrom(Envelope envelope) {
            if (envelope == getDefaultInstance()) {
                return this;
            } else {
                if ((envelope.bitField0 & 1) == 1) {
                    this.bitField0 |= 1;
                    this.title = envelope.title;
                }

                if ((envelope.bitField0 & 2) == 2) {
                    this.bitField0 |= 2;
                    this.body = envelope.body;
                }

                if (!envelope.items.isEmpty()) {
                    if (this.items.isEmpty()) {
                        // The incoming list is shared without copying. Clearing bit 4 forces a
                        // copy before any later addAll.
                        this.items = envelope.items;
                        this.bitField0 &= -5;
                    } else {
                        if ((this.bitField0 & 4) != 4) {
                            this.items = new ArrayList(this.items);
                            this.bitField0 |= 4;
                        }

                        this.items.addAll(envelope.items);
                    }
                }

                return this;
            }
        }

        // Throws the given throwable unchanged without requiring it to be declared.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * The converted value replaces the String in title, so later calls reuse it. Nothing converts
     * it back.
     */
    private eb.o_2 getTitleBytes() {
        Object value = this.title;
        if (value instanceof String) {
            eb.o_2 bytes = eb.o_2.e((String) value);
            this.title = bytes;
            return bytes;
        } else {
            return (eb.o_2) value;
        }
    }

    private void initFields() {
        this.title = "";
        this.body = "";
        this.items = Collections.EMPTY_LIST;
    }

    private eb.o_2 getBodyBytes() {
        Object value = this.body;
        if (value instanceof String) {
            eb.o_2 bytes = eb.o_2.e((String) value);
            this.body = bytes;
            return bytes;
        } else {
            return (eb.o_2) value;
        }
    }

    @Override
    public final void a(eb.q_2 output) throws IOException {
        // The result is unused. The call fills memoizedSerializedSize and converts title and body
        // before anything is written.
        this.getSerializedSize();
        // Fields are written in field-number order under the same conditions getSerializedSize
        // uses. The two must stay in step.
        if ((this.bitField0 & 1) == 1) {
            output.p(1, this.getTitleBytes());
        }

        if ((this.bitField0 & 2) == 2) {
            output.p(2, this.getBodyBytes());
        }

        for (int i = 0; i < this.items.size(); ++i) {
            output.U(3, (app.briravia.I_2) this.items.get(i));
        }

    }

    @Override
    public final eb.c_2 getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. Nothing in this class resets the cached size, so fields must
        // not change after the first call.
        int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        } else {
            n = 0;
            if ((this.bitField0 & 1) == 1) {
                n = 0 + eb.q_2.P(1, this.getTitleBytes());
            }

            if ((this.bitField0 & 2) == 2) {
                n += eb.q_2.P(2, this.getBodyBytes());
            }

            for (int i = 0; i < this.items.size(); ++i) {
                n += eb.q_2.p0(3, (app.briravia.I_2) this.items.get(i));
            }

            this.memoizedSerializedSize = n;
            return n;
        }
    }

    @Override
    public final boolean isInitialized() {
        // There are no required fields, so this always answers true. -1 means not yet checked.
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
        return (new app.records.Envelope.EnvelopeBuilder()).mergeFrom(this);
    }


    // Reads tagged fields until the end of input; unknown tags go to the base class.
    private Envelope(eb.p_2 input, eb.v_2 registry) {
        // Bit 4 is set once items has been replaced by a fresh ArrayList for this parse.
        int mutableBits = 0;
        try {
            try {
                this.initFields();
                int done = 0;

                label73:
                while (true) {
                    while (true) {
                        label70:
                        {
                            try {
                                if (done != 0) {
                                    break label70;
                                }

                                // A tag is field << 3 | wire type: 10 is field 1, 18 is field 2
                                // and 26 is field 3, all wire type 2. A zero tag, or one e
                                // rejects, ends the loop.
                                int n = input.c();
                                if (n != 0) {
                                    if (n == 10) {
                                        // A repeated title or body tag overwrites the earlier one,
                                        // so the last value wins.
                                        this.bitField0 |= 1;
                                        this.title = input.B();
                                        continue;
                                    }

                                    if (n == 18) {
                                        this.bitField0 |= 2;
                                        this.body = input.B();
                                        continue;
                                    }

                                    if (n == 26) {
                                        if ((mutableBits & 4) != 4) {
                                            this.items = new ArrayList();
                                            mutableBits |= 4;
                                        }

                                        this.items.add(input.g(Metadata.PARSER, registry));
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

                        break label73;
                    }
                }
            } finally {
                // This runs on failure too, so a partial message also holds a read-only list.
                if ((mutableBits & 4) == 4) {
                    this.items = Collections.unmodifiableList(this.items);
                }

                this.d();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private Envelope(eb.z_2.a_2 builder) {
        super(builder);
    }

    // Throws the given throwable unchanged without requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
