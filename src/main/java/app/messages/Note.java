package app.messages;

import java.io.IOException;

/**
 * Message with title (1), label (2) and footer (3), none required. label holds either a String or
 * the bytes type, and getLabelBytes replaces a String with bytes.
 */
public final class Note extends eb.z_2 implements app.briravia.J_2
{
    public static eb.c_2 PARSER = new eb.n_2() {
        @Override
        public final Object d(final eb.p_2 codedInput, final eb.v_2 extensionRegistry) {
            return new Note(codedInput, extensionRegistry);
        }
    };
    /**
     * Fields stay null until the static block runs initFields.
     */
    private static final Note DEFAULT_INSTANCE = new Note();
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private int bitField0;
    public eb.o_2 footer;
    public Object label;
    public eb.o_2 title;
    
    static {
        DEFAULT_INSTANCE.initFields();
    }
    
    private Note() {
    }
    
    // Reads fields until tag 0 or an unknown field that ends the message.
    private Note(final eb.p_2 codedInput, final eb.v_2 extensionRegistry) {
        try {
            // Defaults first, so absent fields are not null.
            this.initFields();
            boolean b = false;
            try {
                while (!b) {
                    final int tag = codedInput.c();
                    switch (tag) {
                        case 0: {
                            b = true;
                            continue;
                        }
                        // Tags are 10 = 1<<3|2, 18 = 2<<3|2 and 26 = 3<<3|2, all length-delimited.
                        // A repeated occurrence overwrites.
                        case 10: {
                            this.bitField0 |= 0x1;
                            this.title = codedInput.B();
                            continue;
                        }
                        case 18: {
                            this.bitField0 |= 0x2;
                            // A parsed label is already bytes, so getLabelBytes returns it without
                            // converting.
                            this.label = codedInput.B();
                            continue;
                        }
                        case 26: {
                            this.bitField0 |= 0x4;
                            this.footer = codedInput.B();
                            continue;
                        }
                        default: {
                            if (this.e(codedInput, extensionRegistry, tag)) {
                                continue;
                            }
                            b = true;
                            continue;
                        }
                    }
                }
            }
            catch (app.briravia.C_2 ex) {
                throw ex.a(this);
            }
            catch (IOException ex2) {
                throw new app.briravia.C_2(ex2.getMessage()).a(this);
            }
            finally {
                this.d();
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    public static final class NoteBuilder extends eb.z_2.a_2 implements app.briravia.J_2
    {
        private int bitField0;
        private eb.o_2 title;
        private Object label;
        private eb.o_2 footer;
        
        private NoteBuilder() {
            this.title = eb.o_2.a;
            // Matches initFields: label starts as a String and footer shares title's default
            // object.
            this.label = "";
            this.footer = this.title;
        }
        
        private NoteBuilder mergeFrom(final eb.p_2 codedInput, final eb.v_2 extensionRegistry) {
            try {
                Note note = null;
                try {
                    if (false) {
                        throw (app.briravia.C_2)null;
                    }
                    note = (Note)Note.PARSER.d(codedInput, extensionRegistry);
                }
                catch (app.briravia.C_2 ex) {
                    // The carried partial message is merged before rethrowing, so fields read
                    // before the error stay in the builder.
                    note = (Note)ex.b();
                    throw ex;
                }
                finally {
                    if (note != null) {
                        this.mergeFrom(note);
                    }
                }
                return this;
            }
            catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
        
        static NoteBuilder newBuilder() {
            return new NoteBuilder();
        }
        
        @Override
        public final app.briravia.I_2.a_2 A0(final eb.p_2 codedInput, final eb.v_2 extensionRegistry) {
            return this.mergeFrom(codedInput, extensionRegistry);
        }
        
        @Override
        public final app.briravia.I_2 build_2() {
            // Note has no required fields, so this always returns and never reaches the throw.
            final Note buildPartial = this.buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw eb.m_2.a_2.f(buildPartial);
        }
        
        private NoteBuilder copyBuilder() {
            return new NoteBuilder().mergeFrom(this.buildPartial());
        }
        
        @Override
        public final Object clone() {
            return this.copyBuilder();
        }
        
        @Override
        public final eb.m_2.a_2 e(final eb.p_2 codedInput, final eb.v_2 extensionRegistry) {
            return this.mergeFrom(codedInput, extensionRegistry);
        }
        
        public final NoteBuilder mergeFrom(final Note note) {
            if (note == Note.getDefaultInstance()) {
                return this;
            }
            if (note.hasTitle()) {
                final eb.o_2 title = note.title;
                if (title == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 0x1;
                this.title = title;
            }
            if (note.hasLabel()) {
                this.bitField0 |= 0x2;
                // label is copied as is, String or bytes, and has no null check unlike title and
                // footer.
                this.label = note.label;
            }
            if (note.hasFooter()) {
                final eb.o_2 footer = note.footer;
                if (footer == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 0x4;
                this.footer = footer;
            }
            return this;
        }
        
        public final Note buildPartial() {
            int bitField0 = 0;
            // Values copy even when unset; only set bits carry over.
            final Note note = new Note(this);
            final int bitField2 = this.bitField0;
            if ((bitField2 & 0x1) == 0x1) {
                bitField0 = 1;
            }
            note.title = this.title;
            if ((bitField2 & 0x2) == 0x2) {
                bitField0 |= 0x2;
            }
            note.label = this.label;
            if ((bitField2 & 0x4) == 0x4) {
                bitField0 |= 0x4;
            }
            note.footer = this.footer;
            note.bitField0 = bitField0;
            return note;
        }
    }
    
    private Note(final eb.z_2.a_2 generatedBuilder) {
        super(generatedBuilder);
    }
    
    public static Note getDefaultInstance() {
        return Note.DEFAULT_INSTANCE;
    }
    
    // Converts a label held as a String to bytes once and caches the result.
    private eb.o_2 getLabelBytes() {
        // After the first call label holds bytes, so size and write see the same bytes. This
        // changes the field of a built message.
        final Object label = this.label;
        if (label instanceof String) {
            final eb.o_2 bytes = eb.o_2.e((String)label);
            this.label = bytes;
            return bytes;
        }
        return (eb.o_2)label;
    }
    
    private void initFields() {
        this.title = eb.o_2.a;
        this.label = "";
        this.footer = this.title;
    }
    
    public static NoteBuilder newBuilder() {
        return NoteBuilder.newBuilder();
    }
    
    @Override
    public final void a(final eb.q_2 codedOutput) throws IOException {
        // Filling the size first also converts label, so the write below reuses the cached bytes.
        this.getSerializedSize();
        if ((this.bitField0 & 0x1) == 0x1) {
            codedOutput.p(1, this.title);
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            codedOutput.p(2, this.getLabelBytes());
        }
        if ((this.bitField0 & 0x4) == 0x4) {
            codedOutput.p(3, this.footer);
        }
    }
    
    public final NoteBuilder toBuilder() {
        return newBuilderFrom(this);
    }
    
    @Override
    public final eb.c_2 getParserForType() {
        return Note.PARSER;
    }
    
    @Override
    public final int getSerializedSize() {
        final int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int computeBytesSize = 0;
        if ((this.bitField0 & 0x1) == 0x1) {
            computeBytesSize = eb.q_2.P(1, this.title);
        }
        int n = computeBytesSize;
        if ((this.bitField0 & 0x2) == 0x2) {
            // This may replace label with bytes before a() reads it.
            n = computeBytesSize + eb.q_2.P(2, this.getLabelBytes());
        }
        int memoizedSerializedSize2 = n;
        if ((this.bitField0 & 0x4) == 0x4) {
            memoizedSerializedSize2 = n + eb.q_2.P(3, this.footer);
        }
        this.memoizedSerializedSize = memoizedSerializedSize2;
        return memoizedSerializedSize2;
    }
    
    @Override
    public final boolean isInitialized() {
        final byte memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        // No required fields, so the result is always true.
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    @Override
    public final app.briravia.I_2.a_2 toBuilder_2() {
        return this.toBuilder();
    }
    
    public final boolean hasTitle() {
        return (this.bitField0 & 0x1) == 0x1;
    }
    
    public final boolean hasLabel() {
        return (this.bitField0 & 0x2) == 0x2;
    }
    
    public final boolean hasFooter() {
        return (this.bitField0 & 0x4) == 0x4;
    }
    
    public static NoteBuilder newBuilderFrom(final Note note) {
        return newBuilder().mergeFrom(note);
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
