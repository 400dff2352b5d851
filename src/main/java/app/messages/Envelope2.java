/*
 * Holds an int field and a nested Note message, each tracked by a presence bit in bitField0. The
 * parsing constructor, reached through parser, reads both from a tagged stream and merges repeated
 * nested entries. writeTo and getSerializedSize emit only the present fields and cache the size.
 * Builder merges instances field by field; when both sides have a nested message, it combines them
 * instead of replacing one with the other. build requires value to be present, as judged by
 * isInitialized.
 */
package app.messages;

import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import app.briravia.Initializable;
import java.io.IOException;

public final class Envelope2 extends GeneratedMessageLite implements Initializable {
    private Envelope2() {
    }

    private Envelope2(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private Envelope2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.initFields();
        boolean done = false;

        try {
            while(!done) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 8 is (1 << 3) | 0, field 1 as a varint; tag 18 is (2 << 3) | 2, field 2
                    // as a length-delimited nested message.
                    case 8:
                        this.bitField0 |= 1;
                        this.value = input.readInt32();
                        break;
                    // If field 2 was already read, the new Note is merged into the earlier one, so
                    // two occurrences combine their fields. The bit is set only after readMessage
                    // returns, so a failed read leaves nested and its bit as they were.
                    case 18:
                        Note.NoteBuilder nestedBuilder = null;
                        if ((this.bitField0 & 2) == 2) {
                            nestedBuilder = ((Note.NoteBuilder)this.nested.toBuilder());
                        }

                        this.nested = ((Note)input.readMessage(Note.PARSER, extensionRegistry));
                        if (nestedBuilder != null) {
                            nestedBuilder.mergeFrom(this.nested);
                            this.nested = nestedBuilder.buildPartial();
                        }

                        this.bitField0 |= 2;
                        break;
                    // Unlisted tags go to parseUnknownField; a false result ends reading.
                    default:
                        if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled instance travels with the exception, so Builder.mergeFrom can keep
            // what was read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            this.makeExtensionsImmutable();
        }
    }

    public static Parser parser = new AbstractParser() {
        @Override
        public Envelope2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new Envelope2(input, extensionRegistry);
        }
    };
    private static final Envelope2 defaultInstance = new Envelope2();
    /**
     * Presence bits: 1 for value, 2 for nested.
     */
    private int bitField0;
    public int value;
    /**
     * Starts at Note's default instance through initFields, even when hasNested is false.
     */
    public Note nested;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
        defaultInstance.initFields();
    }

    private void initFields() {
        this.value = 0;
        this.nested = Note.getDefaultInstance();
    }

    @Override
    public Parser getParserForType() {
        return parser;
    }

    public static Envelope2 getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing, including the nested size that writeMessage relies
        // on.
        this.getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeInt32(1, this.value);
        }

        if ((this.bitField0 & 2) == 2) {
            output.writeMessage(2, this.nested);
        }

    }

    /**
     * Adds computeMessageSize for nested only when its bit is set; the total is cached, and -1
     * means not yet computed.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, this.value);
            }

            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeMessageSize(2, this.nested);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Builder toBuilder() {
        return (Builder)newBuilder().mergeFrom(this);
    }

    /**
     * Only the presence of value decides the answer, which is cached in memoizedIsInitialized
     * after the first call.
     */
    @Override
    public boolean isInitialized() {
        if (this.memoizedIsInitialized != -1) {
            return this.memoizedIsInitialized == 1;
        } else if (!this.hasValue()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public boolean hasValue() {
        return (this.bitField0 & 1) == 1;
    }

    public boolean hasNested() {
        return (this.bitField0 & 2) == 2;
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements Initializable {
        private int bitField0;
        private int value;
        private Note nested;

        private Builder() {
            // The builder's nested starts at Note's default instance rather than null, which
            // mergeFrom's default check and buildPartial rely on.
            this.nested = Note.getDefaultInstance();
        }

        /**
         * Goes through buildPartial, so cloning works even when value is unset.
         */
        @Override
        public Builder clone() {
            return (new Builder()).mergeFrom(this.buildPartial());
        }

        /**
         * The merge sits in finally, so both a full parse and the fields read before a failure
         * reach this builder before the exception propagates.
         */
        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Envelope2 parsed = null;

            try {
                parsed = (Envelope2)parser.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Keep what was read before the failure.
                parsed = (Envelope2)e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    this.mergeFrom(parsed);
                }
            }

            return this;
        }

        /**
         * value is overwritten whenever other has it. For nested, if this builder already holds a
         * present, non-default Note, the two are merged into a new Note through Note's builder.
         * Otherwise other's Note reference is taken as it is.
         */
        public Builder mergeFrom(Envelope2 other) {
            if (other == getDefaultInstance()) {
                return this;
            } else {
                if (other.hasValue()) {
                    this.bitField0 |= 1;
                    this.value = other.value;
                }

                if (other.hasNested()) {
                    if ((this.bitField0 & 2) == 2 && this.nested != Note.getDefaultInstance()) {
                        this.nested = Note.newBuilderFrom(this.nested).mergeFrom(other.nested).buildPartial();
                    } else {
                        this.nested = other.nested;
                    }

                    this.bitField0 |= 2;
                }

                return this;
            }
        }

        @Override
        public Envelope2 build() {
            Envelope2 result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Both fields are copied regardless of their bits, and nested is shared by reference with
         * the builder; only the bits set here are set on the result.
         */
        public Envelope2 buildPartial() {
            Envelope2 result = new Envelope2(this);
            int fromBits = this.bitField0;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits = 1;
            }

            result.value = this.value;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }

            result.nested = this.nested;
            result.bitField0 = toBits;
            return result;
        }
    }
}
