package safetynet;

import briravia.BaseMessage;
import briravia.CodedReader;
import briravia.CodedWriter;
import briravia.ExtensionLite;
import app.briravia.Initializable;
import app.briravia.LazyString;
import app.briravia.MessageLite;
import briravia.MessageParser;
import briravia.ParseException;
import briravia.ParserFactory;
import briravia.PartialMessage;
import java.io.IOException;

/**
 * <pre>
 * Wrapper message for `bytes`.
 * </pre>
 */
public final class BytesValue extends BaseMessage implements Initializable {
  /**
   * <pre>
   * The bytes value.
   * </pre>
   *
   * <code>optional bytes value = 1;</code>
   */
  LazyString value;
  /**
   * Bit 0x1 records that value was read or set. The bit, not the content of value, decides whether
   * value is written, so an explicitly set empty value is still serialized.
   */
  int bitField0;

  private BytesValue(BaseBuilder builder) {
    super(builder);
  }

  private BytesValue() {}

  private static final BytesValue DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new BytesValue();
    // The no-argument constructor leaves value null, so the shared default has to fill it here.
    DEFAULT_INSTANCE.value = LazyString.EMPTY;
  }

  public static BytesValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private BytesValue(CodedReader input, ExtensionLite extensionRegistry) throws ParseException {
    // An input without field 1 leaves value empty rather than null.
    value = LazyString.EMPTY;
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited form that bytes
          // use.
          case 10:
            {
              bitField0 |= 0x00000001;
              value = input.readBytes();
              break;
            }
          default:
            {
              // When parseUnknownField returns false, parsing stops without an error and keeps
              // what was read so far.
              if (parseUnknownField(input, extensionRegistry, tag)) {
                break;
              }
              done = true;
              break;
            }
        }
      }
    } catch (ParseException e) {
      // The partly filled message travels with the exception, and Builder.mergeFromInput merges it
      // before rethrowing.
      throw e.withUnfinishedMessage(this);
    } catch (IOException e) {
      throw new ParseException(e.getMessage()).withUnfinishedMessage(this);
    } finally {
      // This runs on success and on failure, so a partial message is frozen too.
      makeImmutable();
    }
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @Override
  public final void writeToCodedStream(CodedWriter output) throws IOException {

    // The returned size is discarded. The call only fills memoizedSerializedSize before anything
    // is written.
    getSerializedSize();
    if ((bitField0 & 0x00000001) == 0x00000001) {
      output.writeBytes(1, value);
    }
  }

  public static MessageParser PARSER =
      new ParserFactory() {
        @Override
        public final Object parsePartialFrom(
            CodedReader input, ExtensionLite extensionRegistry) throws ParseException {
          return new BytesValue(input, extensionRegistry);
        }
      };

  @Override
  public final MessageParser getParserForType() {
    return PARSER;
  }

  /**
   * -1 means not yet computed, 1 means true and 0 means false. This type has no required fields,
   * so the answer is always true.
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
   * -1 marks a size that has not been computed, since a real size is never negative. The cache
   * assumes the fields do not change after construction.
   */
  private int memoizedSerializedSize = -1;

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if ((bitField0 & 0x00000001) == 0x00000001) {
      size += CodedWriter.computeBytesSize(1, value);
    }

    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final MessageLite.LiteBuilder toBuilder() {
    return newBuilder().mergeFrom(this);
  }

  public static final class Builder extends BaseMessage.BaseBuilder implements Initializable {
    private int bitField0;

    /**
     * <pre>
     * The bytes value.
     * </pre>
     *
     * <code>optional bytes value = 1;</code>
     */
    private LazyString value = LazyString.EMPTY;

    private Builder() {}

    @Override
    public final MessageLite.LiteBuilder mergeFromStream(
        CodedReader input, ExtensionLite extensionRegistry) throws ParseException {

      return mergeFromInput(input, extensionRegistry);
    }

    private Builder mergeFromInput(CodedReader input, ExtensionLite extensionRegistry)
        throws ParseException {
      BytesValue parsedMessage = null;
      try {
        parsedMessage = (BytesValue) PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (ParseException e) {
        parsedMessage = (BytesValue) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private BytesValue buildPartial() {
      BytesValue result = new BytesValue(this);
      int from_bitField0 = bitField0;
      int to_bitField0 = 0;
      if ((from_bitField0 & 0x00000001) == 0x00000001) {
        to_bitField0 |= 0x00000001;
      }
      // The result shares the builder's value object. The presence bit is copied one-to-one.
      result.value = value;
      result.bitField0 = to_bitField0;
      return result;
    }

    @Override
    public final PartialMessage.PartialBuilder mergeFromCodedStream(
        CodedReader input, ExtensionLite extensionRegistry) throws ParseException {

      return mergeFromInput(input, extensionRegistry);
    }

    private Builder copy() {
      return new Builder().mergeFrom(buildPartial());
    }

    @Override
    public final Object clone() {
      return copy();
    }

    @Override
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
    public final Builder setValue(LazyString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0 |= 0x00000001;
      this.value = value;
      return this;
    }
    public final Builder mergeFrom(BytesValue other) {
      // The shared default has no bits set, so merging it would copy nothing.
      if (other == BytesValue.getDefaultInstance()) return this;
      // Only a value present in other overwrites. An absent one leaves the builder's value as it
      // was.
      if ((other.bitField0 & 0x00000001) == 0x00000001) {
        setValue(other.value);
      }
      return this;
    }

    public final BytesValue build() {
      BytesValue result = buildPartial();
      // isInitialized always returns true for this type, so this never throws as the type stands.
      if (!result.isInitialized()) {
        throw PartialMessage.PartialBuilder.newUninitializedMessageException(result);
      }
      return result;
    }
  }
}
