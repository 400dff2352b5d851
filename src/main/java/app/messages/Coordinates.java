/*
 * Holds three int fields that are read from and written to a tagged binary stream. Each field has
 * a presence bit in bitField0, so an unset field can be told apart from a zero. The parsing
 * constructor, reached through parser, sets values and bits as tags arrive. writeTo and
 * getSerializedSize emit only the fields whose bits are set, and the size is cached. Builder
 * gathers values and bits and merges other instances field by field; buildPartial produces a
 * message, while build also requires valueOne and valueTwo.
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

public final class Coordinates extends GeneratedMessageLite implements Initializable {
    private Coordinates() {
    }

    private Coordinates(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    /**
     * Reads tags until tag 0, or until parseUnknownField declines one; a field seen twice keeps
     * its last value. Any failure is rethrown carrying this partly filled instance, so the fields
     * read so far can be recovered.
     */
    private Coordinates(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.initFields();
        boolean done = false;

        try {
            while(!done) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 13 is (1 << 3) | 5: field 1 in fixed-width 32-bit form, matching
                    // writeFixed32(1, ...) in writeTo. Tags 16 and 24 are fields 2 and 3 as
                    // varints, (2 << 3) | 0 and (3 << 3) | 0.
                    case 13:
                        this.bitField0 |= 1;
                        this.valueOne = input.readFixed32();
                        break;
                    case 16:
                        this.bitField0 |= 2;
                        this.valueTwo = input.readInt32();
                        break;
                    case 24:
                        this.bitField0 |= 4;
                        this.valueThree = input.readInt32();
                        break;
                    // Unlisted tags go to parseUnknownField; a false result ends reading as if the
                    // stream had ended.
                    default:
                        if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O errors are wrapped, so callers see one exception type with the partial
            // message attached.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            this.makeExtensionsImmutable();
        }
    }

    /**
     * Each parse builds a new instance through the parsing constructor; parsePartialFrom does not
     * check required fields.
     */
    public static Parser parser = new AbstractParser() {
        @Override
        public Coordinates parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new Coordinates(input, extensionRegistry);
        }
    };
    /**
     * Shared instance with no presence bits; Builder.mergeFrom compares against it by reference to
     * skip work.
     */
    private static final Coordinates defaultInstance = new Coordinates();
    /**
     * Presence bits: 1 for valueOne, 2 for valueTwo, 4 for valueThree.
     */
    private int bitField0;
    public int valueOne;
    public int valueTwo;
    public int valueThree;
    /**
     * -1 means not yet computed; otherwise 1 or 0 caches the answer of isInitialized.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    static {
        defaultInstance.initFields();
    }

    private void initFields() {
        this.valueOne = 0;
        this.valueTwo = 0;
        this.valueThree = 0;
    }

    @Override
    public Parser getParserForType() {
        return parser;
    }

    public static Coordinates getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before any bytes are written; the returned value is not used here.
        this.getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeFixed32(1, this.valueOne);
        }

        if ((this.bitField0 & 2) == 2) {
            output.writeInt32(2, this.valueTwo);
        }

        if ((this.bitField0 & 4) == 4) {
            output.writeInt32(3, this.valueThree);
        }

    }

    /**
     * Sums the encoded length of each present field once and then reuses the sum. With only
     * valueTwo set, the size is computeInt32Size(2, valueTwo). A size of 0 (no fields set) is
     * cached as 0, which is distinct from the -1 sentinel.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size += CodedOutputStream.computeFixed32Size(1, this.valueOne);
            }

            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeInt32Size(2, this.valueTwo);
            }

            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(3, this.valueThree);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilderFrom(Coordinates prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
        return (Builder)newBuilder().mergeFrom(this);
    }

    /**
     * valueOne and valueTwo must be present and valueThree is optional; the answer is cached after
     * the first call.
     */
    @Override
    public boolean isInitialized() {
        if (this.memoizedIsInitialized != -1) {
            return this.memoizedIsInitialized == 1;
        } else if (!this.hasValueOne()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!this.hasValueTwo()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public boolean hasValueOne() {
        return (this.bitField0 & 1) == 1;
    }

    public boolean hasValueTwo() {
        return (this.bitField0 & 2) == 2;
    }

    public boolean hasValueThree() {
        return (this.bitField0 & 4) == 4;
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements Initializable {
        private int bitField0;
        private int valueOne;
        private int valueTwo;
        private int valueThree;

        private Builder() {
        }

        /**
         * Copies through buildPartial, which skips the required-field check, so a builder that is
         * missing fields can still be cloned.
         */
        @Override
        public Builder clone() {
            return (new Builder()).mergeFrom(this.buildPartial());
        }

        /**
         * Merging happens in the finally block, so fields from a successful parse, or those read
         * before a failure, reach this builder before any exception leaves.
         */
        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Coordinates parsed = null;

            try {
                parsed = (Coordinates)parser.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Keep what was read before the failure.
                parsed = (Coordinates)e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsed != null) {
                    this.mergeFrom(parsed);
                }
            }

            return this;
        }

        /**
         * Copies only the fields whose presence bit is set in other, overwriting those values here
         * and leaving the rest untouched.
         */
        public Builder mergeFrom(Coordinates other) {
            if (other == getDefaultInstance()) {
                return this;
            } else {
                if (other.hasValueOne()) {
                    this.bitField0 |= 1;
                    this.valueOne = other.valueOne;
                }

                if (other.hasValueTwo()) {
                    this.bitField0 |= 2;
                    this.valueTwo = other.valueTwo;
                }

                if (other.hasValueThree()) {
                    this.bitField0 |= 4;
                    this.valueThree = other.valueThree;
                }

                return this;
            }
        }

        @Override
        public Coordinates build() {
            Coordinates result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Values are copied unconditionally, but a bit is set on the result only if it is set
         * here. For example, with bits 5 (valueOne and valueThree) the result gets bits 5, and
         * valueTwo still holds the builder's value, normally 0.
         */
        public Coordinates buildPartial() {
            Coordinates result = new Coordinates(this);
            int fromBits = this.bitField0;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits = 1;
            }

            result.valueOne = this.valueOne;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }

            result.valueTwo = this.valueTwo;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }

            result.valueThree = this.valueThree;
            result.bitField0 = toBits;
            return result;
        }
    }
}
