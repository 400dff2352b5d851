/*
 * Holds an immutable message with two optional text fields: firstText under field 1 and secondText
 * under field 2. Each is kept either as a String or as UTF-8 bytes. Parsing stores the raw bytes
 * read for each tag and sets that field's presence bit, while writing and sizing convert any
 * String to bytes once and store the result back. The Builder copies field values and bits by
 * reference and buildPartial passes them to a new message; the stream merge keeps partial data
 * when a parse fails.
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

public final class StringPair extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Every parse constructs a new StringPair through the package constructor with the unused byte
     * marker.
     */
    public static Parser PARSER = new AbstractParser() {

        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new StringPair(input, extensionRegistry, (byte) 0);
        }
    };
    /**
     * Shared empty message, which mergeFrom recognises by identity and skips.
     */
    private static final StringPair DEFAULT_INSTANCE = new StringPair();
    /**
     * Like firstText, this is either a String (the initial one or one taken from a builder) or a
     * ByteString read from input.
     */
    private Object secondText;
    private Object firstText;
    private byte memoizedIsInitialized = -1;
    /**
     * Bit 0x1 marks firstText as present and bit 0x2 marks secondText; an unset field is neither
     * sized nor written even though it holds its initial value.
     */
    int bitField;
    /**
     * -1 until getSerializedSize first runs, then reused by every later call.
     */
    private int memoizedSize = -1;

    static {
        StringPair.DEFAULT_INSTANCE.initFields();
    }

    // constructor accessible only to DEFAULT_INSTANCE
    private StringPair() { }

    public static StringPair getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * firstText holds either a String or an ByteString. A String is converted once with ByteString.e and stored
     * back, so later writes and size checks reuse the converted value.
     */
    private ByteString getFirstTextBytes() {
        Object o = this.firstText;
        if (((o instanceof String))) {
            return ((ByteString)
                    (this.firstText = ByteString.copyFromUtf8((String)o)));
        }
        return ((ByteString) o);
    }

    private void initFields() {
        // Both texts start as Strings, so a message missing either field from the input still
        // returns a non-null value.
        this.firstText = "";
        this.secondText = "";
    }

    private ByteString getSecondTextBytes() {
        Object o = this.secondText;
        // Same conversion as getFirstTextBytes: the converted bytes replace the String so later
        // calls reuse them.
        if (((o instanceof String))) {
            return ((ByteString)
                    (this.secondText = ByteString.copyFromUtf8((String)o)));
        }
        return ((ByteString) o);
    }

    public final void writeTo(CodedOutputStream codedOutput) throws IOException {
        // The result is discarded; the call caches the size and converts both texts to bytes
        // before they are written.
        this.getSerializedSize();
        if ((this.bitField & 0x1) == 1) {
            codedOutput.writeBytes(1, this.getFirstTextBytes());
        }

        if ((this.bitField & 0x2) == 2) {
            codedOutput.writeBytes(2, this.getSecondTextBytes());
        }
    }

    public final Parser getParserForType() {
        return (StringPair.PARSER);
    }

    public final int getSerializedSize() {
        int size = 0;
        if (this.memoizedSize != -1) {
            return this.memoizedSize;
        }

        // With only bit 0x2 set, size stays 0 past this check and ends as the secondText size
        // alone.
        if ((this.bitField & 0x1) == 1) {
            size = CodedOutputStream.computeBytesSize(
                    1, this.getFirstTextBytes());
        }

        if ((this.bitField & 0x2) == 2) {
            size += CodedOutputStream.computeBytesSize(
                    2, this.getSecondTextBytes());
        }

        this.memoizedSize = size;
        return size;
    }

    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }
        // No fields are required, so the first call caches 1 and every call returns true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    public final MessageLite.Builder toBuilder() {
        // Copies this message's set fields into a fresh Builder through mergeFrom.
        return new Builder().mergeFrom(this);
    }

    private StringPair(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.initFields();
        boolean done = false;

        try {
            while (!done) {

                int tag = input.readTag();
                // Tag 10 is field 1 and tag 18 is field 2, each being the field number times 8
                // plus the length-delimited wire type 2. A repeated tag keeps only the last value
                // read.
                switch (tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    default: {
                        if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        this.bitField |= 0x1;
                        // The bytes are kept undecoded, so getFirstTextBytes returns them without
                        // conversion.
                        this.firstText = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.bitField |= 0x2;
                        this.secondText = input.readBytes();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message goes with the exception so the Builder can still merge the
            // fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            this.makeExtensionsImmutable();
        }
    }


    // for parser
    StringPair(CodedInputStream input, ExtensionRegistryLite er, byte _unused) throws InvalidProtocolBufferException {
        this(input, er);
    }


    private StringPair(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    // for Builder
    StringPair(GeneratedMessageLite.Builder builder, byte _unused) {
        this(builder);
    }

    public static final class Builder extends GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {

        private Object firstText = "";
        private Object secondText = "";
        private int bitField;

        private Builder() {
        }

        private Builder parseFromStream(
                CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            StringPair parsedMessage = null;

            try {
                // Parses into a separate message and merges it. When parsing fails, the unfinished
                // message is taken from the exception and merged in the finally block before the
                // exception is rethrown.
                parsedMessage = (StringPair) StringPair.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (StringPair) e.getUnfinishedMessage();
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

        public final MessageLite build() {
            StringPair result = this.buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public final Object clone() {
            return this.cloneInternal();
        }


        public final StringPair.Builder mergeFrom(StringPair other) {
            // Identity check only: merging the shared empty message changes nothing.
            if (other == StringPair.getDefaultInstance()) {
                return this;
            }
            // Set fields in other overwrite this builder's values and unset ones leave them alone,
            // so merging a message with only bit 0x2 set changes just secondText.
            if ((other.bitField & 0x1) == 1) {
                this.bitField |= 0x1;
                this.firstText = other.firstText;
            }

            if ((other.bitField & 0x2) == 2) {
                this.bitField |= 0x2;
                this.secondText = other.secondText;
            }

            return this;
        }

        public StringPair buildPartial() {
            StringPair result = new StringPair(this, (byte) 0);
            int from_bitField = this.bitField;
            int to_bitField = 0;

            // Both texts are copied whatever their bits, and only bits 0x1 and 0x2 carry over. A
            // builder with bitField 1 yields a message whose secondText is held in memory but not
            // written.
            if ((from_bitField & 1) == 1) {
                to_bitField = 1;
            }
            result.firstText = this.firstText;

            if ((from_bitField & 2) == 2) {
                to_bitField |= 2;
            }
            result.secondText = this.secondText;

            result.bitField = to_bitField;
            return result;
        }

        private StringPair.Builder cloneInternal() {
            // Clones by building a message and merging it into a new Builder, so the text objects
            // are shared by reference.
            return new Builder().mergeFrom(this.buildPartial());
        }
    }

}
