/*
 * Holds three nested messages, a ReputationReply, an ItemList and a FileInfo, plus two byte
 * strings, and converts them to and from a tagged binary stream. PARSER calls the stream
 * constructor. That constructor starts from defaults through initFields, reads tagged fields in
 * any order and merges a repeated nested field into the one read earlier. bitField0 marks header,
 * body and footer with bits 1, 2 and 4 and title and summary with bits 8 and 16, while the wire
 * field numbers run 1 to 5 in the order title, header, summary, body, footer. Builder mirrors the
 * same fields and bits: mergeRecord combines messages, buildPartial copies them out, and build
 * also requires an initialized header.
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

public final class Header extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Builder.parseAndMerge and parseFrom both go through this object; its parsePartialFrom builds
     * a Header from the stream without checking isInitialized.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry) {
            return new Header(input, registry, (byte) 0);
        }
    };

    /**
     * Returned by getDefaultInstance; mergeRecord skips it by identity, and the static block below
     * gives it non-null default fields.
     */
    private static final Header DEFAULT_INSTANCE = new Header();
    /**
     * Caches for isInitialized and getSerializedSize: -1 means not yet computed; for
     * isInitialized, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    public ReputationReply header;
    public ItemList body;
    public FileInfo footer;
    ByteString title;
    ByteString summary;
    /**
     * Presence bits, package-private so that Builder.mergeRecord can test bits 8 and 16 for title
     * and summary, which have no has method.
     */
    int bitField0;

    static {
        DEFAULT_INSTANCE.initFields();
    }

    private Header(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private Header() {
    }

    private Header(CodedInputStream input, ExtensionRegistryLite registry) {
        try {
            // Defaults go in first, so fields missing from the stream keep non-null values instead
            // of staying null.
            this.initFields();
            boolean done = false;

            try {
                while(!done) {
                    try {
                        int tag = input.readTag();
                        ReputationReply.Builder subBuilder;
                        ItemList.Builder subBuilder1;
                        FileInfo.Builder subBuilder2;
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1, title, with wire type 2 (length-delimited): 1 <<
                            // 3 | 2 = 10. Tags 18, 26, 34 and 42 follow the same rule for fields 2
                            // to 5.
                            case 10:
                                this.bitField0 |= 8;
                                this.title = input.readBytes();
                                break;
                            // If field 2 was already read, the new ReputationReply is merged into
                            // a builder made from the earlier value instead of replacing it. E.g.
                            // two header entries on the wire end up as one combined message, with
                            // bit 1 set once.
                            case 18:
                                subBuilder = null;
                                if ((this.bitField0 & 1) == 1) {
                                    subBuilder = ReputationReply.newBuilderFrom(this.header);
                                }

                                // The nested message is read through its own parser, which uses
                                // the same registry.
                                this.header = (ReputationReply)input.readMessage(ReputationReply.parser, registry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.header);
                                    this.header = subBuilder.buildPartial();
                                }

                                this.bitField0 |= 1;
                                break;
                            case 26:
                                this.bitField0 |= 16;
                                this.summary = input.readBytes();
                                break;
                            // Same merge-on-repeat handling as field 2, here for body under bit 2.
                            case 34:
                                subBuilder1 = null;
                                if ((this.bitField0 & 2) == 2) {
                                    subBuilder1 = this.body.toBuilder();
                                }

                                this.body = (ItemList)input.readMessage(ItemList.PARSER, registry);
                                if (subBuilder1 != null) {
                                    subBuilder1.mergeFrom(this.body);
                                    this.body = subBuilder1.buildPartial();
                                }

                                this.bitField0 |= 2;
                                break;
                            // Same merge-on-repeat handling again, for footer under bit 4.
                            case 42:
                                subBuilder2 = null;
                                if ((this.bitField0 & 4) == 4) {
                                    subBuilder2 = FileInfo.newBuilder(this.footer);
                                }

                                this.footer = (FileInfo)input.readMessage(FileInfo.PARSER, registry);
                                if (subBuilder2 != null) {
                                    subBuilder2.mergeFrom(this.footer);
                                    this.footer = subBuilder2.buildPartial();
                                }

                                this.bitField0 |= 4;
                                break;
                            default:
                                // Any other tag goes to parseUnknownField. When it returns false the loop
                                // stops, as it does for tag 0.
                                if (!this.parseUnknownField(input, registry, tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                    }
                }
            } finally {
                this.makeExtensionsImmutable();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    public static Header getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Delegates whole-array parsing to PARSER's inherited parseFrom.
     */
    public static Header parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Header)PARSER.parseFrom(data);
    }

    /**
     * Gives every field a non-null default: ByteString.EMPTY for both byte strings and each nested
     * type's default instance. The stream constructor and the static block call it; a Header made
     * by buildPartial takes the builder's values instead.
     */
    private void initFields() {
        this.title = this.summary = ByteString.EMPTY;
        this.header = ReputationReply.getDefaultInstance();
        this.body = ItemList.getDefaultInstance();
        this.footer = FileInfo.getDefaultInstance();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the total size before writing; the returned number is not used here.
        this.getSerializedSize();
        // Fields are written in wire-number order, 1 to 5, not in bit order, so title, under bit
        // 8, comes first.
        if ((this.bitField0 & 8) == 8) {
            output.writeBytes(1, this.title);
        }

        if ((this.bitField0 & 1) == 1) {
            output.writeMessage(2, this.header);
        }

        if ((this.bitField0 & 16) == 16) {
            output.writeBytes(3, this.summary);
        }

        if ((this.bitField0 & 2) == 2) {
            output.writeMessage(4, this.body);
        }

        if ((this.bitField0 & 4) == 4) {
            output.writeMessage(5, this.footer);
        }

    }

    public Parser getParserForType() {
        return PARSER;
    }

    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0 & 8) == 8) {
                // Tag, length prefix and content; e.g. a 3-byte title costs 1 tag byte plus 1
                // length byte plus 3 bytes, so 5.
                size += CodedOutputStream.computeBytesSize(1, this.title);
            }

            if ((this.bitField0 & 1) == 1) {
                // A nested message counts its tag, a length prefix and its own serialized size.
                size += CodedOutputStream.computeMessageSize(2, this.header);
            }

            if ((this.bitField0 & 16) == 16) {
                size += CodedOutputStream.computeBytesSize(3, this.summary);
            }

            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeMessageSize(4, this.body);
            }

            if ((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.computeMessageSize(5, this.footer);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public boolean isInitialized() {
        byte result = this.memoizedIsInitialized;
        if (result != -1) {
            return result == 1;
        } else if (!this.hasHeader()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (!this.header.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (this.hasBody() && !this.body.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (this.hasFooter() && !this.footer.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public Builder toBuilder() {
        // Copies every present field into a fresh builder; absent fields stay at the Builder's
        // defaults.
        return newBuilder().mergeRecord(this);
    }

    public boolean hasHeader() {
        return (this.bitField0 & 1) == 1;
    }

    public boolean hasBody() {
        return (this.bitField0 & 2) == 2;
    }

    public boolean hasFooter() {
        return (this.bitField0 & 4) == 4;
    }

    /**
     * Package-private forwarding constructors: the byte argument only selects this overload, which
     * buildPartial and PARSER call.
     */
    Header(GeneratedMessageLite.Builder builder, byte unused) {
        this(builder);
    }

    Header(CodedInputStream input, ExtensionRegistryLite registry, byte unused) {
        this(input, registry);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        ReputationReply header;
        ItemList body;
        FileInfo footer;
        private int bitField0;
        ByteString title;
        ByteString summary;

        /**
         * Same defaults as initFields, so buildPartial on a fresh builder yields non-null fields
         * with every presence bit clear.
         */
        private Builder() {
            this.title = this.summary = ByteString.EMPTY;
            this.header = ReputationReply.getDefaultInstance();
            this.body = ItemList.getDefaultInstance();
            this.footer = FileInfo.getDefaultInstance();
        }

        /**
         * If parsing throws InvalidProtocolBufferException, the Header taken from e.getUnfinishedMessage() is still merged in the finally block
         * before the exception propagates. A null there is skipped.
         */
        private Builder parseAndMerge(CodedInputStream input, ExtensionRegistryLite registry) {
            try {
                Header parsedMessage = null;

                try {
                    parsedMessage = (Header)Header.PARSER.parsePartialFrom(input, registry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Header)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeRecord(parsedMessage);
                    }

                }

                return this;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Copies all five fields and their presence bits. It does not check isInitialized; build
         * does.
         */
        public Header buildPartial() {
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }

            Header result = new Header(this, (byte) 0);
            // Nested messages and byte strings are passed by reference, so the result shares them
            // with the builder.
            result.header = this.header;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }

            result.body = this.body;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }

            result.footer = this.footer;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }

            result.title = this.title;
            if ((from_bitField0_ & 16) == 16) {
                to_bitField0_ |= 16;
            }

            result.summary = this.summary;
            result.bitField0 = to_bitField0_;
            return result;
        }

        private Builder cloneBuilder() {
            // The fresh builder has every bit clear, so mergeRecord takes its plain-assignment
            // branches and the clone shares the same nested objects.
            return (new Builder()).mergeRecord(this.buildPartial());
        }


        /**
         * Throws what newUninitializedMessageException returns when header is missing or any present sub-message is not
         * initialized.
         */
        public MessageLite build() {
            Header result = this.buildPartial();
            if (result.isInitialized()) {
                return result;
            } else {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
        }

        public Object clone() {
            return this.cloneBuilder();
        }

        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return this.parseAndMerge(input, extensionRegistry);
        }

        public Builder mergeRecord(Header other) {
            // Identity check only: merging the shared default instance changes nothing.
            if (other == Header.getDefaultInstance()) {
                return this;
            } else {
                if (other.hasHeader()) {
                    ReputationReply value = other.header;
                    // Merges field by field only when this builder already holds a present,
                    // non-default header; otherwise the incoming message is taken as it is. E.g. a
                    // builder without bit 1, merged with a Header whose header is H, ends with H
                    // itself and bit 1 set.
                    if ((this.bitField0 & 1) == 1 && this.header != ReputationReply.getDefaultInstance()) {
                        this.header = ReputationReply.newBuilderFrom(this.header).mergeFrom(value).buildPartial();
                    } else {
                        this.header = value;
                    }

                    this.bitField0 |= 1;
                }

                if (other.hasBody()) {
                    ItemList value = other.body;
                    // Same rule for body under bit 2.
                    if ((this.bitField0 & 2) == 2 && this.body != ItemList.getDefaultInstance()) {
                        this.body = ItemList.newBuilder(this.body).mergeFrom(value).buildPartial();
                    } else {
                        this.body = value;
                    }

                    this.bitField0 |= 2;
                }

                if (other.hasFooter()) {
                    FileInfo value = other.footer;
                    // Same rule for footer under bit 4.
                    if ((this.bitField0 & 4) == 4 && this.footer != FileInfo.getDefaultInstance()) {
                        this.footer = FileInfo.newBuilder(this.footer).mergeFrom(value).buildPartial();
                    } else {
                        this.footer = value;
                    }

                    this.bitField0 |= 4;
                }

                // title and summary have no has methods, so bits 8 and 16 are read directly; a
                // present value replaces the old one rather than being combined with it.
                if ((other.bitField0 & 8) == 8) {
                    ByteString value = other.title;
                    // A present but null value throws NullPointerException; nested fields merged
                    // above stay changed.
                    if (value != null) {
                        this.bitField0 |= 8;
                        this.title = value;
                    } else {
                        throw new NullPointerException();
                    }
                }

                if ((other.bitField0 & 16) == 16) {
                    ByteString value = other.summary;
                    if (value != null) {
                        this.bitField0 |= 16;
                        this.summary = value;
                    } else {
                        throw new NullPointerException();
                    }
                }

                return this;
            }
        }
    }
}
