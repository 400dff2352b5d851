package app.messages;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with five fields: name (1), count (2), limit (3), label (4) and repeated items (5). Bits
 * 1, 2, 4 and 8 of bitField0 mark the singular fields as present. items has no presence bit and
 * counts as present when it is non-empty.
 */
public final class Page extends z_2 implements J_2 {
    public static c_2 PARSER = new n_2() {
        @Override
        public Object d(p_2 input, v_2 registry) {
            return new Page(input, registry, (byte) 0);
        }
    };
    private static final Page DEFAULT_INSTANCE = new Page();
    /**
     * A singular field is written, sized, merged and counted as present only when its bit is set.
     * Assigning the public count, limit or label fields alone does not set the bit.
     */
    private int bitField0;
    /**
     * Holds either a String or an o_2. getNameBytes replaces a String with its o_2 form, and
     * getName may replace it back.
     */
    private Object name;
    public int count;
    public int limit;
    public Object label;
    public List items;
    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed. The size is cached on the first call and never reset in this
     * class, so later edits to the public fields do not change the reported size.
     */
    private int memoizedSerializedSize = -1;

    static {
        DEFAULT_INSTANCE.initFields();
    }

    private Page(z_2.a_2 builder) {
        super(builder);
    }

    private Page() {
    }

    private Page(p_2 input, v_2 registry) {
        try {
            this.initFields();
            boolean done = false;
            // Local ownership flag. Bit 16 set means items already points at a fresh ArrayList
            // from this parse, so later elements go there and not into the shared empty list set
            // by initFields.
            int mutable_bitField0_ = 0;

            try {
                while(!done) {
                    try {
                        // Tags are field number << 3 | wire type: 10 = 1<<3|2, 16 = 2<<3|0, 24 =
                        // 3<<3|0, 34 = 4<<3|2, 42 = 5<<3|2. Tag 0 ends the loop.
                        int tag = input.c();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.bitField0 |= 1;
                                this.name = input.B();
                                break;
                            case 16:
                                this.bitField0 |= 2;
                                this.count = input.t();
                                break;
                            case 24:
                                this.bitField0 |= 4;
                                this.limit = input.C();
                                break;
                            case 34:
                                this.bitField0 |= 8;
                                this.label = input.B();
                                break;
                            case 42:
                                if ((mutable_bitField0_ & 16) != 16) {
                                    this.items = new ArrayList();
                                    mutable_bitField0_ |= 16;
                                }

                                // Each occurrence of tag 42 appends one AccountInfo, kept in wire
                                // order.
                                this.items.add(input.g(AccountInfo.PARSER, registry));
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
                // Runs even when parsing throws, so a partly parsed message never carries a
                // mutable items list.
                if ((mutable_bitField0_ & 16) == 16) {
                    this.items = Collections.unmodifiableList(this.items);
                }

                this.d();
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught unchanged, without wrapping it.
            throw sneakyThrow(thrown);
        }

    }

    public static Page getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void initFields() {
        // These defaults are set before any field is read. Absent fields therefore read as empty
        // or zero while their presence bits stay clear.
        this.name = "";
        this.count = 0;
        this.limit = 0;
        this.label = "";
        this.items = Collections.emptyList();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void a(q_2 output) throws IOException {
        this.getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.p(1, this.getNameBytes());
        }

        if ((this.bitField0 & 2) == 2) {
            output.n(2, this.count);
        }

        if ((this.bitField0 & 4) == 4) {
            output.S(3, this.limit);
        }

        if ((this.bitField0 & 8) == 8) {
            output.p(4, this.getLabelBytes());
        }

        // Writes one entry per element in list order. An empty list writes nothing for field 5.
        for(int i = 0; i < this.items.size(); ++i) {
            output.U(5, (I_2)this.items.get(i));
        }

    }

    public c_2 getParserForType() {
        return PARSER;
    }

    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size += q_2.P(1, this.getNameBytes());
            }

            if ((this.bitField0 & 2) == 2) {
                size += q_2.n0(2, this.count);
            }

            if ((this.bitField0 & 4) == 4) {
                size += q_2.y0(3, this.limit);
            }

            if ((this.bitField0 & 8) == 8) {
                size += q_2.P(4, this.getLabelBytes());
            }

            for(int i = 0; i < this.items.size(); ++i) {
                size += q_2.p0(5, (I_2)this.items.get(i));
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * Requires limit and label to be present and every item to be initialized. name and count are
     * optional. The result is cached, so it reflects the fields as they were at the first call.
     */
    public boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        } else if (!this.hasLimit()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!this.hasLabel()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            for(int i = 0; i < this.items.size(); ++i) {
                if (!((AccountInfo)this.items.get(i)).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }

            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public Builder toBuilder_2() {
        return newBuilder().mergePage(this);
    }

    public boolean hasName() {
        return (this.bitField0 & 1) == 1;
    }

    /**
     * Decodes the stored bytes to a String. The String replaces the bytes only when bs.s() is
     * true; otherwise each call decodes again.
     */
    public String getName() {
        Object ref = this.name;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            o_2 bs = (o_2)ref;
            String s = bs.r();
            if (bs.s()) {
                this.name = s;
            }
            return s;
        }
    }

    /**
     * Encodes a stored String once and keeps the encoded form, so later writes and size calls
     * reuse it.
     */
    private o_2 getNameBytes() {
        Object ref = this.name;
        if (ref instanceof String) {
            o_2 bs = o_2.e((String)ref);
            this.name = bs;
            return bs;
        } else {
            return (o_2)ref;
        }
    }

    public boolean hasCount() {
        return (this.bitField0 & 2) == 2;
    }

    public boolean hasLimit() {
        return (this.bitField0 & 4) == 4;
    }

    public boolean hasLabel() {
        return (this.bitField0 & 8) == 8;
    }

    private o_2 getLabelBytes() {
        Object ref = this.label;
        if (ref instanceof String) {
            o_2 bs = o_2.e((String)ref);
            this.label = bs;
            return bs;
        } else {
            return (o_2)ref;
        }
    }

    /**
     * The byte argument is ignored and only selects this overload.
     */
    Page(z_2.a_2 builder, byte unused) {
        this(builder);
    }

    Page(p_2 input, v_2 registry, byte unused) {
        this(input, registry);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Builder extends z_2.a_2 implements J_2 {
        private int bitField0;
        Object name = "";
        int count;
        int limit;
        Object label = "";
        List items;

        /**
         * Starts with the shared empty list and bit 16 clear, so the first append in mergePage
         * copies into a list this builder owns.
         */
        private Builder() {
            this.items = Collections.emptyList();
        }

        /**
         * If parsing throws C_2, the Page taken from e.b() is still merged in the finally block
         * before the exception propagates. A null there is skipped.
         */
        private Builder parseAndMerge(p_2 input, v_2 registry) {
            try {
                Page parsedMessage = null;

                try {
                    parsedMessage = (Page)Page.PARSER.d(input, registry);
                } catch (C_2 e) {
                    parsedMessage = (Page)e.b();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergePage(parsedMessage);
                    }

                }

                return this;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Merging the default instance does nothing. Present singular fields overwrite this
         * builder's values, and absent ones leave them unchanged.
         */
        public Builder mergePage(Page other) {
            if (other == Page.getDefaultInstance()) {
                return this;
            } else {
                if (other.hasName()) {
                    this.bitField0 |= 1;
                    this.name = other.name;
                }

                if (other.hasCount()) {
                    int value = other.count;
                    this.bitField0 |= 2;
                    this.count = value;
                }

                if (other.hasLimit()) {
                    int value = other.limit;
                    this.bitField0 |= 4;
                    this.limit = value;
                }

                if (other.hasLabel()) {
                    this.bitField0 |= 8;
                    this.label = other.label;
                }

                // An empty incoming list changes nothing. When this builder's list is empty,
                // other's list is taken by reference and bit 16 is cleared, so it gets copied
                // before any later append. Example: merging [a] and then [b] first shares [a],
                // then copies it and appends, giving [a, b].
                if (!other.items.isEmpty()) {
                    if (this.items.isEmpty()) {
                        this.items = other.items;
                        this.bitField0 &= -17;
                    } else {
                        if ((this.bitField0 & 16) != 16) {
                            this.items = new ArrayList(this.items);
                            this.bitField0 |= 16;
                        }

                        this.items.addAll(other.items);
                    }
                }

                return this;
            }
        }

        /**
         * Copies presence bits 1 to 8 and every field value. It does not check isInitialized;
         * build_2 does.
         */
        private Page buildPartial() {
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }

            Page result = new Page(this, (byte) 0);
            result.name = this.name;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }

            result.count = this.count;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }

            result.limit = this.limit;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }

            result.label = this.label;
            // Freezes the list and clears bit 16 before handing it to the result. Later merges
            // into this builder then copy the list instead of changing the built message.
            if ((this.bitField0 & 16) == 16) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= -17;
            }

            result.items = this.items;
            result.bitField0 = to_bitField0_;
            return result;
        }

        private Builder cloneBuilder() {
            // buildPartial freezes this builder's items as a side effect. The clone then shares
            // that frozen list until either side appends.
            return (new Builder()).mergePage(this.buildPartial());
        }

        public Builder A0(p_2 input, v_2 extensionRegistry) {
            return this.parseAndMerge(input, extensionRegistry);
        }

        public I_2 build_2() {
            Page result = this.buildPartial();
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
    }
}
