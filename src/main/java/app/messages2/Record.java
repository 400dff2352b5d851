/*
 * Holds an optional title and revision, a required priority and summary, and a list of Label
 * messages, and converts them to and from the tagged binary form. Parsing goes through PARSER into
 * the private stream constructor, which stores title and summary as ByteString. RecordBuilder
 * combines instances with mergeFrom and passes its values to a new Record in buildPartial.
 * Presence bits in bitField0_ drive isInitialized, writeTo and getSerializedSize, and the last two
 * cache their results on first use.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with optional title and revision, required priority and summary, and repeated Label
 * items (field 5). title and summary hold either a String or an ByteString.
 */
public final class Record extends GeneratedMessageLite implements MessageLiteOrBuilder {

  private Record(GeneratedMessageLite.Builder builder) {
    super(builder);
  }
  private Record(){}

  // bits: 0x1 title, 0x2 revision, 0x4 priority, 0x8 summary
  int bitField0_;
  /**
   * Holds a String until getTitleBytes replaces it with its ByteString form. Either form is passed as
   * is between builder and message.
   */
  private Object title;

  /**
   * revision is read and written as an unsigned 32-bit varint (field 2), and priority as a signed
   * one (field 3); the stream constructor and writeTo must keep these pairs matched.
   */
  int revision;

  int priority;

  // required: priority
  public boolean hasPriority() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * Like title, holds a String or a ByteString; parsed instances hold the ByteString that
   * readBytes returned.
   */
  private Object summary;
  // required: summary
  public boolean hasSummary() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  /**
   * Holds Label messages, either as an unmodifiable list or as the shared empty list, and may be
   * the same list object that a builder holds.
   */
  private List items;
  // converts a String value to bytes once and caches the result
  private ByteString getTitleBytes() {
    Object ref = title;
    if (ref instanceof String) {
      ByteString b = 
        ByteString.copyFromUtf8((String) ref);
      title = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  // converts a String value to bytes once and caches the result
  private ByteString getSummaryBytes() {
    Object ref = summary;
    if (ref instanceof String) {
      ByteString b = 
        ByteString.copyFromUtf8((String) ref);
      summary = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }
  
  private void initFields() {
    title = "";
    revision = 0;
    priority = 0;
    summary = "";
    items = Collections.emptyList();
  }
  /**
   * Cache for isInitialized: -1 means not computed, 0 false, 1 true; never reset.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // The required fields count as present by their bits alone, whatever their values. title and
    // revision are not checked, and each Label in items must itself be initialized.
    if (!hasPriority()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasSummary()) {
      memoizedIsInitialized = 0;
      return false;
    }
    for (int i = 0; i < items.size(); i++) {
      if (!((Label) items.get(i)).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Besides caching the size, this converts any String title or summary into its ByteString
    // form, so the getTitleBytes and getSummaryBytes calls below reuse those bytes.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, getTitleBytes());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeUInt32(2, revision);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeInt32(3, priority);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeBytes(4, getSummaryBytes());
    }
    // Each Label becomes its own field-5 entry in list order, so parsing restores the same order.
    for (int i = 0; i < items.size(); i++) {
      output.writeMessage(5, (MessageLite) items.get(i));
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Must follow the same bit tests and field order as writeTo, or the cached size would not
    // match the bytes written.
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeBytesSize(1, getTitleBytes());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeUInt32Size(2, revision);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeInt32Size(3, priority);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeBytesSize(4, getSummaryBytes());
    }
    for (int i = 0; i < items.size(); i++) {
      size += CodedOutputStream.computeMessageSize(5, (MessageLite) items.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static RecordBuilder newBuilder() { return new RecordBuilder(); }

  public MessageLite.Builder toBuilder() {
    return newBuilder().mergeFrom(this);
  }

  /**
   * Bits 0x1 to 0x8 mirror the message's presence bits. Bit 0x10 is builder-only and means items
   * is an ArrayList this builder created and may still add to.
   */
  public static final class RecordBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    private RecordBuilder() {}

    private int bitField0_;
    private Object title = "";

    private int revision;

    private int priority;

    private Object summary = "";

    private List items = Collections.emptyList();

    /**
     * Parses one Record and merges it in. On an InvalidProtocolBufferException the fields read
     * before the failure are merged first, and then the exception is rethrown.
     */
    public RecordBuilder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        {
      try {
        Record parsedMessage = null;
        try {
          // keeps the checked catch clause below valid
          if (false) {
            throw (InvalidProtocolBufferException) null;
          }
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
      } catch (Throwable undeclared) {
        throw sneakyThrow(undeclared);
      }
    }

    private RecordBuilder copy() {
      return new RecordBuilder().mergeFrom(buildPartial());
    }


    @Override
    public MessageLite build() {
      Record result = buildPartial();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Object clone() {
      return copy();
    }


    /**
     * title and summary pass over in whatever form they hold, String or ByteString; only the four
     * presence bits reach the result.
     */
    public Record buildPartial() {
      Record result = new Record(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.title = title;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.revision = revision;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.priority = priority;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.summary = summary;
      // The list is shared with the result from here on, so it is wrapped and 0x10 is cleared. A
      // later merge of items then copies it into a new ArrayList instead of adding to the list the
      // built Record holds.
      if (((bitField0_ & 0x00000010)  == 0x00000010)) {
        items = Collections.unmodifiableList(items);
        bitField0_ = (bitField0_ & ~0x00000010);
      }
      result.items = items;
      result.bitField0_ = to_bitField0_;
      return result;
    }
    public RecordBuilder mergeFrom(Record other) {
      // Identity check against the default instance; a separate empty Record still runs the steps
      // below and changes nothing.
      if (other == Record.getDefaultInstance()) return this;
      // Single-valued fields are overwritten when set in other. Example: a builder with revision
      // 3, merged with a Record whose revision bit is set to 5, ends with 5; if that bit is clear
      // it keeps 3.
      if (((other.bitField0_ & 0x00000001) == 0x00000001)) {
        bitField0_ |= 0x00000001;
        title = other.title;

      }
      if (((other.bitField0_ & 0x00000002) == 0x00000002)) {
        bitField0_ |= 0x00000002;
        revision = other.revision;
      }
      if (other.hasPriority()) {
        bitField0_ |= 0x00000004;
        priority = other.priority;
      }
      if (other.hasSummary()) {
        bitField0_ |= 0x00000008;
        summary = other.summary;

      }
      if (!other.items.isEmpty()) {
        
        // With no items yet, the builder adopts the other list object without copying and clears
        // 0x10, because it does not own that list.
        if (items.isEmpty()) {
          items = other.items;
          bitField0_ = (bitField0_ & ~0x00000010);
        } else {
          // bit 0x10 marks the list as a private mutable copy
          if ((bitField0_ &0x00000010) != 0x00000010) {
            items = new ArrayList(items);
            bitField0_ |= 0x00000010;
          }
          items.addAll(other.items);
        }

      }
      return this;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  private static final Record defaultInstance;
  static {
    defaultInstance = new Record();
    defaultInstance.initFields();
  }

  public static Record getDefaultInstance() {
    return defaultInstance;
  }

  public static Parser PARSER = new AbstractParser() {
    public Object parsePartialFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        {
      return new Record(input, extensionRegistry);
    }
  };

  @Override
  public Parser getParserForType() {
    return PARSER;
  }

  /**
   * Tags are the field number times 8 plus the wire type: 10 title, 16 revision and 24 priority as
   * varints, 34 summary, and 42 for each Label. Reading stops at tag 0 or when parseUnknownField
   * returns false.
   */
  private Record(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      {
    try {
      initFields();
      int mutable_bitField0_ = 0;
      try {
        // keeps the checked catch clauses below valid
        if (false) {
          throw (InvalidProtocolBufferException) null;
        }
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              // Stored as a ByteString, so getTitleBytes later returns it without converting.
              title = input.readBytes();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              revision = input.readUInt32();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              priority = input.readInt32();
              break;
            }
            case 34: {
              bitField0_ |= 0x00000008;
              this.summary = input.readBytes();
              break;
            }
            case 42: {
              // Starts a new list on the first Label, because the shared empty list from
              // initFields cannot take additions.
              if ((mutable_bitField0_ & 0x00000010) != 0x00000010) {
                items = new ArrayList();
                mutable_bitField0_ |= 0x00000010;
              }
              items.add(input.readMessage(Label.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Also runs when parsing fails, so the unfinished Record attached to the exception holds
        // an unmodifiable list.
        if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
          items = Collections.unmodifiableList(items);
        }
        makeExtensionsImmutable();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The erased cast rethrows the caught throwable unchanged, checked or not, with no throws
    // clause needed at the call site.
    throw (T) thrown;
  }
}
