/*
 * Protocol-buffer-lite message with two optional string fields, name as field 1 and detail as
 * field 2, whose presence is kept in bits 1 and 2 of bitField. Each string is held as an Object: a
 * String when set through the Builder, a ByteString when parsed from input. getNameBytes and
 * getDetailBytes encode a String as UTF-8 once and cache the bytes in the field, and both writeTo
 * and getSerializedSize read through them. The stream constructor, reached through the static
 * parser, decodes fields by tag, and Builder.buildPartial passes builder values and bits to a new
 * message.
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

public final class ThreatInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static Parser parser = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
            return new ThreatInfo(codedInputStream, extensionRegistryLite);
        }
    };
    /**
     * Shared empty message from getDefaultInstance; both mergeFrom here and ReputationResult
     * compare against it by identity.
     */
    private static final ThreatInfo defaultInstance = new ThreatInfo();
    /**
     * -1 means not yet checked; isInitialized stores 1, and no code stores 0.
     */
    private byte memoizedInitialized = -1;
    private int memoizedSize = -1;
    int bitField;
    /**
     * Holds either a String or an ByteString. The getter replaces a String with its ByteString form on
     * first use.
     */
    public Object detail;
    /**
     * Same String-or-ByteString rule as detail, with getNameBytes doing the conversion.
     */
    public Object name;

    static {
        defaultInstance.initFields();
    }

    private void initFields() {
        // Both start as empty strings, so an unset field reads as empty rather than null.
        this.name = "";
        this.detail = "";
    }

    private ThreatInfo(GeneratedMessageLite.Builder generatedBuilder) {
        super(generatedBuilder);
    }

    private ThreatInfo() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(ThreatInfo threatInfo) {
        // Returns a builder already holding the given message's set fields; ReputationResult uses
        // it to merge a repeated threat field.
        return new Builder().mergeFrom(threatInfo);
    }

    public static ThreatInfo getDefaultInstance() {
        return defaultInstance;
    }

    private ByteString getNameBytes() {
        Object obj = this.name;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        // The UTF-8 bytes replace the String in the field, so later calls, such as writeTo after
        // getSerializedSize, reuse them without encoding again.
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.name = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Filling memoizedSize first also converts any String field to ByteString, so the writes
        // below reuse the cached bytes.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            codedOutputStream.writeBytes(1, getNameBytes());
        }
        if ((this.bitField & 2) == 2) {
            codedOutputStream.writeBytes(2, getDetailBytes());
        }
    }

    @Override
    public final Parser getParserForType() {
        return parser;
    }

    @Override
    public final int getSerializedSize() {
        // The cache is never reset, so the message must not change after the first call.
        int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeBytesSize(1, getNameBytes());
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getDetailBytes());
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
        // No field is required, so every call returns true.
        this.memoizedInitialized = 1;
        return true;
    }

    public final MessageLite.Builder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    private ThreatInfo(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        try {
            initFields();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = codedInputStream.readTag();
                        if (tag != 0) {
                            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited
                            // (1*8+2 and 2*8+2). readBytes stores a ByteString as is, with no
                            // String conversion here.
                            if (tag == 10) {
                                this.bitField |= 1;
                                this.name = codedInputStream.readBytes();
                            } else if (tag != 18) {
                                // Unrecognised tags go to parseUnknownField, and parsing stops
                                // when it returns false.
                                if (!parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                                    done = true;
                                }
                            } else {
                                this.bitField |= 2;
                                this.detail = codedInputStream.readBytes();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached so a builder can keep what was
                        // read before the failure.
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
    ThreatInfo(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, byte b) {
        this(codedInputStream, extensionRegistryLite);
    }

    /**
     * buildPartial calls this overload; the byte argument is ignored.
     */
    ThreatInfo(GeneratedMessageLite.Builder generatedBuilder, byte b) {
        this(generatedBuilder);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged; the return
        // type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }

    /**
     * Mutable collector for name and detail, using the message's presence bits.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private int bitField;
        private Object detail = "";
        private Object name = "";

        @Override
        public final Object clone() {
            Builder builder = new Builder();
            builder.mergeFrom(buildPartial());
            return builder;
        }

        private Builder() {
        }




        public final Builder setName(String value) {
            if (value != null) {
                this.bitField |= 1;
                this.name = value;
                return this;
            }
            // throw null raises a NullPointerException, so a null value leaves both the bit and
            // the field unchanged.
            throw null;
        }

        public final Builder setDetail(String value) {
            if (value != null) {
                this.bitField |= 2;
                this.detail = value;
                return this;
            }
            throw null;
        }

        /**
         * Copies the stored Object as is, whether it is a String or an ByteString.
         */
        public final Builder mergeFrom(ThreatInfo threatInfo) {
            // The default instance has no bits set, so returning early on it changes nothing.
            if (threatInfo == ThreatInfo.getDefaultInstance()) {
                return this;
            }
            if ((threatInfo.bitField & 1) == 1) {
                this.bitField |= 1;
                // Unlike ReputationResult's nested field, values here are replaced rather than
                // merged: a later name overwrites an earlier one.
                this.name = threatInfo.name;
            }
            if ((threatInfo.bitField & 2) == 2) {
                this.bitField |= 2;
                this.detail = threatInfo.detail;
            }
            return this;
        }

        /**
         * On a parse failure, the message returned by e.getUnfinishedMessage() is merged before the exception is
         * rethrown.
         */
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
            try {
                ThreatInfo threatInfo = null;
                ThreatInfo threatInfo2;
                try {
                    try {
                        threatInfo2 = (ThreatInfo) ThreatInfo.parser.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        threatInfo = (ThreatInfo) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable th) {
                    if (threatInfo != null) {
                        mergeFrom(threatInfo);
                    }
                    throw th;
                }
                // Fields the input sets overwrite the builder's, and the others stay.
                if (threatInfo2 != null) {
                    mergeFrom(threatInfo2);
                }
                return this;
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        public final ThreatInfo build() {
            ThreatInfo buildPartial = buildPartial();
            // isInitialized returns true in every case, so this returns buildPartial's result.
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(buildPartial);
        }

        public final ThreatInfo buildPartial() {
            int toBits;
            // Both values are copied whatever their bits; only the bits mark them as present.
            ThreatInfo threatInfo = new ThreatInfo(this, (byte) 0);
            int fromBits = this.bitField;
            if ((fromBits & 1) == 1) {
                toBits = 1;
            } else {
                toBits = 0;
            }
            threatInfo.name = this.name;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            threatInfo.detail = this.detail;
            threatInfo.bitField = toBits;
            return threatInfo;
        }
    }

    private ByteString getDetailBytes() {
        Object obj = this.detail;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        // Same caching as getNameBytes: a String is encoded to UTF-8 once and replaced by the
        // result.
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.detail = copyFromUtf8;
        return copyFromUtf8;
    }
}
