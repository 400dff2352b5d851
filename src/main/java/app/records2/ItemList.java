package app.records2;

import app.briravia.C_2;
import app.briravia.J_2;
import app.briravia.c_2;
import app.briravia.n_2;
import app.briravia.p_2;
import app.briravia.q_2;
import app.briravia.v_2;
import app.briravia.z_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds a repeated Bundle2 field, number 1. A built or parsed instance holds an unmodifiable list,
 * so the cached size and initialization results stay valid after they are first computed.
 */
public final class ItemList extends z_2
        implements J_2 {
    private ItemList(z_2.a_2 builder) {
        super(builder);
    }

    private ItemList() {
    }

    private static final ItemList DEFAULT_INSTANCE;
    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    private ItemList(p_2 input,
                     v_2 extensionRegistry) {
        initFields();
        // bit 1 is set once items holds a private mutable list
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.c();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // A false return from e ends the loop the same way tag 0 does.
                    default: {
                        if (!e(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10). Each occurrence
                    // appends one Bundle2.
                    case 10: {
                        // The list is allocated only when the first item arrives, so a message
                        // without items keeps the shared empty list from initFields.
                        if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                            items = new ArrayList<Bundle2>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        items.add((Bundle2) input.g(
                                Bundle2.PARSER,
                                extensionRegistry));
                        break;
                    }
                }
            }
        } catch (C_2 e) {
            throw sneakyThrow(e.a(this));
        } catch (IOException e) {
            throw sneakyThrow(new C_2(
                    e.getMessage()).a(this));
        } finally {
            // This also runs when parsing throws, so the instance passed to e.a(this) holds the
            // wrapped list as well.
            if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
                items = Collections.unmodifiableList(items);
            }
            d();
        }
    }

    public static c_2 PARSER = new n_2() {
        @Override
        public final Object d(
                p_2 input,
                v_2 extensionRegistry) {
            return new ItemList(input, extensionRegistry);
        }
    };
    /**
     * -1 means not yet computed. A size of 0 for an empty list is cached like any other value.
     */
    private int memoizedSize = -1;

    private List<Bundle2> items;

    public List<Bundle2> getItemList() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public static ItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void initFields() {
        items = Collections.emptyList();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder_2() {
        return newBuilder(this);
    }

    public static Builder newBuilder(ItemList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1)
            return isInitialized == 1;

        // Stops at the first item that is not initialized and caches the false result. An empty
        // list counts as initialized.
        for (var i = 0; i < getItemCount(); i++) {
            if (!getItem(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(q_2 output)
            throws IOException {
        // Computes and caches memoizedSize before writing. The returned value is not used here.
        getSerializedSize();
        for (int i = 0; i < items.size(); i++) {
            output.U(1, items.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1)
            return size;

        size = 0;
        for (int i = 0; i < items.size(); i++) {
            size += q_2
                    .p0(1, items.get(i));
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public c_2 getParserForType() {
        return PARSER;
    }

    public static final class Builder extends
            z_2.a_2
            implements J_2 {
        // Construct using app.records2.ItemList.newBuilder()
        private Builder() {
            items = Collections.emptyList();
        }

        @Override
        public eb.m_2.a_2 e(p_2 input, v_2 extensionRegistry) {
            return A0(input, extensionRegistry);
        }

        @Override
        public ItemList build_2() {
            var result = buildPartial();
            if (!result.isInitialized()) {
                throw eb.m_2.a_2.f(result);
            }
            return result;
        }

        public ItemList buildPartial() {
            var result = new ItemList(this);
            // After wrapping and clearing the bit, the built message and this builder share one
            // read-only list. A later addItem copies it first instead of changing the built
            // message.
            if ((bitField0_ & 0x00000001) == 0x00000001) {
                items = Collections.unmodifiableList(items);
                bitField0_ = bitField0_ & ~0x00000001;
            }
            result.items = items;
            return result;
        }

        @Override
        public Builder clone() {
            // The copy shares the read-only list produced by buildPartial. Each builder copies
            // that list before its own next add.
            return new Builder().mergeFrom(buildPartial());
        }

        public Builder mergeFrom(ItemList other) {
            if (other == ItemList.getDefaultInstance()) return this;
            if (!other.items.isEmpty()) {
                // Adopts the other message's list without copying. Clearing the bit makes the next
                // add copy it first.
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

        @Override
        public Builder A0(
                p_2 input,
                v_2 extensionRegistry) {
            ItemList parsedMessage = null;
            try {
                parsedMessage = (ItemList) PARSER.d(input, extensionRegistry);
            } catch (C_2 e) {
                // On a parse error, whatever e.b() yields is merged in the finally block before
                // the exception propagates. Nothing is merged when it is null.
                parsedMessage = (ItemList) e.b();
                throw sneakyThrow(e);
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        private int bitField0_;

        private List<Bundle2> items = Collections.emptyList();

        private void ensureItemsIsMutable() {
            if ((bitField0_ & 0x00000001) != 0x00000001) {
                items = new ArrayList<Bundle2>(items);
                bitField0_ |= 0x00000001;
            }
        }

        public Builder addItem(Bundle2 value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureItemsIsMutable();
            items.add(value);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new ItemList();
        // The no-arg constructor leaves items null, so without this call getItemCount on the
        // default instance would throw.
        DEFAULT_INSTANCE.initFields();
    }

    public Bundle2 getItem(int index) {
        return items.get(index);
    }

    // rethrows a checked exception from a method that declares none
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This never returns normally. The return type only lets callers write throw
        // sneakyThrow(...). The cast to T is erased, so the original exception is thrown
        // unchanged.
        throw (T) thrown;
    }
}
