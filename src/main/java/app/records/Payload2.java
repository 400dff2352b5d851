/*
 * Wraps a single optional byte string, field 1, and reads and writes it in the tagged binary form
 * of CodedInputStream and CodedOutputStream. PARSER builds each instance through the stream
 * constructor, and PayloadBuilder produces instances from other messages or streams through
 * buildPartial or build. Presence is bit 1 of bitField0 on builder and message alike, so an unset
 * field is skipped by writeTo and getSerializedSize even though data then holds ByteString.EMPTY.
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

public final class Payload2 extends GeneratedMessageLite implements MessageLiteOrBuilder {

    /**
     * Each parse makes a new Payload2; a failed read throws with the partial object attached.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
            return new Payload2(input, registry);
        }
    };
    private static final Payload2 DEFAULT_INSTANCE = new Payload2();
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Holds the bytes; they count only when bit 1 of bitField0 is set.
     */
    ByteString data;
    int bitField0;

    static {
        // data starts as ByteString.EMPTY rather than null. mergeFrom throws if data is null while bit 1
        // is set.
        DEFAULT_INSTANCE.data = ByteString.EMPTY;
    }

    private Payload2() {
    }

    /**
     * Leaves data unset; buildPartial fills it in right after.
     */
    private Payload2(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    public static Payload2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class PayloadBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private ByteString data;
        private int bitField0;

        private PayloadBuilder() {
            // Starts empty rather than null, so buildPartial never hands a null to a message built
            // before any merge.
            this.data = ByteString.EMPTY;
        }

        /**
         * The object from e.getUnfinishedMessage() is merged in the finally block before the exception propagates, so
         * data read before a failure is kept.
         */
        public app.records.Payload2.PayloadBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
            try {
                app.records.Payload2 payload2 = null;

                try {
                    try {
                        // Stream data, when present, replaces the builder's data through the merge
                        // below.
                        payload2 = (Payload2) Payload2.PARSER.parsePartialFrom(input, registry);
                    } catch (InvalidProtocolBufferException e) {
                        payload2 = (Payload2) e.getUnfinishedMessage();
                        throw e;
                    }
                } finally {
                    if (payload2 != null) {
                        mergeFrom(payload2);
                    }
                }

                return this;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        public Payload2 buildPartial() {
            Payload2 result = new Payload2(this);
            int fromBits = this.bitField0;
            // Example: builder bits 1 give message bits 1; bits 0 give 0, and the message then
            // skips its EMPTY data when writing.
            int toBits = (fromBits & 1) == 1 ? 1 : 0;
            result.data = this.data;
            result.bitField0 = toBits;
            return result;
        }

        private app.records.Payload2.PayloadBuilder cloneBuilder() {
            // Copies the builder by building a snapshot and merging it into a fresh builder; both
            // builders then refer to the same ByteString.
            return (new app.records.Payload2.PayloadBuilder()).mergeFrom(this.buildPartial());
        }


        @Override
        public final MessageLite build() {
            Payload2 result = this.buildPartial();
            // isInitialized only returns true here, so build always yields the buildPartial
            // result.
            if (result.isInitialized()) {
                return result;
            } else {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
        }

        @Override
        public final Object clone() {
            return this.cloneBuilder();
        }


        public final app.records.Payload2.PayloadBuilder mergeFrom(Payload2 payload2) {
            if (payload2 == Payload2.getDefaultInstance()) {
                return this;
            } else {
                if ((payload2.bitField0 & 1) == 1) {
                    ByteString value = payload2.data;
                    // The check runs before bit 1 is set, so on failure the builder keeps its
                    // earlier bits and data.
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.bitField0 |= 1;
                    this.data = value;
                }

                return this;
            }
        }

        // Throws the given throwable unchanged without requiring it to be declared.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Filled first for the size cache; the result is not needed here.
        this.getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeBytes(1, this.data);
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
            // Example: 3 bytes of data count 1 tag byte, 1 length byte and 3 data bytes, so n = 5;
            // unset data gives 0.
            if ((this.bitField0 & 1) == 1) {
                n = 0 + CodedOutputStream.computeBytesSize(1, this.data);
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
        // Copies data and its presence bit into a new builder; the default instance gives a
        // builder with nothing set.
        return (new app.records.Payload2.PayloadBuilder()).mergeFrom(this);
    }


    // Reads tagged fields until the end of input; unknown tags go to the base class.
    private Payload2(CodedInputStream input, ExtensionRegistryLite registry) {
        try {
            try {
                int done = 0;
                // Set before reading so a stream without field 1 leaves EMPTY rather than null.
                this.data = ByteString.EMPTY;

                label53:
                while (true) {
                    while (true) {
                        label50:
                        {
                            try {
                                if (done != 0) {
                                    break label50;
                                }

                                int n = input.readTag();
                                if (n != 0) {
                                    // 10 is field 1 with the length-delimited wire type (1 << 3 |
                                    // 2), matching the field number writeTo uses.
                                    if (n == 10) {
                                        this.bitField0 |= 1;
                                        this.data = input.readBytes();
                                        continue;
                                    }

                                    // An unknown tag the base class declines stops the loop just
                                    // like end of input.
                                    if (this.parseUnknownField(input, registry, n)) {
                                        continue;
                                    }
                                }

                                // Reached on a zero tag from readTag, meaning no more input, or on
                                // a declined unknown tag.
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

                        break label53;
                    }
                }
            } finally {
                // No list to freeze here, so cleanup only makes extensions immutable, on success
                // and failure alike.
                this.makeExtensionsImmutable();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }

    }

    // Throws the given throwable unchanged without requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
