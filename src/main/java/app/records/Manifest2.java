/*
 * Holds one manifest message with two optional text fields, name and description, and four
 * repeated fields: raw byte tags, nested Record details, Payload2 items and StringPair attributes.
 * It converts the message to and from a tagged binary stream. Parsing goes through PARSER into the
 * stream constructor, which fills fields tag by tag and freezes each list it created. writeTo and
 * getSerializedSize emit and measure the same fields in field-number order, and the size is cached
 * on the first call. The Builder accumulates values in copy-on-write lists and merges whole
 * messages field by field. buildPartial freezes the builder's lists before handing them to the new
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
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import app.briravia.Initializable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Manifest2 extends GeneratedMessageLite implements Initializable {

    /**
     * Every parse, including Builder.mergeFrom, ends up in the private stream constructor, so all
     * decoding rules live there.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return new Manifest2(codedInputStream, extensionRegistryLite);
        }
    };
    /**
     * Shared empty message; mergeFromManifest compares against it by identity and skips it
     * outright.
     */
    private static final Manifest2 DEFAULT_INSTANCE = new Manifest2();

    private List attributes;

    /**
     * Presence bits for the message: 1 means name was set and 2 means description was set. Only
     * these two bits are written back by the parser or buildPartial.
     */
    int bitField0;

    private List details;

    private List items;

    /**
     * Tri-state cache: -1 means not yet checked and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * -1 means not computed; once set it is returned unchanged, so fields must not change after
     * the first size or write call.
     */
    private int memoizedSerializedSize = -1;

    private List tags;

    /**
     * Holds either a String, starting as "" from initFields, or a ByteString read from input;
     * getDescriptionBytes swaps the String for its bytes on first use.
     */
    private Object description;

    private Object name;

    private Manifest2() {
    }

    static {
        // Runs after the constructor so the default instance has empty lists and "" strings rather
        // than nulls.
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Fields are left unset here; Builder.buildPartial assigns every one of them right after this
     * call.
     */
    private Manifest2(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private Manifest2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        boolean done;
        // Local bits record which lists got a fresh ArrayList during this parse. Items and
        // attributes share one local but use separate bits, 16 and 32, so each list is tracked on
        // its own.
        int mutable_items;
        int mutable_tags = 0;
        int mutable_details = 0;
        mutable_items = 0;
        // Gives every field its empty default first, so a field absent from the input reads as ""
        // or an empty list.
        initFields();
        done = false;
        try {
            while (!done) {
                // Each tag is the field number times 8 plus the wire type. For example, 10 = 1×8+2
                // is the length-delimited name and 50 = 6×8+2 is an attribute.
                int tag = input.readTag();
                switch (tag) {
                    // A zero tag marks the end of the input.
                    case 0:
                        done = true;
                        break;
                    case 10:
                        this.bitField0 |= 1;
                        this.name = input.readBytes();
                        break;
                    case 18:
                        this.bitField0 |= 2;
                        this.description = input.readBytes();
                        break;
                    case 26:
                        // The first entry replaces the shared empty list with a private ArrayList;
                        // later entries reuse it.
                        if ((mutable_tags & 4) != 4) {
                            this.tags = new ArrayList();
                            mutable_tags |= 4;
                        }
                        // Tag values are stored as read. writeTo later casts each one to
                        // ByteString.
                        this.tags.add(input.readBytes());
                        break;
                    case 34:
                        if ((mutable_details & 8) != 8) {
                            this.details = new ArrayList();
                            mutable_details |= 8;
                        }
                        // Each detail is a length-prefixed nested message decoded by Record.PARSER
                        // with the same extension registry.
                        this.details.add(input.readMessage(Record.PARSER, extensionRegistry));
                        break;
                    case 42:
                        if ((mutable_items & 16) != 16) {
                            this.items = new ArrayList();
                            mutable_items |= 16;
                        }
                        this.items.add(input.readMessage(Payload2.PARSER, extensionRegistry));
                        break;
                    case 50:
                        if ((mutable_items & 32) != 32) {
                            this.attributes = new ArrayList();
                            mutable_items |= 32;
                        }
                        this.attributes.add(input.readMessage(StringPair.PARSER, extensionRegistry));
                        break;
                    default:
                        // Fields with unrecognised numbers go to the base class; a false return
                        // ends the read loop.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message travels with the exception so Builder.mergeFrom can still
            // merge what was read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are rewrapped so callers only see one exception type.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // The finally block also runs on failure, so even an unfinished message carries only
            // unmodifiable lists.
            if ((mutable_tags & 4) == 4) {
                this.tags = Collections.unmodifiableList(this.tags);
            }
            if ((mutable_details & 8) == 8) {
                this.details = Collections.unmodifiableList(this.details);
            }
            if ((mutable_items & 16) == 16) {
                this.items = Collections.unmodifiableList(this.items);
            }
            if ((mutable_items & 32) == 32) {
                this.attributes = Collections.unmodifiableList(this.attributes);
            }
            makeExtensionsImmutable();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Manifest2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Replaces the cached name string with its encoded bytes on first use
    private ByteString getNameBytes() {
        // Values that came from parsing are already ByteString and are returned without
        // conversion.
        Object ref = this.name;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.name = b;
        return b;
    }

    /**
     * Default values: "" for both strings and the shared immutable empty list for all four
     * repeated fields.
     */
    private void initFields() {
        this.name = "";
        this.description = "";
        this.tags = Collections.EMPTY_LIST;
        this.details = Collections.EMPTY_LIST;
        this.items = Collections.EMPTY_LIST;
        this.attributes = Collections.EMPTY_LIST;
    }

    private ByteString getDescriptionBytes() {
        Object ref = this.description;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.description = b;
        return b;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        int i;
        // Computing the size first caches it and converts name and description to bytes before
        // anything is written.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeBytes(1, getNameBytes());
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(2, getDescriptionBytes());
        }
        for (i = 0; i < this.tags.size(); i++) {
            output.writeBytes(3, (ByteString) this.tags.get(i));
        }
        for (i = 0; i < this.details.size(); i++) {
            output.writeMessage(4, (MessageLite) this.details.get(i));
        }
        for (i = 0; i < this.items.size(); i++) {
            output.writeMessage(5, (MessageLite) this.items.get(i));
        }
        for (i = 0; i < this.attributes.size(); i++) {
            output.writeMessage(6, (MessageLite) this.attributes.get(i));
        }
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        int i = 0;
        int size = this.memoizedSerializedSize;
        // A cached size is trusted as is, with no recomputation.
        if (size != -1) {
            return size;
        }
        if ((this.bitField0 & 1) == 1) {
            size = 0 + CodedOutputStream.computeBytesSize(1, getNameBytes());
        } else {
            size = 0;
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getDescriptionBytes());
        }
        int tagsSize = 0;
        for (int tagIndex = 0; tagIndex < this.tags.size(); tagIndex++) {
            tagsSize += CodedOutputStream.computeBytesSizeNoTag((ByteString) this.tags.get(tagIndex));
        }
        // One tag byte per tags entry
        size = (size + tagsSize) + this.tags.size();
        for (int detailIndex = 0; detailIndex < this.details.size(); detailIndex++) {
            size += CodedOutputStream.computeMessageSize(4, (MessageLite) this.details.get(detailIndex));
        }
        while (i < this.items.size()) {
            size += CodedOutputStream.computeMessageSize(5, (MessageLite) this.items.get(i));
            i++;
        }
        for (int attributeIndex = 0; attributeIndex < this.attributes.size(); attributeIndex++) {
            size += CodedOutputStream.computeMessageSize(6, (MessageLite) this.attributes.get(attributeIndex));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            if (isInitialized == 1) {
                return true;
            }
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public MessageLite.Builder toBuilder() {
        // Copies every present field and list of this message into a fresh builder.
        return new Builder().mergeFromManifest(this);
    }

    /**
     * Builder bits 1 and 2 mark name and description as present. Bits 4, 8, 16 and 32 mean the
     * builder owns a private mutable ArrayList for tags, details, items and attributes
     * respectively.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements Initializable {
        private List attributes;

        public int bitField0;

        public Object description = "";

        private List details;

        private List items;

        public Object name = "";

        private List tags;

        /**
         * Starts with shared immutable empty lists; the first append copies the list and sets the
         * matching ownership bit.
         */
        private Builder() {
            this.tags = Collections.EMPTY_LIST;
            this.details = Collections.EMPTY_LIST;
            this.items = Collections.EMPTY_LIST;
            this.attributes = Collections.EMPTY_LIST;
        }

        /**
         * Parses a whole message from the stream and merges it into this builder, returning this
         * builder for chaining.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Manifest2 parsedMessage = null;
            try {
                parsedMessage = (Manifest2) Manifest2.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Keep whatever was read before the failure
                parsedMessage = (Manifest2) e.getUnfinishedMessage();
                throw e;
            } finally {
                // Runs on success and on failure, so a partial message is merged before the
                // exception propagates.
                if (parsedMessage != null) {
                    mergeFromManifest(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Copy-on-write: copies the current list only when this builder does not already own it,
         * then marks it as owned.
         */
        private void ensureDetailsMutable() {
            if ((this.bitField0 & 8) != 8) {
                this.details = new ArrayList(this.details);
                this.bitField0 |= 8;
            }
        }

        /**
         * Builds without any validity check. Name and description are copied even when absent, but
         * only bits 1 and 2 reach the result.
         */
        public Manifest2 buildPartial() {
            int trueMask;
            Manifest2 result = new Manifest2(this);
            int bits = this.bitField0;
            trueMask = (bits & 1) == 1 ? 1 : 0;
            result.name = this.name;
            if ((bits & 2) == 2) {
                trueMask |= 2;
            }
            result.description = this.description;
            // Each list is frozen and its ownership bit cleared, because the result now shares it;
            // a later builder change must copy first.
            if ((this.bitField0 & 4) == 4) {
                this.tags = Collections.unmodifiableList(this.tags);
                this.bitField0 &= -5;
            }
            result.tags = this.tags;
            if ((this.bitField0 & 8) == 8) {
                this.details = Collections.unmodifiableList(this.details);
                this.bitField0 &= -9;
            }
            result.details = this.details;
            if ((this.bitField0 & 16) == 16) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= -17;
            }
            result.items = this.items;
            if ((this.bitField0 & 32) == 32) {
                this.attributes = Collections.unmodifiableList(this.attributes);
                this.bitField0 &= -33;
            }
            result.attributes = this.attributes;
            result.bitField0 = trueMask;
            return result;
        }

        private Builder cloneBuilder() {
            // The new builder receives the same frozen lists, and each builder copies on its next
            // append.
            return new Builder().mergeFromManifest(buildPartial());
        }


        @Override
        public MessageLite build() {
            return buildChecked();
        }

        @Override
        public Object clone() {
            return cloneBuilder();
        }


        /**
         * Scalar fields present in other overwrite this builder's values, while lists are
         * appended. For example, builder tags [a] merged with other tags [b, c] gives [a, b, c].
         */
        public Builder mergeFromManifest(Manifest2 other) {
            if (other == Manifest2.getDefaultInstance()) {
                return this;
            }
            if ((other.bitField0 & 1) == 1) {
                this.bitField0 |= 1;
                // The value may be a String or a ByteString; both getters handle either form.
                this.name = other.name;
            }
            if ((other.bitField0 & 2) == 2) {
                this.bitField0 |= 2;
                this.description = other.description;
            }
            if (!other.tags.isEmpty()) {
                // An empty builder list simply adopts other's list, which is unmodifiable, without
                // copying it.
                if (this.tags.isEmpty()) {
                    this.tags = other.tags;
                    // Clearing the ownership bit forces a copy before any later append to the
                    // adopted list.
                    this.bitField0 &= -5;
                } else {
                    if ((this.bitField0 & 4) != 4) {
                        this.tags = new ArrayList(this.tags);
                        this.bitField0 |= 4;
                    }
                    this.tags.addAll(other.tags);
                }
            }
            if (!other.details.isEmpty()) {
                if (this.details.isEmpty()) {
                    this.details = other.details;
                    this.bitField0 &= -9;
                } else {
                    ensureDetailsMutable();
                    this.details.addAll(other.details);
                }
            }
            if (!other.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    this.bitField0 &= -17;
                } else {
                    if ((this.bitField0 & 16) != 16) {
                        this.items = new ArrayList(this.items);
                        this.bitField0 |= 16;
                    }
                    this.items.addAll(other.items);
                }
            }
            // Attributes follow the same adopt-or-append rule, using early returns because this is
            // the last field.
            if (other.attributes.isEmpty()) {
                return this;
            }
            if (this.attributes.isEmpty()) {
                this.attributes = other.attributes;
                this.bitField0 &= -33;
                return this;
            }
            if ((this.bitField0 & 32) != 32) {
                this.attributes = new ArrayList(this.attributes);
                this.bitField0 |= 32;
            }
            this.attributes.addAll(other.attributes);
            return this;
        }

        /**
         * Takes ownership of the details list first, then appends each value through the library
         * helper.
         */
        public Builder addAllDetails(Iterable values) {
            ensureDetailsMutable();
            AbstractMessageLite.Builder.addAll(values, this.details);
            return this;
        }

        /**
         * Because isInitialized always returns true here, this returns the buildPartial result and
         * never throws.
         */
        public Manifest2 buildChecked() {
            Manifest2 result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }
    }
}
