package app.records2;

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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only repeated field 2, whose entries are RecordEntry messages. An empty list writes zero
 * bytes.
 */
public final class RecordList extends z_2 implements J_2 {
    public static c_2 PARSER = new n_2() {
        @Override
        public final Object d(p_2 input, v_2 extensionRegistry) throws C_2 {
            return new RecordList(input, extensionRegistry, (byte) 0);
        }
    };
    private static final RecordList DEFAULT_INSTANCE;
    /**
     * -1 means not yet computed; 0 and 1 cache false and true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed. The cache is never reset, so items must not change once a size
     * has been cached.
     */
    private int memoizedSerializedSize = -1;
    private List items;


    static {
        DEFAULT_INSTANCE = new RecordList();
        // Set here because the no-argument constructor leaves items null.
        DEFAULT_INSTANCE.items = Collections.EMPTY_LIST;
    }

    private RecordList() {}

    public static RecordList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RecordListBuilder newBuilder() {
        return RecordListBuilder.create();
    }

    public static RecordListBuilder newBuilder(RecordList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public static RecordList parseFrom(InputStream stream) throws C_2 {
        return (RecordList) PARSER.e(stream);
    }

    @Override
    public final void a(q_2 output) throws IOException {
        // Called only to fill the size cache; the result is discarded.
        getSerializedSize();
        for (int i = 0; i < this.items.size(); i++) {
            // Entries are written in list order, each under field number 2.
            output.U(2, (I_2) this.items.get(i));
        }
    }

    @Override
    public final c_2 getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = 0;
        for (int i = 0; i < this.items.size(); i++) {
            size += q_2.p0(2, (I_2) this.items.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public final RecordEntry getItem(int i) {
        return (RecordEntry) this.items.get(i);
    }

    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final boolean isInitialized() {
        byte cached = this.memoizedIsInitialized;
        if (cached != -1) {
            return cached == (byte) 1;
        } else {
            // The loop stops at the first uninitialized entry and caches false. An empty list
            // counts as initialized.
            for (int i = 0; i < getItemCount(); i++) {
                if (!getItem(i).isInitialized()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
    }

    public final List getItemsList() {
        // Returns the stored list itself, which is EMPTY_LIST or a wrapped list.
        return this.items;
    }

    @Override
    public final RecordListBuilder toBuilder_2() {
        return newBuilder(this);
    }

    /**
     * Reads tags until tag 0, or until e returns false for a tag it does not handle. items stays
     * the shared empty list until the first entry arrives.
     */
    private RecordList(p_2 input, v_2 extensionRegistry) throws C_2 {
        this.items = Collections.EMPTY_LIST;
        int done = 0;
        int mutableBitField = 0;
        while (true) {
            if (done != 0) {
                if (mutableBitField == 1) {
                    // Wrapped so the stored list cannot be changed through getItemsList.
                    this.items = Collections.unmodifiableList(this.items);
                }
                d();
                return;
            }
            try {
                try {
                    int tag = input.c();
                    if (tag == 0) {
                        done = 1;
                    } else if (tag == 18) {
                        // field 2, length-delimited: one list entry
                        if (mutableBitField != 1) {
                            // Allocated lazily, so a message with no entries keeps EMPTY_LIST.
                            this.items = new ArrayList();
                            mutableBitField = 1;
                        }
                        this.items.add(input.g(RecordEntry.PARSER, extensionRegistry));
                    } else if (!e(input, extensionRegistry, tag)) {
                        done = 1;
                    }
                } catch (C_2 invalid) {
                    throw invalid.a(this);
                } catch (IOException ioException) {
                    throw new C_2(ioException.getMessage()).a(this);
                }
            } catch (Throwable th) {
                if (mutableBitField == 1) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                d();
                throw th;
            }
        }
    }


    RecordList(p_2 input, v_2 extensionRegistry, byte unused) throws C_2 {
        this(input, extensionRegistry);
    }

    private RecordList(z_2.a_2 builder) {
        super(builder);
    }


    RecordList(z_2.a_2 builder, byte unused) {
        this(builder);
    }

    public static final class RecordListBuilder extends z_2.a_2 implements J_2 {

        /**
         * Bit 0 set means items is an ArrayList owned by this builder. Bit 0 clear means items may
         * be shared with a message, so it must be copied before any change.
         */
        private int bitField0_;
        private List items;


        @Override
        public final m_2.a_2 e(p_2 input, v_2 extensionRegistry) throws IOException {
            return A0(input, extensionRegistry);
        }

        private RecordListBuilder() {
            this.items = Collections.EMPTY_LIST;
        }

        static RecordListBuilder create() {
            return new RecordListBuilder();
        }

        private void ensureItemsIsMutable() {
            if ((this.bitField0_ & 1) != 1) {
                // Copying first keeps edits out of lists that built or merged messages also hold.
                this.items = new ArrayList(this.items);
                this.bitField0_ |= 1;
            }
        }

        public final RecordListBuilder addAllItems(Iterable iterable) {
            ensureItemsIsMutable();
            m_2.a_2.b(iterable, this.items);
            return this;
        }

        @Override
        public final RecordList build_2() {
            RecordList result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw m_2.a_2.f(result);
        }

        public final RecordList buildPartial() {
            RecordList result = new RecordList(this, (byte) 0);
            if ((this.bitField0_ & 1) == 1) {
                // The list is frozen and handed to the result. Clearing the bit forces a copy
                // before this builder changes it again.
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0_ &= -2;
            }
            result.items = this.items;
            return result;
        }

        @Override
        public final RecordListBuilder clone() {
            // Uses buildPartial, so an uninitialized builder can be cloned without throwing.
            return new RecordListBuilder().mergeFrom(buildPartial());
        }

        @Override
        public final RecordListBuilder A0(p_2 input, v_2 extensionRegistry) throws IOException {
            RecordList parsed = null;
            try {
                parsed = (RecordList) RecordList.PARSER.d(input, extensionRegistry);
            } catch (C_2 invalid) {
                // The instance returned by b() is still merged in the finally block before the
                // exception propagates.
                parsed = (RecordList) invalid.b();
                throw invalid;
            } finally {
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        public final RecordListBuilder mergeFrom(RecordList other) {
            if (other != RecordList.getDefaultInstance() && !other.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    // Shares the other message's list instead of copying it. The bit is cleared so
                    // a later add copies first.
                    this.items = other.items;
                    this.bitField0_ &= -2;
                } else {
                    ensureItemsIsMutable();
                    this.items.addAll(other.items);
                }
            }
            return this;
        }
    }
}
