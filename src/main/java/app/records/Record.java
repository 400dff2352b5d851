/*
 * Defines an immutable message of string, integer, nested-message and repeated fields that is read
 * from and written to a tagged binary stream. The parsing constructor decodes tags into fields and
 * records which optional fields were present in a bit mask. The Builder collects values, merges
 * other records or streams, and produces a Record through buildPartial. writeTo and
 * getSerializedSize walk the fields in the same order and consult the same mask. Repeated lists
 * are shared between builder and record and are copied before a builder changes them.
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
import app.briravia.LazyStringArrayList;
import app.briravia.LazyStringList;
import app.briravia.UnmodifiableLazyStringList;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Record extends GeneratedMessageLite
        implements MessageLiteOrBuilder {
    /**
     * Each call builds a fresh Record through the parsing constructor, so a partially read record
     * can be attached to a parse error.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            return new Record(input, extensionRegistry);
        }
    };
    /**
     * A shared empty record. Builder.mergeFrom compares against it by reference to skip merging.
     */
    private static final Record defaultInstance = new Record();
    /**
     * Holds -1 until isInitialized first runs, then 1.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds -1 until getSerializedSize first computes the size, after which that cached value is
     * returned.
     */
    private int memoizedSize = -1;
    /**
     * Presence mask for optional fields: 1 name, 2 alias, 4 path, 8 priority, 16 weight, 32 code,
     * 64 description, 128 summary, 256 label, 512 footer, 1024 mainDetail, 2048 extraDetail. The
     * repeated fields have no bit.
     */
    int bitField;
    /**
     * Holds either a String (set through the Builder) or a ByteString (after parsing or after a
     * getter converts it). The other Object text fields work the same way.
     */
    private Object name;
    private Object alias;
    private Object path;
    int priority;
    int weight;
    private Object code;
    private Object description;
    private Object summary;
    private Object label;
    /**
     * Repeated text values, written in order as entries of field 10.
     */
    private LazyStringList tags;
    private Object footer;
    ThreatInfo mainDetail;
    ThreatInfo extraDetail;
    /**
     * Elements are read as ReputationResult messages and written back as field 14.
     */
    private List items;

    static {
        // Without this call the default instance's fields would stay null, and getSerializedSize
        // would fail when the empty record is sized.
        defaultInstance.initFields();
    }

    private Record() {
    }

    /**
     * Reads tags until the stream ends or an unknown field ends the group. Each known tag sets the
     * matching presence bit and stores the value; a later value for the same scalar field replaces
     * the earlier one.
     */
    private Record(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        try {
            // Starts from the default values so that absent fields read as empty strings, zero, or
            // default nested messages instead of null.
            this.initFields();
            boolean done = false;
            // Tracks only which repeated lists this constructor has allocated (512 for tags, 8192
            // for items), kept apart from the presence mask in bitField.
            int mutableBitField = 0;

            try {
                while (!done) {
                    ThreatInfo.Builder subBuilder;
                    // A tag of 0 means the end of the input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2 (1 × 8 + 2 = 10), the
                        // length-delimited form that writeTo emits for name.
                        case 10:
                            this.bitField |= 1;
                            this.name = input.readBytes();
                            break;
                        case 18:
                            this.bitField |= 2;
                            this.alias = input.readBytes();
                            break;
                        case 26:
                            this.bitField |= 4;
                            this.path = input.readBytes();
                            break;
                        // Tag 32 is field 4 with wire type 0 (4 × 8 + 0), a varint, matching
                        // writeUInt32(4, priority).
                        case 32:
                            this.bitField |= 8;
                            this.priority = input.readUInt32();
                            break;
                        case 40:
                            this.bitField |= 16;
                            this.weight = input.readUInt32();
                            break;
                        case 50:
                            this.bitField |= 32;
                            this.code = input.readBytes();
                            break;
                        case 58:
                            this.bitField |= 64;
                            this.description = input.readBytes();
                            break;
                        case 66:
                            this.bitField |= 128;
                            this.summary = input.readBytes();
                            break;
                        case 74:
                            this.bitField |= 256;
                            this.label = input.readBytes();
                            break;
                        case 82:
                            // The first tags entry replaces the shared EMPTY list with a new list.
                            // Later entries append to that list, so the order of the stream is
                            // kept.
                            if ((mutableBitField & 512) != 512) {
                                this.tags = new LazyStringArrayList();
                                mutableBitField |= 512;
                            }

                            this.tags.addByteString(input.readBytes());
                            break;
                        case 90:
                            this.bitField |= 512;
                            this.footer = input.readBytes();
                            break;
                        case 98:
                            subBuilder = null;
                            // If mainDetail already appeared earlier in the stream, the new
                            // occurrence is merged into the old one instead of replacing it.
                            if ((this.bitField & 1024) == 1024) {
                                subBuilder = ThreatInfo.newBuilder(this.mainDetail);
                            }

                            this.mainDetail = (ThreatInfo) input.readMessage(ThreatInfo.parser, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.mainDetail);
                                this.mainDetail = subBuilder.buildPartial();
                            }

                            this.bitField |= 1024;
                            break;
                        case 106:
                            subBuilder = null;
                            if ((this.bitField & 2048) == 2048) {
                                subBuilder = ThreatInfo.newBuilder(this.extraDetail);
                            }

                            this.extraDetail = (ThreatInfo) input.readMessage(ThreatInfo.parser, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.extraDetail);
                                this.extraDetail = subBuilder.buildPartial();
                            }

                            this.bitField |= 2048;
                            break;
                        case 114:
                            // Items are allocated lazily in the same way as tags, under the
                            // separate bit 8192 of mutableBitField.
                            if ((mutableBitField & 8192) != 8192) {
                                this.items = new ArrayList();
                                mutableBitField |= 8192;
                            }

                            this.items.add(input.readMessage(ReputationResult.parser, extensionRegistry));
                            break;
                        default:
                            // Unrecognized tags go to parseUnknownField. When it returns false,
                            // parsing stops as if the input had ended.
                            if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches this half-filled record so callers such as Builder.mergeFrom can
                // recover the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are wrapped in InvalidProtocolBufferException, so callers
                // only need to handle that one type.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so a record handed out through an
                // exception also holds read-only lists.
                if ((mutableBitField & 512) == 512) {
                    this.tags = new UnmodifiableLazyStringList(this.tags);
                }

                if ((mutableBitField & 8192) == 8192) {
                    this.items = Collections.unmodifiableList(this.items);
                }

                this.makeExtensionsImmutable();
            }
        } catch (Throwable t) {
            // rethrow never returns normally. The throw keyword only tells the compiler that this
            // path ends here.
            throw rethrow(t);
        }
    }

    /**
     * Used only by buildPartial, which then copies each field across.
     */
    private Record(GeneratedMessageLite.Builder builder) {
        super(builder);
    }


    public final Builder toBuilder() {
        // Copies the set fields and shares the record's read-only lists. The builder copies those
        // lists before its first change to them.
        return (new Builder()).mergeFrom(this);
    }

    /**
     * The builder's mask differs from the record's: 1–256 match, 512 means tags is a private
     * mutable list, 1024 footer, 2048 mainDetail, 4096 extraDetail, and 8192 means items is a
     * private mutable list.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public int bitField;
        private Object name = "";
        private Object alias = "";
        private Object path = "";
        private int priority;
        private int weight;
        public Object code = "";
        public Object description = "";
        public Object summary = "";
        public Object label = "";
        /**
         * Starts on the shared EMPTY list with bit 512 clear, so the first add goes through
         * ensureTagsIsMutable and copies it.
         */
        private LazyStringList tags = LazyStringArrayList.EMPTY;
        public Object footer = "";
        public ThreatInfo mainDetail;
        public ThreatInfo extraDetail;
        public List items;

        private Builder() {
            // Nested fields start at the default instances, which mergeFrom checks by reference to
            // decide whether to merge or assign.
            mainDetail = ThreatInfo.getDefaultInstance();
            extraDetail = ThreatInfo.getDefaultInstance();
            items = Collections.EMPTY_LIST;
        }

        private Builder copyBuilder() {
            // buildPartial freezes this builder's lists, so the two builders can share them safely
            // until one of them copies on write.
            return (new Builder()).mergeFrom(buildPartial());
        }

        /**
         * Parses a whole Record from the stream and merges it into this builder.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
            try {
                Record parsedMessage = null;

                try {
                    parsedMessage = (Record) Record.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Keep whatever was parsed before the failure.
                    parsedMessage = (Record) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // On a parse error the partly read record is still merged before the exception
                    // propagates, so fields read before the failure are kept.
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        private void ensureTagsIsMutable() {

            // Copies the list only when this builder does not yet own a mutable one. This way a
            // list shared with a built Record or another builder is never changed in place.
            if ((this.bitField & 512) != 512) {
                this.tags = new LazyStringArrayList(this.tags);
                this.bitField |= 512;
            }

        }




        /**
         * Appends values after any existing tags.
         */
        public final Builder addAllTags(Iterable values) {
            this.ensureTagsIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.tags);
            return this;
        }

        public final void ensureItemsIsMutable() {
            // The same copy-on-first-write as ensureTagsIsMutable, for items under bit 8192.
            if ((this.bitField & 8192) != 8192) {
                this.items = new ArrayList(this.items);
                this.bitField |= 8192;
            }

        }

        @Override
        public final Object clone() {
            // The copy shares no mutable state with this builder.
            return this.copyBuilder();
        }

        /**
         * isInitialized as shown always returns true, so this throw is not reached for a Record
         * and build acts like buildPartial.
         */
        public final Record build() {
            Record result = this.buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Copies every field into a new Record and translates the builder mask into the record
         * mask. Presence bits up to 256 carry over unchanged; builder bits 1024, 2048 and 4096
         * become 512, 1024 and 2048.
         */
        public final Record buildPartial() {
            Record result = new Record(this);
            // Read once before the list bits are cleared below, so the translation uses the mask
            // as it was when the call began.
            int from_bitField = this.bitField;
            int to_bitField = 0;
            if ((from_bitField & 1) == 1) {
                to_bitField |= 1;
            }

            result.name = this.name;
            if ((from_bitField & 2) == 2) {
                to_bitField |= 2;
            }

            result.alias = this.alias;
            if ((from_bitField & 4) == 4) {
                to_bitField |= 4;
            }

            result.path = this.path;
            if ((from_bitField & 8) == 8) {
                to_bitField |= 8;
            }

            result.priority = this.priority;
            if ((from_bitField & 16) == 16) {
                to_bitField |= 16;
            }

            result.weight = this.weight;
            if ((from_bitField & 32) == 32) {
                to_bitField |= 32;
            }

            result.code = this.code;
            if ((from_bitField & 64) == 64) {
                to_bitField |= 64;
            }

            result.description = this.description;
            if ((from_bitField & 128) == 128) {
                to_bitField |= 128;
            }

            result.summary = this.summary;
            if ((from_bitField & 256) == 256) {
                to_bitField |= 256;
            }

            result.label = this.label;
            // Wraps the builder-owned list as read-only and clears bit 512. The result and the
            // builder then share a list that neither of them changes, and the builder's next add
            // copies it first.
            if ((this.bitField & 512) == 512) {
                this.tags = new UnmodifiableLazyStringList(this.tags);
                this.bitField &= -513;
            }

            // Bit 512 of the builder tracks the tags list, so the later fields sit one bit higher here.
            result.tags = this.tags;
            if ((from_bitField & 1024) == 1024) {
                to_bitField |= 512;
            }

            result.footer = this.footer;
            if ((from_bitField & 2048) == 2048) {
                to_bitField |= 1024;
            }

            result.mainDetail = this.mainDetail;
            if ((from_bitField & 4096) == 4096) {
                to_bitField |= 2048;
            }

            result.extraDetail = this.extraDetail;
            // Same freezing for items under bit 8192.
            if ((this.bitField & 8192) == 8192) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField &= -8193;
            }

            result.items = this.items;
            // Replaces the mask Record(builder) started with, so presence comes only from the
            // translated bits.
            result.bitField = to_bitField;
            return result;
        }

        /**
         * Copies each field set in other. Scalars and strings overwrite; repeated fields are
         * appended; nested messages present on both sides are merged field by field.
         */
        public final Builder mergeFrom(Record other) {
            // A reference check against the shared empty record, which has no bits set and empty
            // lists, so merging it would change nothing.
            if (other == Record.getDefaultInstance()) {
                return this;
            } else {
                if ((other.bitField & 1) == 1) {
                    this.bitField |= 1;
                    this.name = other.name;
                }

                if ((other.bitField & 2) == 2) {
                    this.bitField |= 2;
                    this.alias = other.alias;
                }

                if ((other.bitField & 4) == 4) {
                    this.bitField |= 4;
                    this.path = other.path;
                }

                if ((other.bitField & 8) == 8) {
                    // Goes through the setter, which also sets bit 8 on this builder.
                    this.setPriority(other.priority);
                }

                if ((other.bitField & 16) == 16) {
                    this.setWeight(other.weight);
                }

                if ((other.bitField & 32) == 32) {
                    this.bitField |= 32;
                    this.code = other.code;
                }

                if ((other.bitField & 64) == 64) {
                    this.bitField |= 64;
                    this.description = other.description;
                }

                if ((other.bitField & 128) == 128) {
                    this.bitField |= 128;
                    this.summary = other.summary;
                }

                if ((other.bitField & 256) == 256) {
                    this.bitField |= 256;
                    this.label = other.label;
                }

                Object ref;
                // If this builder has no tags it adopts other's list and clears bit 512, so a
                // later add copies before writing. Otherwise it copies its own list first and then
                // appends other's entries.
                if (!other.tags.isEmpty()) {
                    if (this.tags.isEmpty()) {
                        this.tags = other.tags;
                        this.bitField &= -513;
                    } else {
                        this.ensureTagsIsMutable();
                        this.tags.addAll(other.tags);
                    }
                }

                // Record bit 512 (footer) becomes builder bit 1024, because builder bit 512 tracks
                // tags ownership.
                if ((other.bitField & 512) == 512) {
                    this.bitField |= 1024;
                    this.footer = other.footer;
                }

                if ((other.bitField & 1024) == 1024) {
                    ref = other.mainDetail;
                    // Merges only when this builder already holds a mainDetail that is not the
                    // default instance. For example, a builder with no mainDetail simply takes
                    // other's message unchanged.
                    if ((this.bitField & 2048) == 2048 && this.mainDetail != ThreatInfo.getDefaultInstance()) {
                        this.mainDetail = ThreatInfo.newBuilder(this.mainDetail).mergeFrom((ThreatInfo) ref).buildPartial();
                    } else {
                        this.mainDetail = (ThreatInfo) ref;
                    }

                    this.bitField |= 2048;
                }

                if ((other.bitField & 2048) == 2048) {
                    ref = other.extraDetail;
                    if ((this.bitField & 4096) == 4096 && this.extraDetail != ThreatInfo.getDefaultInstance()) {
                        this.extraDetail = ThreatInfo.newBuilder(this.extraDetail).mergeFrom((ThreatInfo) ref).buildPartial();
                    } else {
                        this.extraDetail = (ThreatInfo) ref;
                    }

                    this.bitField |= 4096;
                }

                // Same adopt-or-append rule as tags, under bit 8192.
                if (!other.items.isEmpty()) {
                    if (this.items.isEmpty()) {
                        this.items = other.items;
                        this.bitField &= -8193;
                    } else {
                        this.ensureItemsIsMutable();
                        this.items.addAll(other.items);
                    }
                }

                return this;
            }
        }

        public final Builder setName(String name) {
            // throw null throws a NullPointerException, so null names are refused and bit 1 stays
            // as it was.
            if (name == null) {
                throw null;
            } else {
                this.bitField |= 1;
                this.name = name;
                return this;
            }
        }

        public final Builder setAlias(String alias) {
            if (alias == null) {
                throw null;
            } else {
                this.bitField |= 2;
                this.alias = alias;
                return this;
            }
        }

        public final Builder setPath(String path) {
            if (path == null) {
                throw null;
            } else {
                this.bitField |= 4;
                this.path = path;
                return this;
            }
        }

        public final Builder setPriority(int priority) {
            // Any int value is accepted, including 0 and negative values, and bit 8 marks it
            // present even when it equals the default 0.
            this.bitField |= 8;
            this.priority = priority;
            return this;
        }

        public final Builder setWeight(int weight) {
            this.bitField |= 16;
            this.weight = weight;
            return this;
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static Builder newBuilder() {
        // The new builder holds only default values and an empty mask.
        return new Builder();
    }

    public static Builder newBuilderFrom(Record prototype) {
        // Starts empty, so the builder ends up with exactly the fields set in prototype.
        return newBuilder().mergeFrom(prototype);
    }

    public static Record getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * The values every field reads as when it was never set. The presence mask is left untouched.
     */
    private void initFields() {
        this.name = "";
        this.alias = "";
        this.path = "";
        this.priority = 0;
        this.weight = 0;
        this.code = "";
        this.description = "";
        this.summary = "";
        this.label = "";
        this.tags = LazyStringArrayList.EMPTY;
        this.footer = "";
        this.mainDetail = ThreatInfo.getDefaultInstance();
        this.extraDetail = ThreatInfo.getDefaultInstance();
        this.items = Collections.EMPTY_LIST;
    }

    /**
     * A String value is converted to ByteString once and stored back, so repeated sizing and writing
     * reuse the conversion. After parsing, the field may already hold whatever input.readBytes() returned.
     */
    private ByteString getName() {
        Object ref = this.name;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.name = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * The same String-to-ByteString caching as getName. getPath, getCode, getDescription,
     * getSummary, getLabel and getFooter follow it too.
     */
    private ByteString getAlias() {
        Object ref = this.alias;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.alias = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    private ByteString getPath() {
        Object ref = this.path;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.path = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    private ByteString getCode() {
        Object ref = this.code;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.code = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    private ByteString getDescription() {
        Object ref = this.description;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.description = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    private ByteString getSummary() {
        Object ref = this.summary;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.summary = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    private ByteString getLabel() {
        Object ref = this.label;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.label = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    private ByteString getFooter() {
        Object ref = this.footer;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.footer = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Writes fields in ascending field number, each only when its presence bit is set. Tags and
     * items are written once per element.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size first, which also converts each set String field to
        // ByteString before writing starts.
        this.getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeBytes(1, this.getName());
        }

        if ((this.bitField & 2) == 2) {
            output.writeBytes(2, this.getAlias());
        }

        if ((this.bitField & 4) == 4) {
            output.writeBytes(3, this.getPath());
        }

        if ((this.bitField & 8) == 8) {
            output.writeUInt32(4, this.priority);
        }

        if ((this.bitField & 16) == 16) {
            output.writeUInt32(5, this.weight);
        }

        if ((this.bitField & 32) == 32) {
            output.writeBytes(6, this.getCode());
        }

        if ((this.bitField & 64) == 64) {
            output.writeBytes(7, this.getDescription());
        }

        if ((this.bitField & 128) == 128) {
            output.writeBytes(8, this.getSummary());
        }

        if ((this.bitField & 256) == 256) {
            output.writeBytes(9, this.getLabel());
        }

        int i;
        // Each tag is written as its own field 10 entry, so an empty list writes nothing.
        for (i = 0; i < this.tags.size(); ++i) {
            output.writeBytes(10, this.tags.getByteString(i));
        }

        if ((this.bitField & 512) == 512) {
            output.writeBytes(11, this.getFooter());
        }

        if ((this.bitField & 1024) == 1024) {
            output.writeMessage(12, this.mainDetail);
        }

        if ((this.bitField & 2048) == 2048) {
            output.writeMessage(13, this.extraDetail);
        }

        for (i = 0; i < this.items.size(); ++i) {
            output.writeMessage(14, (MessageLite) this.items.get(i));
        }

    }

    @Override
    public final Parser getParserForType() {
        // Returns the shared PARSER, which builds Records through the parsing constructor.
        return PARSER;
    }

    /**
     * Adds up the encoded length of every field that writeTo would emit and caches the total in
     * memoizedSize.
     */
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            // For example, a name "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in
            // total.
            if ((this.bitField & 1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, this.getName());
            }

            if ((this.bitField & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, this.getAlias());
            }

            if ((this.bitField & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, this.getPath());
            }

            // A priority of 300 needs a two-byte varint plus one tag byte, so it adds 3.
            if ((this.bitField & 8) == 8) {
                size += CodedOutputStream.computeUInt32Size(4, this.priority);
            }

            if ((this.bitField & 16) == 16) {
                size += CodedOutputStream.computeUInt32Size(5, this.weight);
            }

            if ((this.bitField & 32) == 32) {
                size += CodedOutputStream.computeBytesSize(6, this.getCode());
            }

            if ((this.bitField & 64) == 64) {
                size += CodedOutputStream.computeBytesSize(7, this.getDescription());
            }

            if ((this.bitField & 128) == 128) {
                size += CodedOutputStream.computeBytesSize(8, this.getSummary());
            }

            if ((this.bitField & 256) == 256) {
                size += CodedOutputStream.computeBytesSize(9, this.getLabel());
            }

            int dataSize = 0;

            int i;
            // The tag size is left out here and added below at one byte per entry, since field
            // 10's tag fits in one byte.
            for (i = 0; i < this.tags.size(); ++i) {
                dataSize += CodedOutputStream.computeBytesSizeNoTag(this.tags.getByteString(i));
            }

            // One tag byte per repeated entry.
            size = size + dataSize + this.tags.size();
            if ((this.bitField & 512) == 512) {
                size += CodedOutputStream.computeBytesSize(11, this.getFooter());
            }

            if ((this.bitField & 1024) == 1024) {
                size += CodedOutputStream.computeMessageSize(12, this.mainDetail);
            }

            if ((this.bitField & 2048) == 2048) {
                size += CodedOutputStream.computeMessageSize(13, this.extraDetail);
            }

            for (i = 0; i < this.items.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(14, (MessageLite) this.items.get(i));
            }

            // Cached so that writeTo and later calls skip the recomputation.
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * This message declares no required fields here, so the check always ends with true and caches
     * 1.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }
}
