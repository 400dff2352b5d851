/*
 * Holds a two-field message: type is field 1 as a fixed 32-bit value, and value is field 2 as a
 * signed varint, with both required for isInitialized to pass. The private stream constructor
 * behind parser does the parsing, and writeTo does the writing, with its size stored by
 * getSerializedSize. Builder collects fields through mergeFrom before buildPartial or build
 * produce a message. ReputationReply uses parser, newBuilderFrom and getDefaultInstance to read
 * and merge its scoreInfo field.
 */
package app.messages;

import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.AbstractMessageLite;
import app.briravia.MessageLite;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import app.briravia.Initializable;

import java.io.IOException;

public final class Verdict extends GeneratedMessageLite implements Initializable {
    public static AbstractParser parser = new AbstractParser() {
        @Override
        public Object parsePartialFrom(CodedInputStream codedInput, ExtensionRegistryLite extensionRegistry) {
            return new Verdict(codedInput, extensionRegistry);
        }
    };

    /**
     * Assigned in the static block near the end of the class, which also sets its fields to 0.
     */
    private static final Verdict defaultInstance;
    /**
     * Both memos start at -1, meaning not yet computed, and every constructor sets them to -1
     * explicitly.
     */
    private byte memoizedInitialized;
    private int memoizedSize;
    /**
     * Bit 1 marks type as present and bit 2 marks value.
     */
    private int bitField;
    public int type;
    public int value;

    /**
     * Tag 13 is field 1 with wire type 5, a 4-byte fixed value, and tag 16 is field 2 as a varint.
     * Tag 0 ends the input, and unknown tags are skipped until parseUnknownField returns false.
     * makeExtensionsImmutable runs in finally on every path, and errors leave with the partly read
     * message attached.
     */
    private Verdict(CodedInputStream codedInput, ExtensionRegistryLite extensionRegistry) {
        this.memoizedInitialized = -1;
        this.memoizedSize = -1;
        try {
            try {
                int n;
                initFields();
                boolean done = false;
                while (!done) {
                    int tag = codedInput.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 13:
                            this.bitField |= 0x1;
                            this.type = codedInput.readFixed32();
                            break;
                        case 16:
                            this.bitField |= 0x2;
                            this.value = codedInput.readInt32();
                            break;
                        default:
                            n = this.parseUnknownField(codedInput, extensionRegistry, tag) ? 1 : 0;
                            if (n == 0) {
                                done = true;
                                break;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException ex2) {
                throw ex2.setUnfinishedMessage(this);
            } catch (IOException ex3) {
                throw new InvalidProtocolBufferException(ex3.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private Verdict(final GeneratedMessageLite.Builder builder) {
        super(builder);
        this.memoizedInitialized = -1;
        this.memoizedSize = -1;
    }

    private Verdict() {
        this.memoizedInitialized = -1;
        this.memoizedSize = -1;
    }

    /**
     * Returns a fresh builder preloaded with whichever of the two fields verdict has.
     */
    public static Builder newBuilderFrom(final Verdict verdict) {
        return newBuilder().mergeFrom(verdict);
    }

    private void initFields() {
        this.type = 0;
        this.value = 0;
    }

    public static Verdict getDefaultInstance() {
        return Verdict.defaultInstance;
    }

    public AbstractParser getParserForType() {
        return Verdict.parser;
    }

    /**
     * Fills the size memo first, then writes only the fields whose bits are set, using the same
     * encodings the constructor reads.
     */
    public void writeTo(final CodedOutputStream codedOutput) throws IOException {
        this.getSerializedSize();
        if ((this.bitField & 0x1) == 0x1) {
            codedOutput.writeFixed32(1, this.type);
        }
        if ((this.bitField & 0x2) == 0x2) {
            codedOutput.writeInt32(2, this.value);
        }
    }

    /**
     * With both fields present, field 1 takes 5 bytes (one tag byte plus four fixed bytes) and
     * field 2 takes a tag byte plus the varint of value. For value 1 that is 5 + 2 = 7 bytes. The
     * sum is stored, so later calls return it directly.
     */
    public int getSerializedSize() {
        int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int computeFixed32Size;
        if ((this.bitField & 0x1) == 0x1) {
            computeFixed32Size = CodedOutputStream.computeFixed32Size(1, this.type);
        } else {
            computeFixed32Size = 0;
        }
        int computeInt32Size = computeFixed32Size;
        if ((this.bitField & 0x2) == 0x2) {
            computeInt32Size = computeFixed32Size + CodedOutputStream.computeInt32Size(2, this.value);
        }
        this.memoizedSize = computeInt32Size;
        return computeInt32Size;
    }

    /**
     * Both fields are required, and after the first check the answer is stored as 1 or 0.
     */
    @Override
    public boolean isInitialized() {
        byte isInitialized = this.memoizedInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        if (!this.hasType()) {
            this.memoizedInitialized = 0;
            return false;
        }
        if (!this.hasValue()) {
            this.memoizedInitialized = 0;
            return false;
        }
        this.memoizedInitialized = 1;
        return true;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean hasType() {
        return (this.bitField & 0x1) == 0x1;
    }

    public boolean hasValue() {
        return (this.bitField & 0x2) == 0x2;
    }

    public MessageLite.Builder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        (defaultInstance = new Verdict()).initFields();
    }

    /**
     * Mutable builder with the same two fields and presence bits.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements Initializable {
        private int bitField;
        private int type;
        private int value;

        private Builder() {
        }

        @Override
        public Object clone() {
            return newBuilder().mergeFrom(buildPartial());
        }

        /**
         * Copies each present field from message and replaces this builder's value. The shared
         * default instance is skipped because it has no bits set.
         */
        public Builder mergeFrom(final Verdict message) {
            if (message != Verdict.getDefaultInstance()) {
                if (message.hasType()) {
                    this.bitField |= 0x1;
                    this.type = message.type;
                }
                if (message.hasValue()) {
                    this.bitField |= 0x2;
                    this.value = message.value;
                }
            }
            return this;
        }

        /**
         * Fails through newUninitializedMessageException if type or value is still unset.
         */
        public MessageLite build() {
            final Verdict buildPartial = this.buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(buildPartial);
        }

        /**
         * Copies both values unconditionally and carries over only the presence bits that were
         * set, so an unset field keeps its builder value but reads as absent.
         */
        public Verdict buildPartial() {
            final Verdict verdict = new Verdict(this);
            final int bitField = this.bitField;
            int n = 0;
            if ((bitField & 0x1) == 0x1) {
                n = 1;
            }
            verdict.type = this.type;
            if ((bitField & 0x2) == 0x2) {
                n |= 0x2;
            }
            verdict.value = this.value;
            verdict.bitField = n;
            return verdict;
        }

        /**
         * The finally block merges whichever message exists before any exception propagates. That
         * is the full result, or the unfinished one carried by a InvalidProtocolBufferException.
         */
        private Builder mergeFromStreamImpl(final CodedInputStream codedInput, final ExtensionRegistryLite extensionRegistry) {
            try {
                Verdict mergeFrom = null;
                try {
                    mergeFrom = (Verdict) Verdict.parser.parsePartialFrom(codedInput, extensionRegistry);
                } catch (InvalidProtocolBufferException ex) {
                    mergeFrom = (Verdict) ex.getUnfinishedMessage();
                    throw ex;
                } finally {
                    if (mergeFrom != null) {
                        this.mergeFrom(mergeFrom);
                    }
                }
                return this;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public MessageLite.Builder mergeFrom(final CodedInputStream codedInput, final ExtensionRegistryLite extensionRegistry) {
            return this.mergeFromStreamImpl(codedInput, extensionRegistry);
        }

    }
}
