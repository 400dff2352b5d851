/*
 * Holds a message with two singular sub-messages, a Setting in field 1 and a Node in field 2, and
 * moves it to and from the tagged wire format. Each field has a presence bit in bitField0_; absent
 * fields hold their type's default instance, and the message counts as initialized only when both
 * are present and themselves initialized. The parsing constructor and Builder.mergeFirst and
 * mergeSecond treat a second occurrence of a field as a merge into the value already held rather
 * than a replacement. Size and initialization results are cached after the first computation.
 */
package app.records2;

import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.AbstractMessageLite;
import app.briravia.MessageLiteOrBuilder;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;

import java.io.IOException;

public final class Record3 extends GeneratedMessageLite
        implements MessageLiteOrBuilder {
    private Record3(GeneratedMessageLite.Builder builder) {
        super(builder);
    }

    private Record3() {
    }

    /**
     * Message with both fields at their default instances and no presence bits, built in the
     * static block.
     */
    private static final Record3 DEFAULT_INSTANCE;
    /**
     * Cache for isInitialized: -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    private Record3(CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) {
        initFields();
        try {
            boolean done = false;
            while (!done) {
                // Tag 10 is (1 << 3) | 2 for field 1 and tag 18 is (2 << 3) | 2 for field 2, both
                // length-delimited; a tag of 0 stops the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Unknown tags go to parseUnknownField, which ends parsing when it returns
                    // false.
                    default: {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // A repeated field 1 is combined with the value read before rather than simply
                    // overwriting it.
                    case 10: {
                        app.records2.Setting.Builder subBuilder = null;
                        // Only when field 1 was already read is a builder of the earlier value
                        // prepared.
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = first.toBuilder();
                        }
                        // Reads the new value on its own first, then combines it below when there
                        // was an earlier one.
                        first = (app.records2.Setting) input.readMessage(app.records2.Setting.PARSER, extensionRegistry);
                        // Calls mergeFromRecord on the earlier value's builder with the new one
                        // and stores the rebuilt result in first.
                        if (subBuilder != null) {
                            subBuilder.mergeFromRecord(first);
                            first = subBuilder.buildPartial();
                        }
                        // Set after the read, so a failure inside readMessage leaves the bit as it
                        // was before this tag.
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // Same merge-on-repeat handling as field 1, through Node's builder and its
                    // mergeFrom.
                    case 18: {
                        app.records2.Node.NodeBuilder subBuilder = null;
                        // Only an earlier field 2 causes a builder from second to be made.
                        if (((bitField0_ & 0x00000002) == 0x00000002)) {
                            subBuilder = second.toBuilder();
                        }
                        second = (app.records2.Node) input.readMessage(app.records2.Node.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(second);
                            second = subBuilder.buildPartial();
                        }
                        // Marks field 2 present only once its value has been read and combined.
                        bitField0_ |= 0x00000002;
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partial message, with whichever fields were read, travels on the exception for
            // Builder.mergeFrom.
            throw sneakyThrow(e.setUnfinishedMessage(this));
        } catch (IOException e) {
            throw sneakyThrow(new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
        } finally {
            makeExtensionsImmutable();
        }
    }

    /**
     * Returns messages without checking isInitialized, so missing required fields do not fail
     * parsing here.
     */
    public static Parser PARSER = new AbstractParser() {
        public final Object parsePartialFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            return new Record3(input, extensionRegistry);
        }
    };
    /**
     * Cached result of getSerializedSize; -1 until first computed.
     */
    private int memoizedSize = -1;

    /**
     * Bit 0x1 marks first present and bit 0x2 marks second present.
     */
    private int bitField0_;
    private app.records2.Setting first;

    /**
     * False when field 1 never appeared or was never set, even though getFirst still returns a
     * non-null default.
     */
    public boolean hasFirst() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Returns Setting's default instance when the field is absent.
     */
    public app.records2.Setting getFirst() {
        return first;
    }

    private app.records2.Node second;

    public boolean hasSecond() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public app.records2.Node getSecond() {
        return second;
    }

    public static app.records2.Record3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Gives absent fields default instances instead of null; also run on DEFAULT_INSTANCE.
     */
    private void initFields() {
        first = app.records2.Setting.getDefaultInstance();
        second = app.records2.Node.getDefaultInstance();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Merging the prototype goes through mergeFirst and mergeSecond, so only fields present in it
     * are copied.
     */
    public static Builder newBuilder(app.records2.Record3 prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1)
            return isInitialized == 1;

        // Both fields must be present: a message with only first gives false and caches 0.
        if (!hasFirst()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasSecond()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // Presence checks run before nested checks, so the nested isInitialized calls run only on
        // fields that were set.
        if (!getFirst().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!getSecond().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Caches this message's size before writing; the value is not used here.
        getSerializedSize();
        // An absent field writes nothing, even though it still holds a default instance.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, first);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeMessage(2, second);
        }
    }

    /**
     * Adds each present field's tagged, length-prefixed size, then caches the total.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1)
            return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream.computeMessageSize(1, first);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream.computeMessageSize(2, second);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    /**
     * Builder bits match the message bits one to one: 0x1 for first, 0x2 for second.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder
            implements MessageLiteOrBuilder {
        // Construct using app.records2.Record3.newBuilder()
        private Builder() {
            // Starts both fields at the default instances, so a fresh builder's buildPartial gives
            // a message with no presence bits.
            first = app.records2.Setting.getDefaultInstance();
            second = app.records2.Node.getDefaultInstance();

        }


        /**
         * Throws unless both fields are set and initialized; buildPartial alone accepts either
         * missing.
         */
        @Override
        public app.records2.Record3 build() {
            var result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Copies the presence bits and references across; the sub-messages themselves are not
         * copied.
         */
        public app.records2.Record3 buildPartial() {
            var result = new app.records2.Record3(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            // Each builder bit maps to the same message bit, e.g. 0x3 in the builder gives
            // hasFirst() and hasSecond() both true.
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            result.first = first;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000002;
            }
            result.second = second;
            result.bitField0_ = to_bitField0_;
            return result;
        }


        @Override
        public Builder clone() {
            // Copies by building a partial message and merging it into a fresh builder, which
            // keeps only present fields.
            return new Builder().mergeFrom(buildPartial());
        }

        /**
         * Fields absent in other leave this builder's values untouched.
         */
        public Builder mergeFrom(app.records2.Record3 other) {
            if (other == app.records2.Record3.getDefaultInstance()) return this;
            // Uses mergeFirst, so a set first is combined with other's instead of replaced.
            if (other.hasFirst()) {
                mergeFirst(other.getFirst());
            }
            if (other.hasSecond()) {
                mergeSecond(other.getSecond());
            }
            return this;
        }

        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            // Null unless parsing returns or the exception carries a partial message; the finally
            // block merges only then.
            app.records2.Record3 parsedMessage = null;
            try {
                parsedMessage = (app.records2.Record3) app.records2.Record3.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // A partial message on a parse error is still merged in the finally block before
                // the exception propagates.
                parsedMessage = (app.records2.Record3) e.getUnfinishedMessage();
                throw sneakyThrow(e);
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Presence bits for the builder's two fields.
         */
        private int bitField0_;

        /**
         * Default until set or merged.
         */
        private app.records2.Setting first = app.records2.Setting.getDefaultInstance();

        /**
         * Replaces first when it is unset or still the default instance; otherwise combines the
         * held value with value through mergeFromRecord.
         */
        public Builder mergeFirst(app.records2.Setting value) {
            // Both checks are needed: a set bit with the default instance still falls through to
            // plain assignment.
            if (((bitField0_ & 0x00000001) == 0x00000001) &&
                    first != app.records2.Setting.getDefaultInstance()) {
                first =
                        app.records2.Setting.newBuilder(first).mergeFromRecord(value).buildPartial();
            } else {
                // Stores the given reference as is, with no copy.
                first = value;
            }
            // Marks first set whichever path ran.
            bitField0_ |= 0x00000001;
            return this;
        }

        private app.records2.Node second = app.records2.Node.getDefaultInstance();

        /**
         * Same rules as mergeFirst, applied to the Node in field 2 through Node's newBuilderFrom
         * and mergeFrom.
         */
        public Builder mergeSecond(app.records2.Node value) {
            // An unset field or the default instance leads to a plain assignment below.
            if (((bitField0_ & 0x00000002) == 0x00000002) &&
                    second != app.records2.Node.getDefaultInstance()) {
                second =
                        app.records2.Node.newBuilderFrom(
                                second).mergeFrom(value).buildPartial();
            } else {
                second = value;
            }
            // Marks second set whichever path ran.
            bitField0_ |= 0x00000002;
            return this;
        }
    }

    static {
        // The no-argument constructor leaves both fields null until initFields fills them on the
        // next line.
        DEFAULT_INSTANCE = new app.records2.Record3();
        DEFAULT_INSTANCE.initFields();
    }

    // rethrows a checked exception from a method that declares none
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without being declared; returning
        // RuntimeException lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
