/*
 * Holds two optional string fields and converts them to and from the length-delimited wire format
 * read by CodedInputStream and written by CodedOutputStream. Parsing goes through PARSER into the
 * private stream constructor, which sets a bit in bitField for each field it reads. Building goes
 * through Builder, whose buildPartial copies the builder's values and presence bits into a new
 * instance. Only fields whose bit is set are sized and written, and the size is cached, so an
 * instance must not change once it is built or parsed.
 */
package safetynet;

import app.briravia.ByteString;
import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.GeneratedMessageLite;
import app.briravia.MessageLite;
import app.briravia.Parser;
import app.briravia.AbstractParser;
import app.briravia.InvalidProtocolBufferException;
import app.briravia.Initializable;
import java.io.IOException;


/**
 * Message with two string fields, name (1) and version (2), each held as either String or
 * ByteString.
 */
public final class ClientInfo extends GeneratedMessageLite implements Initializable {
  public static Parser PARSER = new AbstractParser() {

    @Override
    public final Object parsePartialFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new ClientInfo(input, extensionRegistry);
    }
  };

  private static final ClientInfo DEFAULT_INSTANCE;

  /**
   * Presence bits: 0x1 marks name (field 1) and 0x2 marks version (field 2) as set. Unset fields
   * are skipped on output even if they hold a value.
   */
  int bitField;

  /**
   * Holds a String when set through a builder, and a ByteString after parsing or after the first
   * serialization.
   */
  private Object name;

  private Object version;

  private byte memoizedIsInitialized = -1;

  /**
   * -1 means not yet computed. Any other value is returned unchanged by getSerializedSize, so
   * fields must not change after the first call.
   */
  private int memoizedSerializedSize = -1;

  private ClientInfo(GeneratedMessageLite.Builder builder) {
    super(builder);
  }

  private void initFields() {
    name = "";
    version = "";
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Computes and caches the size before writing, which also replaces String field values with
    // their ByteString form.
    getSerializedSize();
    if ((bitField & 0x00000001) == 0x00000001) {
      output.writeBytes(1, getNameBytes());
    }
    if ((bitField & 0x00000002) == 0x00000002) {
      output.writeBytes(2, getVersionBytes());
    }
  }

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    // Example: with only name "ab" set, computeBytesSize gives 1 tag byte, 1 length byte and 2
    // data bytes, so the size is 4.
    size = 0;
    if ((bitField & 0x00000001) == 0x00000001) {
      size += CodedOutputStream.computeBytesSize(1, getNameBytes());
    }
    if ((bitField & 0x00000002) == 0x00000002) {
      size += CodedOutputStream.computeBytesSize(2, getVersionBytes());
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) {
      return isInitialized == 1;
    }
    // No field is required, so the check always passes and 1 is cached.
    memoizedIsInitialized = 1;
    return true;
  }

  public final MessageLite.Builder toBuilder() {
    return newBuilder().mergeFrom(this);
  }

  static {
    // The default instance has both strings empty and no presence bits. Builder.mergeFrom
    // recognizes it by identity and skips it.
    DEFAULT_INSTANCE = new ClientInfo();
    DEFAULT_INSTANCE.initFields();
  }

  private ClientInfo() {
  }

  private ClientInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    initFields();
    boolean done = false;
    try {
      while (!done) {
        // A tag is the field number shifted left three bits plus the wire type. 10 is field 1 and
        // 18 is field 2, both with wire type 2 (length-delimited). Tag 0 marks the end of input.
        int tag = input.readTag();
        {
          switch (tag) {
            case 0:
              done = true;
              break;
            default:
              // Unknown fields are handed to the base class, and a false result ends the loop.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            case 10:
              bitField |= 0x00000001;
              name = input.readBytes();
              break;
            case 18:
              bitField |= 0x00000002;
              version = input.readBytes();
              break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the fields read so far, so callers such as Builder.mergeFrom can still use them.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage())
          .setUnfinishedMessage(this);
    } finally {
      makeExtensionsImmutable();
    }
  }

  public static ClientInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Converts a String value to bytes once and caches the result in the field.
  private ByteString getNameBytes() {
    Object ref = name;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      name = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  private ByteString getVersionBytes() {
    Object ref = version;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      version = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder extends GeneratedMessageLite.Builder
      implements Initializable {
    public int bitField;
    public Object name = "";
    public Object version = "";
    private Builder() {
    }

    public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      ClientInfo parsedMessage = null;
      try {
        // Parsed values are merged in the finally block, so a message that fails part-way still
        // contributes what was read before the exception is rethrown.
        parsedMessage = (ClientInfo) PARSER.parsePartialFrom(input, extensionRegistry);
        return this;
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ClientInfo) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
    }

    public ClientInfo buildPartial() {
      int from_bitField = bitField;
      int to_bitField = 0;
      if ((from_bitField & 0x00000001) == 0x00000001) {
        to_bitField |= 0x00000001;
      }
      // name and version are copied whether or not their bits are set, but only the set bits carry
      // over, so an unset value is never written.
      ClientInfo result = new ClientInfo(this);
      result.name = name;
      if ((from_bitField & 0x00000002) == 0x00000002) {
        to_bitField |= 0x00000002;
      }
      result.version = version;
      result.bitField = to_bitField;
      return result;
    }

    private Builder cloneBuilder() {
      // Goes through a built message, so the clone shares field values with this builder but keeps
      // its own presence bits.
      return new Builder().mergeFrom(buildPartial());
    }


    public final MessageLite buildMessage() {
      return build();
    }

    @Override
    public final Object clone() {
      return cloneBuilder();
    }


    public final Builder mergeFrom(ClientInfo other) {
      if (other == ClientInfo.getDefaultInstance()) {
        return this;
      }
      if ((other.bitField & 0x00000001) == 0x00000001) {
        bitField |= 0x00000001;
        name = other.name;
      }
      if ((other.bitField & 0x00000002) == 0x00000002) {
        bitField |= 0x00000002;
        version = other.version;
      }
      return this;
    }

    public final ClientInfo build() {
      ClientInfo result = buildPartial();
      // This cannot throw, because isInitialized always returns true for this type.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
            result);
      }
      return result;
    }
  }
}
