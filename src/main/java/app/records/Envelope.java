/*
 * Holds a record with a title, a body and a list of Metadata items, and moves it to and from the
 * tagged binary form read by CodedInputStream and written by CodedOutputStream. Parsing runs
 * through PARSER into the private stream constructor, which fills the fields and sets presence
 * bits in bitField0; writeTo fills the size cache and then emits only the present fields.
 * EnvelopeBuilder gathers values from other messages or from a stream and creates a new Envelope
 * with buildPartial or build, appending only to an item list it has copied itself.
 */
package app.records;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Envelope extends GeneratedMessageLite implements MessageLiteOrBuilder {

    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
            return new Envelope(input, registry);
        }
    };
    /**
     * Shared empty instance; mergeFrom(Envelope) returns at once when handed this exact object,
     * and its fields are filled by the static block below.
     */
    private static final Envelope DEFAULT_INSTANCE = new Envelope();
    private byte memoizedIsInitialized = -1;
    /**
     * Stays -1 until getSerializedSize first runs; the count is then returned unchanged on every
     * later call.
     */
    private int memoizedSerializedSize = -1;
    private List items;
    /**
     * Bit 1 marks title as present and bit 2 marks body; the item list needs no bit because an
     * empty list means absent.
     */
    int bitField0;
    private Object body;
    /**
     * Holds either a String or a ByteString; getTitleBytes swaps a String for its UTF-8 bytes on
     * first use, and getBodyBytes does the same for body.
     */
    private Object title;

    static {
        // Without this call the default instance would keep null fields, and writeTo or
        // getSerializedSize on it would fail at items.size().
        DEFAULT_INSTANCE.initFields();
    }

    private Envelope() {
    }

    public static Envelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Builder bits: 1 means title was set, 2 means body was set, and 4 means items is an ArrayList
     * this builder created and may append to.
     */
    public static final class EnvelopeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

        private Object title = "";
        private Object body = "";
        private List items = Collections.EMPTY_LIST;
        private int bitField0;

        private EnvelopeBuilder() {
        }

        /**
         * The object from e.getUnfinishedMessage() is merged in the finally block before the exception propagates, so
         * fields read before a parse failure still reach this builder.
         */
        public app.records.Envelope.EnvelopeBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
            try {
                app.records.Envelope envelope = null;

                try {
                    try {
                        // Parses into a separate message and merges it below, so stream values
                        // overwrite title and body and add to the end of items rather than
                        // replacing them.
                        envelope = (Envelope) Envelope.PARSER.parsePartialFrom(input, registry);
                    } catch (InvalidProtocolBufferException e) {
                        envelope = (Envelope) e.getUnfinishedMessage();
                        throw e;
                    }
                } finally {
                    if (envelope != null) {
                        mergeFrom(envelope);
                    }

                }

                return this;
            } catch (Throwable t) {
                // Passes checked exceptions such as InvalidProtocolBufferException on unchanged
                // even though the method declares none.
                throw rethrow(t);
            }
        }

        public Envelope buildPartial() {
            app.records.Envelope result = new Envelope(this);
            // Translates builder bits to message bits: builder bits 0b101 (title set, own list)
            // give message bits 1, because bit 4 has no meaning on the message.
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
            // Freezing the list and clearing bit 4 means a later merge into this builder copies
            // again instead of changing the list the built message now holds.
            if ((this.bitField0 & 4) == 4) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= -5;
            }

            result.items = this.items;
            result.bitField0 = n;
            return result;
        }

        private app.records.Envelope.EnvelopeBuilder cloneBuilder() {
            // Builds a snapshot and merges it into a fresh builder; the two builders then share
            // the frozen item list until one of them appends and copies it.
            return (new app.records.Envelope.EnvelopeBuilder()).mergeFrom(this.buildPartial());
        }


        @Override
        public final MessageLite build() {
            app.records.Envelope envelope = this.buildPartial();
            // isInitialized always reports true for this type, so build returns the buildPartial
            // result.
            if (envelope.isInitialized()) {
                return envelope;
            } else {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(envelope);
            }
        }

        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }


        public final app.records.Envelope.EnvelopeBuilder mergeFrom(Envelope envelope) {
            if (envelope == getDefaultInstance()) {
                return this;
            } else {
                // Only fields present in the source overwrite; an unset source title leaves the
                // builder's title as it was.
                if ((envelope.bitField0 & 1) == 1) {
                    this.bitField0 |= 1;
                    this.title = envelope.title;
                }

                if ((envelope.bitField0 & 2) == 2) {
                    this.bitField0 |= 2;
                    this.body = envelope.body;
                }

                // Example: builder holds [a] with bit 4 clear and source holds [b, c]; the builder
                // copies [a] into a new ArrayList, sets bit 4 and appends, giving [a, b, c]. An
                // empty builder list instead adopts the source list as is and clears bit 4, so a
                // later append copies it first.
                if (!envelope.items.isEmpty()) {
                    if (this.items.isEmpty()) {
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

    private ByteString getTitleBytes() {
        Object value = this.title;
        if (value instanceof String) {
            // Stores the UTF-8 encoding back in the field so later size and write calls reuse the
            // same bytes; a parsed message already holds a ByteString and skips this.
            ByteString bytes = ByteString.copyFromUtf8((String) value);
            this.title = bytes;
            return bytes;
        } else {
            return (ByteString) value;
        }
    }

    private void initFields() {
        this.title = "";
        this.body = "";
        this.items = Collections.EMPTY_LIST;
    }

    private ByteString getBodyBytes() {
        Object value = this.body;
        if (value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) value);
            this.body = bytes;
            return bytes;
        } else {
            return (ByteString) value;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Called for its effect of filling the size caches, nested items included, before any
        // bytes are written.
        this.getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeBytes(1, this.getTitleBytes());
        }

        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(2, this.getBodyBytes());
        }

        for (int i = 0; i < this.items.size(); ++i) {
            output.writeMessage(3, (MessageLite) this.items.get(i));
        }

    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final int getSerializedSize() {
        int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        } else {
            n = 0;
            if ((this.bitField0 & 1) == 1) {
                n = 0 + CodedOutputStream.computeBytesSize(1, this.getTitleBytes());
            }

            if ((this.bitField0 & 2) == 2) {
                n += CodedOutputStream.computeBytesSize(2, this.getBodyBytes());
            }

            for (int i = 0; i < this.items.size(); ++i) {
                n += CodedOutputStream.computeMessageSize(3, (MessageLite) this.items.get(i));
            }

            this.memoizedSerializedSize = n;
            return n;
        }
    }

    @Override
    public final boolean isInitialized() {
        byte child = this.memoizedIsInitialized;
        if (child != -1) {
            return child == 1;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public final MessageLite.Builder toBuilder() {
        return (new app.records.Envelope.EnvelopeBuilder()).mergeFrom(this);
    }


    // Reads tagged fields until the end of input; unknown tags go to the base class.
    private Envelope(CodedInputStream input, ExtensionRegistryLite registry) {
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

                                // A zero tag signals end of input and ends the loop at done = 1
                                // below.
                                int n = input.readTag();
                                if (n != 0) {
                                    // Tags combine field number and wire type as field << 3 | 2:
                                    // 10 is field 1, 18 field 2 and 26 field 3, the same numbers
                                    // writeTo uses.
                                    if (n == 10) {
                                        this.bitField0 |= 1;
                                        this.title = input.readBytes();
                                        continue;
                                    }

                                    if (n == 18) {
                                        this.bitField0 |= 2;
                                        this.body = input.readBytes();
                                        continue;
                                    }

                                    if (n == 26) {
                                        // Bit 4 of mutableBits is set once the shared empty list
                                        // has been replaced by a fresh ArrayList; two field-3
                                        // entries therefore yield one list of two items rather
                                        // than a reset.
                                        if ((mutableBits & 4) != 4) {
                                            this.items = new ArrayList();
                                            mutableBits |= 4;
                                        }

                                        this.items.add(input.readMessage(Metadata.PARSER, registry));
                                        continue;
                                    }

                                    if (this.parseUnknownField(input, registry, n)) {
                                        continue;
                                    }
                                }

                                done = 1;
                                continue;
                            } catch (InvalidProtocolBufferException e) {
                                throw e.setUnfinishedMessage(this);
                            } catch (IOException e) {
                                // An IOException is rewrapped as InvalidProtocolBufferException with the same message and
                                // handed this partial object.
                                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                            }
                        }

                        break label73;
                    }
                }
            } finally {
                // Runs after success and failure alike, so an object handed out inside an
                // exception also carries a frozen item list.
                if ((mutableBits & 4) == 4) {
                    this.items = Collections.unmodifiableList(this.items);
                }

                this.makeExtensionsImmutable();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private Envelope(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    // Throws the given throwable unchanged without requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
