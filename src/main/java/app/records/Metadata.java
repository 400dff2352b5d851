/*
 * Holds a list of byte strings plus two optional flags, active and visible, and reads and writes
 * them in the tagged binary form of CodedInputStream and CodedOutputStream; Envelope keeps these
 * as its items. PARSER builds each instance through the stream constructor, and MetadataBuilder
 * builds them from other messages or streams. Builder and message number their presence bits
 * differently: on the builder bit 1 marks a list it owns, bit 2 active and bit 4 visible, while on
 * the message bit 1 is active and bit 2 visible.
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

public final class Metadata extends GeneratedMessageLite implements MessageLiteOrBuilder {

    /**
     * Each call parses into a new Metadata; failures throw with the partial object attached.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {

            return new Metadata(input, registry);
        }
    };
    /**
     * Its flags are false and its list empty after the static block; builders skip it by identity
     * when merging.
     */
    private static final Metadata DEFAULT_INSTANCE = new Metadata();
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Bit 1 marks active as set and bit 2 marks visible; a flag set to false still counts as
     * present and is written.
     */
    int bitField0;
    boolean active;
    boolean visible;
    /**
     * Entries are ByteString values, each written as a separate field-1 entry.
     */
    private List values;

    static {
        DEFAULT_INSTANCE.initFields();
    }

    private Metadata() {
    }

    public static Metadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class MetadataBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

        private int bitField0;
        /**
         * Shared immutable empty list until the first non-empty merge; bit 1 stays clear until the
         * builder makes its own copy.
         */
        private List values = Collections.EMPTY_LIST;
        private boolean active;
        private boolean visible;

        private MetadataBuilder() {
        }

        /**
         * The object from e.getUnfinishedMessage() is merged in the finally block before the exception propagates, so
         * fields read before a failure are kept.
         */
        public app.records.Metadata.MetadataBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
            try {
                app.records.Metadata metadata = null;

                try {
                    try {
                        // Stream flags overwrite the builder's, and stream values are appended
                        // after those already held.
                        metadata = (Metadata) Metadata.PARSER.parsePartialFrom(input, registry);
                    } catch (InvalidProtocolBufferException e) {
                        metadata = (Metadata) e.getUnfinishedMessage();
                        throw e;
                    }
                } finally {
                    if (metadata != null) {
                        mergeFrom(metadata);
                    }
                }

                return this;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        public Metadata buildPartial() {
            app.records.Metadata metadata = new Metadata(this);
            int bitField0 = this.bitField0;
            // Example: builder bits 0b111 (own list, active, visible) freeze the list, clear bit
            // 1, and leave n = 1 | 2 = 3 on the message.
            int n = 0;
            if ((bitField0 & 1) == 1) {
                this.values = Collections.unmodifiableList(this.values);
                this.bitField0 &= -2;
            }

            metadata.values = this.values;
            if ((bitField0 & 2) == 2) {
                n = 1;
            }

            metadata.active = this.active;
            // Reads the field after bit 1 may have been cleared; bit 4 is untouched by that, so
            // the local copy would give the same answer.
            if ((this.bitField0 & 4) == 4) {
                n |= 2;
            }

            metadata.visible = this.visible;
            metadata.bitField0 = n;
            return metadata;
        }

        /**
         * Snapshot via buildPartial merged into a new builder; the frozen list is shared until
         * either builder appends.
         */
        private app.records.Metadata.MetadataBuilder cloneBuilder() {
            return (new app.records.Metadata.MetadataBuilder()).mergeFrom(this.buildPartial());
        }


        @Override
        public final MessageLite build() {
            app.records.Metadata metadata = this.buildPartial();
            // isInitialized only ever yields true here, so build returns the buildPartial result.
            if (metadata.isInitialized()) {
                return metadata;
            } else {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(metadata);
            }
        }

        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }


        public final app.records.Metadata.MetadataBuilder mergeFrom(Metadata metadata) {
            if (metadata == getDefaultInstance()) {
                return this;
            } else {
                boolean value;
                // Example: builder [x] without bit 1 and source [y]: the builder copies [x], sets
                // bit 1 and appends, giving [x, y]; an empty builder list instead adopts the
                // source list and clears bit 1 so the next append copies first.
                if (!metadata.values.isEmpty()) {
                    if (this.values.isEmpty()) {
                        this.values = metadata.values;
                        this.bitField0 &= -2;
                    } else {
                        if ((this.bitField0 & 1) != 1) {
                            this.values = new ArrayList(this.values);
                            this.bitField0 |= 1;
                        }

                        this.values.addAll(metadata.values);
                    }
                }

                // Message bit 1 maps to builder bit 2 and message bit 2 to builder bit 4, since
                // builder bit 1 is reserved for list ownership.
                if ((metadata.bitField0 & 1) == 1) {
                    value = metadata.active;
                    this.bitField0 |= 2;
                    this.active = value;
                }

                if ((metadata.bitField0 & 2) == 2) {
                    value = metadata.visible;
                    this.bitField0 |= 4;
                    this.visible = value;
                }

                return this;
            }
        }

        // Throws the given throwable unchanged without requiring it to be declared.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    private void initFields() {
        this.values = Collections.EMPTY_LIST;
        this.active = false;
        this.visible = false;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computed first so the size cache is filled; the return value is not needed here.
        this.getSerializedSize();

        for (int i = 0; i < this.values.size(); ++i) {
            // Each value is written as its own field-1 entry with tag and length, keeping list
            // order.
            output.writeBytes(1, (ByteString) this.values.get(i));
        }

        if ((this.bitField0 & 1) == 1) {
            output.writeBool(2, this.active);
        }

        if ((this.bitField0 & 2) == 2) {
            output.writeBool(3, this.visible);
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

            for (int i = 0; i < this.values.size(); ++i) {
                // NoTag sizes count each length prefix and its bytes but not the tag; the next
                // line adds the tags back as values.size(), one byte each because tag 10 fits in a
                // single byte. Example: three values add 3 bytes of tags.
                n += CodedOutputStream.computeBytesSizeNoTag((ByteString) this.values.get(i));
            }

            n += this.values.size() + 0;
            if ((this.bitField0 & 1) == 1) {
                n += CodedOutputStream.computeBoolSize(2, this.active);
            }

            if ((this.bitField0 & 2) == 2) {
                n += CodedOutputStream.computeBoolSize(3, this.visible);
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
        return (new app.records.Metadata.MetadataBuilder()).mergeFrom(this);
    }


    // Reads tagged fields until the end of input; unknown tags go to the base class.
    private Metadata(CodedInputStream input, ExtensionRegistryLite registry) {
        int mutableBits = 0;

        try {
            try {
                this.initFields();
                int done = 0;

                label62:
                while (true) {
                    while (true) {
                        label59:
                        {
                            try {
                                if (done != 0) {
                                    break label59;
                                }

                                int n = input.readTag();
                                if (n != 0) {
                                    if (n == 10) {
                                        // mutableBits is only 0 or 1 here; the first field-1 entry
                                        // swaps the shared empty list for a new ArrayList and
                                        // later ones append to it.
                                        if (mutableBits != 1) {
                                            this.values = new ArrayList();
                                            mutableBits = 1;
                                        }

                                        this.values.add(input.readBytes());
                                        continue;
                                    }

                                    // 16 is field 2 and 24 is field 3, each with wire type 0 (2 <<
                                    // 3 | 0 = 16), matching the field numbers writeBool uses in
                                    // writeTo.
                                    if (n == 16) {
                                        this.bitField0 |= 1;
                                        this.active = input.readBool();
                                        continue;
                                    }

                                    if (n == 24) {
                                        this.bitField0 |= 2;
                                        this.visible = input.readBool();
                                        continue;
                                    }

                                    // Unknown tags the base class declines end the loop as a zero
                                    // tag does.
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

                        break label62;
                    }
                }
            } finally {
                // Runs whether or not parsing failed, so the partial object inside an exception
                // also holds an unmodifiable list.
                if (mutableBits == 1) {
                    this.values = Collections.unmodifiableList(this.values);
                }

                this.makeExtensionsImmutable();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }

    }

    private Metadata(GeneratedMessageLite.Builder builder) {
        // Fields are assigned by buildPartial after this returns.
        super(builder);
    }

    // Throws the given throwable unchanged without requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
