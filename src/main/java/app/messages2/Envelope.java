/*
 * Encodes and decodes Envelope, a message with an optional int32 version, an EnvelopeKind and two
 * repeated lists of nested messages: Record items and Envelope2 entries. Parsing reads tagged
 * input, appends nested messages to freshly made ArrayLists and then freezes those lists in a
 * finally block. EnvelopeBuilder gathers values through mergeFrom, sharing another message's lists
 * until it must add to them. buildPartial hands over the lists after freezing any the builder
 * owns. Record requires all four of its fields, while Envelope requires version plus valid nested
 * messages.
 */
package app.messages2;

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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.SneakyThrows;

public final class Envelope extends GeneratedMessageLite implements MessageLiteOrBuilder {

  /**
   * Each parse builds a new Envelope through the private parsing constructor.
   */
  public static Parser PARSER = new AbstractParser() {
    @Override
    public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
       return new Envelope(input, extensionRegistry);
     }
   };
  /**
   * Empty default built without a builder. Its bitField0 is 0, and both lists are the same
   * immutable empty list.
   */
  private static final Envelope DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Envelope();
    DEFAULT_INSTANCE.initFields();
  }
  // Cached isInitialized() result: -1 not yet computed, 0 false, 1 true.
  private byte memoizedIsInitialized = -1;
  /**
   * Cached size. -1 means not computed, since 0 is a valid size for an empty envelope.
   */
  private int memoizedSerializedSize = -1;
   /**
    * Presence bits: 1 for version, 2 for kind. The repeated lists have no bits in the message.
    */
   int bitField0;
   int version;
   EnvelopeKind kind;
  public List records;
  private List entries;

  private Envelope() {
  }

  @SneakyThrows
  private Envelope(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    initFields();
    // Local bits 4 and 8 record that records or entries was replaced by a fresh ArrayList during
    // this parse. They are separate from bitField0.
    int mutable_bitField0_ = 0;
    try {
      boolean done = false;
      while (!done) {
        // A tag is (field << 3) | wire type. 8 and 16 are varints for fields 1 and 2, and 26 and
        // 34 are length-delimited nested messages for fields 3 and 4.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 8:
            bitField0 |= 1;
            version = input.readInt32();
            break;
          case 16:
            // A number with no matching EnvelopeKind is dropped: kind keeps its default and bit 2
            // stays clear.
            EnvelopeKind value = EnvelopeKind.forNumber(input.readEnum());
            if (value != null) {
              bitField0 |= 2;
              kind = value;
              break;
            }
            break;
          case 26:
            // initFields left an immutable empty list, so the first record seen swaps in an
            // ArrayList before add. Adding to Collections.emptyList() would throw
            // UnsupportedOperationException.
            if ((mutable_bitField0_ & 4) != 4) {
              records = new ArrayList();
              mutable_bitField0_ |= 4;
            }
            records.add(input.readMessage(Record.PARSER, extensionRegistry));
            break;
          case 34:
            // Entries are handled the same way, tracked by local bit 8.
            if ((mutable_bitField0_ & 8) != 8) {
              entries = new ArrayList();
              mutable_bitField0_ |= 8;
            }
            entries.add(input.readMessage(Envelope2.PARSER, extensionRegistry));
            break;
          default:
            // Tags not matched above go to parseUnknownField, and a false return ends the loop.
            if (parseUnknownField(input, extensionRegistry, tag))
              break;
            done = true;
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The exception carries this partly built message. mergeFrom reads it back through
      // e.getUnfinishedMessage().
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // I/O failures are rethrown as InvalidProtocolBufferException with the same message, so callers handle one exception
      // type.
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Lists filled while parsing are frozen, whether parsing ended normally or not.
      if ((mutable_bitField0_ & 4) == 4) {
        records = Collections.unmodifiableList(records);
      }
      if ((mutable_bitField0_ & 8) == 8) {
        entries = Collections.unmodifiableList(entries);
      }
      makeExtensionsImmutable();
    }
  }
  public static Envelope getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private void initFields() {
    version = 0;
    kind = EnvelopeKind.UNKNOWN;
    // Both lists point at one immutable empty list. Parsing and merging replace it before any add.
    entries = records = Collections.emptyList();
  }
  /**
   * Bits 1 and 2 track presence as in the message. Bits 4 and 8 mean the builder owns a mutable
   * copy of records or entries that it may add to.
   */
  public static final class EnvelopeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    private int bitField0;
    private int version;
    private EnvelopeKind kind = EnvelopeKind.UNKNOWN;

    private List records;

    private List entries;

    // Construct using Envelope.newBuilder()
    private EnvelopeBuilder() {
      // The starting lists are immutable and not owned (bits 4 and 8 clear), so the first
      // non-empty merge can take another message's list as it is.
      records = Collections.emptyList();
      entries = Collections.emptyList();
    }

    @SneakyThrows
    public EnvelopeBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      Envelope parsedMessage = null;

      try {
        // Parsing happens first and merging follows in the finally block, so records read before
        // an error still reach this builder before the exception is rethrown.
        parsedMessage = (Envelope) Envelope.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Keep whatever was read before the failure.
        parsedMessage = (Envelope) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom((Envelope) parsedMessage);
        }
      }
      return this;
    }

    private EnvelopeBuilder cloneBuilder() {
      // buildPartial clears the ownership bits, so after cloning, both builders copy the shared
      // lists before adding to them.
      return new EnvelopeBuilder().mergeFrom(buildPartial());
    }


    @Override
    public final MessageLite build() {
      Envelope message = buildPartial();
      // Throws when version is missing or when any record or entry fails its own check.
      if (!message.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(message);
      }
      return message;
    }


    public Envelope buildPartial() {
      Envelope result = new Envelope(this);
      int from_bitField0_ = bitField0;
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x00000001) == 0x00000001) {
        to_bitField0_ |= 0x00000001;
      }
      result.version = version;
      if ((from_bitField0_ & 0x00000002) == 0x00000002) {
        to_bitField0_ |= 0x00000002;
      }
      result.kind = kind;
      // If the builder owns its list, the list is wrapped unmodifiable and ownership is dropped. A
      // later merge then copies it instead of changing the list now held by result.
      if ((bitField0 & 0x00000004) == 0x00000004) {
        records = Collections.unmodifiableList(records);
        bitField0 = (bitField0 & ~0x00000004);
      }
      result.records = records;
      if ((bitField0 & 0x00000008) == 0x00000008) {
        entries = Collections.unmodifiableList(entries);
        bitField0 = (bitField0 & ~0x00000008);
      }
      result.entries = entries;
      // Only bits 1 and 2 pass to the message. The list ownership bits stay with the builder.
      result.bitField0 = to_bitField0_;
      return result;
    }

    @Override
    public final Object clone() {
      return cloneBuilder();
    }

    public EnvelopeBuilder mergeFrom(Envelope other) {
      // The shared default has nothing present to merge.
      if (other == Envelope.getDefaultInstance()) {
        return this;
      }
      if (other.hasVersion()) {
        bitField0 |= 0x00000001;
        version = other.version;
      }
      // A present kind that is null throws NullPointerException and leaves bit 2 unchanged.
      if ((other.bitField0 & 0x00000002) == 0x00000002) {
        EnvelopeKind otherKind = other.kind;
        if (otherKind == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000002;
        kind = otherKind;
      }
      // Example: the builder's records are empty and other holds [r1], so the builder shares that
      // list and clears bit 4. Merging another message with [r2] finds bit 4 clear, copies into a
      // new ArrayList [r1, r2] and sets bit 4, so the first message's list is left unchanged.
      if (!other.records.isEmpty()) {
        if (records.isEmpty()) {
          records = other.records;
          bitField0 = (bitField0 & ~0x00000004);
        } else {
          if ((bitField0 & 0x00000004) != 0x00000004) {
            records = new ArrayList(records);
            bitField0 |= 0x00000004;
          }
          records.addAll(other.records);
        }
      }
      // Entries follow the same share-then-copy rule, using bit 8.
      if (!other.entries.isEmpty()) {
        if (entries.isEmpty()) {
          entries = other.entries;
          bitField0 = (bitField0 & ~0x00000008);
        } else {
          if ((bitField0 & 0x00000008) != 0x00000008) {
            entries = new ArrayList(entries);
            bitField0 |= 0x00000008;
          }
          entries.addAll(other.entries);
        }
      }
      return this;
    }
  }

  /**
   * Nested message with offset, length, data and checksum, each tracked by its own presence bit:
   * 1, 2, 4 and 8.
   */
  public static final class Record extends GeneratedMessageLite implements MessageLiteOrBuilder {

    public static Parser PARSER = new AbstractParser() {
      @Override
      public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new Record(input, extensionRegistry);
       }
     };
    /**
     * All four bits are clear here, so the default fails isInitialized, and
     * RecordBuilder.mergeFrom skips it by identity.
     */
    private static final Record DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Record();
      DEFAULT_INSTANCE.initFields();
    }
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private int bitField0;
    public int offset;
    public int length;
    public ByteString data;
    public int checksum;

    @SneakyThrows
    private Record(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      initFields();
      try {
        boolean done = false;
        while (!done) {
          // Tags 8, 16 and 32 are varints for fields 1, 2 and 4, and 26 is length-delimited bytes
          // for field 3.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8:
              bitField0 |= 1;
              offset = input.readInt32();
              break;
            case 16:
              bitField0 |= 2;
              length = input.readInt32();
              break;
            case 26:
              bitField0 |= 4;
              data = input.readBytes();
              break;
            case 32:
              bitField0 |= 8;
              checksum = input.readInt32();
              break;
            default:
              if (parseUnknownField(input, extensionRegistry, tag))
                break;
              done = true;
              break;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partial Record travels with the exception, and RecordBuilder.mergeFrom merges it
        // before rethrowing.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }

    private Record(GeneratedMessageLite.Builder builder) {
      super(builder);
    }

    public static final class RecordBuilder extends GeneratedMessageLite.Builder  implements MessageLiteOrBuilder {
      private int bitField0;
      private int offset;
      private int length;
      /**
       * Data starts as ByteString.EMPTY rather than null, so buildPartial never hands a null data to the
       * message.
       */
      private ByteString data = ByteString.EMPTY;
      private int checksum;

      // Construct using Record.newBuilder()
      private RecordBuilder() {
      }

      /**
       * All values copy across, but only bits set in the builder mark fields present. An unset
       * field keeps its default and makes isInitialized fail.
       */
      public Record buildPartial() {
        Record result = new Record(this);
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x00000001) == 0x00000001) {
          to_bitField0_ |= 0x00000001;
        }
        result.offset = offset;
        if ((from_bitField0_ & 0x00000002) == 0x00000002) {
          to_bitField0_ |= 0x00000002;
        }
        result.length = length;
        if ((from_bitField0_ & 0x00000004) == 0x00000004) {
          to_bitField0_ |= 0x00000004;
        }
        result.data = data;
        if ((from_bitField0_ & 0x00000008) == 0x00000008) {
          to_bitField0_ |= 0x00000008;
        }
        result.checksum = checksum;
        result.bitField0 = to_bitField0_;
        return result;
      }

      private RecordBuilder cloneBuilder() {
        return new RecordBuilder().mergeFrom(buildPartial());
      }

      @SneakyThrows
      public RecordBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        Record parsedMessage = null;

        try {
          parsedMessage = (Record) Record.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Record) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      @Override
      public final Object clone() {
        return cloneBuilder();
      }


      /**
       * Fields present in other overwrite this builder, and absent ones keep their current values.
       * A present but null data throws NullPointerException.
       */
      public RecordBuilder mergeFrom(Record other) {
        if (other == Record.getDefaultInstance()) {
          return this;
        }
        if (other.hasOffset()) {
          bitField0 |= 0x00000001;
          offset = other.offset;
        }
        if (other.hasLength()) {
          bitField0 |= 0x00000002;
          length = other.length;
        }
        if (other.hasData()) {
          ByteString otherData = other.data;
          if (otherData == null) {
            throw new NullPointerException();
          }
          bitField0 |= 0x00000004;
          data = otherData;
        }
        if (other.hasChecksum()) {
          bitField0 |= 0x00000008;
          checksum = other.checksum;
        }
        return this;
      }

      @Override
      public final MessageLite build() {
        Record result = buildPartial();
        // Fails unless all four fields were set on this builder or merged into it.
        if (!result.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

    }

    private Record() {
    }

    private void initFields() {
      offset = 0;
      length = 0;
      data = ByteString.EMPTY;
      checksum = 0;
    }

    public static Record getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static RecordBuilder newBuilder() {
      return new RecordBuilder();
    }

    @Override
    public final Parser getParserForType() {
      return PARSER;
    }

    @Override
    public final boolean isInitialized() {
      // Once computed, the result is cached and not rechecked: -1 means unknown, 0 false, 1 true.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1)
        return true;
      if (isInitialized == 0)
        return false;

      // All four fields are required.
      if (!hasOffset()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasLength()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasData()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasChecksum()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public final MessageLite.Builder toBuilder() {
      return newBuilder().mergeFrom(this);
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Computed first so that memoizedSerializedSize is set before writing.
      int unused = getSerializedSize();
      if ((bitField0 & 0x00000001) == 0x00000001) {
        output.writeInt32(1, offset);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        output.writeInt32(2, length);
      }
      if ((bitField0 & 0x00000004) == 0x00000004) {
        output.writeBytes(3, data);
      }
      if ((bitField0 & 0x00000008) == 0x00000008) {
        output.writeInt32(4, checksum);
      }
    }

    @Override
    public final int getSerializedSize() {
      // Example: with offset 0, length 5, 4 bytes of data and checksum 1, all present, the size is
      // 2 + 2 + (1 + 1 + 4) + 2 = 12 bytes.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if ((bitField0 & 0x00000001) == 0x00000001) {
        size += CodedOutputStream.computeInt32Size(1, offset);
      }
      if ((bitField0 & 0x00000002) == 0x00000002) {
        size += CodedOutputStream.computeInt32Size(2, length);
      }
      if ((bitField0 & 0x00000004) == 0x00000004) {
        size += CodedOutputStream.computeBytesSize(3, data);
      }
      if ((bitField0 & 0x00000008) == 0x00000008) {
        size += CodedOutputStream.computeInt32Size(4, checksum);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public final boolean hasOffset() {
      return ((bitField0 & 0x00000001) == 0x00000001);
    }
    public final boolean hasLength() {
      return ((bitField0 & 0x00000002) == 0x00000002);
    }
    public final boolean hasData() {
      return ((bitField0 & 0x00000004) == 0x00000004);
    }
    public final boolean hasChecksum() {
      return ((bitField0 & 0x00000008) == 0x00000008);
    }
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Computing the size first fills this message's cache, and through computeMessageSize it takes
    // each record's and entry's size before they are written.
    int unused = getSerializedSize();
    if ((bitField0 & 0x00000001) == 0x00000001) {
      output.writeInt32(1, version);
    }
    if ((bitField0 & 0x00000002) == 0x00000002) {
      output.writeEnum(2, kind.getNumber());
    }
    // Each record is written as its own field-3 item in list order, so an empty list writes
    // nothing. Entries follow as field 4.
    for (int i = 0; i < records.size(); i++) {
      output.writeMessage(3, (MessageLite) records.get(i));
    }
    for (int i = 0; i < entries.size(); i++) {
      output.writeMessage(4, (MessageLite) entries.get(i));
    }
  }

  @Override
  public final int getSerializedSize() {
    // Example: with version 1 present, kind absent and no records or entries, computeInt32Size(1,
    // 1) is 1 tag byte plus 1 value byte, so the size is 2.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if ((bitField0 & 0x00000001) == 0x00000001) {
      size += CodedOutputStream.computeInt32Size(1, version);
    }
    if ((bitField0 & 0x00000002) == 0x00000002) {
      size += CodedOutputStream.computeEnumSize(2, kind.getNumber());
    }
    for (int i = 0; i < records.size(); i++) {
      size += CodedOutputStream.computeMessageSize(3, (MessageLite) records.get(i));
    }
    for (int i = 0; i < entries.size(); i++) {
      size += CodedOutputStream.computeMessageSize(4, (MessageLite) entries.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  private Envelope(GeneratedMessageLite.Builder builder) {
    super(builder);
  }

  public final boolean hasVersion() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }

  /**
   * Copies version, kind and both lists into a new builder. The lists stay shared until the
   * builder adds to them.
   */
  public final MessageLite.Builder toBuilder() {
    return newBuilder().mergeFrom(this);
  }

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  public static EnvelopeBuilder newBuilder() {
    return new EnvelopeBuilder();
  }

  public static Envelope parseFrom(InputStream input) throws InvalidProtocolBufferException {
    // Reads the stream through PARSER and casts the result.
    return (Envelope) PARSER.parseFrom(input);
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    // Only version is required at this level, and kind may be absent.
    if (!hasVersion()) {
      memoizedIsInitialized = 0;
      return false;
    }
    // Each nested record and entry must also pass its own check. The first failure caches 0.
    for (int i = 0; i < records.size(); i++) {
      if (!((Record) records.get(i)).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < entries.size(); i++) {
      if (!((Envelope2) entries.get(i)).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }
}
