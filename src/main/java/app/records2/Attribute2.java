/*
 * Holds one record of three fields and converts it to and from the tagged wire form through
 * CodedInputStream and CodedOutputStream. Parsing runs in the private stream constructor reached
 * through PARSER, which sets a presence bit in bitField0 for each field it reads. writeTo,
 * getSerializedSize and isInitialized all test those bits. AttributeBuilder gathers values,
 * buildPartial copies them and their bits into a new message, and build also rejects a result
 * lacking id or name. The name field switches between String and ByteString as getName and
 * getNameBytes are called, and the builder shares whichever form its source held.
 */
package app.records2;

import app.briravia.ByteString;
import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.AbstractMessageLite;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import app.briravia.Initializable;

import java.io.IOException;

/**
 * Message with a required uint32 id, an optional int32 version that defaults to 1, and a required
 * name kept either as a String or as ByteString bytes.
 */
public final class Attribute2 extends GeneratedMessageLite implements Initializable {

  // Memoized values.
  private byte memoizedIsInitialized = -1;
  /**
   * Cached byte count from getSerializedSize, with -1 meaning not yet computed; nothing in this
   * class resets it once it is set.
   */
  private int memoizedSize = -1;

  // Static Elements
  private Attribute2(GeneratedMessageLite.Builder builder) {
    // Used only by buildPartial, which fills the fields and bitField0 after this returns.
    super(builder);
  }

  /**
   * Used only for DEFAULT_INSTANCE; its fields keep Java zero values until the static block runs
   * initFields.
   */
  private Attribute2() { }

  private static final Attribute2 DEFAULT_INSTANCE = new Attribute2();

  static {
    // Gives the default instance version 1 and an empty name, while its bitField0 stays 0, so
    // every has method on it returns false.
    DEFAULT_INSTANCE.initFields();
  }

  public static Attribute2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  public static AttributeBuilder newBuilder() {
    return new AttributeBuilder();
  }

  /**
   * mergeFrom returns at once for the default instance, so a builder made from it keeps the
   * builder's own defaults.
   */
  public static AttributeBuilder newBuilderFrom(Attribute2 prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  // Instance Fields
  private void initFields() {
    // Sets the values getters report when a field is absent; the parse constructor calls this
    // first, so fields missing from the input read as id 0, version 1 and an empty name.
    this.id = 0;
    this.version = 1;
    this.name = "";
  }
  
  /**
   * Typed Object so it can hold either a String or a ByteString.
   */
  private Object name;

  /**
   * name is a String or a ByteString. After parsing it holds the bytes until the first call here
   * decodes them.
   */
  public final String getName() {
    Object ref = name;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      // The bytes are decoded on every call until they prove valid UTF-8; only then is the String
      // cached, so invalid bytes stay as a ByteString and keep being converted by toStringUtf8.
      if (bs.isValidUtf8()) {
        name = s;
      }
      return s;
    }
  }

  public final ByteString getNameBytes() {
    Object ref = name;
    if (ref instanceof String) {
      // Replaces the cached String with its UTF-8 bytes, so the field flips back to ByteString
      // after this call.
      ByteString b = ByteString.copyFromUtf8((String) ref);
      name = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  private int version;
  
  public final int getVersion() {
    return version;
  }

  public final boolean hasVersion() {
    // Bit 0x2 is set by the parser on tag 16 or by buildPartial after setVersion ran; getVersion
    // still returns 1 when this is false.
    return ((bitField0 & 0x00000002) == 0x00000002);
  }

  private int id;
  
  public final int getId() {
    return id;
  }

  public final boolean hasId() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }

  /**
   * Presence bits: 0x1 id, 0x2 version, 0x4 name; only the parse constructor and buildPartial set
   * them.
   */
  private int bitField0;

  // Instance Methods.
  public final AttributeBuilder toBuilder() { return newBuilderFrom(this); }

  public final void writeTo(CodedOutputStream output) throws IOException {
    // Fills memoizedSize before writing; fields are then written in field order 1, 2, 3, each only
    // when its presence bit is set.
    getSerializedSize();
    if ((bitField0 & 0x00000001) == 0x00000001) {
      output.writeUInt32(1, this.id);
    }
    if ((bitField0 & 0x00000002) == 0x00000002) {
      output.writeInt32(2, this.version);
    }
    if ((bitField0 & 0x00000004) == 0x00000004) {
      // getNameBytes may replace a cached String with its UTF-8 bytes here, so writing changes the
      // name field's form but not its content.
      output.writeBytes(3, getNameBytes());
    }
  }

  /**
   * Each parse builds a fresh message through the stream constructor; required fields are not
   * checked here, which is left to isInitialized.
   */
  public static Parser PARSER = new AbstractParser() {
    public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      return new Attribute2(input, extensionRegistry);
    }
  };

  public final Parser getParserForType() {
    return PARSER;
  }

  public final int getSerializedSize() {
    int size = this.memoizedSize;
    if (size != -1) return size;
    size = 0;
    if ((bitField0 & 0x00000001) == 0x00000001) {
      size += CodedOutputStream.computeUInt32Size(1, this.id);
    }
    if ((bitField0 & 0x00000002) == 0x00000002) {
      size += CodedOutputStream.computeInt32Size(2, this.version);
    }
    if ((bitField0 & 0x00000004) == 0x00000004) {
      size += CodedOutputStream.computeBytesSize(3, getNameBytes());
    }
    // Cached so later calls, including the one at the start of writeTo, return at once.
    this.memoizedSize = size;
    return size;
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = this.memoizedIsInitialized;
    // Only id and name are required; a message without version still counts as initialized.
    if (isInitialized != -1) return isInitialized == 1;

    if (!hasId()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasName()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  public final boolean hasName() {
    return ((bitField0 & 0x00000004) == 0x00000004);
  }

  /**
   * Reads tags until tag 0, which marks the end of input, or until parseUnknownField declines a
   * tag; a field seen twice keeps its last value.
   */
  private Attribute2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    try {
      initFields();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0: {
              done = true;
              break;
            }
            // Tag 8 is field 1 shifted left three bits with wire type 0 (varint), 16 is field 2
            // the same way, and 26 is 3 << 3 | 2, field 3 with wire type 2 (length-delimited).
            case 8: {
              this.bitField0 |= 0x00000001;
              this.id = input.readUInt32();
              break;
            }
            case 16: {
              this.bitField0 |= 0x00000002;
              this.version = input.readInt32();
              break;
            }
            case 26: {
              this.bitField0 |= 0x00000004;
              // Keeps the raw bytes; getName decodes them on first use.
              this.name = input.readBytes();
              break;
            }
            default: {
              // Unknown tags are skipped through the base class; a false return ends the loop as
              // tag 0 does.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches this partly filled message so the builder's stream mergeFrom can keep what was
        // read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    } catch (Throwable t) {
      // sneakyThrow lets InvalidProtocolBufferException leave a constructor that declares no
      // checked exceptions.
      throw sneakyThrow(t);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked, so the original throwable is thrown unchanged; the
    // RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }

  public final static class AttributeBuilder extends GeneratedMessageLite.Builder implements Initializable {

    private AttributeBuilder() { }

    /**
     * Same bit layout as the message: 0x1 id, 0x2 version, 0x4 name.
     */
    private int bitField0;

    // Instance Methods
    private int id;

    public final AttributeBuilder setId(int value) {
      this.bitField0 |= 0x00000001;
      id = value;
      return this;
    }

    /**
     * Holds the same String or ByteString form as the message field. There is no setter here, so
     * only mergeFrom sets it.
     */
    private Object name = "";

    /**
     * Default 1 matches initFields, so a built message without setVersion still reports version 1.
     */
    private int version = 1;

    public final AttributeBuilder setVersion(int value) {
      this.bitField0 |= 0x00000002;
      version = value;
      return this;
    }


    @Override
    public final AttributeBuilder clone() {
      // Copies by building a partial message and merging it into a new builder, so the name object
      // is shared by reference, not copied.
      return new AttributeBuilder().mergeFrom(buildPartial());
    }

    public final Attribute2 build() {
      Attribute2 result = buildPartial();
      // For example, a builder with only setId(5) fails here, since bit 0x4 for name is set only
      // by mergeFrom.
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final Attribute2 buildPartial() {
      Attribute2 result = new Attribute2(this);
      // Values are copied even when their bit is clear, so an unset field carries the builder
      // default (0, 1 or an empty name) while its has method returns false.
      int from_bitField0 = bitField0;
      int to_bitField0 = 0;
      if ((from_bitField0 & 0x00000001) == 0x00000001) {
        to_bitField0 |= 0x00000001;
      }
      result.id = this.id;
      if ((from_bitField0 & 0x00000002) == 0x00000002) {
        to_bitField0 |= 0x00000002;
      }
      result.version = this.version;
      if ((from_bitField0 & 0x00000004) == 0x00000004) {
        to_bitField0 |= 0x00000004;
      }
      result.name = this.name;
      result.bitField0 = to_bitField0;
      return result;
    }

    public final AttributeBuilder mergeFrom(Attribute2 prototype) {
      // Identity check only; another message equal to the default is merged field by field.
      if (prototype == Attribute2.getDefaultInstance()) return this;
      if (prototype.hasId()) {
        setId(prototype.getId());
      }
      if (prototype.hasVersion()) {
        setVersion(prototype.getVersion());
      }
      if (prototype.hasName()) {
        // Shares the prototype's String or ByteString object without decoding it.
        this.bitField0 |= 0x00000004;
        // Merging a message with a set bit overwrites the builder's earlier value for that field.
        name = prototype.name;
      }
      return this;
    }

    public final AttributeBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
        Attribute2 parsedMessage = null;
        try {
          // On a parse error the partial message from the exception is still merged in the finally
          // block before the error propagates, so fields read before the failure stay in this
          // builder.
          parsedMessage = (Attribute2) PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Attribute2) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }

  }

}
