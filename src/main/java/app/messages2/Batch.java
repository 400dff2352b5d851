/*
 * Holds an optional 32-bit count (field 1) and a list of nested Record messages (field 2), and
 * converts them to and from the tagged binary form of CodedInputStream and CodedOutputStream.
 * Bytes reach a new instance through PARSER and the private stream constructor. BatchBuilder
 * combines instances with mergeFrom and hands its values to a new Batch in buildPartial or build.
 * The presence of count is kept in bitField0_. A built Batch shares the builder's items list, so
 * the builder tracks on its own whether it owns a mutable copy.
 */
package app.messages2;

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

public final class Batch extends GeneratedMessageLite implements MessageLiteOrBuilder {

  /**
   * Used only by buildPartial, which assigns count, items and bitField0_ right after this call.
   */
  private Batch(GeneratedMessageLite.Builder builder) {
    super(builder);
  }
  /**
   * Used for the default instance; initFields must follow, since items stays null until it runs.
   */
  private Batch(){}

  // bit 0x1: count is set
  int bitField0_;

  int count;

  /**
   * Holds Record messages as an unmodifiable list or the shared empty list, and may be the very
   * list object that a builder or another Batch also holds.
   */
  private List items;

  private void initFields() {
    count = 0;
    items = Collections.emptyList();
  }
  /**
   * Cache for isInitialized: -1 means not computed, 0 false, 1 true; it is never reset, so it
   * reflects the fields at the first call.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    for (int i = 0; i < items.size(); i++) {
      if (!((Record) items.get(i)).isInitialized()) {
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
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, count);
    }
    for (int i = 0; i < items.size(); i++) {
      output.writeMessage(2, (MessageLite) items.get(i));
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeInt32Size(1, count);
    }
    // Must count exactly the fields writeTo writes, under the same bit tests, or the cached size
    // would not match the bytes written.
    for (int i = 0; i < items.size(); i++) {
      size += CodedOutputStream.computeMessageSize(2, (MessageLite) items.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static BatchBuilder newBuilder() { return new BatchBuilder(); }
  public static BatchBuilder newBuilder(Batch prototype) {
    return new BatchBuilder().mergeFrom(prototype);
  }
  public BatchBuilder newBuilderForThis() { return new BatchBuilder().mergeFrom(this); }

  public MessageLite.Builder toBuilder() {
    return newBuilderForThis();
  }

  /**
   * Builder bit 0x1 marks count as present; bit 0x2 means items is an ArrayList this builder
   * created and may still add to.
   */
  public static final class BatchBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    private BatchBuilder() {}

    private int bitField0_;

    private int count;

    private List items = Collections.emptyList();

    /**
     * Parses one Batch and merges it in. On an InvalidProtocolBufferException the fields read
     * before the failure are still merged in the finally block before the exception is rethrown.
     */
    public BatchBuilder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        {
      try {
        Batch parsedMessage = null;
        try {
          // keeps the checked catch clause below valid
          if (false) {
            throw (InvalidProtocolBufferException) null;
          }
          parsedMessage = (Batch) Batch.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Batch) e.getUnfinishedMessage();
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

    private BatchBuilder copy() {
      return new BatchBuilder().mergeFrom(buildPartial());
    }


    @Override
    public MessageLite build() {
      Batch result = buildPartial();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Object clone() {
      return copy();
    }


    public Batch buildPartial() {
      Batch result = new Batch(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.count = count;
      // The list now belongs to the result as well, so it is wrapped and 0x2 is cleared, and the
      // next merge of items starts a new ArrayList. Example: merging [a] and then [b] gives a
      // private list [a, b]; after buildPartial, merging [c] copies [a, b] and adds c, and the
      // built Batch still holds [a, b].
      if (((bitField0_ & 0x00000002)  == 0x00000002)) {
        items = Collections.unmodifiableList(items);
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.items = items;
      result.bitField0_ = to_bitField0_;
      return result;
    }
    public BatchBuilder mergeFrom(Batch other) {
      // Identity check against the default instance; an empty Batch that is a different object
      // still runs the steps below and changes nothing.
      if (other == Batch.getDefaultInstance()) return this;
      if (((other.bitField0_ & 0x00000001) == 0x00000001)) {
        bitField0_ |= 0x00000001;
        count = other.count;
      }
      if (!other.items.isEmpty()) {
        
        // With no items yet, the builder takes the other list object without copying and clears
        // 0x2, because it does not own that list.
        if (items.isEmpty()) {
          items = other.items;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          // bit 0x2 marks the list as a private mutable copy
          if ((bitField0_ &0x00000002) != 0x00000002) {
            items = new ArrayList(items);
            bitField0_ |= 0x00000002;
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

  private static final Batch defaultInstance;
  static {
    defaultInstance = new Batch();
    defaultInstance.initFields();
  }

  public static Batch getDefaultInstance() {
    return defaultInstance;
  }

  public static Parser PARSER = new AbstractParser() {
    public Object parsePartialFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        {
      return new Batch(input, extensionRegistry);
    }
  };

  @Override
  public Parser getParserForType() {
    return PARSER;
  }

  /**
   * Reads tags until tag 0 or until parseUnknownField returns false. A tag is the field number
   * times 8 plus the wire type: 8 is field 1 as a varint, and 18 is field 2 as a length-delimited
   * message.
   */
  private Batch(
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
            // The default label sits before the numbered cases but still runs only for tags that
            // no case matches, such as tag 10, which is field 1 with a different wire type.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              bitField0_ |= 0x00000001;
              count = input.readInt32();
              break;
            }
            case 18: {
              if ((mutable_bitField0_ & 0x00000002) != 0x00000002) {
                items = new ArrayList();
                mutable_bitField0_ |= 0x00000002;
              }
              items.add(input.readMessage(Record.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs before an exception leaves the constructor, so the unfinished message attached to
        // it also carries an unmodifiable list.
        if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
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
    // The cast to T is erased at run time, so the caught throwable itself propagates; the return
    // type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
