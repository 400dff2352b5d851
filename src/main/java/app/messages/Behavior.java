/*
 * Holds a message with a name, an optional nested LeakInfo and an int version, and converts it to
 * and from the tagged binary form through CodedInputStream and CodedOutputStream. PARSER builds
 * instances by reading tags until input ends, and Builder accumulates fields from parsed or
 * existing messages before build or buildPartial produces an instance. bitField0 records which
 * fields are present (1 name, 2 details, 4 version), and writeTo, getSerializedSize and
 * isInitialized look at presence through those bits. The name is stored as either a String or a
 * ByteString and converted on demand, while size and initialization checks are memoized after
 * their first call.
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

public final class Behavior extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private int bitField0;
    private Object name;
    public LeakInfo details;
    public int version;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Each parse yields a new Behavior; a failure carries the partly read message inside the
     * InvalidProtocolBufferException.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return new Behavior(input, extensionRegistry, (byte) 0);
        }
    };
    /**
     * initFields gives it default values while bitField0 stays 0, so none of its has methods
     * report a field.
     */
    private static final Behavior defaultInstance = new Behavior();

    static {
        defaultInstance.initFields();
    }

    private ByteString getNameBytes() {
        Object ref = this.name;
        if (ref instanceof String) {
            // Encodes once and keeps the bytes, so later writes and size computations reuse them.
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            this.name = bytes;
            return bytes;
        }
        return (ByteString) ref;
    }

    private void initFields() {
        this.name = "";
        this.details = LeakInfo.getDefaultInstance();
        this.version = 0;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private Behavior(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        try {
            // Defaults are set first, so fields absent from the input keep them.
            initFields();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        int tag = input.readTag();
                        // readTag returns 0 at end of input, which falls through to done.
                        if (tag != 0) {
                            // A tag is the field number shifted left three bits plus the wire
                            // type: 10 is field 1 as length-delimited bytes (1<<3|2), 18 is field
                            // 2 the same way, and 24 is field 3 as a varint (3<<3|0), matching the
                            // field numbers used in writeTo.
                            if (tag == 10) {
                                this.bitField0 |= 1;
                                this.name = input.readBytes();
                                continue;
                            }
                            if (tag == 18) {
                                LeakInfo.Builder builder;
                                // On a repeated field 2 the new details are merged into those
                                // already read instead of replacing them; on the first occurrence
                                // builder stays null and the parsed value is used as is.
                                if ((this.bitField0 & 2) == 2) {
                                    builder = LeakInfo.newBuilder(this.details);
                                } else {
                                    builder = null;
                                }
                                LeakInfo parsed = this.details = (LeakInfo) input.readMessage(LeakInfo.PARSER, extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(parsed);
                                    this.details = builder.buildPartial();
                                }
                                this.bitField0 |= 2;
                                continue;
                            }
                            if (tag == 24) {
                                this.bitField0 |= 4;
                                this.version = input.readInt32();
                                continue;
                            }
                            // Other tags go to parseUnknownField; a false result ends parsing as
                            // though input had ended.
                            if (parseUnknownField(input, extensionRegistry, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException ex) {
                        // Attaching the partial message lets Builder.mergeFrom keep the fields
                        // read before the error.
                        throw ex.setUnfinishedMessage(this);
                    } catch (IOException ex) {
                        // Other I/O failures become the same exception type with the partial
                        // message attached.
                        throw new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            makeExtensionsImmutable();
        } catch (Throwable throwable) {
            // Passes the exception on unchanged although the constructor declares no checked
            // exceptions.
            throw throwUncheckedException(throwable);
        }
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    public final boolean hasName() {
        return (this.bitField0 & 1) == 1;
    }

    /**
     * The converted String replaces the stored bytes only when bs.isValidUtf8() holds. Otherwise every call
     * converts again.
     */
    public final String getName() {
        Object ref = this.name;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.name = s;
        }
        return s;
    }

    public final boolean hasDetails() {
        return (this.bitField0 & 2) == 2;
    }

    public final boolean hasVersion() {
        return (this.bitField0 & 4) == 4;
    }

    @Override
    public final boolean isInitialized() {
        byte $isInitialized = this.memoizedIsInitialized;
        if ($isInitialized != -1) {
            return $isInitialized == 1;
        }
        // Name and version are required; details are optional but must be initialized when
        // present. Example: name and version set with no details gives true and caches 1.
        if (!hasName()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!hasVersion()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!hasDetails() || this.details.isInitialized()) {
            this.memoizedIsInitialized = 1;
            return true;
        } else {
            this.memoizedIsInitialized = 0;
            return false;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; fields are then written in field-number order.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeBytes(1, getNameBytes());
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeMessage(2, this.details);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeInt32(3, this.version);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        // The first present field assigns and later ones add, so with no fields set the size is 0.
        if ((this.bitField0 & 1) == 1) {
            size2 = CodedOutputStream.computeBytesSize(1, getNameBytes());
        }
        if ((this.bitField0 & 2) == 2) {
            size2 += CodedOutputStream.computeMessageSize(2, this.details);
        }
        if ((this.bitField0 & 4) == 4) {
            size2 += CodedOutputStream.computeInt32Size(3, this.version);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public final MessageLite.Builder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    /**
     * Package-visible entry used by PARSER; the byte argument only selects this signature.
     */
    Behavior(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused) {
        this(input, extensionRegistry);
    }

    private Behavior(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    Behavior(GeneratedMessageLite.Builder builder, byte unused) {
        this(builder);
    }

    private Behavior() {
    }

    public static Behavior getDefaultInstance() {
        return defaultInstance;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException throwUncheckedException(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private int bitField0;
        private int version;
        private Object name = "";
        private LeakInfo details = LeakInfo.getDefaultInstance();

        private Builder() {
        }

        @Override
        public final Object clone() {
            // Copies by building a partial message from the current fields and merging it into a
            // new builder.
            return new Builder().mergeFrom(buildPartial());
        }

        /**
         * If parsing fails and its exception yields a message through ex.getUnfinishedMessage(), that message is
         * merged before rethrowing, so the builder keeps what was read.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            try {
                Behavior accountInfo = null;
                Behavior parsedMessage;
                try {
                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        parsedMessage = (Behavior) Behavior.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException ex) {
                        accountInfo = (Behavior) ex.getUnfinishedMessage();
                        throw ex;
                    }
                } catch (Throwable th) {
                    if (accountInfo != null) {
                        mergeFrom(accountInfo);
                    }
                    throw th;
                }
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                return this;
            } catch (Throwable throwable) {
                throw throwUncheckedException(throwable);
            }
        }



        @Override
        public final MessageLite build() {
            Behavior result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            // Reached when name or version is missing or present details are incomplete;
            // buildPartial returns such a message without this check.
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        public Behavior buildPartial() {
            Behavior result = new Behavior(this, (byte) 0);
            int from_bitField0 = this.bitField0;
            // Presence bits are copied one by one, while values are copied whether or not their
            // bit is set, so an unset name still carries the builder default.
            int to_bitField0 = ((from_bitField0 & 1) != 1 ? 0 : 1);
            result.name = this.name;
            if ((from_bitField0 & 2) == 2) {
                to_bitField0 |= 2;
            }
            result.details = this.details;
            if ((from_bitField0 & 4) == 4) {
                to_bitField0 |= 4;
            }
            result.version = this.version;
            result.bitField0 = to_bitField0;
            return result;
        }

        public final Builder mergeFrom(Behavior other) {
            if (other == Behavior.getDefaultInstance()) {
                return this;
            }
            if (other.hasName()) {
                this.bitField0 |= 1;
                this.name = other.name;
            }
            if (other.hasDetails()) {
                LeakInfo value = other.details;
                // With no details yet, or only the default instance, the incoming details are
                // taken as they are; otherwise they are merged through a LeakInfo builder on top
                // of the current ones.
                if ((this.bitField0 & 2) != 2 || this.details == LeakInfo.getDefaultInstance()) {
                    this.details = value;
                } else {
                    this.details = LeakInfo.newBuilder(this.details).mergeFrom(value).buildPartial();
                }
                this.bitField0 |= 2;
            }
            // Only fields present in other overwrite; absent ones leave this builder as it was.
            if (other.hasVersion()) {
                int otherVersion = other.version;
                this.bitField0 |= 4;
                this.version = otherVersion;
            }
            return this;
        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException throwUncheckedException(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
