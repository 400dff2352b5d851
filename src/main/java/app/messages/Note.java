/*
 * Defines a note message of three optional byte fields, title, label and footer, encoded to and
 * from a tagged binary stream. Stream parsing goes through PARSER into the stream constructor, and
 * NoteBuilder collects values with mergeFrom before buildPartial copies them into a new note. The
 * label is held as an Object that may be a String or a ByteString; getLabelBytes converts a String
 * to bytes the first time writeTo or getSerializedSize needs it and stores the result back.
 * isInitialized checks nothing, so every note counts as complete.
 */
package app.messages;

import app.briravia.ByteString;
import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.AbstractMessageLite;
import app.briravia.MessageLite;
import app.briravia.MessageLiteOrBuilder;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import java.io.IOException;

public final class Note extends GeneratedMessageLite implements MessageLiteOrBuilder
{
    /**
     * The builder's stream mergeFrom uses this object to create notes through the stream
     * constructor.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(final CodedInputStream codedInput, final ExtensionRegistryLite extensionRegistry) {
            return new Note(codedInput, extensionRegistry);
        }
    };
    /**
     * Shared empty note filled by the static block; the builder's mergeFrom skips it by identity.
     */
    private static final Note DEFAULT_INSTANCE = new Note();
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Presence bits: 0x1 for title, 0x2 for label and 0x4 for footer.
     */
    private int bitField0;
    public ByteString footer;
    /**
     * Holds either a String, which is the empty default, or a ByteString after parsing or after
     * getLabelBytes has run, so readers must handle both.
     */
    public Object label;
    public ByteString title;
    
    static {
        DEFAULT_INSTANCE.initFields();
    }
    
    private Note() {
    }
    
    // Reads fields until tag 0 or an unknown field that ends the message.
    private Note(final CodedInputStream codedInput, final ExtensionRegistryLite extensionRegistry) {
        try {
            // Applies the defaults first, so fields missing from the stream read as empty.
            this.initFields();
            boolean b = false;
            try {
                while (!b) {
                    // Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire
                    // type, (field << 3) | 2, matching writeTo.
                    final int tag = codedInput.readTag();
                    switch (tag) {
                        case 0: {
                            b = true;
                            continue;
                        }
                        case 10: {
                            this.bitField0 |= 0x1;
                            this.title = codedInput.readBytes();
                            continue;
                        }
                        case 18: {
                            this.bitField0 |= 0x2;
                            // Parsing stores the label as bytes, so getLabelBytes has nothing to
                            // convert for a parsed note.
                            this.label = codedInput.readBytes();
                            continue;
                        }
                        case 26: {
                            this.bitField0 |= 0x4;
                            this.footer = codedInput.readBytes();
                            continue;
                        }
                        default: {
                            if (this.parseUnknownField(codedInput, extensionRegistry, tag)) {
                                continue;
                            }
                            b = true;
                            continue;
                        }
                    }
                }
            }
            catch (InvalidProtocolBufferException ex) {
                // The partial note travels with the exception, so a builder can still merge what
                // was read.
                throw ex.setUnfinishedMessage(this);
            }
            catch (IOException ex2) {
                throw new InvalidProtocolBufferException(ex2.getMessage()).setUnfinishedMessage(this);
            }
            finally {
                this.makeExtensionsImmutable();
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Mutable staging area for a note, using the same three presence bits; its defaults mirror
     * initFields.
     */
    public static final class NoteBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder
    {
        private int bitField0;
        private ByteString title;
        private Object label;
        private ByteString footer;
        
        private NoteBuilder() {
            this.title = ByteString.EMPTY;
            // The default label is a String, which getLabelBytes converts once the built note is
            // sized or written.
            this.label = "";
            // Footer starts as the same empty ByteString as title.
            this.footer = this.title;
        }
        
        /**
         * Follows the same flow as the other builders: the partial note is merged in the finally
         * block, then the failure is rethrown.
         */
        public NoteBuilder mergeFrom(final CodedInputStream codedInput, final ExtensionRegistryLite extensionRegistry) {
            try {
                Note note = null;
                try {
                    if (false) {
                        throw (InvalidProtocolBufferException)null;
                    }
                    note = (Note)Note.PARSER.parsePartialFrom(codedInput, extensionRegistry);
                }
                catch (InvalidProtocolBufferException ex) {
                    note = (Note)ex.getUnfinishedMessage();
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
        
        
        /**
         * Checks isInitialized, which always passes for a note, so in practice this returns the
         * buildPartial result.
         */
        @Override
        public final MessageLite build() {
            final Note buildPartial = this.buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(buildPartial);
        }
        
        private NoteBuilder copyBuilder() {
            return new NoteBuilder().mergeFrom(this.buildPartial());
        }
        
        @Override
        public final Object clone() {
            return this.copyBuilder();
        }
        
        
        /**
         * Copies only the fields set in the source; label is copied as whatever object it holds,
         * String or ByteString.
         */
        public final NoteBuilder mergeFrom(final Note note) {
            if (note == Note.getDefaultInstance()) {
                return this;
            }
            if (note.hasTitle()) {
                final ByteString title = note.title;
                if (title == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 0x1;
                this.title = title;
            }
            if (note.hasLabel()) {
                this.bitField0 |= 0x2;
                this.label = note.label;
            }
            if (note.hasFooter()) {
                final ByteString footer = note.footer;
                if (footer == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 0x4;
                this.footer = footer;
            }
            return this;
        }
        
        /**
         * Copies all three values regardless of presence and carries the bits over one to one.
         * Example: builder bits 0x5 give a note with a title and a footer but no label.
         */
        public final Note buildPartial() {
            int bitField0 = 0;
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
    
    private Note(final GeneratedMessageLite.Builder generatedBuilder) {
        super(generatedBuilder);
    }
    
    public static Note getDefaultInstance() {
        return Note.DEFAULT_INSTANCE;
    }
    
    // Converts a label held as a String to bytes once and caches the result.
    private ByteString getLabelBytes() {
        final Object label = this.label;
        if (label instanceof String) {
            final ByteString bytes = ByteString.copyFromUtf8((String)label);
            // Storing the ByteString back means later calls skip the UTF-8 copy, and writeTo emits
            // the same bytes that getSerializedSize counted.
            this.label = bytes;
            return bytes;
        }
        return (ByteString)label;
    }
    
    /**
     * Title and footer both point at ByteString.EMPTY, while label starts as an empty String.
     */
    private void initFields() {
        this.title = ByteString.EMPTY;
        this.label = "";
        this.footer = this.title;
    }
    
    public static NoteBuilder newBuilder() {
        return NoteBuilder.newBuilder();
    }
    
    /**
     * Writes the present fields 1 to 3 as length-delimited bytes, converting the label to bytes
     * first.
     */
    @Override
    public final void writeTo(final CodedOutputStream codedOutput) throws IOException {
        // Computing the size first also converts a String label, so the write below finds bytes
        // already stored.
        this.getSerializedSize();
        if ((this.bitField0 & 0x1) == 0x1) {
            codedOutput.writeBytes(1, this.title);
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            codedOutput.writeBytes(2, this.getLabelBytes());
        }
        if ((this.bitField0 & 0x4) == 0x4) {
            codedOutput.writeBytes(3, this.footer);
        }
    }
    
    public final NoteBuilder toBuilder() {
        return newBuilderFrom(this);
    }
    
    @Override
    public final Parser getParserForType() {
        return Note.PARSER;
    }
    
    /**
     * Sums the sizes of the present byte fields and caches the total. The getLabelBytes call here
     * is what converts and stores a String label.
     */
    @Override
    public final int getSerializedSize() {
        final int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int computeBytesSize = 0;
        if ((this.bitField0 & 0x1) == 0x1) {
            computeBytesSize = CodedOutputStream.computeBytesSize(1, this.title);
        }
        int n = computeBytesSize;
        if ((this.bitField0 & 0x2) == 0x2) {
            n = computeBytesSize + CodedOutputStream.computeBytesSize(2, this.getLabelBytes());
        }
        int memoizedSerializedSize2 = n;
        if ((this.bitField0 & 0x4) == 0x4) {
            memoizedSerializedSize2 = n + CodedOutputStream.computeBytesSize(3, this.footer);
        }
        this.memoizedSerializedSize = memoizedSerializedSize2;
        return memoizedSerializedSize2;
    }
    
    /**
     * A note has no required fields, so the first call caches 1 and every call returns true.
     */
    @Override
    public final boolean isInitialized() {
        final byte memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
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
    
    /**
     * Starts a fresh builder and merges the note into it; toBuilder delegates here.
     */
    public static NoteBuilder newBuilderFrom(final Note note) {
        return newBuilder().mergeFrom(note);
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
