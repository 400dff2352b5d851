package app.records2;

import app.briravia.C_2;
import app.briravia.E_2;
import app.briravia.F_2;
import app.briravia.J_2;
import app.briravia.c_2;
import app.briravia.j_2;
import app.briravia.m_2;
import app.briravia.n_2;
import app.briravia.p_2;
import app.briravia.q_2;
import app.briravia.v_2;
import app.briravia.z_2;

import java.io.IOException;
import java.util.List;

/**
 * Holds a list of strings under field number 1, written in list order, each item with field number
 * 1.
 */
public final class StringList extends z_2 implements J_2 {
    private static final StringList DEFAULT_INSTANCE;
    public static c_2 PARSER = new n_2() {
        @Override
        public final Object d(p_2 input,
                              v_2 extensionRegistry)
                throws C_2 {
            return new StringList(input, extensionRegistry);
        }
    };
    private byte memoizedIsInitialized = -1;
    private F_2 items;
    private int memoizedSize = -1;

    static {
        DEFAULT_INSTANCE = new StringList();
        DEFAULT_INSTANCE.items = E_2.b;
    }

    private StringList(z_2.a_2 builder) {
        super(builder);
    }

    private StringList() {
    }

    public static StringList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static StringListBuilder newBuilder() {
        return new StringListBuilder();
    }

    public static StringListBuilder newBuilder(StringList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    private StringList(p_2 input, v_2 extensionRegistry)
            throws C_2 {
        // bit 1 is set once the list has been replaced by a mutable copy
        int mutable_bitField0_ = 0;
        // The list starts as the shared E_2.b and is replaced by a new E_2 only when the first
        // item arrives, so a message with no items allocates no list.
        this.items = E_2.b;

        try {
            boolean done = false;
            while (!done) {
                int tag;

                tag = input.c();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!this.e(input, extensionRegistry, tag))
                            done = true;
                        break;
                    }
                    // A tag is field number << 3 | wire type, so 10 is field 1 with wire type 2 (1
                    // << 3 | 2), matching output.p(1, ...) in a().
                    case 10: {
                        if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                            items = new E_2();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        items.L(input.B());
                        break;
                    }
                }
            }
        } catch (final C_2 invalidMessage) {
            throw invalidMessage.a(this);
        } catch (final IOException ioException) {
            throw new C_2(ioException.getMessage()).a(this);
        } finally {
            // This runs when parsing fails as well as when it succeeds, so the list is wrapped in
            // j_2 however the loop ends.
            if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
                items = new j_2(items);
            }

            this.d();
        }
    }

    @Override
    public final StringListBuilder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public final int getSerializedSize() {
        // -1 means not yet computed. The size is computed once and reused, which is only right
        // while items no longer changes.
        int size = memoizedSize;
        if (size != -1)
            return size;

        {
            size = 0;
            for (int i = 0; i < items.size(); i++) {
                size += q_2.F(items.N0(i));
            }
            // one tag byte per element
            size += getItemsList().size();
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public final void a(q_2 output) throws IOException {
        // The return value is unused; the call fills memoizedSize before any item is written.
        getSerializedSize();
        for (int i = 0; i < items.size(); i++) {
            output.p(1, items.N0(i));
        }
    }

    @Override
    public final c_2 getParserForType() {
        return PARSER;
    }

    public final int getItemsCount() {
        return items.size();
    }

    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1)
            return isInitialized == 1;

        // There is nothing to check, so this always returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final List<String> getItemsList() {
        return items;
    }

    public static final class StringListBuilder extends z_2.a_2 implements J_2 {
        private int bitField0_;
        /**
         * Bit 1 of bitField0_ set means items is a new E_2 made by this builder. Clear means it
         * may be E_2.b or a message's list, and it must be replaced before anything is added.
         */
        private F_2 items = E_2.b;

        private StringListBuilder() {
        }

        @Override
        public final m_2.a_2 e(
                final p_2 codedInputStream,
                final v_2 extensionRegistry) throws IOException {
            return A0(codedInputStream, extensionRegistry);
        }

        @Override
        public final StringList build() {
            StringList result = this.buildPartial();
            if (result.isInitialized())
                return result;

            throw m_2.a_2.f(result);
        }

        @Override
        public final StringListBuilder clone() {
            return new StringListBuilder().mergeFrom(buildPartial());
        }

        public final StringList buildPartial() {
            StringList result = new StringList(this);
            // Clearing the bit after handing the list to result makes the next addition go through
            // ensureItemsIsMutable. That addition then goes to a new E_2, not to the object the
            // built message holds.
            if ((bitField0_ & 1) == 1) {
                items = new j_2(items);
                bitField0_ = bitField0_ & ~1;
            }
            result.items = items;
            return result;
        }

        @Override
        public final StringListBuilder A0(final p_2 codedInputStream,
                                          final v_2 extensionRegistry) throws IOException {
            StringList parsedMessage = null;

            try {
                // On C_2, the message from invalidMessage.b() is merged in the finally block
                // before the exception propagates, so items read before the failure still reach
                // this builder. A null merges nothing.
                parsedMessage = (StringList) StringList.PARSER.d(codedInputStream, extensionRegistry);
            } catch (final C_2 invalidMessage) {
                parsedMessage = (StringList) invalidMessage.b();
                throw invalidMessage;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }

            return this;
        }

        public final StringListBuilder mergeFrom(StringList other) {
            if (other == StringList.getDefaultInstance()) {
                return this;
            }
            if (!other.items.isEmpty()) {
                // An empty builder adopts other's list without copying and clears bit 1, so the
                // first later addition replaces it first.
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0_ = bitField0_ & ~0x00000001;
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }
            }

            return this;
        }

        private void ensureItemsIsMutable() {
            if ((bitField0_ & 1) != 1) {
                items = new E_2(items);
                bitField0_ = bitField0_ | 1;
            }
        }
    }
}
