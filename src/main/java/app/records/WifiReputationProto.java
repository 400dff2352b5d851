/*
 * Encodes and decodes a family of protocol-buffer messages: a ClientRequest holding repeated
 * ApInfo entries, and a ReputationResponse holding a ResultCode, repeated ApReputation entries
 * (each with repeated ThreatInfo) and repeated RevocationInfo entries (each wrapping one
 * BssidInfo). Each message is filled either by its private stream constructor, which reads tags in
 * a loop, or by its builder. Each keeps a bitField0 mask of which optional fields were present,
 * and only those fields are written back out. Builders share list instances with the messages they
 * build and copy a list before changing it again. Encoded sizes and string-to-bytes conversions
 * are cached on first use.
 */
package app.records;

import app.briravia.AbstractMessageLite;
import app.briravia.AbstractParser;
import app.briravia.ByteString;
import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.Internal;
import app.briravia.InvalidProtocolBufferException;
import app.briravia.MessageLite;
import app.briravia.MessageLiteOrBuilder;
import app.briravia.Parser;
import app.briravia.RepeatedFieldBuilder;
import app.briravia.SingleFieldBuilder;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WifiReputationProto {
    /**
     * Result codes carried as field 2 of ReputationResponse. Each constant's number is what goes
     * on the wire, and here index and number coincide, so SUCCESS is written as varint 1 and
     * PRODUCT_NOT_REGISTERED as 5.
     */
    public enum ResultCode implements Internal.EnumLite {
        UNKNOWN(0, 0),
        SUCCESS(1, 1),
        AUTHENTICATION_FAILURE(2, 2),
        INVALID_REQUEST(3, 3),
        SERVER_ERROR(4, 4),
        PRODUCT_NOT_REGISTERED(5, 5);

        /**
         * Lookup object handed out as an Internal.EnumLiteMap. It delegates to forNumber, so it
         * returns the same null for numbers outside 0 to 5.
         */
        private static Internal.EnumLiteMap internalValueMap =
                new Internal.EnumLiteMap() {
                    public Internal.EnumLite findValueByNumber(int number) {
                        return forNumber(number);
                    }
                };
        private static final ResultCode[] VALUES = values();
        private final int index;
        private final int number;

        private ResultCode(int index, int number) {
            this.index = index;
            this.number = number;
        }

        public final int getNumber() {
            return this.number;
        }

        /**
         * Maps a wire number back to a constant. A number with no constant, such as 6, yields null
         * rather than an exception. ReputationResponse's parser relies on that null to drop the
         * value and leave its resultCode presence bit clear.
         */
        public static ResultCode forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return SUCCESS;
                case 2:
                    return AUTHENTICATION_FAILURE;
                case 3:
                    return INVALID_REQUEST;
                case 4:
                    return SERVER_ERROR;
                case 5:
                    return PRODUCT_NOT_REGISTERED;
                default:
                    return null;
            }
        }
    }

    /**
     * One access-point entry of a ClientRequest with five optional fields: bssid (1), ssid (2),
     * latitude (3), longitude (4) and cookie (5). The presence bits in bitField0 are 1, 2, 4, 8
     * and 16 in that field order. writeTo and getSerializedSize emit only fields whose bit is set,
     * so a field explicitly set to 0 through the builder is still written.
     */
    public static final class ApInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
        /**
         * Parser shared by every caller. parsePartialFrom runs the stream constructor, and
         * ClientRequest's parser hands this object to readMessage for each field-6 entry.
         */
        public static Parser PARSER = new AbstractParser() {
            public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return new ApInfo(input, extensionRegistry);
            }
        };
        /**
         * Empty instance with every field at its initFields default and no presence bits. Each
         * builder's mergeFrom compares against it by identity and returns at once, since merging
         * it would change nothing.
         */
        private static final ApInfo DEFAULT_INSTANCE;
        /**
         * Tri-state cache for isInitialized: -1 means not yet checked and 1 means initialized.
         * Every constructor starts it at -1.
         */
        private byte memoizedIsInitialized;
        /**
         * -1 marks the size as not yet computed. A computed size is never negative, so the
         * sentinel cannot collide with a real value.
         */
        private int memoizedSerializedSize;
        int bitField0;
        /**
         * Holds a String when the value came from the builder's setter, or a ByteString when it
         * was parsed. getBssidBytes encodes a String as UTF-8 once and stores the bytes back here.
         */
        private Object bssid;
        int cookie;
        private Object ssid;
        double latitude;
        double longitude;

        static {
            // The no-argument constructor leaves the object-typed fields null, so initFields must
            // run before the default instance is handed out by getDefaultInstance.
            ApInfo apInfo = new ApInfo();
            DEFAULT_INSTANCE = apInfo;
            apInfo.initFields();
        }

        /**
         * Reads one ApInfo from the stream. A tag is the field number shifted left by 3 plus the
         * wire type. For example, 10 is field 1 with wire type 2 (length-delimited bytes), 25 is
         * field 3 with wire type 1 (a 64-bit double), and 40 is field 5 with wire type 0 (a
         * varint). A tag of 0 ends the input. Any other tag goes to parseUnknownField, and a false
         * return from it also ends the loop.
         */
        private ApInfo(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            try {
                // Defaults are set before any tag is read, so fields absent from the input are
                // left as non-null empty values and zeros.
                initFields();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            int tag = inputStream.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    // A repeated occurrence of the same scalar field overwrites
                                    // the earlier value, so the last one on the wire wins, and the
                                    // bit is simply set again.
                                    this.bitField0 |= 1;
                                    // Kept as the raw ByteString with no UTF-8 check. ApInfo never
                                    // converts it back to a String.
                                    this.bssid = inputStream.readBytes();
                                } else if (tag == 18) {
                                    this.bitField0 |= 2;
                                    this.ssid = inputStream.readBytes();
                                } else if (tag == 25) {
                                    this.bitField0 |= 4;
                                    // readDouble consumes exactly 8 bytes, matching wire type 1 in
                                    // tag 25.
                                    this.latitude = inputStream.readDouble();
                                } else if (tag == 33) {
                                    this.bitField0 |= 8;
                                    this.longitude = inputStream.readDouble();
                                } else if (tag == 40) {
                                    this.bitField0 |= 16;
                                    // cookie is a plain int32 varint, so a negative cookie is
                                    // sign-extended and takes ten bytes on the wire.
                                    this.cookie = inputStream.readInt32();
                                } else if (!parseUnknownField(inputStream, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The exception carries this partly filled message, so a builder's
                            // mergeFromInput can still merge the fields read before the failure.
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e) {
                            // Any other I/O failure is turned into the parse exception type, so
                            // callers handle one kind of error that still carries the partial
                            // message.
                            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        // The same finishing call as the normal path runs before the throwable
                        // propagates, so the partial message ends in the same state as a complete
                        // one.
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                makeExtensionsImmutable();
            } catch (Throwable th) {
                // Lets the checked parse exception escape a constructor that declares none;
                // PARSER's callers still receive the InvalidProtocolBufferException itself.
                throw sneakyThrow(th);
            }
        }

        public final MessageLite getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Resets every value field to its protocol default. bitField0 is not touched, so this
         * yields a clean state only on a freshly constructed object.
         */
        private void initFields() {
            this.bssid = "";
            this.ssid = "";
            this.latitude = 0.0d;
            this.longitude = 0.0d;
            this.cookie = 0;
        }

        /**
         * Returns an empty builder, in contrast with toBuilder, which returns a pre-loaded one.
         */
        public final MessageLite.Builder newBuilderForType() {
            return new ApInfoBuilder();
        }

        /**
         * toBuilder and toBuilder_2 both return a builder pre-loaded with this message's present
         * fields through toBuilderInternal.
         */
        public final MessageLite.Builder toBuilder() {
            return toBuilderInternal();
        }

        public final MessageLite.Builder toBuilder_2() {
            return toBuilderInternal();
        }

        /**
         * Constructor used by ApInfoBuilder.buildPartialImpl, which then assigns every field and
         * bitField0 directly. The memo fields start at -1, so the new object computes its own
         * size.
         */
        private ApInfo(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Called only from the static block to create DEFAULT_INSTANCE.
         */
        private ApInfo() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Writes the present fields in ascending field-number order. getSerializedSize runs first,
         * so the size is cached and bssid and ssid are already ByteStrings before the writes. The
         * bit tests here must stay in step with getSerializedSize; otherwise the length an
         * enclosing ClientRequest declares for this entry would not match the bytes written.
         */
        public final void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.writeBytes(1, getBssidBytes());
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeBytes(2, getSsidBytes());
            }
            if ((this.bitField0 & 4) == 4) {
                output.writeDouble(3, this.latitude);
            }
            if ((this.bitField0 & 8) == 8) {
                output.writeDouble(4, this.longitude);
            }
            if ((this.bitField0 & 16) == 16) {
                output.writeInt32(5, this.cookie);
            }
        }

        public final Parser getParserForType() {
            return PARSER;
        }

        /**
         * ApInfo has no required fields, and no path in this class stores 0 in the cache. So the
         * first call stores 1 and every call returns true, which means build() never reaches its
         * uninitialized-message throw for this type.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Sums the encoded size of each present field and caches the total. Example: with only
         * latitude and cookie = 5 set, latitude costs 9 (1 tag byte plus 8 bytes of double) and
         * cookie costs 2 (1 tag byte plus 1 varint byte), giving 11. Later calls return the cached
         * value without recomputing it.
         */
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeBytesSize(1, getBssidBytes());
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += CodedOutputStream.computeBytesSize(2, getSsidBytes());
            }
            if ((this.bitField0 & 4) == 4) {
                size2 += CodedOutputStream.computeDoubleSize(3, this.latitude);
            }
            if ((this.bitField0 & 8) == 8) {
                size2 += CodedOutputStream.computeDoubleSize(4, this.longitude);
            }
            if ((this.bitField0 & 16) == 16) {
                size2 += CodedOutputStream.computeInt32Size(5, this.cookie);
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * Returns bssid as UTF-8 bytes. The first call on a String-holding message encodes it and
         * replaces the field with the ByteString, so the size pass and the write pass reuse the
         * same bytes. Example: a String "ab" becomes a 2-byte ByteString.
         */
        private ByteString getBssidBytes() {
            Object ref = this.bssid;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.bssid = b;
            return b;
        }

        /**
         * The same lazy conversion and caching for ssid.
         */
        private ByteString getSsidBytes() {
            Object ref = this.ssid;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.ssid = b;
            return b;
        }

        /**
         * Starts an empty builder. ApInfo itself has no setters, so outside code sets fields only
         * through a builder like this.
         */
        public static ApInfoBuilder newBuilder() {
            return new ApInfoBuilder();
        }

        /**
         * Creates a builder holding copies of the present fields only, because mergeFrom tests
         * each presence bit before copying.
         */
        private ApInfoBuilder toBuilderInternal() {
            return new ApInfoBuilder().mergeFrom(this);
        }

        public static ApInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Mutable counterpart of ApInfo. Its bitField0 gives each field the same bit as the
         * message (1 bssid, 2 ssid, 4 latitude, 8 longitude, 16 cookie), so buildPartialImpl can
         * copy the bits one for one. Setters return this for chaining.
         */
        public static final class ApInfoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
            private int bitField0;
            /**
             * The string fields start non-null, so a message built without setting them holds an
             * empty value rather than null.
             */
            private Object bssid = "";
            private int cookie;
            private double latitude;
            private double longitude;
            private Object ssid = "";

            private ApInfoBuilder() {
                if (false) {
                    // no nested message fields to prepare
                }
            }

            /**
             * mergeFrom(MessageLite) and f0 both route to mergeFromMessage, which ignores messages
             * of any other type.
             */
            public final MessageLite.Builder mergeFrom(MessageLite message) {
                return mergeFromMessage(message);
            }

            /**
             * w_4, A0 and mergeFrom(CodedInputStream, ExtensionRegistryLite) all parse from the
             * stream into this builder through mergeFromInput.
             */
            public final MessageLite.Builder w_4(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            /**
             * h_5, I_4 and clone each return an independent builder made by cloneImpl.
             */
            public final MessageLite.Builder h_5() {
                return cloneImpl();
            }

            public final GeneratedMessageLite.Builder I_4() {
                return cloneImpl();
            }

            public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            /**
             * Parses a complete ApInfo with PARSER, then merges its present fields into this
             * builder. If parsing fails partway, the partial message taken from the exception is
             * merged first and the exception is rethrown. The builder therefore keeps every field
             * read before the error.
             */
            private ApInfoBuilder mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    ApInfo parsedMessage = null;
                    ApInfo parsedMessage2;
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            // parsePartialFrom runs the stream constructor directly, with no
                            // initialization check.
                            parsedMessage2 = (ApInfo) ApInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (ApInfo) e.getUnfinishedMessage();
                            throw e;
                        }
                    } catch (Throwable th) {
                        // A null partial message means the exception carried none, so there is
                        // nothing to merge before rethrowing.
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            public final MessageLite.Builder A0(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            /**
             * build_2 returns the result of build(), so it goes through the same initialization
             * check.
             */
            public final MessageLite build_2() {
                return build();
            }

            public final Object clone() {
                return cloneImpl();
            }

            public final MessageLite.Builder f0(MessageLite message) {
                return mergeFromMessage(message);
            }

            /**
             * Accepts only ApInfo. Any other MessageLite is ignored, and the builder is returned
             * unchanged.
             */
            private ApInfoBuilder mergeFromMessage(MessageLite other) {
                if (other instanceof ApInfo) {
                    return mergeFrom((ApInfo) other);
                }
                return this;
            }

            /**
             * Builds first and checks afterwards. As isInitialized shows, the check passes for
             * this type, so the throw is never taken.
             */
            public final ApInfo build() {
                ApInfo result = buildPartialImpl();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            public final MessageLite buildPartial() {
                return buildPartialImpl();
            }

            /**
             * Creates the message and copies every value, set or not, so unset fields carry the
             * builder's defaults; only the copied presence bits decide what is later written. The
             * builder is not reset and can build again.
             */
            private ApInfo buildPartialImpl() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 1;
                }
                ApInfo result = new ApInfo(this);
                result.bssid = this.bssid;
                int from_bitField0_2 = this.bitField0;
                if ((from_bitField0_2 & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.ssid = this.ssid;
                if ((from_bitField0_2 & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.latitude = this.latitude;
                if ((from_bitField0_2 & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.longitude = this.longitude;
                if ((from_bitField0_2 & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.cookie = this.cookie;
                // Presence bits are assigned last, so the message's mask matches the values just
                // copied.
                result.bitField0 = to_bitField0_;
                return result;
            }

            /**
             * Copies a builder by building a snapshot and merging it into a new builder. Only
             * fields whose bit is set are carried over; unset fields in the copy keep the new
             * builder's defaults, which equal the ones they had.
             */
            private ApInfoBuilder cloneImpl() {
                return new ApInfoBuilder().mergeFrom(buildPartialImpl());
            }

            /**
             * Copies only the fields present in other, and leaves this builder's values for absent
             * fields alone. Example: merging an ApInfo that holds only cookie = 7 into a builder
             * with ssid set keeps ssid and sets cookie to 7 with bit 16.
             */
            public final ApInfoBuilder mergeFrom(ApInfo other) {
                if (other == ApInfo.getDefaultInstance()) {
                    return this;
                }
                if ((other.bitField0 & 1) == 1) {
                    this.bitField0 |= 1;
                    // bssid and ssid are copied in whatever form other holds, String or
                    // ByteString, without conversion.
                    this.bssid = other.bssid;
                }
                if ((other.bitField0 & 2) == 2) {
                    this.bitField0 |= 2;
                    this.ssid = other.ssid;
                }
                if ((other.bitField0 & 4) == 4) {
                    setLatitude(other.latitude);
                }
                if ((other.bitField0 & 8) == 8) {
                    setLongitude(other.longitude);
                }
                if ((other.bitField0 & 16) == 16) {
                    setCookie(other.cookie);
                }
                return this;
            }

            /**
             * Setting any value, 0 included, marks cookie present, so it will be written on the
             * wire.
             */
            public final ApInfoBuilder setCookie(int value) {
                this.bitField0 |= 16;
                this.cookie = value;
                return this;
            }

            /**
             * latitude and longitude are written as fixed 8-byte doubles whatever their value,
             * once their bit is set.
             */
            public final ApInfoBuilder setLatitude(double value) {
                this.bitField0 |= 4;
                this.latitude = value;
                return this;
            }

            public final ApInfoBuilder setLongitude(double value) {
                this.bitField0 |= 8;
                this.longitude = value;
                return this;
            }

            /**
             * Rejects null with NullPointerException before touching the bit, so a failed call
             * leaves the builder unchanged; setSsid follows the same rule.
             */
            public final ApInfoBuilder setBssid(String value) {
                if (value != null) {
                    this.bitField0 |= 1;
                    this.bssid = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public final ApInfoBuilder setSsid(String value) {
                if (value != null) {
                    this.bitField0 |= 2;
                    this.ssid = value;
                    return this;
                }
                throw new NullPointerException();
            }

            // rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    /**
     * One reputation entry of a ReputationResponse: cookie (1), ttl (2), precedence (3), rating
     * (4, zigzag sint32) and a repeated list of ThreatInfo (5). The four scalars have presence
     * bits 1, 2, 4 and 8. The list has no bit: whether field 5 is written depends only on whether
     * the list is empty. cookie, rating, threatInfos and ttl are public, so callers read them
     * directly.
     */
    public static final class ApReputation extends GeneratedMessageLite implements MessageLiteOrBuilder {
        public static Parser PARSER = new AbstractParser() {
            public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return new ApReputation(input, extensionRegistry);
            }
        };
        private static final ApReputation DEFAULT_INSTANCE;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        int bitField0;
        public int cookie;
        int precedence;
        public int rating;
        /**
         * The parser and the builder's plain-list path both leave this as the shared empty list or
         * an unmodifiable wrapper, so readers cannot add to it.
         */
        public List threatInfos;
        public int ttl;

        static {
            ApReputation apReputation = new ApReputation();
            DEFAULT_INSTANCE = apReputation;
            apReputation.initFields();
        }

        /**
         * Reads one ApReputation. Tags 8, 16, 24 and 32 are varints for fields 1 to 4, and 42 is
         * field 5 carrying a length-delimited ThreatInfo. mutable_bitField0_ bit 16 records
         * whether threatInfos has been swapped for a fresh ArrayList during this parse. The first
         * field-5 entry makes that swap, because the initFields default is the immutable
         * Collections.emptyList().
         */
        private ApReputation(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            try {
                initFields();
                int mutable_bitField0_ = 0;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            int tag = inputStream.readTag();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.bitField0 |= 1;
                                    this.cookie = inputStream.readInt32();
                                } else if (tag == 16) {
                                    this.bitField0 |= 2;
                                    this.ttl = inputStream.readInt32();
                                } else if (tag == 24) {
                                    this.bitField0 |= 4;
                                    this.precedence = inputStream.readInt32();
                                } else if (tag == 32) {
                                    this.bitField0 |= 8;
                                    // rating uses zigzag encoding, so small negative values stay
                                    // short: -1 is sent as varint 1 and 1 as varint 2, each one
                                    // byte instead of the ten a negative int32 would take.
                                    this.rating = inputStream.readSInt32();
                                } else if (tag == 42) {
                                    if ((mutable_bitField0_ & 16) != 16) {
                                        this.threatInfos = new ArrayList();
                                        mutable_bitField0_ |= 16;
                                    }
                                    // Each entry is parsed by ThreatInfo.PARSER from its own
                                    // length-prefixed span and appended in wire order. Repeated
                                    // entries are all kept.
                                    this.threatInfos.add(inputStream.readMessage(ThreatInfo.PARSER, extensionRegistry));
                                } else if (!parseUnknownField(inputStream, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        // On failure the list is made read-only as well, so the partial message
                        // attached to the exception has the same read-only list as a finished one.
                        if ((mutable_bitField0_ & 16) == 16) {
                            this.threatInfos = Collections.unmodifiableList(this.threatInfos);
                        }
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                // Wraps the collected entries as read-only. If no field-5 entry arrived, the
                // shared empty list from initFields stays in place.
                if ((mutable_bitField0_ & 16) == 16) {
                    this.threatInfos = Collections.unmodifiableList(this.threatInfos);
                }
                makeExtensionsImmutable();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        public final MessageLite getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Zero scalars and the shared immutable empty list. The parser replaces the list only if
         * an entry arrives.
         */
        private void initFields() {
            this.cookie = 0;
            this.ttl = 0;
            this.precedence = 0;
            this.rating = 0;
            this.threatInfos = Collections.emptyList();
        }

        public final MessageLite.Builder newBuilderForType() {
            return new ApReputationBuilder();
        }

        public final MessageLite.Builder toBuilder() {
            return toBuilderInternal();
        }

        public final MessageLite.Builder toBuilder_2() {
            return toBuilderInternal();
        }

        /**
         * Constructor used by ApReputationBuilder.buildPartialImpl, which fills every field and
         * bitField0 right after it returns.
         */
        private ApReputation(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        private ApReputation() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Writes the four scalars that are present, then every ThreatInfo as field 5 in list
         * order; an empty list writes nothing. Each entry goes out with a length prefix, so the
         * sizes ThreatInfo caches in getSerializedSize must agree with what its writeTo emits.
         */
        public final void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.writeInt32(1, this.cookie);
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeInt32(2, this.ttl);
            }
            if ((this.bitField0 & 4) == 4) {
                output.writeInt32(3, this.precedence);
            }
            if ((this.bitField0 & 8) == 8) {
                output.writeSInt32(4, this.rating);
            }
            for (int i = 0; i < this.threatInfos.size(); i++) {
                output.writeMessage(5, (MessageLite) this.threatInfos.get(i));
            }
        }

        public final Parser getParserForType() {
            return PARSER;
        }

        /**
         * The same memo scheme as ApInfo: with no required fields, every call returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Example: cookie = 3 and one ThreatInfo whose own size is 4 give 2 for cookie (tag byte
         * plus one varint byte) plus 6 for the entry (tag byte, one length byte and 4 bytes of
         * body), for a total of 8.
         */
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeInt32Size(1, this.cookie);
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += CodedOutputStream.computeInt32Size(2, this.ttl);
            }
            if ((this.bitField0 & 4) == 4) {
                size2 += CodedOutputStream.computeInt32Size(3, this.precedence);
            }
            if ((this.bitField0 & 8) == 8) {
                size2 += CodedOutputStream.computeSInt32Size(4, this.rating);
            }
            for (int i = 0; i < this.threatInfos.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(5, (MessageLite) this.threatInfos.get(i));
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * Through mergeFrom, the new builder shares this message's threatInfos list instead of
         * copying it; the builder copies it only when a later merge adds to a non-empty list.
         */
        private ApReputationBuilder toBuilderInternal() {
            return new ApReputationBuilder().mergeFrom(this);
        }

        public static ApReputation getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Builder for ApReputation. bitField0 bits 1 to 8 mark the scalars, as in the message. Bit
         * 16 means threatInfos is a private ArrayList this builder may change. With bit 16 clear,
         * the list may be shared with a built message or may be the immutable empty list, so it
         * must be copied before any change. threatInfosFieldBuilder, when non-null, holds the
         * entries in place of the plain list.
         */
        public static final class ApReputationBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
            private int bitField0;
            private int cookie;
            private int precedence;
            private int rating;
            /**
             * The shared immutable empty list, until a merge adopts another list or a
             * copy-on-write replaces it.
             */
            private List threatInfos = Collections.emptyList();
            private RepeatedFieldBuilder threatInfosFieldBuilder;
            private int ttl;

            private ApReputationBuilder() {
                maybeForceBuilderInitialization();
            }

            public final MessageLite.Builder mergeFrom(MessageLite message) {
                return mergeFromMessage(message);
            }

            /**
             * The constant false guard keeps the constructor from creating a field builder, so a
             * new builder starts on the plain-list path.
             */
            private void maybeForceBuilderInitialization() {
                if (false) {
                    ensureThreatInfosFieldBuilder();
                }
            }

            public final MessageLite.Builder w_4(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            public final MessageLite.Builder h_5() {
                return cloneImpl();
            }

            public final GeneratedMessageLite.Builder I_4() {
                return cloneImpl();
            }

            public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            /**
             * The same parse-then-merge flow as ApInfoBuilder: on failure, the scalars and
             * ThreatInfo entries read so far are merged before the exception is rethrown.
             */
            private ApReputationBuilder mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    ApReputation parsedMessage = null;
                    ApReputation parsedMessage2;
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            parsedMessage2 = (ApReputation) ApReputation.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (ApReputation) e.getUnfinishedMessage();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            public final MessageLite.Builder A0(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            /**
             * build_2 and build both end in buildChecked, while buildPartial skips the check.
             */
            public final MessageLite build_2() {
                return buildChecked();
            }

            public final Object clone() {
                return cloneImpl();
            }

            public final MessageLite.Builder f0(MessageLite message) {
                return mergeFromMessage(message);
            }

            private ApReputationBuilder mergeFromMessage(MessageLite other) {
                if (other instanceof ApReputation) {
                    return mergeFrom((ApReputation) other);
                }
                return this;
            }

            public final MessageLite build() {
                return buildChecked();
            }

            /**
             * The check passes for this type, because ApReputation.isInitialized returns true in
             * every case.
             */
            private ApReputation buildChecked() {
                ApReputation result = buildPartialImpl();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            public final MessageLite buildPartial() {
                return buildPartialImpl();
            }

            /**
             * Copies the scalars unconditionally and their presence bits only where set. For the
             * list, a builder-owned ArrayList (bit 16) is wrapped read-only and bit 16 is cleared;
             * -17 is the complement of 16. The built message and this builder then share one
             * read-only list, and the next merge into it makes a fresh copy instead of altering
             * the message.
             */
            private ApReputation buildPartialImpl() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 1;
                }
                ApReputation result = new ApReputation(this);
                result.cookie = this.cookie;
                int from_bitField0_2 = this.bitField0;
                if ((from_bitField0_2 & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.ttl = this.ttl;
                if ((from_bitField0_2 & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.precedence = this.precedence;
                if ((from_bitField0_2 & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.rating = this.rating;
                RepeatedFieldBuilder fieldBuilder = this.threatInfosFieldBuilder;
                if (fieldBuilder == null) {
                    if ((this.bitField0 & 16) == 16) {
                        this.threatInfos = Collections.unmodifiableList(this.threatInfos);
                        this.bitField0 &= -17;
                    }
                    result.threatInfos = this.threatInfos;
                } else {
                    // With a field builder in use, its build result becomes the message's list
                    // instead of the plain list.
                    result.threatInfos = fieldBuilder.build();
                }
                result.bitField0 = to_bitField0_;
                return result;
            }

            /**
             * The snapshot makes the list read-only, so the original and the clone share it until
             * either one merges in more entries and copies it.
             */
            private ApReputationBuilder cloneImpl() {
                return new ApReputationBuilder().mergeFrom(buildPartialImpl());
            }

            /**
             * Merges the scalars present in other and appends other's ThreatInfo entries after
             * this builder's own. Example: a builder holding [A] with bit 16 clear merges other
             * with [B, C]. The list is copied into a new ArrayList [A], bit 16 is set, and B and C
             * are added, giving [A, B, C].
             */
            public final ApReputationBuilder mergeFrom(ApReputation other) {
                if (other == ApReputation.getDefaultInstance()) {
                    return this;
                }
                if ((other.bitField0 & 1) == 1) {
                    this.bitField0 |= 1;
                    this.cookie = other.cookie;
                }
                if ((other.bitField0 & 2) == 2) {
                    this.bitField0 |= 2;
                    this.ttl = other.ttl;
                }
                if ((other.bitField0 & 4) == 4) {
                    this.bitField0 |= 4;
                    this.precedence = other.precedence;
                }
                if ((other.bitField0 & 8) == 8) {
                    this.bitField0 |= 8;
                    this.rating = other.rating;
                }
                if (this.threatInfosFieldBuilder == null) {
                    if (!other.threatInfos.isEmpty()) {
                        // A builder with no entries yet adopts other's read-only list without
                        // copying and clears bit 16, so a later merge copies before adding.
                        if (this.threatInfos.isEmpty()) {
                            this.threatInfos = other.threatInfos;
                            this.bitField0 &= -17;
                        } else {
                            if ((this.bitField0 & 16) != 16) {
                                this.threatInfos = new ArrayList(this.threatInfos);
                                this.bitField0 |= 16;
                            }
                            this.threatInfos.addAll(other.threatInfos);
                        }
                    }
                } else if (!other.threatInfos.isEmpty()) {
                    // An empty field builder is discarded in favour of sharing other's list. The
                    // constant false in the ternary leaves the field builder null, which puts the
                    // builder back on the plain-list path.
                    if (this.threatInfosFieldBuilder.isEmpty()) {
                        this.threatInfosFieldBuilder.dispose();
                        this.threatInfosFieldBuilder = null;
                        this.threatInfos = other.threatInfos;
                        this.bitField0 &= -17;
                        this.threatInfosFieldBuilder = false ? ensureThreatInfosFieldBuilder() : null;
                    } else {
                        this.threatInfosFieldBuilder.addAllMessages(other.threatInfos);
                    }
                }
                return this;
            }

            /**
             * Hands the current list to a new RepeatedFieldBuilder, telling it whether the list is
             * already a private mutable copy (bit 16). The plain field is then nulled, so the
             * entries have only one holder.
             */
            private RepeatedFieldBuilder ensureThreatInfosFieldBuilder() {
                if (this.threatInfosFieldBuilder == null) {
                    this.threatInfosFieldBuilder = new RepeatedFieldBuilder(this.threatInfos, (this.bitField0 & 16) == 16);
                    this.threatInfos = null;
                }
                return this.threatInfosFieldBuilder;
            }

            // rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    /**
     * Single-field message holding bssid (field 1, tag 10) with presence bit 1. There is no
     * initFields, so the static block and the stream constructor set bssid themselves.
     * RevocationInfo embeds this type and uses toBuilder, newBuilder(prototype) and the public
     * buildImpl to combine two occurrences of its entry.
     */
    public static final class BssidInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
        public static Parser PARSER = new AbstractParser() {
            public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return new BssidInfo(input, extensionRegistry);
            }
        };
        private static final BssidInfo DEFAULT_INSTANCE;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private Object bssid;
        int bitField0;

        static {
            BssidInfo bssidInfo = new BssidInfo();
            DEFAULT_INSTANCE = bssidInfo;
            // The default instance gets its bssid here directly, because this class has no
            // initFields method.
            bssidInfo.bssid = "";
        }

        /**
         * Parses bssid from tag 10 (field 1, length-delimited). Every other non-zero tag goes to
         * parseUnknownField, and a false return from it or a zero tag ends the loop.
         */
        private BssidInfo(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            try {
                this.bssid = "";
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            int tag = inputStream.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    this.bitField0 |= 1;
                                    this.bssid = inputStream.readBytes();
                                } else if (!parseUnknownField(inputStream, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                makeExtensionsImmutable();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        public final MessageLite getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public final MessageLite.Builder newBuilderForType() {
            return new BssidInfoBuilder();
        }

        /**
         * Delegates to toBuilder, which returns the concrete BssidInfoBuilder type.
         */
        public final MessageLite.Builder toBuilder_2() {
            return toBuilder();
        }

        private BssidInfo(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        private BssidInfo() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Writes field 1 only when bit 1 is set, so a message with no bssid encodes to zero bytes.
         */
        public final void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.writeBytes(1, getBssidBytes());
            }
        }

        public final Parser getParserForType() {
            return PARSER;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Example: a bssid of 17 UTF-8 bytes costs 1 tag byte, 1 length byte and 17 body bytes, 19
         * in all.
         */
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeBytesSize(1, getBssidBytes());
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * The same lazy UTF-8 conversion as in ApInfo, caching the bytes back into bssid.
         */
        private ByteString getBssidBytes() {
            Object ref = this.bssid;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.bssid = b;
            return b;
        }

        /**
         * Starts a builder holding the prototype's present fields. RevocationInfoBuilder.mergeFrom
         * uses it to combine its own entry with another.
         */
        public static BssidInfoBuilder newBuilder(BssidInfo prototype) {
            return new BssidInfoBuilder().mergeFrom(prototype);
        }

        /**
         * Typed variant of toBuilder. RevocationInfo's parser uses it when a second field-2
         * occurrence must be merged into the first.
         */
        public final BssidInfoBuilder toBuilder() {
            return new BssidInfoBuilder().mergeFrom(this);
        }

        public static BssidInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Builder for BssidInfo with a single presence bit. It has no setter for bssid, so values
         * arrive only through mergeFrom or stream parsing.
         */
        public static final class BssidInfoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
            private int bitField0;
            private Object bssid = "";

            private BssidInfoBuilder() {
                if (false) {
                    // no nested message fields to prepare
                }
            }

            public final MessageLite.Builder mergeFrom(MessageLite message) {
                return mergeFromMessage(message);
            }

            public final MessageLite.Builder w_4(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            public final MessageLite.Builder h_5() {
                return cloneImpl();
            }

            public final GeneratedMessageLite.Builder I_4() {
                return cloneImpl();
            }

            public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            /**
             * Parse-then-merge, as in the other builders; a partial BssidInfo is merged before any
             * exception is rethrown.
             */
            private BssidInfoBuilder mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    BssidInfo parsedMessage = null;
                    BssidInfo parsedMessage2;
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            parsedMessage2 = (BssidInfo) BssidInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (BssidInfo) e.getUnfinishedMessage();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            public final MessageLite.Builder A0(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            /**
             * build_2 and build both use buildChecked, which adds the initialization check to
             * buildImpl.
             */
            public final MessageLite build_2() {
                return buildChecked();
            }

            public final Object clone() {
                return cloneImpl();
            }

            public final MessageLite.Builder f0(MessageLite message) {
                return mergeFromMessage(message);
            }

            private BssidInfoBuilder mergeFromMessage(MessageLite other) {
                if (other instanceof BssidInfo) {
                    return mergeFrom((BssidInfo) other);
                }
                return this;
            }

            public final MessageLite build() {
                return buildChecked();
            }

            /**
             * The check passes for this type, since BssidInfo.isInitialized returns true in every
             * case.
             */
            private BssidInfo buildChecked() {
                BssidInfo result = buildImpl();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            public final MessageLite buildPartial() {
                return buildImpl();
            }

            /**
             * Public so that RevocationInfo's parser and RevocationInfoBuilder can finish a merge
             * without the initialization check. Copies bssid and bit 1.
             */
            public final BssidInfo buildImpl() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 1;
                }
                BssidInfo result = new BssidInfo(this);
                result.bssid = this.bssid;
                result.bitField0 = to_bitField0_;
                return result;
            }

            private BssidInfoBuilder cloneImpl() {
                return new BssidInfoBuilder().mergeFrom(buildImpl());
            }

            /**
             * A bssid present in other replaces this builder's, in whatever form it is held; if
             * other has none, nothing changes.
             */
            public final BssidInfoBuilder mergeFrom(BssidInfo other) {
                if (other == BssidInfo.getDefaultInstance()) {
                    return this;
                }
                if ((other.bitField0 & 1) == 1) {
                    this.bitField0 |= 1;
                    this.bssid = other.bssid;
                }
                return this;
            }

            // rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    /**
     * Request message: version (1), clientGuid (2, raw bytes), clientProductPackage (3),
     * clientProductVersion (4), clientComponentVersion (5), repeated ApInfo (6),
     * revocationSequenceNumber (7) and partnerKey (8). The message's presence bits are 1, 2, 4, 8
     * and 16 for fields 1 to 5, then 32 for field 7 and 64 for field 8; the ApInfo list has none.
     * The builder numbers these bits differently, and buildPartialImpl and mergeFrom translate
     * between the two layouts.
     */
    public static final class ClientRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
        public static Parser PARSER = new AbstractParser() {
            public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return new ClientRequest(input, extensionRegistry);
            }
        };
        private static final ClientRequest DEFAULT_INSTANCE;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        /**
         * Read-only after parsing, and the shared empty list when no field-6 entry was seen.
         */
        private List apInfoList;
        int bitField0;
        private Object clientComponentVersion;
        /**
         * Raw bytes with no String form, so unlike the three string-like fields it needs no
         * conversion helper.
         */
        ByteString clientGuid;
        int clientProductVersion;
        private Object clientProductPackage;
        private Object partnerKey;
        int revocationSequenceNumber;
        int version;

        static {
            ClientRequest clientRequest = new ClientRequest();
            DEFAULT_INSTANCE = clientRequest;
            clientRequest.initFields();
        }

        /**
         * Tags 8, 32 and 56 are varints for fields 1, 4 and 7. Tags 18, 26, 42 and 66 are
         * length-delimited fields 2, 3, 5 and 8, and 50 is a length-delimited ApInfo for field 6.
         * mutable_bitField0_ bit 32 tracks the private ArrayList for field 6. It is separate from
         * bitField0, where 32 means field 7 is present.
         */
        private ClientRequest(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            try {
                initFields();
                int mutable_bitField0_ = 0;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            int tag = inputStream.readTag();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.bitField0 |= 1;
                                    this.version = inputStream.readInt32();
                                } else if (tag == 18) {
                                    this.bitField0 |= 2;
                                    this.clientGuid = inputStream.readBytes();
                                } else if (tag == 26) {
                                    this.bitField0 |= 4;
                                    this.clientProductPackage = inputStream.readBytes();
                                } else if (tag == 32) {
                                    this.bitField0 |= 8;
                                    this.clientProductVersion = inputStream.readInt32();
                                } else if (tag == 42) {
                                    this.bitField0 |= 16;
                                    this.clientComponentVersion = inputStream.readBytes();
                                } else if (tag == 50) {
                                    if ((mutable_bitField0_ & 32) != 32) {
                                        this.apInfoList = new ArrayList();
                                        mutable_bitField0_ |= 32;
                                    }
                                    // Each ApInfo is parsed by ApInfo.PARSER from its
                                    // length-prefixed span and appended in wire order.
                                    this.apInfoList.add(inputStream.readMessage(ApInfo.PARSER, extensionRegistry));
                                } else if (tag == 56) {
                                    // Field 7 takes message bit 32, the next free bit after field
                                    // 5's 16, because the list in field 6 has no presence bit.
                                    this.bitField0 |= 32;
                                    this.revocationSequenceNumber = inputStream.readInt32();
                                } else if (tag == 66) {
                                    this.bitField0 |= 64;
                                    this.partnerKey = inputStream.readBytes();
                                } else if (!parseUnknownField(inputStream, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        // On failure the list is made read-only too, so the partial request inside
                        // the exception matches a finished one.
                        if ((mutable_bitField0_ & 32) == 32) {
                            this.apInfoList = Collections.unmodifiableList(this.apInfoList);
                        }
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                if ((mutable_bitField0_ & 32) == 32) {
                    this.apInfoList = Collections.unmodifiableList(this.apInfoList);
                }
                makeExtensionsImmutable();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        public final MessageLite getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * The defaults leave every object field non-null, so a reader of an unset field gets an
         * empty value rather than null.
         */
        private void initFields() {
            this.version = 0;
            this.clientGuid = ByteString.EMPTY;
            this.clientProductPackage = "";
            this.clientProductVersion = 0;
            this.clientComponentVersion = "";
            this.apInfoList = Collections.emptyList();
            this.revocationSequenceNumber = 0;
            this.partnerKey = "";
        }

        public final MessageLite.Builder newBuilderForType() {
            return new ClientRequestBuilder();
        }

        public final MessageLite.Builder toBuilder() {
            return toBuilderInternal();
        }

        public final MessageLite.Builder toBuilder_2() {
            return toBuilderInternal();
        }

        private ClientRequest(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        private ClientRequest() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Writes the fields in ascending field-number order, with the ApInfo list placed between
         * fields 5 and 7. getSerializedSize runs first, so each ApInfo's size is cached before its
         * length prefix is written.
         */
        public final void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.writeInt32(1, this.version);
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeBytes(2, this.clientGuid);
            }
            if ((this.bitField0 & 4) == 4) {
                output.writeBytes(3, getClientProductPackageBytes());
            }
            if ((this.bitField0 & 8) == 8) {
                output.writeInt32(4, this.clientProductVersion);
            }
            if ((this.bitField0 & 16) == 16) {
                output.writeBytes(5, getClientComponentVersionBytes());
            }
            for (int i = 0; i < this.apInfoList.size(); i++) {
                output.writeMessage(6, (MessageLite) this.apInfoList.get(i));
            }
            if ((this.bitField0 & 32) == 32) {
                output.writeInt32(7, this.revocationSequenceNumber);
            }
            if ((this.bitField0 & 64) == 64) {
                output.writeBytes(8, getPartnerKeyBytes());
            }
        }

        public final Parser getParserForType() {
            return PARSER;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Example: version = 1 and two ApInfo entries of size 11 each give 2 for version plus 2 ×
         * (1 tag byte + 1 length byte + 11) = 26, for a total of 28.
         */
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeInt32Size(1, this.version);
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += CodedOutputStream.computeBytesSize(2, this.clientGuid);
            }
            if ((this.bitField0 & 4) == 4) {
                size2 += CodedOutputStream.computeBytesSize(3, getClientProductPackageBytes());
            }
            if ((this.bitField0 & 8) == 8) {
                size2 += CodedOutputStream.computeInt32Size(4, this.clientProductVersion);
            }
            if ((this.bitField0 & 16) == 16) {
                size2 += CodedOutputStream.computeBytesSize(5, getClientComponentVersionBytes());
            }
            for (int i = 0; i < this.apInfoList.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(6, (MessageLite) this.apInfoList.get(i));
            }
            if ((this.bitField0 & 32) == 32) {
                size2 += CodedOutputStream.computeInt32Size(7, this.revocationSequenceNumber);
            }
            if ((this.bitField0 & 64) == 64) {
                size2 += CodedOutputStream.computeBytesSize(8, getPartnerKeyBytes());
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * Lazy String-to-UTF-8 conversion for clientProductPackage. It and the two helpers below
         * cache the bytes back into their own field.
         */
        private ByteString getClientProductPackageBytes() {
            Object ref = this.clientProductPackage;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.clientProductPackage = b;
            return b;
        }

        private ByteString getClientComponentVersionBytes() {
            Object ref = this.clientComponentVersion;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.clientComponentVersion = b;
            return b;
        }

        private ByteString getPartnerKeyBytes() {
            Object ref = this.partnerKey;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.partnerKey = b;
            return b;
        }

        /**
         * Starts an empty builder; addApInfo and the setters are the only ways shown here to fill
         * a request from scratch.
         */
        public static ClientRequestBuilder newBuilder() {
            return new ClientRequestBuilder();
        }

        private ClientRequestBuilder toBuilderInternal() {
            return new ClientRequestBuilder().mergeFrom(this);
        }

        public static ClientRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Builder for ClientRequest with its own bit layout: 1 version, 2 clientGuid, 4
         * clientProductPackage, 8 clientProductVersion, 16 clientComponentVersion, 32 meaning
         * apInfoList is a private mutable ArrayList, 64 revocationSequenceNumber and 128
         * partnerKey. Fields 7 and 8 therefore sit one bit higher than in the message, and every
         * crossing between builder and message shifts them.
         */
        public static final class ClientRequestBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
            private List apInfoList = Collections.emptyList();
            private RepeatedFieldBuilder apInfoListFieldBuilder;
            private int bitField0;
            private int clientProductVersion;
            private int revocationSequenceNumber;
            private int version;
            /**
             * clientGuid starts as ByteString.EMPTY, and the three string-like fields start
             * non-null.
             */
            private ByteString clientGuid = ByteString.EMPTY;
            private Object clientProductPackage = "";
            private Object clientComponentVersion = "";
            private Object partnerKey = "";

            private ClientRequestBuilder() {
                maybeForceBuilderInitialization();
            }

            public final MessageLite.Builder mergeFrom(MessageLite message) {
                return mergeFromMessage(message);
            }

            /**
             * The constant false guard keeps the constructor from creating a field builder, so new
             * builders use the plain apInfoList.
             */
            private void maybeForceBuilderInitialization() {
                if (false) {
                    ensureApInfoListFieldBuilder();
                }
            }

            public final MessageLite.Builder w_4(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            public final MessageLite.Builder h_5() {
                return cloneImpl();
            }

            public final GeneratedMessageLite.Builder I_4() {
                return cloneImpl();
            }

            public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            /**
             * Parses a whole ClientRequest and merges it in. On failure, the fields and ApInfo
             * entries read so far are merged before the exception is rethrown.
             */
            private ClientRequestBuilder mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    ClientRequest parsedMessage = null;
                    ClientRequest parsedMessage2;
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            parsedMessage2 = (ClientRequest) ClientRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (ClientRequest) e.getUnfinishedMessage();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            public final MessageLite.Builder A0(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            /**
             * build_2 delegates to the typed build, so both run the initialization check.
             */
            public final MessageLite build_2() {
                return build();
            }

            public final Object clone() {
                return cloneImpl();
            }

            public final MessageLite.Builder f0(MessageLite message) {
                return mergeFromMessage(message);
            }

            /**
             * Accepts only ClientRequest and returns the builder unchanged for any other message
             * type.
             */
            private ClientRequestBuilder mergeFromMessage(MessageLite other) {
                if (other instanceof ClientRequest) {
                    return mergeFrom((ClientRequest) other);
                }
                return this;
            }

            /**
             * Builds, then checks; ClientRequest.isInitialized returns true in every case, so the
             * throw is not taken.
             */
            public final ClientRequest build() {
                ClientRequest result = buildPartialImpl();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            public final MessageLite buildPartial() {
                return buildPartialImpl();
            }

            /**
             * Copies fields 1 to 5 with matching bits, hands over the ApInfo list, then remaps
             * builder bit 64 to message bit 32 and 128 to 64. Example: a builder with bitField0 =
             * 1 | 64 (version and revocationSequenceNumber set) produces a message with bitField0
             * = 1 | 32.
             */
            private ClientRequest buildPartialImpl() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 1;
                }
                ClientRequest result = new ClientRequest(this);
                result.version = this.version;
                int from_bitField0_2 = this.bitField0;
                if ((from_bitField0_2 & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.clientGuid = this.clientGuid;
                if ((from_bitField0_2 & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.clientProductPackage = this.clientProductPackage;
                if ((from_bitField0_2 & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.clientProductVersion = this.clientProductVersion;
                if ((from_bitField0_2 & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.clientComponentVersion = this.clientComponentVersion;
                RepeatedFieldBuilder fieldBuilder = this.apInfoListFieldBuilder;
                if (fieldBuilder == null) {
                    // A private list is wrapped read-only and bit 32 is cleared (-33 is the
                    // complement of 32). The message and the builder then share one read-only
                    // list, and the builder copies it before its next add.
                    if ((this.bitField0 & 32) == 32) {
                        this.apInfoList = Collections.unmodifiableList(this.apInfoList);
                        this.bitField0 &= -33;
                    }
                    result.apInfoList = this.apInfoList;
                } else {
                    result.apInfoList = fieldBuilder.build();
                }
                // bitField0 is read again after bit 32 may have been cleared; bits 64 and 128 are
                // not affected by that change.
                int from_bitField0_3 = this.bitField0;
                if ((from_bitField0_3 & 64) == 64) {
                    to_bitField0_ |= 32;
                }
                result.revocationSequenceNumber = this.revocationSequenceNumber;
                if ((from_bitField0_3 & 128) == 128) {
                    to_bitField0_ |= 64;
                }
                result.partnerKey = this.partnerKey;
                result.bitField0 = to_bitField0_;
                return result;
            }

            /**
             * The snapshot makes the list read-only and shared, so the clone and the original each
             * copy it before their next add.
             */
            private ClientRequestBuilder cloneImpl() {
                return new ClientRequestBuilder().mergeFrom(buildPartialImpl());
            }

            /**
             * Merges the present fields and appends other's ApInfo entries after this builder's.
             * Fields 7 and 8 are translated from message bits 32 and 64 to builder bits 64 and
             * 128. Using the message numbers directly would flag the list as private instead of
             * marking field 7 present.
             */
            public final ClientRequestBuilder mergeFrom(ClientRequest other) {
                if (other == ClientRequest.getDefaultInstance()) {
                    return this;
                }
                if ((other.bitField0 & 1) == 1) {
                    // Scalars and clientGuid go through the public setters, which set the matching
                    // builder bits.
                    setVersion(other.version);
                }
                if ((other.bitField0 & 2) == 2) {
                    setClientGuid(other.clientGuid);
                }
                if ((other.bitField0 & 4) == 4) {
                    this.bitField0 |= 4;
                    this.clientProductPackage = other.clientProductPackage;
                }
                if ((other.bitField0 & 8) == 8) {
                    setClientProductVersion(other.clientProductVersion);
                }
                if ((other.bitField0 & 16) == 16) {
                    this.bitField0 |= 16;
                    this.clientComponentVersion = other.clientComponentVersion;
                }
                if (this.apInfoListFieldBuilder == null) {
                    if (!other.apInfoList.isEmpty()) {
                        // A builder with no entries yet adopts other's read-only list without
                        // copying; when it already has entries, ensureApInfoListIsMutable copies
                        // first.
                        if (this.apInfoList.isEmpty()) {
                            this.apInfoList = other.apInfoList;
                            this.bitField0 &= -33;
                        } else {
                            ensureApInfoListIsMutable();
                            this.apInfoList.addAll(other.apInfoList);
                        }
                    }
                } else if (!other.apInfoList.isEmpty()) {
                    // An empty field builder is dropped in favour of sharing other's list, and the
                    // constant false ternary leaves the field builder null afterwards.
                    if (this.apInfoListFieldBuilder.isEmpty()) {
                        this.apInfoListFieldBuilder.dispose();
                        this.apInfoListFieldBuilder = null;
                        this.apInfoList = other.apInfoList;
                        this.bitField0 &= -33;
                        this.apInfoListFieldBuilder = false ? ensureApInfoListFieldBuilder() : null;
                    } else {
                        this.apInfoListFieldBuilder.addAllMessages(other.apInfoList);
                    }
                }
                if ((other.bitField0 & 32) == 32) {
                    this.bitField0 |= 64;
                    this.revocationSequenceNumber = other.revocationSequenceNumber;
                }
                if ((other.bitField0 & 64) == 64) {
                    this.bitField0 |= 128;
                    this.partnerKey = other.partnerKey;
                }
                return this;
            }

            public final ClientRequestBuilder setVersion(int value) {
                this.bitField0 |= 1;
                this.version = value;
                return this;
            }

            /**
             * Appends one entry, copying the list first if it is shared. On the plain-list path a
             * null entry throws NullPointerException before any copy is made.
             */
            public final ClientRequestBuilder addApInfo(ApInfo value) {
                RepeatedFieldBuilder fieldBuilder = this.apInfoListFieldBuilder;
                if (fieldBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureApInfoListIsMutable();
                    this.apInfoList.add(value);
                    return this;
                }
                fieldBuilder.addMessage(value);
                return this;
            }

            /**
             * Null is rejected before the bit is set, so a failed call leaves the builder
             * unchanged; the same holds for setClientProductPackage and setPartnerKey.
             */
            public final ClientRequestBuilder setClientGuid(ByteString value) {
                if (value != null) {
                    this.bitField0 |= 2;
                    this.clientGuid = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public final ClientRequestBuilder setClientProductPackage(String value) {
                if (value != null) {
                    this.bitField0 |= 4;
                    this.clientProductPackage = value;
                    return this;
                }
                throw new NullPointerException();
            }

            public final ClientRequestBuilder setClientProductVersion(int value) {
                this.bitField0 |= 8;
                this.clientProductVersion = value;
                return this;
            }

            public final ClientRequestBuilder setClientComponentVersion(String value) {
                this.bitField0 |= 16;
                this.clientComponentVersion = value;
                return this;
            }

            /**
             * Copy-on-write step. When bit 32 is clear, the current list may be the immutable
             * empty list or one shared with a built message, so it is copied into a new ArrayList
             * this builder owns and bit 32 is set. Later adds reuse that copy until
             * buildPartialImpl makes it read-only again.
             */
            private void ensureApInfoListIsMutable() {
                if ((this.bitField0 & 32) != 32) {
                    this.apInfoList = new ArrayList(this.apInfoList);
                    this.bitField0 |= 32;
                }
            }

            /**
             * Moves the list into a RepeatedFieldBuilder, passing whether it is already a private
             * copy, and nulls the plain field so the entries have one holder.
             */
            private RepeatedFieldBuilder ensureApInfoListFieldBuilder() {
                if (this.apInfoListFieldBuilder == null) {
                    this.apInfoListFieldBuilder = new RepeatedFieldBuilder(this.apInfoList, (this.bitField0 & 32) == 32);
                    this.apInfoList = null;
                }
                return this.apInfoListFieldBuilder;
            }

            /**
             * partnerKey uses builder bit 128, which buildPartialImpl turns into message bit 64.
             */
            public final ClientRequestBuilder setPartnerKey(String value) {
                if (value != null) {
                    this.bitField0 |= 128;
                    this.partnerKey = value;
                    return this;
                }
                throw new NullPointerException();
            }

            // rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    /**
     * Revocation entry of a ReputationResponse: sequenceNumber (field 1, bit 1) and one embedded
     * BssidInfo, revocationEntry (field 2, bit 2). revocationEntry defaults to
     * BssidInfo.getDefaultInstance() rather than null, so reading it without checking bit 2 gives
     * an empty entry.
     */
    public static final class RevocationInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
        public static Parser PARSER = new AbstractParser() {
            public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return new RevocationInfo(input, extensionRegistry);
            }
        };
        private static final RevocationInfo DEFAULT_INSTANCE;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        BssidInfo revocationEntry;
        int bitField0;
        int sequenceNumber;

        static {
            RevocationInfo revocationInfo = new RevocationInfo();
            DEFAULT_INSTANCE = revocationInfo;
            revocationInfo.initFields();
        }

        /**
         * Tag 8 is the varint sequence number and 18 is the length-delimited BssidInfo; other tags
         * go to parseUnknownField.
         */
        private RevocationInfo(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            try {
                initFields();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            int tag = inputStream.readTag();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.bitField0 |= 1;
                                    this.sequenceNumber = inputStream.readInt32();
                                } else if (tag == 18) {
                                    // A second field-2 occurrence is merged into the first instead
                                    // of replacing it, as the wire format requires for embedded
                                    // messages. The earlier entry becomes a builder, the new one
                                    // is parsed, and fields present in the new one override the
                                    // old. Example: a BssidInfo with bssid set followed by an
                                    // empty BssidInfo keeps the first bssid.
                                    BssidInfo.BssidInfoBuilder entryBuilder = null;
                                    if ((this.bitField0 & 2) == 2) {
                                        entryBuilder = this.revocationEntry.toBuilder();
                                    }
                                    this.revocationEntry = (BssidInfo) inputStream.readMessage(BssidInfo.PARSER, extensionRegistry);
                                    if (entryBuilder != null) {
                                        entryBuilder.mergeFrom(this.revocationEntry);
                                        this.revocationEntry = entryBuilder.buildImpl();
                                    }
                                    this.bitField0 |= 2;
                                } else if (!parseUnknownField(inputStream, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                makeExtensionsImmutable();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        public final MessageLite getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * The embedded entry starts as BssidInfo's shared default instance, the same object
         * mergeFrom compares against.
         */
        private void initFields() {
            this.sequenceNumber = 0;
            this.revocationEntry = BssidInfo.getDefaultInstance();
        }

        public final MessageLite.Builder newBuilderForType() {
            return new RevocationInfoBuilder();
        }

        public final MessageLite.Builder toBuilder() {
            return toBuilderInternal();
        }

        public final MessageLite.Builder toBuilder_2() {
            return toBuilderInternal();
        }

        private RevocationInfo(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        private RevocationInfo() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * The embedded entry is written with its own length prefix whenever bit 2 is set, even if
         * the entry itself is empty, in which case the length is 0.
         */
        public final void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.writeInt32(1, this.sequenceNumber);
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeMessage(2, this.revocationEntry);
            }
        }

        public final Parser getParserForType() {
            return PARSER;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Example: sequenceNumber = 300 takes 1 tag byte plus 2 varint bytes, 3 in all. A
         * BssidInfo of size 19 adds 1 + 1 + 19 = 21, for a total of 24.
         */
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeInt32Size(1, this.sequenceNumber);
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += CodedOutputStream.computeMessageSize(2, this.revocationEntry);
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        private RevocationInfoBuilder toBuilderInternal() {
            return new RevocationInfoBuilder().mergeFrom(this);
        }

        public static RevocationInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Builder for RevocationInfo, with bits 1 for sequenceNumber and 2 for revocationEntry,
         * matching the message. The constructor calls ensureRevocationEntryFieldBuilder, whose
         * condition is constant false, so the entry stays in the plain revocationEntry field.
         */
        public static final class RevocationInfoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
            private int bitField0;
            private int sequenceNumber;
            private SingleFieldBuilder revocationEntryFieldBuilder;
            private BssidInfo revocationEntry = BssidInfo.getDefaultInstance();

            private RevocationInfoBuilder() {
                ensureRevocationEntryFieldBuilder();
            }

            public final MessageLite.Builder mergeFrom(MessageLite message) {
                return mergeFromMessage(message);
            }

            public final MessageLite.Builder w_4(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            public final MessageLite.Builder h_5() {
                return cloneImpl();
            }

            public final GeneratedMessageLite.Builder I_4() {
                return cloneImpl();
            }

            public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            /**
             * Parse-then-merge as in the other builders; a partial RevocationInfo is merged before
             * any exception is rethrown.
             */
            private RevocationInfoBuilder mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    RevocationInfo parsedMessage = null;
                    RevocationInfo parsedMessage2;
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            parsedMessage2 = (RevocationInfo) RevocationInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (RevocationInfo) e.getUnfinishedMessage();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            public final MessageLite.Builder A0(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            public final MessageLite build_2() {
                return buildChecked();
            }

            public final Object clone() {
                return cloneImpl();
            }

            public final MessageLite.Builder f0(MessageLite message) {
                return mergeFromMessage(message);
            }

            private RevocationInfoBuilder mergeFromMessage(MessageLite other) {
                if (other instanceof RevocationInfo) {
                    return mergeFrom((RevocationInfo) other);
                }
                return this;
            }

            public final MessageLite build() {
                return buildChecked();
            }

            /**
             * The check passes for this type, because RevocationInfo.isInitialized returns true in
             * every case.
             */
            private RevocationInfo buildChecked() {
                RevocationInfo result = buildImpl();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            public final MessageLite buildPartial() {
                return buildImpl();
            }

            /**
             * Bit 2 is copied when set. The entry comes from the field builder when one exists,
             * and otherwise from the plain field.
             */
            private RevocationInfo buildImpl() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 1;
                }
                RevocationInfo result = new RevocationInfo(this);
                result.sequenceNumber = this.sequenceNumber;
                int from_bitField0_2 = this.bitField0;
                if ((from_bitField0_2 & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                SingleFieldBuilder fieldBuilder = this.revocationEntryFieldBuilder;
                result.revocationEntry = fieldBuilder == null ? this.revocationEntry : (BssidInfo) fieldBuilder.build();
                result.bitField0 = to_bitField0_;
                return result;
            }

            private RevocationInfoBuilder cloneImpl() {
                return new RevocationInfoBuilder().mergeFrom(buildImpl());
            }

            /**
             * For field 2, when this builder already holds a non-default entry, the two entries
             * are combined through BssidInfo.newBuilder(mine).mergeFrom(theirs), so fields present
             * in other win and the rest are kept. Otherwise other's entry is taken as it is.
             */
            public final RevocationInfoBuilder mergeFrom(RevocationInfo other) {
                if (other == RevocationInfo.getDefaultInstance()) {
                    return this;
                }
                if ((other.bitField0 & 1) == 1) {
                    this.bitField0 |= 1;
                    this.sequenceNumber = other.sequenceNumber;
                }
                if ((other.bitField0 & 2) == 2) {
                    BssidInfo otherRevocationEntry = other.revocationEntry;
                    SingleFieldBuilder fieldBuilder = this.revocationEntryFieldBuilder;
                    if (fieldBuilder == null) {
                        if ((this.bitField0 & 2) == 2) {
                            BssidInfo bssidInfo = this.revocationEntry;
                            if (!(bssidInfo == BssidInfo.getDefaultInstance())) {
                                otherRevocationEntry = BssidInfo.newBuilder(bssidInfo).mergeFrom(otherRevocationEntry).buildImpl();
                            }
                        }
                        this.revocationEntry = otherRevocationEntry;
                    } else {
                        fieldBuilder.mergeFrom(otherRevocationEntry);
                    }
                    this.bitField0 |= 2;
                }
                return this;
            }

            /**
             * Would move the entry into a SingleFieldBuilder and null the plain field; with the
             * constant false condition, the call leaves both fields unchanged.
             */
            private void ensureRevocationEntryFieldBuilder() {
                if (false && this.revocationEntryFieldBuilder == null) {
                    this.revocationEntryFieldBuilder = new SingleFieldBuilder(this.revocationEntry);
                    this.revocationEntry = null;
                }
            }

            // rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    /**
     * Response message: version (1), resultCode (2, enum), repeated ApReputation (3) and repeated
     * RevocationInfo (4). The message uses presence bits 1 for version and 2 for resultCode, and
     * neither list has one. parseFrom(byte[]) is the one byte-array decoding helper in this file.
     * version, resultCode and apReputationList are public for direct reading.
     */
    public static final class ReputationResponse extends GeneratedMessageLite implements MessageLiteOrBuilder {
        public static Parser PARSER = new AbstractParser() {
            public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return new ReputationResponse(input, extensionRegistry);
            }
        };
        private static final ReputationResponse DEFAULT_INSTANCE;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        public List apReputationList;
        int bitField0;
        /**
         * Reads UNKNOWN both when the field is absent and when 0 was sent; hasResultCode tells the
         * two apart.
         */
        public ResultCode resultCode;
        private List revocationList;
        public int version;

        static {
            ReputationResponse reputationResponse = new ReputationResponse();
            DEFAULT_INSTANCE = reputationResponse;
            reputationResponse.initFields();
        }

        /**
         * Tags 8 and 16 are varints for fields 1 and 2; 26 and 34 are length-delimited
         * ApReputation and RevocationInfo entries. mutable_bitField0_ uses 4 for the ApReputation
         * list and 8 for the RevocationInfo list. These bits are local to the parse and unrelated
         * to bitField0.
         */
        private ReputationResponse(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            try {
                initFields();
                int mutable_bitField0_ = 0;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            int tag = inputStream.readTag();
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.bitField0 |= 1;
                                    this.version = inputStream.readInt32();
                                } else if (tag == 16) {
                                    // An enum number with no ResultCode constant is read and
                                    // discarded, leaving bitField0 and resultCode as they were.
                                    // With no earlier valid occurrence, resultCode stays UNKNOWN
                                    // and hasResultCode returns false. Example: a raw 9 gives
                                    // forNumber(9) = null, so nothing is stored.
                                    int rawValue = inputStream.readEnum();
                                    ResultCode value = ResultCode.forNumber(rawValue);
                                    if (value == null) {
                                    } else {
                                        this.bitField0 |= 2;
                                        this.resultCode = value;
                                    }
                                } else if (tag == 26) {
                                    if ((mutable_bitField0_ & 4) != 4) {
                                        this.apReputationList = new ArrayList();
                                        mutable_bitField0_ |= 4;
                                    }
                                    // Each entry is parsed by its own PARSER from a
                                    // length-prefixed span; both lists keep entries in wire order,
                                    // duplicates included.
                                    this.apReputationList.add(inputStream.readMessage(ApReputation.PARSER, extensionRegistry));
                                } else if (tag == 34) {
                                    if ((mutable_bitField0_ & 8) != 8) {
                                        this.revocationList = new ArrayList();
                                        mutable_bitField0_ |= 8;
                                    }
                                    this.revocationList.add(inputStream.readMessage(RevocationInfo.PARSER, extensionRegistry));
                                } else if (!parseUnknownField(inputStream, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        // Both lists are made read-only on failure too, so the partial response in
                        // the exception has the same read-only lists as a complete one.
                        if ((mutable_bitField0_ & 4) == 4) {
                            this.apReputationList = Collections.unmodifiableList(this.apReputationList);
                        }
                        if ((mutable_bitField0_ & 8) == 8) {
                            this.revocationList = Collections.unmodifiableList(this.revocationList);
                        }
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                if ((mutable_bitField0_ & 4) == 4) {
                    this.apReputationList = Collections.unmodifiableList(this.apReputationList);
                }
                if ((mutable_bitField0_ & 8) == 8) {
                    this.revocationList = Collections.unmodifiableList(this.revocationList);
                }
                makeExtensionsImmutable();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        public final MessageLite getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Distinguishes a real UNKNOWN sent as 0 from an absent or unrecognised code, all of which
         * leave resultCode reading UNKNOWN. ReputationResponseBuilder.mergeFrom uses it to decide
         * whether to copy resultCode.
         */
        public final boolean hasResultCode() {
            return (this.bitField0 & 2) == 2;
        }

        /**
         * Both lists start as the shared immutable empty list, and resultCode starts as UNKNOWN,
         * so it is never null after construction.
         */
        private void initFields() {
            this.version = 0;
            this.resultCode = ResultCode.UNKNOWN;
            this.apReputationList = Collections.emptyList();
            this.revocationList = Collections.emptyList();
        }

        public final MessageLite.Builder newBuilderForType() {
            return new ReputationResponseBuilder();
        }

        public final MessageLite.Builder toBuilder() {
            return toBuilderInternal();
        }

        public final MessageLite.Builder toBuilder_2() {
            return toBuilderInternal();
        }

        /**
         * Constructor used by ReputationResponseBuilder.buildPartialImpl, which assigns every
         * field and bitField0 right after it returns.
         */
        private ReputationResponse(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        private ReputationResponse() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Writes the enum as its getNumber value, then every ApReputation as field 3 and every
         * RevocationInfo as field 4, each list in order.
         */
        public final void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.writeInt32(1, this.version);
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeEnum(2, this.resultCode.getNumber());
            }
            for (int i = 0; i < this.apReputationList.size(); i++) {
                output.writeMessage(3, (MessageLite) this.apReputationList.get(i));
            }
            for (int i2 = 0; i2 < this.revocationList.size(); i2++) {
                output.writeMessage(4, (MessageLite) this.revocationList.get(i2));
            }
        }

        public final Parser getParserForType() {
            return PARSER;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Example: resultCode SUCCESS costs 2 (tag byte plus varint 1). One ApReputation of size 8
         * adds 1 + 1 + 8 = 10, for a total of 12.
         */
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeInt32Size(1, this.version);
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += CodedOutputStream.computeEnumSize(2, this.resultCode.getNumber());
            }
            for (int i = 0; i < this.apReputationList.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(3, (MessageLite) this.apReputationList.get(i));
            }
            for (int i2 = 0; i2 < this.revocationList.size(); i2++) {
                size2 += CodedOutputStream.computeMessageSize(4, (MessageLite) this.revocationList.get(i2));
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        private ReputationResponseBuilder toBuilderInternal() {
            return new ReputationResponseBuilder().mergeFrom(this);
        }

        public static ReputationResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Decodes a whole byte array through PARSER. Malformed input surfaces as the declared
         * InvalidProtocolBufferException.
         */
        public static ReputationResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ReputationResponse) PARSER.parseFrom(data);
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Builder with bits 1 for version, 2 for resultCode, 4 meaning apReputationList is a
         * private ArrayList and 8 meaning the same for revocationList. The message uses only 1 and
         * 2, so buildPartialImpl copies those two and turns 4 and 8 into steps that make the lists
         * read-only.
         */
        public static final class ReputationResponseBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
            private List apReputationList;
            private RepeatedFieldBuilder apReputationListFieldBuilder;
            private int bitField0;
            /**
             * Field initializers run in declaration order. apReputationList, declared first
             * without an initializer, is null until this line assigns the shared empty list to
             * both fields at once.
             */
            private List revocationList = apReputationList = Collections.emptyList();
            private RepeatedFieldBuilder revocationListFieldBuilder;
            private int version;
            /**
             * Starts as UNKNOWN, matching the message default, so an unmerged builder builds a
             * response whose resultCode is UNKNOWN with bit 2 clear.
             */
            private ResultCode resultCode = ResultCode.UNKNOWN;

            private ReputationResponseBuilder() {
                maybeForceBuilderInitialization();
            }

            public final MessageLite.Builder mergeFrom(MessageLite message) {
                return mergeFromMessage(message);
            }

            /**
             * The constant false guard keeps both field builders from being created, so new
             * builders use the plain lists.
             */
            private void maybeForceBuilderInitialization() {
                if (false) {
                    ensureApReputationListFieldBuilder();
                    getRevocationListFieldBuilder();
                }
            }

            public final MessageLite.Builder w_4(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            public final MessageLite.Builder h_5() {
                return cloneImpl();
            }

            public final GeneratedMessageLite.Builder I_4() {
                return cloneImpl();
            }

            public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            /**
             * Parse-then-merge: on failure, the scalars and any entries already parsed into either
             * list are merged before the exception is rethrown.
             */
            private ReputationResponseBuilder mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    ReputationResponse parsedMessage = null;
                    ReputationResponse parsedMessage2;
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            parsedMessage2 = (ReputationResponse) ReputationResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (ReputationResponse) e.getUnfinishedMessage();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            public final MessageLite.Builder A0(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            public final MessageLite build_2() {
                return buildChecked();
            }

            public final Object clone() {
                return cloneImpl();
            }

            public final MessageLite.Builder f0(MessageLite message) {
                return mergeFromMessage(message);
            }

            private ReputationResponseBuilder mergeFromMessage(MessageLite other) {
                if (other instanceof ReputationResponse) {
                    return mergeFrom((ReputationResponse) other);
                }
                return this;
            }

            public final MessageLite build() {
                return buildChecked();
            }

            /**
             * The check passes, because ReputationResponse.isInitialized returns true in every
             * case.
             */
            private ReputationResponse buildChecked() {
                ReputationResponse result = buildPartialImpl();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            public final MessageLite buildPartial() {
                return buildPartialImpl();
            }

            /**
             * Copies version and resultCode with their bits, then handles each list independently.
             * A private list is wrapped read-only and its bit cleared (-5 clears 4, -9 clears 8),
             * while a shared list is handed over unchanged.
             */
            private ReputationResponse buildPartialImpl() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 1;
                }
                ReputationResponse result = new ReputationResponse(this);
                result.version = this.version;
                int from_bitField0_2 = this.bitField0;
                if ((from_bitField0_2 & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.resultCode = this.resultCode;
                RepeatedFieldBuilder apReputationBuilder = this.apReputationListFieldBuilder;
                if (apReputationBuilder == null) {
                    if ((this.bitField0 & 4) == 4) {
                        this.apReputationList = Collections.unmodifiableList(this.apReputationList);
                        this.bitField0 &= -5;
                    }
                    result.apReputationList = this.apReputationList;
                } else {
                    result.apReputationList = apReputationBuilder.build();
                }
                RepeatedFieldBuilder revocationBuilder = this.revocationListFieldBuilder;
                if (revocationBuilder == null) {
                    if ((this.bitField0 & 8) == 8) {
                        this.revocationList = Collections.unmodifiableList(this.revocationList);
                        this.bitField0 &= -9;
                    }
                    result.revocationList = this.revocationList;
                } else {
                    result.revocationList = revocationBuilder.build();
                }
                result.bitField0 = to_bitField0_;
                return result;
            }

            /**
             * The snapshot makes both lists read-only and shared, so the clone and the original
             * copy a list before their next merge into it.
             */
            private ReputationResponseBuilder cloneImpl() {
                return new ReputationResponseBuilder().mergeFrom(buildPartialImpl());
            }

            /**
             * Copies version and a present resultCode, then appends other's ApReputation and
             * RevocationInfo entries after this builder's, applying the same adopt-or-copy rule to
             * each list.
             */
            public final ReputationResponseBuilder mergeFrom(ReputationResponse other) {
                if (other == ReputationResponse.getDefaultInstance()) {
                    return this;
                }
                if ((other.bitField0 & 1) == 1) {
                    this.bitField0 |= 1;
                    this.version = other.version;
                }
                if (other.hasResultCode()) {
                    ResultCode value = other.resultCode;
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.bitField0 |= 2;
                    this.resultCode = value;
                }
                if (this.apReputationListFieldBuilder == null) {
                    if (!other.apReputationList.isEmpty()) {
                        // With no entries yet, the builder adopts other's read-only list and
                        // clears bit 4, so the next merge copies before adding.
                        if (this.apReputationList.isEmpty()) {
                            this.apReputationList = other.apReputationList;
                            this.bitField0 &= -5;
                        } else {
                            // Copy-on-write: a list with bit 4 clear may belong to a built
                            // message, so it is copied into a new ArrayList before addAll.
                            if ((this.bitField0 & 4) != 4) {
                                this.apReputationList = new ArrayList(this.apReputationList);
                                this.bitField0 |= 4;
                            }
                            this.apReputationList.addAll(other.apReputationList);
                        }
                    }
                } else if (!other.apReputationList.isEmpty()) {
                    // An empty field builder is discarded and other's list shared; the constant
                    // false ternary leaves the field builder null.
                    if (this.apReputationListFieldBuilder.isEmpty()) {
                        this.apReputationListFieldBuilder.dispose();
                        this.apReputationListFieldBuilder = null;
                        this.apReputationList = other.apReputationList;
                        this.bitField0 &= -5;
                        this.apReputationListFieldBuilder = false ? ensureApReputationListFieldBuilder() : null;
                    } else {
                        this.apReputationListFieldBuilder.addAllMessages(other.apReputationList);
                    }
                }
                if (this.revocationListFieldBuilder == null) {
                    if (!other.revocationList.isEmpty()) {
                        // The same adopt-or-copy rule for revocationList, using bit 8 and its
                        // complement -9.
                        if (this.revocationList.isEmpty()) {
                            this.revocationList = other.revocationList;
                            this.bitField0 &= -9;
                        } else {
                            if ((this.bitField0 & 8) != 8) {
                                this.revocationList = new ArrayList(this.revocationList);
                                this.bitField0 |= 8;
                            }
                            this.revocationList.addAll(other.revocationList);
                        }
                    }
                } else if (!other.revocationList.isEmpty()) {
                    if (this.revocationListFieldBuilder.isEmpty()) {
                        this.revocationListFieldBuilder.dispose();
                        this.revocationListFieldBuilder = null;
                        this.revocationList = other.revocationList;
                        this.bitField0 &= -9;
                        this.revocationListFieldBuilder = false ? getRevocationListFieldBuilder() : null;
                    } else {
                        this.revocationListFieldBuilder.addAllMessages(other.revocationList);
                    }
                }
                return this;
            }

            /**
             * Moves apReputationList into a RepeatedFieldBuilder, passing whether it is a private
             * copy (bit 4), and nulls the plain field.
             */
            private RepeatedFieldBuilder ensureApReputationListFieldBuilder() {
                if (this.apReputationListFieldBuilder == null) {
                    this.apReputationListFieldBuilder = new RepeatedFieldBuilder(this.apReputationList, (this.bitField0 & 4) == 4);
                    this.apReputationList = null;
                }
                return this.apReputationListFieldBuilder;
            }

            /**
             * The same move for revocationList, keyed on bit 8.
             */
            private RepeatedFieldBuilder getRevocationListFieldBuilder() {
                if (this.revocationListFieldBuilder == null) {
                    this.revocationListFieldBuilder = new RepeatedFieldBuilder(this.revocationList, (this.bitField0 & 8) == 8);
                    this.revocationList = null;
                }
                return this.revocationListFieldBuilder;
            }

            // rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    /**
     * Threat entry inside ApReputation: threatName (1), recentHours (2), detectionDeviceCount (3)
     * and latestDetectionTime (4, fixed 64-bit). Unlike the other messages, its bitField0 is
     * private, so its builder reads presence through the has accessors. getThreatName gives String
     * access to a name that was parsed as bytes.
     */
    public static final class ThreatInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
        public static Parser PARSER = new AbstractParser() {
            public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return new ThreatInfo(input, extensionRegistry);
            }
        };
        private static final ThreatInfo DEFAULT_INSTANCE;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private int bitField0;
        public int detectionDeviceCount;
        /**
         * Encoded as fixed64, so it takes 8 bytes on the wire whatever its value.
         */
        public long latestDetectionTime;
        public int recentHours;
        private Object threatName;

        static {
            ThreatInfo threatInfo = new ThreatInfo();
            DEFAULT_INSTANCE = threatInfo;
            threatInfo.initFields();
        }

        /**
         * Tag 10 is the length-delimited name, 16 and 24 are varints for fields 2 and 3, and 33 is
         * field 4 with wire type 1, a fixed 8-byte value.
         */
        private ThreatInfo(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            try {
                initFields();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            int tag = inputStream.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    this.bitField0 |= 1;
                                    this.threatName = inputStream.readBytes();
                                } else if (tag == 16) {
                                    this.bitField0 |= 2;
                                    this.recentHours = inputStream.readInt32();
                                } else if (tag == 24) {
                                    this.bitField0 |= 4;
                                    this.detectionDeviceCount = inputStream.readInt32();
                                } else if (tag == 33) {
                                    this.bitField0 |= 8;
                                    this.latestDetectionTime = inputStream.readFixed64();
                                } else if (!parseUnknownField(inputStream, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                makeExtensionsImmutable();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        public final MessageLite getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private void initFields() {
            this.threatName = "";
            this.recentHours = 0;
            this.detectionDeviceCount = 0;
            this.latestDetectionTime = 0;
        }

        public final MessageLite.Builder newBuilderForType() {
            return new ThreatInfoBuilder();
        }

        public final MessageLite.Builder toBuilder() {
            return toBuilderInternal();
        }

        public final MessageLite.Builder toBuilder_2() {
            return toBuilderInternal();
        }

        private ThreatInfo(GeneratedMessageLite.Builder builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        private ThreatInfo() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
        }

        /**
         * Writes the present fields in field order; the name is converted to bytes by
         * getSerializedSize before this point.
         */
        public final void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.writeBytes(1, getThreatNameBytes());
            }
            if ((this.bitField0 & 2) == 2) {
                output.writeInt32(2, this.recentHours);
            }
            if ((this.bitField0 & 4) == 4) {
                output.writeInt32(3, this.detectionDeviceCount);
            }
            if ((this.bitField0 & 8) == 8) {
                output.writeFixed64(4, this.latestDetectionTime);
            }
        }

        public final Parser getParserForType() {
            return PARSER;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Example: a 5-byte name costs 1 + 1 + 5 = 7 and latestDetectionTime costs 1 + 8 = 9,
         * giving 16.
         */
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0 & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeBytesSize(1, getThreatNameBytes());
            }
            if ((this.bitField0 & 2) == 2) {
                size2 += CodedOutputStream.computeInt32Size(2, this.recentHours);
            }
            if ((this.bitField0 & 4) == 4) {
                size2 += CodedOutputStream.computeInt32Size(3, this.detectionDeviceCount);
            }
            if ((this.bitField0 & 8) == 8) {
                size2 += CodedOutputStream.computeFixed64Size(4, this.latestDetectionTime);
            }
            this.memoizedSerializedSize = size2;
            return size2;
        }

        /**
         * Returns the name as a String, decoding parsed bytes as UTF-8. The decoded String
         * replaces the bytes only when they are valid UTF-8. Invalid input is decoded again on
         * each call, so the original bytes stay intact for re-serialization.
         */
        public final String getThreatName() {
            Object ref = this.threatName;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.threatName = s;
            }
            return s;
        }

        /**
         * The reverse conversion, used when sizing and writing: a String held here is encoded once
         * and the bytes are cached.
         */
        private ByteString getThreatNameBytes() {
            Object ref = this.threatName;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.threatName = b;
            return b;
        }

        /**
         * Presence tests over the private mask; ThreatInfoBuilder.mergeFrom relies on them because
         * it cannot read bitField0.
         */
        public final boolean hasThreatName() {
            return (this.bitField0 & 1) == 1;
        }

        public final boolean hasRecentHours() {
            return (this.bitField0 & 2) == 2;
        }

        public final boolean hasDetectionDeviceCount() {
            return (this.bitField0 & 4) == 4;
        }

        public final boolean hasLatestDetectionTime() {
            return (this.bitField0 & 8) == 8;
        }

        /**
         * Creates a builder holding only the present fields, through mergeFrom.
         */
        private ThreatInfoBuilder toBuilderInternal() {
            return new ThreatInfoBuilder().mergeFrom(this);
        }

        public static ThreatInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Builder with bits matching the message (1 threatName, 2 recentHours, 4
         * detectionDeviceCount, 8 latestDetectionTime). It has no setters, so values arrive only
         * through mergeFrom or stream parsing.
         */
        public static final class ThreatInfoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
            private int bitField0;
            private int detectionDeviceCount;
            private long latestDetectionTime;
            private int recentHours;
            private Object threatName = "";

            private ThreatInfoBuilder() {
                if (false) {
                    // no nested message fields to prepare
                }
            }

            public final MessageLite.Builder mergeFrom(MessageLite message) {
                return mergeFromMessage(message);
            }

            public final MessageLite.Builder w_4(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            public final MessageLite.Builder h_5() {
                return cloneImpl();
            }

            public final GeneratedMessageLite.Builder I_4() {
                return cloneImpl();
            }

            public final MessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            /**
             * Parse-then-merge: a partial ThreatInfo is merged before any exception is rethrown,
             * so fields read before the error are kept.
             */
            private ThreatInfoBuilder mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                try {
                    ThreatInfo parsedMessage = null;
                    ThreatInfo parsedMessage2;
                    try {
                        try {
                            // keeps the catch of the parse exception legal for the compiler
                            if (false) {
                                throw (InvalidProtocolBufferException) null;
                            }
                            parsedMessage2 = (ThreatInfo) ThreatInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (ThreatInfo) e.getUnfinishedMessage();
                            throw e;
                        }
                    } catch (Throwable th) {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                        throw th;
                    }
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            public final MessageLite.Builder A0(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
                return mergeFromInput(input, extensionRegistry);
            }

            public final MessageLite build_2() {
                return buildChecked();
            }

            public final Object clone() {
                return cloneImpl();
            }

            public final MessageLite.Builder f0(MessageLite message) {
                return mergeFromMessage(message);
            }

            private ThreatInfoBuilder mergeFromMessage(MessageLite other) {
                if (other instanceof ThreatInfo) {
                    return mergeFrom((ThreatInfo) other);
                }
                return this;
            }

            public final MessageLite build() {
                return buildChecked();
            }

            /**
             * The check passes, because ThreatInfo.isInitialized returns true in every case.
             */
            private ThreatInfo buildChecked() {
                ThreatInfo result = buildPartialImpl();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }

            public final MessageLite buildPartial() {
                return buildPartialImpl();
            }

            /**
             * Bit-for-bit copy. threatName is handed over in whatever form, String or ByteString,
             * the builder holds.
             */
            private ThreatInfo buildPartialImpl() {
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 1;
                }
                ThreatInfo result = new ThreatInfo(this);
                result.threatName = this.threatName;
                int from_bitField0_2 = this.bitField0;
                if ((from_bitField0_2 & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.recentHours = this.recentHours;
                if ((from_bitField0_2 & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.detectionDeviceCount = this.detectionDeviceCount;
                if ((from_bitField0_2 & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.latestDetectionTime = this.latestDetectionTime;
                result.bitField0 = to_bitField0_;
                return result;
            }

            /**
             * The snapshot carries only the present fields into the new builder, through
             * mergeFrom.
             */
            private ThreatInfoBuilder cloneImpl() {
                return new ThreatInfoBuilder().mergeFrom(buildPartialImpl());
            }

            /**
             * Other's present fields replace this builder's values, and absent ones leave this
             * builder's values alone. Identity with the default instance returns early, because
             * that instance has no fields present.
             */
            public final ThreatInfoBuilder mergeFrom(ThreatInfo other) {
                if (other == ThreatInfo.getDefaultInstance()) {
                    return this;
                }
                if (other.hasThreatName()) {
                    this.bitField0 |= 1;
                    this.threatName = other.threatName;
                }
                if (other.hasRecentHours()) {
                    this.bitField0 |= 2;
                    this.recentHours = other.recentHours;
                }
                if (other.hasDetectionDeviceCount()) {
                    this.bitField0 |= 4;
                    this.detectionDeviceCount = other.detectionDeviceCount;
                }
                if (other.hasLatestDetectionTime()) {
                    this.bitField0 |= 8;
                    this.latestDetectionTime = other.latestDetectionTime;
                }
                return this;
            }

            // rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
