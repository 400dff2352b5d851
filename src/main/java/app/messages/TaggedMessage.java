/*
 * Holds a message of two ints, two floats and five strings, parses it from a CodedInputStream,
 * measures it and writes it back. PARSER runs the stream constructor, which stores strings as raw
 * ByteString values and sets one presence bit per field. On failure, the partial message rides on
 * the exception, so TaggedBuilder.mergeFrom can merge it. Each string keeps whichever form was
 * last needed: getters decode to String, and the private Bytes methods encode to ByteString, which
 * getSerializedSize triggers for every present string. TaggedBuilder copies values and bits one to
 * one into a new message, and build also requires kind.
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
import app.briravia.Internal;
import java.io.IOException;

public final class TaggedMessage extends GeneratedMessageLite implements MessageLiteOrBuilder
{
  /**
   * Returns the constructor's result without checking that kind is present; isInitialized and
   * build make that check.
   */
  public static Parser PARSER = new AbstractParser()
  {
    @Override
    public final Object parsePartialFrom(CodedInputStream reader, ExtensionRegistryLite registry)
    {
      return new TaggedMessage(reader, registry);
    }
  };
  
  private static final TaggedMessage DEFAULT_INSTANCE = new TaggedMessage();

  /**
   * Without initFields, the default's strings stay null and every getter would dereference null.
   */
  static
  {
    DEFAULT_INSTANCE.initFields();
  }

  private TaggedMessage() {}

  public static TaggedBuilder newBuilder()
  {
    return TaggedBuilder.create();
  }

  public static TaggedBuilder newBuilderFrom(TaggedMessage template)
  {
    return newBuilder().mergeFromMessage(template);
  }

  public static TaggedMessage getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  /**
   * Gives each string field the String form of the empty value, so a getter on an absent field
   * returns "" directly.
   */
  private void initFields()
  {
    kind = 0;
    count = 0;
    name = "";
    ratio = 0.0f;
    scale = 0.0f;
    text = "";
    code = "";
    tag = "";
    label = "";
  }

  /**
   * -1 means not yet computed, 0 means kind is missing, and 1 means complete.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Stays -1 until getSerializedSize runs; after that, the first computed size is returned on
   * every call.
   */
  private int memoizedSerializedSize = -1;
  /**
   * Field number n uses bit 1 << (n - 1): 1 kind, 2 count, 4 name, 8 ratio, 16 scale, 32 text, 64
   * code, 128 tag, 256 label.
   */
  private int bitFields;
  public int kind;
  public int count;
  /**
   * Each string field holds either a String or an ByteString for the same value. The getters and the
   * *Bytes methods switch the stored form on demand.
   */
  private Object name;
  public float ratio;
  public float scale;
  private Object text;
  private Object code;
  private Object tag;
  private Object label;

  public final boolean hasText() { return (this.bitFields & 32) == (32); }

  public final boolean hasName() { return (this.bitFields & 4) == (4); }
  public final boolean hasTag() { return (this.bitFields & 128) == (128); }
  public final boolean hasRatio() { return (this.bitFields & 8) == (8); }

  /**
   * A ByteString is decoded with toStringUtf8() on every call, unless b.isValidUtf8() is true; then the String replaces it
   * and later calls return it directly.
   */
  public final String getText()
  {
    Object ref = text;
    if (ref instanceof String) return (String) ref;
    ByteString b = (ByteString) ref;
    String s = b.toStringUtf8();
    if (b.isValidUtf8()) text = s;
    return s;
  }

  public final boolean hasCode() { return (this.bitFields & 64) == (64); }
  public final boolean hasLabel() { return (this.bitFields & 256) == (256); }
  public final boolean hasCount() { return (this.bitFields & 2) == (2); }

  /**
   * When the bytes are not valid UTF-8 they stay stored as received, so writeTo sends them back
   * unchanged while each call here decodes them again.
   */
  public final String getCode()
  {
    Object ref = code;
    if (ref instanceof String) return (String) ref;
    ByteString b = (ByteString) ref;
    String s = b.toStringUtf8();
    if (b.isValidUtf8()) code = s;
    return s;
  }

  /**
   * Stores the ByteString form so getSerializedSize and a() convert the string only once. A later getCode
   * then decodes again.
   */
  private ByteString getCodeBytes()
  {
    Object ref = code;
    if (ref instanceof String)
    {
      ByteString a = ByteString.copyFromUtf8((String) ref);
      code = a;
      return a;
    }
    return (ByteString) ref;
  }

  /**
   * Writes fields in field-number order. ratio and scale go through m; the strings go through p in
   * their ByteString form.
   */
  @Override
  public final void writeTo(CodedOutputStream writer) throws IOException
  {
    getSerializedSize();
    if ((bitFields & 1) == (1)) writer.writeInt32(1, kind);
    if ((bitFields & 2) == (2)) writer.writeInt32(2, count);
    if ((bitFields & 4) == (4)) writer.writeBytes(3, getNameBytes());
    if ((bitFields & 8) == (8)) writer.writeFloat(4, ratio);
    if ((bitFields & 16) == (16)) writer.writeFloat(5, scale);
    if ((bitFields & 32) == (32)) writer.writeBytes(6, getTextBytes());
    if ((bitFields & 64) == (64)) writer.writeBytes(7, getCodeBytes());
    if ((bitFields & 128) == (128)) writer.writeBytes(8, getTagBytes());
    if ((bitFields & 256) == (256)) writer.writeBytes(9, getLabelBytes());
  }

  /**
   * After getSerializedSize or writeTo has stored the ByteString form, this decodes it and
   * switches the field back to String if the bytes are valid UTF-8.
   */
  public final String getName()
  {
    Object ref = name;
    if (ref instanceof String) return (String) ref;
    ByteString b = (ByteString) ref;
    String s = b.toStringUtf8();
    if (b.isValidUtf8()) name = s;
    return s;
  }

  /**
   * Replacing the stored String means repeated size and write calls reuse one ByteString instead
   * of encoding again.
   */
  private ByteString getNameBytes()
  {
    Object ref = name;
    if (ref instanceof String)
    {
      ByteString a = ByteString.copyFromUtf8((String) ref);
      name = a;
      return a;
    }
    return (ByteString) ref;
  }

  /**
   * On the default instance this returns the empty String stored by initFields.
   */
  public final String getTag()
  {
    Object ref = tag;
    if (ref instanceof String) return (String) ref;
    ByteString b = (ByteString) ref;
    String s = b.toStringUtf8();
    if (b.isValidUtf8()) tag = s;
    return s;
  }

  /**
   * Called only from writeTo and getSerializedSize, and only when bit 128 is set.
   */
  private ByteString getTagBytes()
  {
    Object ref = tag;
    if (ref instanceof String)
    {
      ByteString a = ByteString.copyFromUtf8((String) ref);
      tag = a;
      return a;
    }
    return (ByteString) ref;
  }

  public final boolean hasKind() { return (this.bitFields & 1) == (1); }

  public final boolean hasScale() { return (this.bitFields & 16) == (16); }
  /**
   * Same swap as getNameBytes; text is field 6 on the wire.
   */
  private ByteString getTextBytes()
  {
    Object ref = text;
    if (ref instanceof String)
    {
      ByteString a = ByteString.copyFromUtf8((String) ref);
      text = a;
      return a;
    }
    return (ByteString) ref;
  }

  @Override
  public final Parser getParserForType() { return PARSER; }

  /**
   * Each size method must match its write method in a(): y0 with S, P with p, C with m. Strings
   * are measured through the *Bytes methods, which also convert the stored field to ByteString.
   */
  @Override
  public final int getSerializedSize()
  {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    if ((bitFields & 1) == (1)) size += CodedOutputStream.computeInt32Size(1, kind);
    if ((bitFields & 2) == (2)) size += CodedOutputStream.computeInt32Size(2, count);
    if ((bitFields & 4) == (4)) size += CodedOutputStream.computeBytesSize(3, getNameBytes());
    if ((bitFields & 8) == (8)) size += CodedOutputStream.computeFloatSize(4, ratio);
    if ((bitFields & 16) == (16)) size += CodedOutputStream.computeFloatSize(5, scale);
    if ((bitFields & 32) == (32)) size += CodedOutputStream.computeBytesSize(6, getTextBytes());
    if ((bitFields & 64) == (64)) size += CodedOutputStream.computeBytesSize(7, getCodeBytes());
    if ((bitFields & 128) == (128)) size += CodedOutputStream.computeBytesSize(8, getTagBytes());
    if ((bitFields & 256) == (256)) size += CodedOutputStream.computeBytesSize(9, getLabelBytes());
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Only kind is required; any other field may be absent. For example, a message with every field
   * except kind reports false and caches 0.
   */
  @Override
  public final boolean isInitialized()
  {
    byte m = memoizedIsInitialized;
    if (m != -1) return m == 1;
    if (!hasKind())
    {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Same swap as getNameBytes; label is field 9, the last one written.
   */
  private ByteString getLabelBytes()
  {
    Object ref = label;
    if (ref instanceof String)
    {
      ByteString a = ByteString.copyFromUtf8((String) ref);
      label = a;
      return a;
    }
    return (ByteString) ref;
  }

  /**
   * The builder receives the stored String or ByteString references as they are, so this call
   * converts no string.
   */
  public final MessageLite.Builder toBuilder()
  {
    return newBuilder().mergeFromMessage(this);
  }

  public final String getLabel()
  {
    Object ref = label;
    if (ref instanceof String) return (String) ref;
    ByteString b = (ByteString) ref;
    String s = b.toStringUtf8();
    if (b.isValidUtf8()) label = s;
    return s;
  }

  /**
   * Tags are field number times 8 plus a wire type: 26 is field 3 as length-prefixed bytes, 37 and
   * 45 are fields 4 and 5 as fixed 32-bit floats, and 74 is field 9. Strings are stored without a
   * UTF-8 check, so decoding waits for a getter.
   */
  private TaggedMessage(CodedInputStream reader, ExtensionRegistryLite registry)
  {
    try
    {
      initFields();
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
                count = reader.readInt32();
                break;
              }
              case 26:
              {
                bitFields |= 4;
                name = reader.readBytes();
                break;
              }
              case 37:
              {
                bitFields |= 8;
                ratio = reader.readFloat();
                break;
              }
              case 45:
              {
                bitFields |= 16;
                scale = reader.readFloat();
                break;
              }
              case 50:
              {
                bitFields |= 32;
                text = reader.readBytes();
                break;
              }
              case 58:
              {
                bitFields |= 64;
                code = reader.readBytes();
                break;
              }
              case 66:
              {
                bitFields |= 128;
                // this is needed because the local tag variable shadows the field.
                this.tag = reader.readBytes();
                break;
              }
              case 74:
              {
                bitFields |= 256;
                label = reader.readBytes();
                break;
              }
            }
          }
          catch (InvalidProtocolBufferException e)
          {
            // The partial message leaves with the exception, and mergeFrom merges it from
            // e.getUnfinishedMessage().
            throw e.setUnfinishedMessage(this);
          }
          catch (IOException e)
          {
            // Other I/O failures become InvalidProtocolBufferException with the same message.
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
          }
        }
      }
      finally
      {
        // Runs on success and on failure, so the unfinished message attached to the exception is
        // finished the same way.
        makeExtensionsImmutable();
      }
    }
    catch (Throwable t)
    {
      // Rethrows the InvalidProtocolBufferException itself, so the constructor needs no throws
      // clause.
      throw sneakyThrow(t);
    }
  }

  /**
   * buildMessage fills every field and bitFields right after this super call.
   */
  private TaggedMessage(GeneratedMessageLite.Builder builder)
  {
    super(builder);
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

  /**
   * bits has the same layout as TaggedMessage.bitFields; with no list field, no bit is spent on
   * ownership, unlike RecordBuilder.
   */
  public static final class TaggedBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder
  {
    // Construction
    
    private TaggedBuilder() {}
    
    private static TaggedBuilder create()
    {
      return new TaggedBuilder();
    }
    
    // Internal state
    
    private int bits;
    private int kind;
    private int count;
    /**
     * Strings start as "", so a built message has a non-null value in every string field even when
     * the presence bit is clear.
     */
    private Object name = "";
    private float ratio;
    private float scale;
    private Object text = "";
    private Object code = "";
    private Object tag = "";
    private Object label = "";

    /**
     * On a parse failure, the partial message from e.getUnfinishedMessage() is still merged before the exception
     * propagates.
     */
    public TaggedBuilder mergeFrom(CodedInputStream reader, ExtensionRegistryLite registry)
    {
      try
      {
        TaggedMessage parsed = null;
        try
        {
          parsed = (TaggedMessage) PARSER.parsePartialFrom(reader, registry);
        }
        catch (InvalidProtocolBufferException e)
        {
          parsed = (TaggedMessage) e.getUnfinishedMessage();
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
     * Snapshots through buildMessage and merges into a fresh builder; only fields whose bits are
     * set are carried into the copy.
     */
    private TaggedBuilder copyBuilder()
    {
      return TaggedBuilder.create().mergeFromMessage(buildMessage());
    }


    /**
     * Throws when kind is missing; buildMessage alone returns the message whatever is missing.
     */
    @Override
    public final MessageLite build()
    {
      TaggedMessage result = buildMessage();
      if (!result.isInitialized()) throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      return result;
    }

    @Override
    public final Object clone()
    {
      return copyBuilder();
    }


    /**
     * Present fields overwrite. String fields copy the stored reference in whichever form it has,
     * String or ByteString.
     */
    public final TaggedBuilder mergeFromMessage(TaggedMessage send)
    {
      // Reference check: the default has no presence bits, so merging it changes nothing.
      if (send == TaggedMessage.getDefaultInstance()) return this;
      if (send.hasKind())
      {
        bits |= 1;
        kind = send.kind;
      }
      if (send.hasCount())
      {
        bits |= 2;
        count = send.count;
      }
      if (send.hasName())
      {
        bits |= 4;
        name = send.name;
      }
      if (send.hasRatio())
      {
        bits |= 8;
        ratio = send.ratio;
      }
      if (send.hasScale())
      {
        bits |= 16;
        scale = send.scale;
      }
      if (send.hasText())
      {
        bits |= 32;
        text = send.text;
      }
      if (send.hasCode())
      {
        bits |= 64;
        code = send.code;
      }
      if (send.hasTag())
      {
        bits |= 128;
        tag = send.tag;
      }
      if (send.hasLabel())
      {
        bits |= 256;
        label = send.label;
      }
      return this;
    }

    /**
     * Because the bits match one to one, compiled ends equal to bits. Every value is copied even
     * when its bit is clear.
     */
    public final TaggedMessage buildMessage()
    {
      // The message shares the builder's string references; a later String or ByteString swap
      // inside the message replaces only the message's own field.
      TaggedMessage result = new TaggedMessage(this);
      int mutable = bits;
      int compiled = 0;
      if ((mutable & 1) == (1)) compiled |= 1;
      result.kind = kind;
      if ((mutable & 2) == (2)) compiled |= 2;
      result.count = count;
      if ((mutable & 4) == (4)) compiled |= 4;
      result.name = name;
      if ((mutable & 8) == (8)) compiled |= 8;
      result.ratio = ratio;
      if ((mutable & 16) == (16)) compiled |= 16;
      result.scale = scale;
      if ((mutable & 32) == (32)) compiled |= 32;
      result.text = text;
      if ((mutable & 64) == (64)) compiled |= 64;
      result.code = code;
      if ((mutable & 128) == (128)) compiled |= 128;
      result.tag = tag;
      if ((mutable & 256) == (256)) compiled |= 256;
      result.label = label;
      result.bitFields = compiled;
      return result;
    }
  }
}
