/*
 * Protocol-buffer-lite message with four optional fields: an unsigned count, a float score, a
 * nested ThreatInfo and a boolean flag. Each field has a presence bit in bitField. The stream
 * constructor, reached through the static parser, decodes fields by wire tag and sets their bits.
 * writeTo and getSerializedSize handle only fields whose bits are set. Builder gathers values
 * under the same bit scheme, mergeFrom combines messages field by field, and buildPartial passes
 * the values and bits to a new message.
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

public final class ReputationResult extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Every parse runs the private stream constructor, and the builder's stream mergeFrom goes
     * through this parser too.
     */
    public static Parser parser = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
            return new ReputationResult(codedInputStream, extensionRegistryLite);
        }
    };
    /**
     * Shared empty message; the static block below fills its defaults, and mergeFrom skips it by
     * identity.
     */
    private static final ReputationResult defaultInstance = new ReputationResult();
    /**
     * -1 means not yet checked; isInitialized stores 1, and no code stores 0.
     */
    private byte memoizedInitialized = -1;
    /**
     * -1 means not yet computed; getSerializedSize caches its first result here.
     */
    private int memoizedSize = -1;
    /**
     * Presence bits: 1 for count, 2 for score, 4 for threat, 8 for flag. A field whose bit is
     * clear is neither written nor counted in the size.
     */
    int bitField;
    int count;
    boolean flag;
    float score;
    ThreatInfo threat;

    static {
        defaultInstance.initFields();
    }

    private void initFields() {
        this.count = 0;
        this.score = 0.0f;
        // The nested field starts as ThreatInfo's shared default instance, so an unset threat
        // reads as an empty message rather than null.
        this.threat = ThreatInfo.getDefaultInstance();
        this.flag = false;
    }

    private ReputationResult(GeneratedMessageLite.Builder generatedBuilder) {
        super(generatedBuilder);
    }

    private ReputationResult() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static ReputationResult getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Called only to fill memoizedSize before any bytes are written; the returned value is
        // discarded.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            // Fields are written in field-number order, 1 through 4, each only when its presence
            // bit is set.
            codedOutputStream.writeUInt32(1, this.count);
        }
        if ((this.bitField & 2) == 2) {
            codedOutputStream.writeFloat(2, this.score);
        }
        if ((this.bitField & 4) == 4) {
            codedOutputStream.writeMessage(3, this.threat);
        }
        if ((this.bitField & 8) == 8) {
            codedOutputStream.writeBool(4, this.flag);
        }
    }

    @Override
    public final Parser getParserForType() {
        return parser;
    }

    @Override
    public final int getSerializedSize() {
        int size;
        int memoizedSize = this.memoizedSize;
        // Once cached, the size comes back without rechecking any field, so the message must not
        // change after the first call.
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        if ((this.bitField & 1) == 1) {
            size = CodedOutputStream.computeUInt32Size(1, this.count) + 0;
        } else {
            size = 0;
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeFloatSize(2, this.score);
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeMessageSize(3, this.threat);
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeBoolSize(4, this.flag);
        }
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedInitialized;
        if (b != -1) {
            if (b == 1) {
                return true;
            }
            return false;
        }
        // No field is required, so the first call records 1 and every call returns true; build
        // relies on this.
        this.memoizedInitialized = 1;
        return true;
    }

    public final MessageLite.Builder toBuilder() {
        // The new builder holds only the fields whose bits are set here, copied through mergeFrom.
        return newBuilder().mergeFrom(this);
    }

    private ReputationResult(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        try {
            // Defaults are set first, so fields absent from the input keep their default values.
            initFields();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // A tag is field number times 8 plus wire type: 8 is field 1 as a varint,
                        // 21 is field 2 as fixed 32-bit (2*8+5), 26 is field 3 length-delimited
                        // (3*8+2), and 32 is field 4 as a varint. A tag of 0 marks the end of
                        // input.
                        int tag = codedInputStream.readTag();
                        if (tag != 0) {
                            if (tag != 8) {
                                if (tag != 21) {
                                    if (tag != 26) {
                                        if (tag != 32) {
                                            // Unrecognised tags go to parseUnknownField, and
                                            // parsing stops when it returns false.
                                            if (!parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                                                done = true;
                                            }
                                        } else {
                                            this.bitField |= 8;
                                            this.flag = codedInputStream.readBool();
                                        }
                                    } else {
                                        // When field 3 occurs more than once, the new occurrence
                                        // is merged into the earlier one through a builder rather
                                        // than replacing it, so fields set only in the first
                                        // occurrence survive.
                                        ThreatInfo.Builder builder = null;
                                        if ((this.bitField & 4) == 4) {
                                            builder = ThreatInfo.newBuilder(this.threat);
                                        }
                                        this.threat = (ThreatInfo) codedInputStream.readMessage(ThreatInfo.parser, extensionRegistryLite);
                                        if (builder != null) {
                                            builder.mergeFrom(this.threat);
                                            this.threat = builder.buildPartial();
                                        }
                                        this.bitField |= 4;
                                    }
                                } else {
                                    this.bitField |= 2;
                                    this.score = codedInputStream.readFloat();
                                }
                            } else {
                                this.bitField |= 1;
                                this.count = codedInputStream.readUInt32();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, so a builder can
                        // keep what was read before the failure.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        // IOExceptions are rewrapped as InvalidProtocolBufferException, so callers handle a single exception
                        // type.
                        throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    // makeExtensionsImmutable runs on the failure path as well as after the loop.
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            makeExtensionsImmutable();
        } catch (Throwable th) {
            // sneakyThrow lets the checked parse exception escape a constructor that declares
            // none.
            throw sneakyThrow(th);
        }
    }

    /**
     * Package-private overload whose byte argument only gives it a distinct signature and is
     * ignored.
     */
    ReputationResult(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, byte b) {
        this(codedInputStream, extensionRegistryLite);
    }

    /**
     * buildPartial calls this overload; the byte argument is ignored.
     */
    ReputationResult(GeneratedMessageLite.Builder generatedBuilder, byte b) {
        this(generatedBuilder);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }

    /**
     * Mutable collector with the message's presence-bit scheme; each setter sets the field's bit
     * along with its value.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public int bitField;
        private int count;
        private float score;
        public ThreatInfo threat = ThreatInfo.getDefaultInstance();
        private boolean flag;

        public ReputationResult buildPartial() {
            int toBits;
            // Every value is copied even when its bit is clear; only the bits decide which fields
            // count as present. The threat reference is shared with the builder, not copied.
            ReputationResult reputationResult = new ReputationResult(this, (byte) 0);
            int fromBits = this.bitField;
            if ((fromBits & 1) == 1) {
                toBits = 1;
            } else {
                toBits = 0;
            }
            reputationResult.count = this.count;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            reputationResult.score = this.score;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            reputationResult.threat = this.threat;
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }
            reputationResult.flag = this.flag;
            reputationResult.bitField = toBits;
            return reputationResult;
        }

        @Override
        public final Object clone() {
            // The copy goes through buildPartial and mergeFrom, so only fields with set bits carry
            // over, and the nested threat instance is shared with this builder.
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        private Builder() {
        }




        public final Builder setScore(float value) {
            this.bitField |= 2;
            this.score = value;
            return this;
        }

        public final Builder setCount(int value) {
            this.bitField |= 1;
            this.count = value;
            return this;
        }

        public final Builder mergeFrom(ReputationResult reputationResult) {
            // The default instance has no bits set, so returning early on it changes nothing and
            // saves the checks.
            if (reputationResult == ReputationResult.getDefaultInstance()) {
                return this;
            }
            if ((reputationResult.bitField & 1) == 1) {
                // Scalar fields present in the source overwrite the builder's values.
                setCount(reputationResult.count);
            }
            if ((reputationResult.bitField & 2) == 2) {
                setScore(reputationResult.score);
            }
            if ((reputationResult.bitField & 4) == 4) {
                ThreatInfo threat = reputationResult.threat;
                // A non-default threat already in the builder is merged field by field with the
                // source's; otherwise the source instance is taken as is. Example: a builder
                // threat with only a name and a source threat with only a detail give a threat
                // with both.
                this.threat = (this.bitField & 4) == 4 && this.threat != ThreatInfo.getDefaultInstance()
                        ? ThreatInfo.newBuilder(this.threat).mergeFrom(threat).buildPartial()
                        : threat;
                this.bitField |= 4;
            }
            if ((reputationResult.bitField & 8) == 8) {
                setFlag(reputationResult.flag);
            }
            return this;
        }

        public final Builder setFlag(boolean value) {
            this.bitField |= 8;
            this.flag = value;
            return this;
        }

        /**
         * On a parse failure, the message returned by e.getUnfinishedMessage() is merged into this builder before the
         * exception is rethrown. Fields read before the failure therefore stay in the builder.
         */
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
            try {
                ReputationResult reputationResult = null;
                ReputationResult reputationResult2;
                try {
                    try {
                        reputationResult2 = (ReputationResult) ReputationResult.parser.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        reputationResult = (ReputationResult) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable th) {
                    if (reputationResult != null) {
                        mergeFrom(reputationResult);
                    }
                    throw th;
                }
                // On success the whole parsed message is merged, so builder fields the input does
                // not set are kept.
                if (reputationResult2 != null) {
                    mergeFrom(reputationResult2);
                }
                return this;
            } catch (Throwable th) {
                // Passing the throwable through sneakyThrow lets the checked parse exception leave
                // a method that declares none.
                throw sneakyThrow(th);
            }
        }

        public final ReputationResult build() {
            ReputationResult buildPartial = buildPartial();
            // isInitialized returns true in every case, so this returns buildPartial's result.
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(buildPartial);
        }
    }
}
