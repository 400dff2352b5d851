/*
 * Holds one payload message with six optional single fields (a 64-bit timestamp, a text label, a
 * nested Record detail, two doubles and a float) plus a repeated list of nested Manifest2 entries.
 * It converts the message to and from a tagged binary stream. The stream constructor marks each
 * field it reads in bitField0 and merges a repeated detail into the earlier one. writeTo and the
 * cached getSerializedSize emit only fields whose presence bit is set, followed by every entry.
 * The Builder marks presence through its setters, merges other payloads and, in buildPartial,
 * freezes the entries list it shares with the result.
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

public final class Payload extends GeneratedMessageLite implements Initializable {

    /**
     * Every parse, including Builder.mergeFrom, goes through the private stream constructor.
     */
    public static Parser PARSER = new AbstractParser() {
        @Override
        public final Object parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return new Payload(codedInputStream, extensionRegistryLite);
        }
    };
    /**
     * Shared empty payload; mergeFromPayload skips it by identity.
     */
    private static final Payload DEFAULT_INSTANCE = new Payload();

    double ratio;

    /**
     * Presence bits: 1 timestamp, 2 label, 4 detail, 8 weight, 16 ratio, 32 scale. A field is
     * written only when its bit is set.
     */
    int bitField0;

    /**
     * Defaults to Record's shared default instance rather than null.
     */
    Record detail;

    private List entries;

    private byte memoizedIsInitialized = -1;

    private int memoizedSerializedSize = -1;

    float scale;

    long timestamp;

    double weight;

    /**
     * Holds a String, starting as "", or a ByteString read from input; getLabelBytes converts it
     * lazily.
     */
    private Object label;

    private Payload() {
    }

    static {
        DEFAULT_INSTANCE.initFields();
    }

    private Payload(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    /**
     * Starts from initFields defaults, then fills each field as its tag is read, until a zero tag
     * or a false return from parseUnknownField.
     */
    private Payload(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        boolean done;
        int mutable_entries;
        initFields();
        done = false;
        // Bit 64 records that a private ArrayList was created for entries during this parse.
        mutable_entries = 0;
        try {
            while (!done) {
                // Tags encode the field number times 8 plus the wire type. For example, 8 = 1×8+0
                // is the varint timestamp, 33 = 4×8+1 is the 64-bit weight, 53 = 6×8+5 is the
                // 32-bit scale, and 58 = 7×8+2 is a length-delimited entry.
                int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag == 8) {
                    this.bitField0 |= 1;
                    this.timestamp = input.readInt64();
                } else if (tag == 18) {
                    this.bitField0 |= 2;
                    this.label = input.readBytes();
                } else if (tag == 26) {
                    // A repeated occurrence of the detail field is merged into the earlier one
                    Record.Builder subBuilder;
                    // Bit 4 is only set once an earlier detail has been read from this same input.
                    if ((this.bitField0 & 4) == 4) {
                        subBuilder = this.detail.toBuilder();
                    } else {
                        subBuilder = null;
                    }
                    this.detail = (Record) input.readMessage(Record.PARSER, extensionRegistry);
                    if (subBuilder != null) {
                        subBuilder.mergeFrom(this.detail);
                        this.detail = subBuilder.buildPartial();
                    }
                    // Marks detail present whether it was replaced or merged.
                    this.bitField0 = this.bitField0 | 4;
                } else if (tag == 33) {
                    this.bitField0 |= 8;
                    this.weight = input.readDouble();
                } else if (tag == 41) {
                    this.bitField0 |= 16;
                    this.ratio = input.readDouble();
                } else if (tag == 53) {
                    this.bitField0 |= 32;
                    this.scale = input.readFloat();
                } else if (tag == 58) {
                    if ((mutable_entries & 64) != 64) {
                        this.entries = new ArrayList();
                        mutable_entries |= 64;
                    }
                    // Each entry is a nested Manifest2 decoded by its own PARSER.
                    this.entries.add(input.readMessage(Manifest2.PARSER, extensionRegistry));
                } else if (!parseUnknownField(input, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled payload so Builder.mergeFrom can recover it.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on failure too, so the entries list is always unmodifiable once parsing stops.
            if ((mutable_entries & 64) == 64) {
                this.entries = Collections.unmodifiableList(this.entries);
            }
            makeExtensionsImmutable();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(Payload prototype) {
        // Returns a builder holding every present field and entry of the prototype.
        return new Builder().mergeFromPayload(prototype);
    }

    public static Payload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Replaces the cached label string with its encoded bytes on first use
    private ByteString getLabelBytes() {
        Object ref = this.label;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.label = b;
        return b;
    }

    private void initFields() {
        this.timestamp = 0;
        this.label = "";
        // Points detail at Record's shared default, so reading it never yields null.
        this.detail = Record.getDefaultInstance();
        this.weight = 0.0d;
        this.ratio = 0.0d;
        this.scale = 0.0f;
        this.entries = Collections.EMPTY_LIST;
    }

    public Builder toBuilder() {
        return new Builder().mergeFromPayload(this);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Caching the size first also turns a String label into bytes before writing starts.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeInt64(1, this.timestamp);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(2, getLabelBytes());
        }
        // Only a detail marked present is written, even if the field holds a non-default Record.
        if ((this.bitField0 & 4) == 4) {
            output.writeMessage(3, this.detail);
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeDouble(4, this.weight);
        }
        if ((this.bitField0 & 16) == 16) {
            output.writeDouble(5, this.ratio);
        }
        if ((this.bitField0 & 32) == 32) {
            output.writeFloat(6, this.scale);
        }
        for (int i = 0; i < this.entries.size(); i++) {
            output.writeMessage(7, (MessageLite) this.entries.get(i));
        }
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        int size2 = this.memoizedSerializedSize;
        if (size2 != -1) {
            return size2;
        }
        if ((this.bitField0 & 1) == 1) {
            size = 0 + CodedOutputStream.computeInt64Size(1, this.timestamp);
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getLabelBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeMessageSize(3, this.detail);
        }
        if ((this.bitField0 & 8) == 8) {
            size += CodedOutputStream.computeDoubleSize(4, this.weight);
        }
        if ((this.bitField0 & 16) == 16) {
            size += CodedOutputStream.computeDoubleSize(5, this.ratio);
        }
        if ((this.bitField0 & 32) == 32) {
            size += CodedOutputStream.computeFloatSize(6, this.scale);
        }
        for (int i = 0; i < this.entries.size(); i++) {
            size += CodedOutputStream.computeMessageSize(7, (MessageLite) this.entries.get(i));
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


    /**
     * Builder bits 1 to 32 mirror the message's presence bits; bit 64 means the builder owns a
     * private mutable entries list.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements Initializable {
        private double ratio;

        public int bitField0;

        /**
         * Starts at Record's shared default; mergeFromPayload treats that value as empty and
         * replaces it rather than merging.
         */
        public Record detail = Record.getDefaultInstance();

        /**
         * Starts as the shared immutable empty list; ensureEntriesMutable copies it before any
         * append.
         */
        public List entries = Collections.EMPTY_LIST;

        private float scale;

        private long timestamp;

        private double weight;

        public Object label = "";

        private Builder() {
        }

        /**
         * Parses a full payload from the stream and merges it into this builder, which is returned
         * for chaining.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Payload parsedMessage = null;
            try {
                parsedMessage = (Payload) Payload.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Keep whatever was read before the failure
                parsedMessage = (Payload) e.getUnfinishedMessage();
                throw e;
            } finally {
                // Also runs on failure, so the partly read payload is merged before the exception
                // leaves.
                if (parsedMessage != null) {
                    mergeFromPayload(parsedMessage);
                }
            }
            return this;
        }

        private Builder cloneBuilder() {
            // Both builders end up sharing the frozen entries list, and each copies it on its next
            // append.
            return new Builder().mergeFromPayload(buildPartial());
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
         * Marks weight present even for 0.0, so an explicit zero is still written.
         */
        public Builder setWeight(double value) {
            this.bitField0 |= 8;
            this.weight = value;
            return this;
        }

        public Builder setScale(float value) {
            this.bitField0 |= 32;
            this.scale = value;
            return this;
        }

        /**
         * Present scalars in other overwrite this builder's values through the setters, so their
         * presence bits are set. Detail is merged, and entries are appended, with an empty builder
         * list adopting other's list.
         */
        public Builder mergeFromPayload(Payload other) {
            if (other == Payload.getDefaultInstance()) {
                return this;
            }
            if ((other.bitField0 & 1) == 1) {
                setTimestamp(other.timestamp);
            }
            if ((other.bitField0 & 2) == 2) {
                this.bitField0 |= 2;
                this.label = other.label;
            }
            if ((other.bitField0 & 4) == 4) {
                // Merges into the existing detail only when one was set and is not the shared
                // default; otherwise other's detail is taken as is.
                if ((this.bitField0 & 4) == 4 && this.detail != Record.getDefaultInstance()) {
                    this.detail = Record.newBuilderFrom(this.detail).mergeFrom(other.detail).buildPartial();
                } else {
                    this.detail = other.detail;
                }
                this.bitField0 |= 4;
            }
            if ((other.bitField0 & 8) == 8) {
                setWeight(other.weight);
            }
            if ((other.bitField0 & 16) == 16) {
                setRatio(other.ratio);
            }
            if ((other.bitField0 & 32) == 32) {
                setScale(other.scale);
            }
            if (other.entries.isEmpty()) {
                return this;
            }
            if (this.entries.isEmpty()) {
                this.entries = other.entries;
                // The adopted list is unmodifiable, so the ownership bit is cleared to force a
                // copy before any append.
                this.bitField0 &= -65;
                return this;
            }
            ensureEntriesMutable();
            this.entries.addAll(other.entries);
            return this;
        }

        public Payload buildChecked() {
            // Because isInitialized always returns true here, this returns the buildPartial result
            // and never throws.
            Payload result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }

        /**
         * Copy-on-write guard: copies entries once, then sets bit 64 so later calls reuse the
         * copy.
         */
        public void ensureEntriesMutable() {
            if ((this.bitField0 & 64) != 64) {
                this.entries = new ArrayList(this.entries);
                this.bitField0 |= 64;
            }
        }

        public Builder setRatio(double value) {
            this.bitField0 |= 16;
            this.ratio = value;
            return this;
        }

        public Builder setTimestamp(long value) {
            this.bitField0 |= 1;
            this.timestamp = value;
            return this;
        }

        /**
         * All scalar values are copied, but only bits 1 to 32 of the presence mask reach the
         * result; the entries-ownership bit 64 is never copied.
         */
        public Payload buildPartial() {
            int trueMask;
            Payload result = new Payload(this);
            int bits = this.bitField0;
            trueMask = (bits & 1) == 1 ? 1 : 0;
            result.timestamp = this.timestamp;
            if ((bits & 2) == 2) {
                trueMask |= 2;
            }
            result.label = this.label;
            if ((bits & 4) == 4) {
                trueMask |= 4;
            }
            result.detail = this.detail;
            if ((bits & 8) == 8) {
                trueMask |= 8;
            }
            result.weight = this.weight;
            if ((bits & 16) == 16) {
                trueMask |= 16;
            }
            result.ratio = this.ratio;
            if ((bits & 32) == 32) {
                trueMask |= 32;
            }
            result.scale = this.scale;
            // Freezes the list because the result now shares it, and clears bit 64 so the builder
            // copies before changing it again.
            if ((this.bitField0 & 64) == 64) {
                this.entries = Collections.unmodifiableList(this.entries);
                this.bitField0 &= -65;
            }
            result.entries = this.entries;
            result.bitField0 = trueMask;
            return result;
        }
    }
}
