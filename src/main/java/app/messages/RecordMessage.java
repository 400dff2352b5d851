/*
 * Holds a record of seven integer fields and a repeated list of elements read with Counter.PARSER,
 * parses it from a CodedInputStream, measures it and writes it back. PARSER runs the stream
 * constructor, which fills the fields and a presence mask. On failure, the constructor attaches
 * the partly filled message to the exception, so RecordBuilder.mergeFrom can still merge it.
 * RecordBuilder gathers values with its own bit layout and a list-ownership flag, and buildMessage
 * turns them into a message with an unmodifiable list and remapped presence bits. writeTo calls
 * getSerializedSize first; that method and isInitialized cache their answers in memo fields.
 */
package app.messages;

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
import app.briravia.Internal;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordMessage extends GeneratedMessageLite implements MessageLiteOrBuilder
{
  /**
   * parsePartialFrom checks no required fields: it returns whatever the stream constructor built,
   * so a record missing size, weight, offset or limit comes back without error.
   */
  public static Parser PARSER = new AbstractParser()
  {
    @Override
    public final Object parsePartialFrom(CodedInputStream reader, ExtensionRegistryLite registry)
    {
      return new RecordMessage(reader, registry);
    }
  };
  
  private static final RecordMessage DEFAULT_INSTANCE = new RecordMessage();

  /**
   * The private constructor leaves items null; initFields must run here so the shared default has
   * an empty list, which writeTo, getSerializedSize and getItemsCount all dereference.
   */
  static
  {
    DEFAULT_INSTANCE.initFields();
  }

  private RecordMessage() {}

  public static RecordBuilder newBuilder()
  {
    return RecordBuilder.create();
  }

  /**
   * Merging the default instance as template leaves the new builder empty, because
   * mergeFromMessage returns at once for it.
   */
  public static RecordBuilder newBuilderFrom(RecordMessage template)
  {
    return newBuilder().mergeFromMessage(template);
  }

  public static RecordMessage getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  /**
   * The stream constructor calls this first, so a field absent from the input reads as 0 and items
   * as empty, while bitFields stays 0 and the has methods report it missing.
   */
  private void initFields()
  {
    kind = 0;
    size = 0;
    weight = 0;
    offset = 0;
    limit = 0;
    items = Collections.emptyList();
    sequence = 0;
    revision = 0;
  }

  /**
   * -1 means not yet computed, 0 means a required field or an item is incomplete, 1 means
   * complete; isInitialized fills it on its first call.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Stays -1 until getSerializedSize runs; after that, the first computed size is returned on
   * every call.
   */
  private int memoizedSerializedSize = -1;
  /**
   * Presence mask set by parsing or buildMessage: 1 kind, 2 size, 4 weight, 8 offset, 16 limit, 32
   * sequence, 64 revision. items has no bit; an empty list counts as absent.
   */
  int bitFields;
  int kind;
  public int size;
  public int weight;
  public int offset;
  public int limit;
  /**
   * After parsing or building, this is an unmodifiable wrapper or the shared empty list;
   * isInitialized casts each element to Counter.
   */
  public List items;
  public int sequence;
  public int revision;

  public final int getItemsCount() { return items.size(); }

  public final boolean hasSize() { return (this.bitFields & 2) == (2); }

  /**
   * Fields go out in field-number order, with one field-6 entry per item between limit and
   * sequence. Each write must use the same encoding as its compute call in getSerializedSize, or
   * the cached size will not match the bytes.
   */
  @Override
  public final void writeTo(CodedOutputStream writer) throws IOException
  {
    getSerializedSize();
    if ((bitFields & 1) == (1)) writer.writeInt32(1, kind);
    if ((bitFields & 2) == (2)) writer.writeUInt32(2, size);
    if ((bitFields & 4) == (4)) writer.writeUInt32(3, weight);
    if ((bitFields & 8) == (8)) writer.writeUInt32(4, offset);
    if ((bitFields & 16) == (16)) writer.writeUInt32(5, limit);
    for (int i = 0; i < items.size(); ++i)
    {
      writer.writeMessage(6, (MessageLite) (items.get(i)));
    }
    if ((bitFields & 32) == (32)) writer.writeUInt32(7, sequence);
    if ((bitFields & 64) == (64)) writer.writeUInt32(8, revision);
  }

  public final boolean hasOffset() { return (this.bitFields & 8) == (8); }
  public final boolean hasLimit() { return (this.bitFields & 16) == (16); }
  public final boolean hasWeight() { return (this.bitFields & 4) == (4); }

  /**
   * Each tag is field number times 8 plus a wire type: 8 is field 1 with type 0, and 50 is field 6
   * with type 2, one length-prefixed item per occurrence. A scalar seen twice keeps its last
   * value, while items accumulate.
   */
  private RecordMessage(CodedInputStream reader, ExtensionRegistryLite registry)
  {
    try
    {
      initFields();
      // Bit 32 here means items has been replaced by a fresh ArrayList owned by this constructor,
      // so the shared empty list from initFields is never added to.
      int mutable = 0;
      try
      {
        boolean stop = false;
        while (!stop)
        {
          try
          {
            int tag = reader.readTag();
            switch (tag)
            {
              case 0:
                stop = true;
                break;
              default:
              {
                // A false return from parseUnknownField ends the loop just as tag 0 does.
                if (!parseUnknownField(reader, registry, tag))
                {
                  stop = true;
                }
                break;
              }
              case 8:
              {
                bitFields |= 1;
                kind = reader.readInt32();
                break;
              }
              case 16:
              {
                bitFields |= 2;
                size = reader.readUInt32();
                break;
              }
              case 24:
              {
                bitFields |= 4;
                weight = reader.readUInt32();
                break;
              }
              case 32:
              {
                bitFields |= 8;
                offset = reader.readUInt32();
                break;
              }
              case 40:
              {
                bitFields |= 16;
                limit = reader.readUInt32();
                break;
              }
              case 50:
              {
                if ((mutable & 32) != (32))
                {
                  items = new ArrayList();
                  mutable |= 32;
                }
                items.add(reader.readMessage(Counter.PARSER, registry));
                break;
              }
              case 56:
              {
                bitFields |= 32;
                sequence = reader.readUInt32();
                break;
              }
              case 64:
              {
                bitFields |= 64;
                revision = reader.readUInt32();
                break;
              }
            }
          }
          catch (InvalidProtocolBufferException e)
          {
            // The partly parsed message travels with the exception; mergeFrom takes it from
            // e.getUnfinishedMessage() and still merges it.
            throw e.setUnfinishedMessage(this);
          }
          catch (IOException e)
          {
            // Other I/O failures are rethrown as InvalidProtocolBufferException with the same message.
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
          }
        }
      }
      finally
      {
        // Runs on success and on failure, so the message attached to the exception also ends up
        // with an unmodifiable list.
        if ((mutable & 32) == (32)) items = Collections.unmodifiableList(items);
        makeExtensionsImmutable();
      }
    }
    catch (Throwable t)
    {
      // Rethrows the InvalidProtocolBufferException itself, so the constructor needs no throws
      // clause and callers see the original exception.
      throw sneakyThrow(t);
    }
  }

  @Override
  public final Parser getParserForType() { return PARSER; }

  /**
   * Requires size, weight, offset and limit, and every item must pass its own isInitialized; kind,
   * sequence and revision are optional. For example, all four fields present but one incomplete
   * item gives false and caches 0.
   */
  @Override
  public final boolean isInitialized()
  {
    byte m = memoizedIsInitialized;
    if (m != -1) return m == 1;
    if (!hasSize())
    {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasWeight())
    {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasOffset())
    {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasLimit())
    {
      memoizedIsInitialized = 0;
      return false;
    }
    for (int i = 0; i < getItemsCount(); i++)
    {
      if (!((Counter) items.get(i)).isInitialized())
      {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  public final MessageLite.Builder toBuilder()
  {
    return newBuilder().mergeFromMessage(this);
  }

  /**
   * buildMessage assigns every field and bitFields right after this super call.
   */
  private RecordMessage(GeneratedMessageLite.Builder builder)
  {
    super(builder);
  }

  public final boolean hasSequence() { return (this.bitFields & 32) == (32); }

  @Override
  public final int getSerializedSize()
  {
    // The local size shadows the field, so the field-2 line reads the field as this.size.
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    if ((bitFields & 1) == (1)) size += CodedOutputStream.computeInt32Size(1, kind);
    if ((bitFields & 2) == (2)) size += CodedOutputStream.computeUInt32Size(2, this.size);
    if ((bitFields & 4) == (4)) size += CodedOutputStream.computeUInt32Size(3, weight);
    if ((bitFields & 8) == (8)) size += CodedOutputStream.computeUInt32Size(4, offset);
    if ((bitFields & 16) == (16)) size += CodedOutputStream.computeUInt32Size(5, limit);
    for (int i = 0; i < items.size(); ++i)
    {
      size += CodedOutputStream.computeMessageSize(6, (MessageLite) (items.get(i)));
    }
    if ((bitFields & 32) == (32)) size += CodedOutputStream.computeUInt32Size(7, sequence);
    if ((bitFields & 64) == (64)) size += CodedOutputStream.computeUInt32Size(8, revision);
    memoizedSerializedSize = size;
    return size;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

  /**
   * bits uses its own layout: 1 kind, 2 size, 4 weight, 8 offset, 16 limit, 32 ownership of items,
   * 64 sequence, 128 revision. buildMessage maps 64 and 128 back to the message's 32 and 64.
   */
  public static final class RecordBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder
  {
    // Construction
    
    private RecordBuilder() {}
    
    private static RecordBuilder create()
    {
      return new RecordBuilder();
    }
    
    // Internal state
    
    private int bits;
    private int kind;
    private int size;
    private int weight;
    private int offset;
    private int limit;
    /**
     * While bit 32 is clear, this list may be shared with a message and must be copied before any
     * addAll.
     */
    private List items = Collections.emptyList();
    private int sequence;
    private int revision;

    /**
     * Parses a whole message and merges it in. On a parse failure, the partial message from e.getUnfinishedMessage()
     * is still merged in the finally block before the exception propagates.
     */
    public RecordBuilder mergeFrom(CodedInputStream reader, ExtensionRegistryLite registry)
    {
      try
      {
        RecordMessage parsed = null;
        try
        {
          parsed = (RecordMessage) PARSER.parsePartialFrom(reader, registry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsed = (RecordMessage) e.getUnfinishedMessage();
          throw e;
        }
        finally
        {
          if (parsed != null) mergeFromMessage(parsed);
        }
        return this;
      }
      catch (Throwable t)
      {
        throw sneakyThrow(t);
      }
    }
    
    /**
     * Goes through buildMessage, which freezes this builder's list and clears bit 32, so the copy
     * and this builder share the list until either merges more items and copies it.
     */
    private RecordBuilder copyBuilder()
    {
      return RecordBuilder.create().mergeFromMessage(buildMessage());
    }


    /**
     * Unlike buildMessage, this rejects a result that isInitialized reports incomplete, for
     * example one without offset.
     */
    @Override
    public final MessageLite build()
    {
      RecordMessage result = buildMessage();
      if (!result.isInitialized()) throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      return result;
    }

    @Override
    public final Object clone()
    {
      return copyBuilder();
    }


    public final RecordBuilder mergeFromMessage(RecordMessage send)
    {
      // Reference check: merging the default adds nothing, since it has no presence bits and an
      // empty list.
      if (send == RecordMessage.getDefaultInstance()) return this;
      if ((send.bitFields & 1) == (1))
      {
        bits |= 1;
        kind = send.kind;
      }
      if (send.hasSize())
      {
        bits |= 2;
        size = send.size;
      }
      if (send.hasWeight())
      {
        bits |= 4;
        weight = send.weight;
      }
      if (send.hasOffset())
      {
        bits |= 8;
        offset = send.offset;
      }
      if (send.hasLimit())
      {
        bits |= 16;
        limit = send.limit;
      }
      // An incoming list is adopted by reference when ours is empty and marked not owned;
      // otherwise ours is copied once into an owned ArrayList and the new items are appended.
      // Example: merging A with [x] and then B with [y] first shares A's list, then copies it and
      // adds y, giving [x, y] while A keeps [x].
      if (!send.items.isEmpty())
      {
        if (items.isEmpty())
        {
          items = send.items;
          bits &= ~32;
        }
        else
        {
          if ((bits & 32) != (32))
          {
            items = new ArrayList(items);
            bits |= 32;
          }
          items.addAll(send.items);
        }
      }
      // Message bit 32 is sequence, but builder bit 32 is list ownership, so sequence moves to
      // builder bit 64 and revision to 128.
      if (send.hasSequence())
      {
        bits |= 64;
        sequence = send.sequence;
      }
      if ((send.bitFields & 64) == (64))
      {
        bits |= 128;
        revision = send.revision;
      }
      return this;
    }

    /**
     * Every value is copied even when its bit is clear; only the presence mask is filtered, so an
     * absent field holds 0 in the built message.
     */
    public final RecordMessage buildMessage()
    {
      RecordMessage result = new RecordMessage(this);
      int mutable = bits;
      int compiled = 0;
      if ((mutable & 1) == (1)) compiled |= 1;
      result.kind = kind;
      if ((mutable & 2) == (2)) compiled |= 2;
      result.size = size;
      if ((mutable & 4) == (4)) compiled |= 4;
      result.weight = weight;
      if ((mutable & 8) == (8)) compiled |= 8;
      result.offset = offset;
      if ((mutable & 16) == (16)) compiled |= 16;
      result.limit = limit;
      // Freezes the list before the message takes it and clears ownership, so a later merge copies
      // instead of changing the list the message holds.
      if ((bits & 32) == (32))
      {
        items = Collections.unmodifiableList(items);
        bits &= ~32;
      }
      result.items = items;
      // Builder bit 64 becomes message bit 32 and 128 becomes 64; for example, bits 2|64 give
      // bitFields 2|32, so hasSize and hasSequence both report true.
      if ((mutable & 64) == (64)) compiled |= 32;
      result.sequence = sequence;
      if ((mutable & 128) == (128)) compiled |= 64;
      result.revision = revision;
      result.bitFields = compiled;
      return result;
    }
  }
}
