/*
 * Holds one optional byte-string field, numbered 1, with a presence bit that decides whether it is
 * written. An instance comes either from the parsing constructor, reached through PARSER, or from
 * Builder, whose buildPartial copies its value and presence bit into a new instance. Neither path
 * changes the instance after handing it out, and the memoized size relies on that. writeTo and
 * getSerializedSize emit the field only when bit 0x1 of bitField0 is set, so a value explicitly
 * set to an empty string is written while an unset one is not.
 */
package safetynet;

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

/**
 * <pre>
 * Wrapper message for `bytes`.
 * </pre>
 */
public final class BytesValue extends GeneratedMessageLite implements Initializable {
  /**
   * <pre>
   * The bytes value.
   * </pre>
   *
   * <code>optional bytes value = 1;</code>
   */
  ByteString value;
  /**
   * Presence bits: 0x1 means value was read or set; value alone cannot show this because the unset
   * default is also ByteString.EMPTY.
   */
  int bitField0;

  private BytesValue(GeneratedMessageLite.Builder builder) {
    super(builder);
  }

  private BytesValue() {}

  /**
   * Shared empty instance with no presence bit set; Builder.mergeFrom compares against it by
   * identity to skip merging.
   */
  private static final BytesValue DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new BytesValue();
    DEFAULT_INSTANCE.value = ByteString.EMPTY;
  }

  public static BytesValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Reads tag by tag until the stream ends (tag 0) or parseUnknownField declines a tag. If field 1
   * appears more than once, the last occurrence wins.
   */
  private BytesValue(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    value = ByteString.EMPTY;
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 shifted left by three with wire type 2 (length-delimited): (1 << 3)
          // | 2 = 10.
          case 10:
            {
              bitField0 |= 0x00000001;
              value = input.readBytes();
              break;
            }
          default:
            {
              if (parseUnknownField(input, extensionRegistry, tag)) {
                break;
              }
              done = true;
              break;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly read instance so Builder.mergeFrom can still merge what was parsed
      // before the exception is rethrown.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O failures are rewrapped so callers only see InvalidProtocolBufferException, again
      // carrying the partial instance.
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    } finally {
      makeExtensionsImmutable();
    }
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public final void writeTo(CodedOutputStream output) throws IOException {

    // Fills the size cache before any bytes are written; the returned size is not needed here.
    getSerializedSize();
    if ((bitField0 & 0x00000001) == 0x00000001) {
      output.writeBytes(1, value);
    }
  }

  public static Parser PARSER =
      new AbstractParser() {
        public final Object parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return new BytesValue(input, extensionRegistry);
        }
      };

  public final Parser getParserForType() {
    return PARSER;
  }

  /**
   * -1 means not yet computed and 1 means initialized; with no required fields the check always
   * ends true.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * -1 marks the size as not yet computed; once set it is never recomputed, so fields must not
   * change after the first call.
   */
  private int memoizedSerializedSize = -1;

  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if ((bitField0 & 0x00000001) == 0x00000001) {
      size += CodedOutputStream.computeBytesSize(1, value);
    }

    memoizedSerializedSize = size;
    return size;
  }

  public final MessageLite.Builder toBuilder() {
    return newBuilder().mergeFrom(this);
  }

  public static final class Builder extends GeneratedMessageLite.Builder implements Initializable {
    private int bitField0;

    /**
     * <pre>
     * The bytes value.
     * </pre>
     *
     * <code>optional bytes value = 1;</code>
     */
    private ByteString value = ByteString.EMPTY;

    private Builder() {}


    public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      BytesValue parsedMessage = null;
      try {
        // Parses into a fresh message and merges it into this builder, so fields already set here
        // and absent from the input are kept.
        parsedMessage = (BytesValue) PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure the partial message is taken from the exception so the finally block still
        // merges the fields read before the error.
        parsedMessage = (BytesValue) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    public BytesValue buildPartial() {
      // Copies the presence bit and value into a new instance without the initialization check;
      // value is copied even when unset, in which case it is ByteString.EMPTY.
      BytesValue result = new BytesValue(this);
      int from_bitField0 = bitField0;
      int to_bitField0 = 0;
      if ((from_bitField0 & 0x00000001) == 0x00000001) {
        to_bitField0 |= 0x00000001;
      }
      result.value = value;
      result.bitField0 = to_bitField0;
      return result;
    }


    private Builder copy() {
      // Cloning goes through a built snapshot, so later setValue calls on either builder do not
      // affect the other.
      return new Builder().mergeFrom(buildPartial());
    }

    @Override
    public final Object clone() {
      return copy();
    }

    public final MessageLite buildMessage() {
      return build();
    }

    /**
     * <pre>
     * The bytes value.
     * </pre>
     *
     * <code>optional bytes value = 1;</code>
     */
    public final Builder setValue(ByteString value) {
      // Null is refused so value is never null, which writeTo and getSerializedSize rely on.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0 |= 0x00000001;
      this.value = value;
      return this;
    }
    public final Builder mergeFrom(BytesValue other) {
      // Only a present value overwrites; an unset value in other leaves this builder's value and
      // bit unchanged.
      if (other == BytesValue.getDefaultInstance()) return this;
      if ((other.bitField0 & 0x00000001) == 0x00000001) {
        setValue(other.value);
      }
      return this;
    }

    public final BytesValue build() {
      BytesValue result = buildPartial();
      // isInitialized is always true here, so build never throws on this path and returns the same
      // result as buildPartial.
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }
  }
}
