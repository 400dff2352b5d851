/*
 * Holds an immutable message with two optional nested messages: a Payload under field 1 and a
 * RecordBatch under field 2. A bit in bitField marks each one as present. Bytes come in through
 * PARSER, whose constructor reads tags until the input ends and attaches any partly read state to
 * a thrown exception; the Builder's stream merge then keeps that partial state.
 * Builder.buildPartial copies fields and presence bits into a new instance. writeTo and
 * getSerializedSize emit or size only the fields whose bits are set, and the size is cached after
 * the first call.
 */
package app.records;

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

public final class NestedRecord extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Each parse builds a new NestedRecord through the package constructor that takes the unused
     * byte marker, so parsePartialFrom never returns the shared default instance.
     */
    public static Parser PARSER = new AbstractParser() {

        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new NestedRecord(input, extensionRegistry, (byte) 0);
        }
    };
    /**
     * Shared empty message. Builder.mergeFrom recognises it by identity as nothing to merge, and
     * the static block fills its fields with the nested default messages.
     */
    private static final NestedRecord DEFAULT_INSTANCE = new NestedRecord();
    /**
     * -1 means not yet computed; isInitialized stores 1 here on its first call.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Bit 0x1 marks header as present and bit 0x2 marks batch. A field whose bit is clear is
     * skipped when sizing and writing, even though it still holds the nested default instance.
     */
    int bitField;
    Payload header;
    RecordBatch batch;
    /**
     * Cached result of getSerializedSize, -1 until first computed. It stays valid only because
     * fields are not changed once a message is built or parsed.
     */
    private int memoizedSize = -1;
    static {
        // Runs after the constructor so DEFAULT_INSTANCE holds the nested default messages rather
        // than nulls.
        NestedRecord.DEFAULT_INSTANCE.initFields();
    }

    // constructor accessible only to DEFAULT_INSTANCE
    private NestedRecord() { }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static NestedRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void initFields() {
        this.header = Payload.getDefaultInstance();
        this.batch = RecordBatch.getDefaultInstance();
    }

    public final void writeTo(CodedOutputStream codedOutput) throws IOException {
        // The result is discarded; the call fills memoizedSize before any bytes are written.
        this.getSerializedSize();
        if ((this.bitField & 0x1) == 1) {
            // Field 1 is written as a length-delimited nested message, the same form the parser
            // reads back under tag 10.
            codedOutput.writeMessage(1, this.header);
        }

        if ((this.bitField & 0x2) == 2) {
            codedOutput.writeMessage(2, this.batch);
        }

    }

    public final Parser getParserForType() {
        return (NestedRecord.PARSER);
    }

    public final int getSerializedSize() {
        int size = 0;
        // Once computed, the size is returned without looking at the fields again, so a message
        // must not change afterwards.
        if (this.memoizedSize != -1) {
            return this.memoizedSize;
        }
        // With both bits set (bitField == 3) the size is the sum of both field sizes; with
        // bitField == 0 it stays 0, an empty message.
        if ((this.bitField & 0x1) == 1) {
            size = 0 + CodedOutputStream.computeMessageSize(
                    1, this.header);
        }

        if ((this.bitField & 0x2) == 2) {
            size += CodedOutputStream.computeMessageSize(2,
                    this.batch);
        }

        this.memoizedSize = size;
        return size;
    }

    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }
        // No required fields are checked, so the first call caches 1 and every call returns true,
        // which means build never throws for this type.
        this.memoizedIsInitialized = 1;
        return true;
    }

    public final MessageLite.Builder toBuilder() {
        // Copies this message's set fields into a fresh Builder through mergeFrom.
        return new Builder().mergeFrom(this);
    }

    private NestedRecord(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Starts from the nested defaults so a field absent from the input reads as its default,
        // not null.
        this.initFields();
        boolean done = false;

        try {
            while (!done) {

                int tag = input.readTag();
                // Tags are the field number times 8 plus the wire type, so 10 is field 1 and 18 is
                // field 2, both length-delimited. Listing default first does not change which case
                // matches.
                switch (tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    default: {
                        // Unknown tags go to parseUnknownField; when it returns false the loop
                        // stops as if the input had ended.
                        if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        Payload.Builder builder = null;
                        // A second occurrence of field 1 is merged into the first rather than
                        // replacing it: the earlier header becomes a builder and the newly read
                        // one is merged on top.
                        if ((this.bitField & 0x1) == 1) {
                            builder = this.header.toBuilder();
                        }
                        this.header = (Payload) input.readMessage(Payload.PARSER,
                                extensionRegistry);
                        if (builder != null) {
                            builder.mergeFromPayload(this.header);
                            this.header = builder.buildPartial();
                        }

                        this.bitField |= 0x1;
                        break;
                    }
                    case 18: {
                        RecordBatch.Builder batchBuilder = null;
                        // Same merge rule as for header: a repeated field 2 is merged into the
                        // batch read earlier through RecordBatch.newBuilder.
                        if ((this.bitField & 0x2) == 2) {
                            batchBuilder = RecordBatch.newBuilder(this.batch);
                        }
                        this.batch = (RecordBatch) input.readMessage(RecordBatch.PARSER,
                                extensionRegistry);
                        if (batchBuilder != null) {
                            batchBuilder.mergeFrom(this.batch);
                            this.batch = batchBuilder.buildPartial();
                        }

                        this.bitField |= 0x2;
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partially filled message travels with the exception so Builder.parseFromStream
            // can keep the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O failures are rewrapped as InvalidProtocolBufferException carrying the same
            // text and the unfinished message.
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        } finally {
            this.makeExtensionsImmutable();
        }
    }


    // for parser
    NestedRecord(CodedInputStream input, ExtensionRegistryLite er, byte _unused) throws InvalidProtocolBufferException {
        this(input, er);
    }


    private NestedRecord(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    // for Builder
    NestedRecord(GeneratedMessageLite.Builder builder, byte _unused) {
        this(builder);
    }


    /**
     * Accumulates fields and presence bits. mergeFrom and the stream merge add to it, and
     * buildPartial snapshots it into a new NestedRecord.
     */
    public static final class Builder extends GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {

        public Payload header = Payload.getDefaultInstance();
        private RecordBatch batch = RecordBatch.getDefaultInstance();
        public int bitField;

        private Builder() {
        }

        private Builder parseFromStream(CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            NestedRecord parsedMessage = null;

            try {
                // Parses into a separate message first and then merges it, so fields already in
                // this builder combine with the parsed ones.
                parsedMessage = (NestedRecord) NestedRecord.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure the partly parsed message is taken from the exception, and the
                // finally block merges it before the exception propagates, so the builder keeps
                // whatever was read.
                parsedMessage = (NestedRecord) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }

            }

            return this;
        }

        public final MessageLite.Builder mergeFrom(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return this.parseFromStream(input, extensionRegistry);
        }


        public final Object clone() {
            return this.cloneInternal();
        }


        public final NestedRecord.Builder mergeFrom(NestedRecord other) {
            // This is an identity check against the shared empty message; any other instance, even
            // one with equal content, goes through the bit checks.
            if (other == NestedRecord.getDefaultInstance()) {
                return this;
            }
            if ((other.bitField & 0x1) == 1) {
                Payload toMerge = other.header;
                // Merges only when this builder already holds a real header; if its bit is clear
                // or it still holds the default instance, the incoming header is taken as is.
                if ((this.bitField & 0x1) == 1
                        && this.header != Payload.getDefaultInstance()) {
                    this.header = Payload.newBuilder(this.header).mergeFromPayload(toMerge).buildPartial();
                } else {
                    this.header = toMerge;
                }

                this.bitField |= 0x1;
            }

            if ((other.bitField & 0x2) == 2) {
                RecordBatch otherBatch = other.batch;
                if ((this.bitField & 0x2) == 2
                        && this.batch != RecordBatch.getDefaultInstance()) {
                    this.batch = RecordBatch.newBuilder(this.batch).mergeFrom(otherBatch).buildPartial();
                } else {
                    this.batch = otherBatch;
                }

                this.bitField |= 0x2;
            }

            return this;
        }

        public final NestedRecord build() {
            NestedRecord result = this.buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            return result;
        }

        public NestedRecord buildPartial() {
            NestedRecord result = new NestedRecord(this, (byte) 0);
            int from_bitField = this.bitField;
            int to_bitField = 0;

            // Only bits 0x1 and 0x2 carry over, while header and batch are assigned regardless of
            // bits. Example: a builder bitField of 2 gives a result bitField of 2, and header
            // stays whatever the builder held.
            if ((from_bitField & 1) == 1) {
                to_bitField = 1;
            }
            result.header = this.header;

            if ((from_bitField & 2) == 2) {
                to_bitField |= 2;
            }
            result.batch = this.batch;

            result.bitField = to_bitField;
            return result;
        }

        private NestedRecord.Builder cloneInternal() {
            // Copies by building a partial message and merging it into a new Builder, so both
            // builders share the nested messages by reference.
            return new Builder().mergeFrom(this.buildPartial());
        }
    }

}
